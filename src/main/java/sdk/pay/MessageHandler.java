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
                payUtil.requestServices();
                break;
            case 2:
                int exceptionType = msg.arg1;
                payUtil.handlePayException(exceptionType);
                break;
            case 4:
                payUtil.redoServices();
                break;
            case 16:
                int isLoadUrl = msg.arg1;
                payUtil.checkAliPay(isLoadUrl == 1);
                break;
            case 8:
                payUtil.onPayTypesReady();
                break;
        }
    }
}
