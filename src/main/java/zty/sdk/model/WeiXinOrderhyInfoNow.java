/*
 * The /order reply for pay way 5. HttpRequest builds it through this constructor.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class WeiXinOrderhyInfoNow extends OrderInfo {

    public WeiXinOrderhyInfoNow(JSONObject content) {
        super(content);
    }
}
