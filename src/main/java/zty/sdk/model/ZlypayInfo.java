package zty.sdk.model;

/**
 * A DLPayManager order, parsed from the order reply by fastjson; amount in fen.
 */
public class ZlypayInfo {

    /**
     * amount is a String of fen, e.g. "600" for 6 yuan.
     */
    public String appid, signature, clientIp, amount, mchntOrderNo, notifyUrl;

    public String getAppid() {
        return appid;
    }

    public String getSignature() {
        return signature;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getAmount() {
        return amount;
    }

    public String getMchntOrderNo() {
        return mchntOrderNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
