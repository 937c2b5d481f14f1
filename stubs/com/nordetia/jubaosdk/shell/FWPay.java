/*
 * Stand-in for the JuBao pay SDK's entry point (a billing service, not rebuilt here). init keeps
 * the ids it is given; pay keeps the order and answers it unpaid through onFailed. Only a test's
 * own call to answerPaid(true) makes it answer paid, through onSuccess.
 */
package com.nordetia.jubaosdk.shell;

import android.app.Activity;
import android.content.Context;

import com.nordetia.jubaosdk.common.core.OnPayResultListener;

public final class FWPay {
    private static String appId;
    private static String wxAppId;
    private static PayOrder lastOrder;
    private static boolean answerPaid;

    public static void init(Context context, String appId, String wxAppId, boolean debug) {
        FWPay.appId = appId;
        FWPay.wxAppId = wxAppId;
    }

    public static void pay(Activity activity, PayOrder order, int payType, OnPayResultListener listener) {
        lastOrder = order;
        if (answerPaid) {
            listener.onSuccess(payType, order.getPayId(), "paid");
        } else {
            listener.onFailed(payType, order.getPayId(), "unpaid");
        }
    }

    public static String getAppId() {
        return appId;
    }

    public static String getWxAppId() {
        return wxAppId;
    }

    public static PayOrder getLastOrder() {
        return lastOrder;
    }

    /** For tests only: whether the following pays are answered paid. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }
}
