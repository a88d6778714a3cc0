/*
 * The /order reply for pay way 9. HttpRequest builds it through this constructor.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class WeiXinOrderzlyInfoNow extends OrderInfo {

    public WeiXinOrderzlyInfoNow(JSONObject content) {
        super(content);
    }
}
