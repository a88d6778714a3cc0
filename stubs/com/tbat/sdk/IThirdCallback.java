// Stand-in for the ThirdApi pay SDK's callback (com.tbat.sdk), which no registry serves.
package com.tbat.sdk;

public interface IThirdCallback {

    void onPaySuccess();

    void onPayFailed(String fail_result);
}
