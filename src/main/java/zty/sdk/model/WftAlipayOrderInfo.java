/*
 * The /order reply for pay way 10. HttpRequest builds it through this constructor.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class WftAlipayOrderInfo extends OrderInfo {

    public WftAlipayOrderInfo(JSONObject content) {
        super(content);
    }
}
