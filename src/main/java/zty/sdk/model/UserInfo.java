/*
 * The content of a /login or /register reply, built by HttpRequest through the public JSONObject
 * constructor, which must keep that signature. It reads each key with opt, so a missing key never
 * throws: Strings become "" and ints become 0. For content {"loginAccount":"ab","userId":7},
 * getSign() returns "" and getVip_level() returns 0. The getters return the values unchanged.
 */
package zty.sdk.model;

import org.json.JSONObject;

/**
 * The login or register reply.
 */
public class UserInfo {

    private String loginAccount, timestamp, sign, hoverFlag, isReportReg, b_status, pnum, update_login_account;
    private int userId, isAuto, vip_level;

    public UserInfo(JSONObject content) {
        loginAccount = content.optString("loginAccount");
        userId = content.optInt("userId");
        timestamp = content.optString("timestamp");
        sign = content.optString("sign");
        hoverFlag = content.optString("hoverFlag");
        isReportReg = content.optString("isReportReg");
        b_status = content.optString("b_status");
        pnum = content.optString("pnum");
        isAuto = content.optInt("isAuto");
        vip_level = content.optInt("vip_level");
        update_login_account = content.optString("update_login_account");
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public int getUserId() {
        return userId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getHoverFlag() {
        return hoverFlag;
    }

    public String getIsReportReg() {
        return isReportReg;
    }

    public String getB_status() {
        return b_status;
    }

    public String getPnum() {
        return pnum;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public int getVip_level() {
        return vip_level;
    }

    public String getUPDATE_LOGIN_ACCOUNT() {
        return update_login_account;
    }
}
