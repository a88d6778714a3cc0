package zty.sdk.model;

/**
 * What the login screens hand each other through sdk.info: type 0 register, 1 login; the credentials;
 * error 1 when they come back from a failed attempt.
 */
public class LoginInfo {

    private String usnStr, psdStr;
    /**
     * A new LoginInfo has type 0 and error 0: registration with no credentials, not a retry.
     */
    private int error, type;

    public String getUsnStr() {
        return usnStr;
    }

    public void setUsnStr(String usnStr) {
        this.usnStr = usnStr;
    }

    public String getPsdStr() {
        return psdStr;
    }

    public void setPsdStr(String psdStr) {
        this.psdStr = psdStr;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
