/*
 * The /order reply for pay way 4. HttpRequest builds it through this constructor.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class WeiXinOrderInfoNow extends OrderInfo {

    public WeiXinOrderInfoNow(JSONObject content) {
        super(content);
    }
}
