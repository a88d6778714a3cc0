package zty.sdk.model;

/**
 * A ThirdApi order, parsed from the order reply by fastjson; amount in fen.
 */
public class ZpayInfo {

    public String channel_id, key, app_id, dp, cp_param;
    /**
     * amount is an int of fen here, e.g. 600 for 6 yuan.
     */
    public int amount;

    public String getChannel_id() {
        return channel_id;
    }

    public String getKey() {
        return key;
    }

    public String getApp_id() {
        return app_id;
    }

    public int getAmount() {
        return amount;
    }

    public String getDp() {
        return dp;
    }

    public String getCp_param() {
        return cp_param;
    }
}
