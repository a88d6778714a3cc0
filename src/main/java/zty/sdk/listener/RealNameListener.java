/*
 * Gets a real-name query's card info, or its error code and message.
 */
package zty.sdk.listener;

import zty.sdk.http.CardInfo;

public interface RealNameListener {

    void RealNameSuccess(CardInfo cardInfo);

    void RealNameFailure(int errorCode, String errorMessage);
}
