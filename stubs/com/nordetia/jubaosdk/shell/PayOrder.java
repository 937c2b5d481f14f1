/*
 * Stand-in for the JuBao pay SDK's order (a billing service, not rebuilt here): the chained
 * setters the app calls, and getters for what the stand-in FWPay was handed.
 */
package com.nordetia.jubaosdk.shell;

public class PayOrder {
    private String amount;
    private String goodsName;
    private String payId;
    private String playerId;

    public PayOrder setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public PayOrder setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public PayOrder setPayId(String payId) {
        this.payId = payId;
        return this;
    }

    public PayOrder setPlayerId(String playerId) {
        this.playerId = playerId;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayId() {
        return payId;
    }
}
