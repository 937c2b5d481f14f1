package sdk.pay;

import java.util.ArrayList;
import java.util.List;

public final class PayInfo {
    private String merchantId = "";
    private String orderNo = "";
    private String orderTime = "";
    private String appId = "";
    private String secretKey = "";
    private String notifyUrl = "";
    private String payUrl = "";
    private String returnUrl = "";
    private String imgUrl = "";
    private List<PayTypeModel> payTypeModels = new ArrayList<>();
    private String aliImgId = "";
    private String openUrl = "";
    private String sdkFlag = "";
    private String payToken = "";
    private String wxAppId = "";
    private String payJson = "";
    private String payChannel = "";
    private String payType = "0";

    public final String getPayJson() {
        return payJson;
    }

    public final void setPayTypeModels(List<PayTypeModel> list) {
        payTypeModels = list;
    }

    public final void reset() {
        openUrl = "";
        sdkFlag = "";
        payToken = "";
        wxAppId = "";
        imgUrl = "";
        aliImgId = "";
        payJson = "";
        payJson = "";
        payType = "0";
    }

    public final String getPayType() {
        return payType;
    }

    public final void setPayJson(String s) {
        payJson = s;
    }

    public final String getPayChannel() {
        return payChannel;
    }

    public final void setPayType(String s) {
        payType = s;
    }

    public final String getAliImgId() {
        return aliImgId;
    }

    public final void setPayChannel(String s) {
        payChannel = s;
    }

    public final String getWxAppId() {
        return wxAppId;
    }

    public final void setAliImgId(String s) {
        aliImgId = s;
    }

    public final String getPayToken() {
        return payToken;
    }

    public final void setWxAppId(String s) {
        wxAppId = s;
    }

    public final String getSdkFlag() {
        return sdkFlag;
    }

    public final void setPayToken(String s) {
        payToken = s;
    }

    public final String getOpenUrl() {
        return openUrl;
    }

    public final void setSdkFlag(String s) {
        sdkFlag = s;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final void setOpenUrl(String s) {
        openUrl = s;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    public final void setImgUrl(String s) {
        imgUrl = s;
    }

    public final String getNotifyUrl() {
        return notifyUrl;
    }

    public final void setNotifyUrl(String s) {
        notifyUrl = s;
    }

    public final void setOrderNo(String s) {
        orderNo = s;
    }

    public final String getOrderTime() {
        return orderTime;
    }

    public final void setOrderTime(String s) {
        orderTime = s;
    }

    public final String getPayUrl() {
        return payUrl;
    }

    public final String getReturnUrl() {
        return returnUrl;
    }

    public final String getAppId() {
        return appId;
    }

    public final List<PayTypeModel> getPayTypeModels() {
        return payTypeModels;
    }

    public final void setPayParam(String... params) {
        int length = params.length;
        for (int j = 0; j < length; j++) {
            switch (j) {
                case 0:
                    appId = params[j];
                    break;
                case 1:
                    payUrl = params[j];
                    break;
                case 2:
                    returnUrl = params[j];
                    break;
                case 3:
                    notifyUrl = params[j];
                    break;
                case 4:
                    merchantId = params[j];
                    break;
                case 5:
                    secretKey = params[j];
                    break;
            }
        }
    }
}
