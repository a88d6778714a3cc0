/*
 * Holds the device's saved account. GameSDK writes it to preferences as fastjson JSON and parses
 * it back in init. login() takes usn and psd from it for an automatic login, and LoginActivity and
 * the real-name requests send its usn. Fields start as null, and isauto as 0, until set.
 */
package zty.sdk.model;

/**
 * The account saved on the device (GameSDK.saveLoginAccount), with the password that logs it in.
 */
public class NativeAccountInfor {

    private String usn, psd, pnum, bstatus, vip_level, userid, update_username;
    private int isauto;

    public String getUsn() {
        return usn;
    }

    public void setUsn(String usn) {
        this.usn = usn;
    }

    public String getPsd() {
        return psd;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public void setBstatus(String bstatus) {
        this.bstatus = bstatus;
    }

    public int getIsauto() {
        return isauto;
    }

    public void setIsauto(int isauto) {
        this.isauto = isauto;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUpdate_username() {
        return update_username;
    }

    public void setUpdate_username(String update_username) {
        this.update_username = update_username;
    }
}
