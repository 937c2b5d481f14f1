/*
 * Stand-in for the JuBao pay SDK's result listener (a billing service, not rebuilt here).
 */
package com.nordetia.jubaosdk.common.core;

public interface OnPayResultListener {
    void onSuccess(Integer payType, String payId, String message);

    void onFailed(Integer payType, String payId, String message);
}
