/*
 * OkHttp callback for the server-list request. On a success reply with flag "1", it stores msg and
 * nonce in payUtil.preferences and continues through sendGetTokenMessage. Every other outcome,
 * including network failure, a bad status, a missing body or any parsing exception, sets the base
 * URL to UrlConfig.payUrl and calls requestToken directly, so the token step runs either way.
 */
package sdk.pay;

import android.content.SharedPreferences;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

final class ServicesCallback implements Callback {
    final PayUtil payUtil;

    ServicesCallback(PayUtil payUtil) {
        this.payUtil = payUtil;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        UrlConfig.setBaseUrl(UrlConfig.payUrl);
        payUtil.requestToken();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.body() != null) {
            String result = response.body().string();
            PayLog.log("getServices onResponse result = " + result);

            if (!response.isSuccessful()) {
                UrlConfig.setBaseUrl(UrlConfig.payUrl);
                payUtil.requestToken();
                return;
            }

            try {
                JSONObject getServicesInfo = new JSONObject(result);
                String status = getServicesInfo.getString("flag");
                if (status.equals("1")) {
                    PayLog.log("getServices Success");
                    String nonce = getServicesInfo.getString("nonce");
                    String servicesUrl = getServicesInfo.getString("msg");
                    SharedPreferences.Editor editor = payUtil.preferences.edit();
                    editor.putString(PayConstant.SHAREPERFERENCE_MSG_KEY, servicesUrl);
                    editor.putString(PayConstant.SHAREPERFERENCE_NONCE_KEY, nonce);
                    // apply writes to disk asynchronously, but the in-memory preferences already
                    // hold both values when the next step reads them.
                    editor.apply();
                    payUtil.sendGetTokenMessage();

                } else {
                    UrlConfig.setBaseUrl(UrlConfig.payUrl);
                    payUtil.requestToken();
                }
            } catch (Exception e) {
                UrlConfig.setBaseUrl(UrlConfig.payUrl);
                payUtil.requestToken();
            }
        } else {
            UrlConfig.setBaseUrl(UrlConfig.payUrl);
            payUtil.requestToken();
        }
    }
}
