/*
 * The /order reply for pay way 7. HttpRequest builds it through this constructor.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class WeiXinOrdertjyInfoNow extends OrderInfo {

    public WeiXinOrdertjyInfoNow(JSONObject content) {
        super(content);
    }
}
