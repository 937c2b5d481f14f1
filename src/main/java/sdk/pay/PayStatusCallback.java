/*
 * OkHttp callback for the payment-status query that turns the reply into
 * payUtil.callBack.onPayStatus. A reply with flag "success" passes msg parsed as an int. Network
 * failure, a non-success HTTP status, any other flag or a JSON error report 0, and a JSON error
 * also raises SERVER_CONNECTION_EXCEPTION. A response with no body raises RETURN_ERROR_DATA
 * without calling onPayStatus.
 */
package sdk.pay;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class PayStatusCallback implements Callback {
    final PayUtil payUtil;

    PayStatusCallback(PayUtil payUtil) {
        this.payUtil = payUtil;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        payUtil.callBack.onPayStatus(0);
        PayLog.log("getPayStatus failure with onFailure:" + e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.body() != null) {
            String result = response.body().string();
            PayLog.log("getPayStatus onResponse result = " + result);
            if (response.isSuccessful()) {
                try {
                    JSONObject statusObj = new JSONObject(result);
                    String flag = statusObj.getString("flag");
                    // This endpoint uses "success" as its flag, not the "1" checked by the other
                    // callbacks.
                    if (flag.equals("success")) {
                        String status = statusObj.getString("msg");
                        if (payUtil.callBack != null) {
                            // msg must be a decimal integer string. For example, "1" yields 1 and
                            // is logged below as success, while any other value is logged as
                            // failure.
                            payUtil.callBack.onPayStatus(Integer.parseInt(status));
                        }
                        if (status.equals("1")) {
                            PayLog.log("onPayStatus success");
                        } else {
                            PayLog.log("onPayStatus failure");
                        }
                    } else {
                        payUtil.callBack.onPayStatus(0);
                        PayLog.log("onPayStatus failure with flag");
                    }
                } catch (JSONException e) {
                    payUtil.callBack.onPayStatus(0);
                    PayLog.log("onPayStatus failure with error:" + e.getMessage());
                    payUtil.notifyPayException(PayExceptionType.SERVER_CONNECTION_EXCEPTION.ordinal());
                }
            } else {
                payUtil.callBack.onPayStatus(0);
                PayLog.log("getPayStatus failure with code:" + response.code());
            }
        } else {
            PayLog.log("getPayStatus exception");
            payUtil.notifyPayException(PayExceptionType.RETURN_ERROR_DATA.ordinal());
        }
    }
}
