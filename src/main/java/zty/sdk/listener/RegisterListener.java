/*
 * Gets GameSDK's /register outcome: the parsed reply or the error.
 */
package zty.sdk.listener;

import zty.sdk.model.UserInfo;

public interface RegisterListener {

    void onRegisterSuccess(UserInfo userInfo);

    void onFailure(int errorCode, String errorMessage);
}
