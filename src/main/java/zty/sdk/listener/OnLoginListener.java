package zty.sdk.listener;

/**
 * The game's listener for its login call: told the logged-in account and the server's sign over it.
 */
public interface OnLoginListener {

    /**
     * Reached through GameSDK.notifyLoginSuccess, for the game's last login call.
     */
    void onLoginSuccess(String timestamp, String account, int userId, String sign);
}
