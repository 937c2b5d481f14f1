/*
 * Decides how to start a payment from the fields PayUtil.payInfo already holds, branching on the
 * pay type id. For id "3", an image URL is either loaded in the helper's web view or opened in
 * PayWebViewActivity. Without an image URL, the plugin type and the presence of JSON or a token
 * choose between a JSON plugin call and an SDK plugin call, and the plugin is installed first when
 * it is missing. For id "4", the URL goes to the helper or the activity, and the one-shot
 * aliPayChecked flag is consumed. Any other id does nothing.
 */
package sdk.pay;

import android.text.TextUtils;

final class PayDispatchTask implements Runnable {
    final PayUtil payUtil;

    PayDispatchTask(PayUtil payUtil) {
        this.payUtil = payUtil;
    }

    @Override
    public final void run() {
        String payUrl = payUtil.payInfo.getImgUrl();
        String openUrl = payUtil.payInfo.getOpenUrl();
        String tokenId = payUtil.payInfo.getPayToken();
        String payJson = payUtil.payInfo.getPayJson();
        PayLog.log("pay url = " + payUrl + " openUrl = " + openUrl + " tokenId = " + tokenId);
        // Requires a non-null pay type id, since equals is called on it directly.
        if (payUtil.payInfo.getPayTypeId().equals("3")) {
            if (!TextUtils.isEmpty(payUrl)) {
                // Only the exact string "1" opens a separate activity. Null, empty or any other
                // value loads the URL in place, with intents allowed (false).
                if (TextUtils.isEmpty(openUrl) || !"1".equals(openUrl)) {
                    payUtil.payRequestHelper.loadPayUrl(payUrl, false);
                } else {
                    PayWebViewActivity.startActivity(payUtil.activity, payUrl);
                }
            } else {
                if ("0".equals(payUtil.payInfo.getPayType())) {
                    if (!TextUtils.isEmpty(payJson)) {
                        payUtil.weiXinPayJsonPlugin(payJson);
                    } else {
                        if (!TextUtils.isEmpty(payUtil.payInfo.getPayToken())) {
                            String wifuFlag = payUtil.payInfo.getSdkFlag();
                            String wxAppId = payUtil.payInfo.getWxAppId();
                            // Only the sdk flag "WEIFUTONG" starts the SDK plugin; other flags
                            // fall through and nothing starts. A switch on a null string throws
                            // NullPointerException.
                            switch (wifuFlag) {
                                case "WEIFUTONG":
                                    PayLog.log("sdkFlag = " + wifuFlag);
                                    payUtil.weiXinSdkPayPlugin(tokenId, wxAppId);
                                    break;
                            }
                        }
                    }

                } else {
                    // When the plugin is missing, this run only starts the installation; no
                    // payment is dispatched until the task runs again.
                    if (!PayPluginInstaller.getInstance(payUtil.activity).isPluginInstalled()) {
                        PayPluginInstaller.getInstance(payUtil.activity).installIfNeeded(payUtil.activity);
                    } else if (!TextUtils.isEmpty(payJson)) {
                        payUtil.weiXinPayJsonPlugin(payJson);
                    } else if (!TextUtils.isEmpty(payUtil.payInfo.getPayToken())) {
                        String wifuFlag = payUtil.payInfo.getSdkFlag();
                        String wxAppId = payUtil.payInfo.getWxAppId();
                        switch (wifuFlag) {
                            case "WEIFUTONG":
                                PayLog.log("sdkFlag = " + wifuFlag);
                                payUtil.weiXinSdkPayPlugin(tokenId, wxAppId);
                                break;
                        }
                    }

                }
            }
        } else if (payUtil.payInfo.getPayTypeId().equals("4")) {
            if (TextUtils.isEmpty(openUrl) || !"1".equals(openUrl)) {
                // Reads and then clears aliPayChecked, so a flag set by PayTypesCallback affects
                // only this one load.
                boolean aliPayChecked = payUtil.aliPayChecked;
                payUtil.aliPayChecked = false;
                payUtil.payRequestHelper.loadPayUrl(payUrl, aliPayChecked);
            } else {
                PayWebViewActivity.startActivity(payUtil.activity, payUrl);
            }
        }

    }
}
