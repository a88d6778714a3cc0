/*
 * The /order reply for pay way 1. HttpRequest builds it through this constructor.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class BJNowAlipayOrderInfo extends OrderInfo {

    public BJNowAlipayOrderInfo(JSONObject content) {
        super(content);
    }
}
