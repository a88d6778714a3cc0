// Stand-in for the SwiftPass pay SDK's trade types (com.switfpass.pay), which no registry serves.
package com.switfpass.pay;

public class MainApplication {

    public static final String PAY_NEW_ZFB_WAP = "pay.alipay.wappay";
}
