// Stand-in for the SwiftPass pay SDK's request (com.switfpass.pay), which no registry serves.
package com.switfpass.pay.bean;

public class RequestMsg {

    public double money;
    public String tokenId, tradeType;

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
