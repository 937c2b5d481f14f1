/*
 * OkHttp callback for the token request. A successful reply with flag "1" carries msg as Base64
 * ciphertext, which is decrypted here with payInfo's key and vector whether or not encryptEnabled
 * is set. The plain text is JSON whose token field is stored in payInfo before
 * callBack.onGetTokenResult runs. Each failure maps to an exception type, and most also call
 * clearServerCache. An empty msg, a flag other than "1" and a null decrypt result do not clear it.
 */
package sdk.pay;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenCallback implements Callback {
    final PayUtil payUtil;

    TokenCallback(PayUtil payUtil) {
        this.payUtil = payUtil;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        PayLog.log("getToken onFailure reason = " + e.getMessage());
        payUtil.notifyPayException(PayExceptionType.GET_TOKEN_FAILURE.ordinal());
        payUtil.clearServerCache();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                if (response.body() != null) {
                    String result = response.body().string();
                    PayLog.log("getToken onResponse result == " + result);
                    JSONObject tokenInfo = new JSONObject(result);
                    String flag = tokenInfo.getString("flag");
                    if (flag.equals("1")) {
                        String msg = tokenInfo.getString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            payUtil.notifyPayException(PayExceptionType.INVALID_TOKEN.ordinal());
                        } else {
                            // Base64.decode throws IllegalArgumentException on malformed input,
                            // which lands in the generic Exception catch below.
                            byte[] encryptMsg = Base64.decode(msg, Base64.DEFAULT);
                            byte[] decryptResult = CryptoUtil.decrypt(encryptMsg, payUtil.payInfo.getKey(), payUtil.payInfo.getVector());
                            if (decryptResult == null) {
                                PayLog.log("getPayTypes decryptResult exception");
                                payUtil.notifyPayException(PayExceptionType.DECRYPT_EXCEPTION.ordinal());
                            } else {
                                // The decrypted bytes are read as UTF-8 and must form a JSON
                                // object with a token field.
                                String token = new String(decryptResult, "UTF-8");
                                JSONObject tokenObj = new JSONObject(token);
                                String tokenKey = tokenObj.getString("token");
                                payUtil.payInfo.setToken(tokenKey);
                                // The callback is optional: a null callBack skips notification,
                                // but the token stays stored.
                                if (payUtil.callBack != null) {
                                    payUtil.callBack.onGetTokenResult();
                                }
                            }
                        }
                    } else {
                        PayLog.log("getToken failure ");
                        payUtil.notifyPayException(PayExceptionType.GET_TOKEN_FAILURE.ordinal());
                    }
                } else {
                    PayLog.log("getToken failure ");
                    payUtil.notifyPayException(PayExceptionType.RETURN_ERROR_DATA.ordinal());
                    payUtil.clearServerCache();
                }

            } catch (IOException e) {
                // The catches match from most specific to most general. IO and generic errors
                // report GET_TOKEN_FAILURE, JSON errors report SERVER_CONNECTION_EXCEPTION, and
                // each one clears the server cache.
                PayLog.log("getToken catch IOException = " + e.getMessage());
                payUtil.notifyPayException(PayExceptionType.GET_TOKEN_FAILURE.ordinal());
                payUtil.clearServerCache();
            } catch (JSONException e) {
                PayLog.log("getToken catch JSONException = " + e.getMessage());
                payUtil.notifyPayException(PayExceptionType.SERVER_CONNECTION_EXCEPTION.ordinal());
                payUtil.clearServerCache();
            } catch (Exception e) {
                PayLog.log("getToken catch exception = " + e.getMessage());
                payUtil.notifyPayException(PayExceptionType.GET_TOKEN_FAILURE.ordinal());
                payUtil.clearServerCache();
            }
        } else {
            PayLog.log("getToken failure");
            // The unsuccessful response is closed here because its body is never read.
            response.close();
            payUtil.notifyPayException(PayExceptionType.GET_TOKEN_FAILURE.ordinal());
            payUtil.clearServerCache();
        }
    }
}
