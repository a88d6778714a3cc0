package zty.sdk.model;

import org.json.JSONObject;

/**
 * A server order reply: the order string that a pay plugin takes, or the JSON or XML that holds it.
 */
public class OrderInfo {

    private String orderInfo;

    public OrderInfo(JSONObject content) {
        // optString: a reply without orderInfo gives an empty string, not a failure.
        orderInfo = content.optString("orderInfo");
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
