package zty.sdk.model;

/**
 * A Heepay order, parsed from the order reply by fastjson.
 */
public class HYpayInfo {

    /**
     * The field names are the reply's keys, underscores included.
     */
    public String token_id, agent_id, billno, pay_type;

    public String getToken_id() {
        return token_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getBillno() {
        return billno;
    }

    public String getPay_type() {
        return pay_type;
    }
}
