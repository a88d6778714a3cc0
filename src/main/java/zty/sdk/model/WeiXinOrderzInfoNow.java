/*
 * The /order reply for pay way 8. HttpRequest builds it through this constructor.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class WeiXinOrderzInfoNow extends OrderInfo {

    public WeiXinOrderzInfoNow(JSONObject content) {
        super(content);
    }
}
