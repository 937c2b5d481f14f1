/*
 * Routes messages on the given Looper to PayUtil steps by their what code: 1 fetches the pay type
 * id, 2 fetches params for the type in arg1, 4 posts data-ready, 16 checks servers and 8 reports
 * the pay data result. Any other code is ignored.
 */
package sdk.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler {
    final PayUtil payUtil;

    public MessageHandler(PayUtil payUtil, Looper looper) {
        super(looper);
        this.payUtil = payUtil;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                payUtil.getPayTypeId();
                break;
            case 2:
                int payType = msg.arg1;
                payUtil.doGetParams(payType);
                break;
            case 4:
                payUtil.postDataReady();
                break;
            case 16:
                int servicesLoaded = msg.arg1;
                // An arg1 of 1 passes true; any other value passes false.
                payUtil.checkServers(servicesLoaded == 1);
                break;
            case 8:
                payUtil.notifyPayDataResult();
                break;
        }
    }
}
