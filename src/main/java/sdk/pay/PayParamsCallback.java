/*
 * OkHttp callback for the pay-parameters request. It parses the reply, optionally Base64-decodes
 * and decrypts its msg with the key and vector from payInfo, and copies each known param code into
 * payUtil.payInfo. The resulting fields are snapshotted into a PayDataModel, cached under token
 * plus pay type id, and then requestPayTypes is called. Network failure, a missing body, a
 * non-success HTTP status, a flag other than "1" or a null decrypt result each end in
 * notifyPayException with a matching type. A JSON error goes to notifyPayError instead.
 */
package sdk.pay;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PayParamsCallback implements Callback {
    final PayUtil payUtil;

    PayParamsCallback(PayUtil payUtil) {
        this.payUtil = payUtil;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        PayLog.log("doGetParams onFailure ");
        // Reported as GET_PAY_METHOD_FAILED, the same type PayTypesCallback uses for its own
        // network failure.
        payUtil.notifyPayException(PayExceptionType.GET_PAY_METHOD_FAILED.ordinal());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.body() != null) {
            // An OkHttp body can be read only once, so the text is kept in result for both logging
            // and parsing.
            String result = response.body().string();
            PayLog.log("doGetParams onResponse result = " + result);
            if (response.isSuccessful()) {
                // Stays empty unless decryption succeeds, so notifyPayError receives an empty
                // string for JSON errors raised before decryption or with encryption off.
                String orderInfo = "";
                try {
                    JSONObject payParamsInfo = new JSONObject(result);
                    String flag = payParamsInfo.getString("flag");
                    if (flag.equals("1")) {
                        String msg = payParamsInfo.getString("msg");
                        byte[] encryptMsg;
                        if (payUtil.encryptEnabled) {
                            encryptMsg = Base64.decode(msg, Base64.DEFAULT);
                            // CryptoUtil.decrypt signals failure with null, and this is checked
                            // before the bytes become UTF-8 text.
                            byte[] decryptResult = CryptoUtil.decrypt(encryptMsg, payUtil.payInfo.getKey(), payUtil.payInfo.getVector());
                            if (decryptResult == null) {
                                payUtil.notifyPayException(PayExceptionType.DECRYPT_EXCEPTION.ordinal());
                                return;
                            }
                            orderInfo = new String(decryptResult, "UTF-8");
                        }
                        String jsonValue;
                        // With encryption off, msg itself must already be the JSON object text
                        // that holds paramlist.
                        if (payUtil.encryptEnabled) {
                            jsonValue = orderInfo;
                        } else {
                            jsonValue = msg;
                        }
                        JSONObject jsonObject = new JSONObject(jsonValue);
                        JSONArray array = jsonObject.getJSONArray("paramlist");
                        PayLog.log("getPayParam array = " + array.toString());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject payParamObj = array.getJSONObject(i);
                            String paramCode = payParamObj.getString("paramcode");
                            String paramValue = payParamObj.getString("paramvalue");
                            // Param codes outside these cases are ignored.
                            switch (paramCode) {
                                case "imgid":
                                    payUtil.payInfo.setAliImgId(paramValue);
                                    break;
                                case "payToken":
                                    payUtil.payInfo.setPayToken(paramValue);
                                    break;
                                case "img":
                                    payUtil.payInfo.setImgUrl(paramValue);
                                    break;
                                case "isopen":
                                    payUtil.payInfo.setOpenUrl(paramValue);
                                    break;
                                case "wxappid":
                                    payUtil.payInfo.setWxAppId(paramValue);
                                    break;
                                case "sdkflag":
                                    payUtil.payInfo.setSdkFlag(paramValue);
                                    break;
                                case "json":
                                    payUtil.payInfo.setPayJson(paramValue);
                                    break;
                                case "plugin":
                                    // The plugin param fills payType, which PayDispatchTask
                                    // compares with "0".
                                    payUtil.payInfo.setPayType(paramValue);
                                    break;
                                case "aliurl":
                                    // aliurl fills payChannel, the URL prefix that
                                    // PayWebViewClient matches before injecting its image-id
                                    // script.
                                    payUtil.payInfo.setPayChannel(paramValue);
                                    break;
                            }
                        }
                        String token = payUtil.payInfo.getToken();
                        String payTypeId = payUtil.payInfo.getPayTypeId();
                        PayDataModel payDataModel = new PayDataModel(payUtil.payInfo.getAliImgId(), payUtil.payInfo.getImgUrl(), payUtil.payInfo.getOpenUrl(), payUtil.payInfo.getWxAppId(),
                                payUtil.payInfo.getPayToken(), payUtil.payInfo.getSdkFlag(), payUtil.payInfo.getPayJson(), payUtil.payInfo.getPayType());
                        // Fields absent from this paramlist are not touched here, so the snapshot
                        // can carry values from an earlier reply. The key is a plain
                        // concatenation: token "ab" and type id "3" give "ab3".
                        payUtil.payTypeCache.put(token + payTypeId, payDataModel);

                        payUtil.requestPayTypes();

                    } else {
                        PayLog.log("getPayParams onResponse result = " + result);
                        payUtil.notifyPayException(PayExceptionType.RETURN_ERROR_DATA.ordinal());
                    }
                } catch (JSONException e) {
                    // Any missing key or malformed JSON above, including one raised inside the
                    // loop, lands here after payInfo may already be partly updated.
                    payUtil.notifyPayError(orderInfo);
                }
            } else {
                PayLog.log("getPayParams failure");
                payUtil.notifyPayException(PayExceptionType.RETURN_ERROR_DATA.ordinal());
            }
        } else {
            PayLog.log("getPayParams exception");
            payUtil.notifyPayException(PayExceptionType.RETURN_ERROR_DATA.ordinal());
        }
    }
}
