/*
 * Gets the result of GameSDK's /login request: the parsed reply or the error.
 */
package zty.sdk.listener;

import zty.sdk.model.UserInfo;

public interface LoginListener {

    void onLoginSuccess(UserInfo userInfo);

    void onFailure(int errorCode, String errorMessage);
}
