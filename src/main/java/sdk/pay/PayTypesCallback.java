/*
 * OkHttp callback for the pay-types list. It decodes and optionally decrypts msg, builds a
 * PayTypeModel for each entry and stores the list in payInfo. It then posts message 8 to
 * payUtil.handler, which MessageHandler turns into notifyPayDataResult. When an entry has type id
 * "4" and IsPilotRun "1", it sets aliPayChecked and requests that type's params, and message 8 is
 * then delayed 2000 ms instead of being sent at once.
 */
package sdk.pay;

import android.util.Base64;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PayTypesCallback implements Callback {
    final PayUtil payUtil;

    PayTypesCallback(PayUtil payUtil) {
        this.payUtil = payUtil;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        PayLog.log("getPayTypes onFailure ");
        payUtil.notifyPayException(PayExceptionType.GET_PAY_METHOD_FAILED.ordinal());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.body() != null) {
            String result = response.body().string();
            PayLog.log("getPayTypes onResponse result = " + result);

            try {
                JSONObject payTypesInfo = new JSONObject(result);
                String flag = payTypesInfo.getString("flag");
                if (flag.equals("1")) {
                    ArrayList<PayTypeModel> payTypes = new ArrayList<>();
                    String msg = payTypesInfo.getString("msg");
                    if (payUtil.encryptEnabled) {
                        byte[] decryptSrc = Base64.decode(msg, Base64.DEFAULT);
                        byte[] decryptResult = CryptoUtil.decrypt(decryptSrc, payUtil.payInfo.getKey(), payUtil.payInfo.getVector());
                        if (decryptResult == null) {
                            PayLog.log("getPayTypes decryptResult exception");
                            payUtil.notifyPayException(PayExceptionType.DECRYPT_EXCEPTION.ordinal());
                            return;
                        }
                        msg = new String(decryptResult);
                    }

                    PayLog.log("getPayTypes decrypt info = " + msg);
                    // After optional decryption, msg must be JSON array text. Each element needs
                    // typeid, IsPilotRun, typename and remark, or getString throws and the
                    // SERVER_CONNECTION_EXCEPTION path runs.
                    JSONArray payType = new JSONArray(msg);
                    for (int i = 0; i < payType.length(); i++) {
                        PayTypeModel payTypeModel = new PayTypeModel();
                        JSONObject payTypeObj = payType.getJSONObject(i);
                        String typeId = payTypeObj.getString("typeid");
                        String isSwitchOn = payTypeObj.getString("IsPilotRun");
                        payTypeModel.setTypeid(typeId);
                        payTypeModel.setTypename(payTypeObj.getString("typename"));
                        // The remark field is stored as the contact way.
                        payTypeModel.setContactWay(payTypeObj.getString("remark"));
                        payTypes.add(payTypeModel);
                        // The flag is set before getPayParam runs. Each qualifying entry starts
                        // its own request, so two "4" entries with IsPilotRun "1" would start two.
                        if (typeId.equals("4") && isSwitchOn.equals("1")) {
                            payUtil.aliPayChecked = true;
                            payUtil.getPayParam(Integer.parseInt(typeId));
                        }
                    }

                    // Stored before message 8 is posted, so the handler step sees the full list.
                    payUtil.payInfo.setPayTypeModels(payTypes);
                    // aliPayChecked may still be true from an earlier reply, because it is set
                    // here but cleared only in PayDispatchTask.
                    if (payUtil.aliPayChecked) {
                        payUtil.handler.sendEmptyMessageDelayed(8, 2000);
                    } else {
                        payUtil.handler.sendEmptyMessage(8);
                    }
                } else {
                    PayLog.log("getPayTypes flag exception");
                    payUtil.notifyPayException(PayExceptionType.RETURN_ERROR_DATA.ordinal());
                }
            } catch (JSONException e) {
                PayLog.log("getPayTypes json exception");
                payUtil.notifyPayException(PayExceptionType.SERVER_CONNECTION_EXCEPTION.ordinal());
            }
        } else {
            PayLog.log("getPayTypes exception");
            payUtil.notifyPayException(PayExceptionType.RETURN_ERROR_DATA.ordinal());
        }
    }
}
