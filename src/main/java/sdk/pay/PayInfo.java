/*
 * Mutable payment session state. It holds configuration set by position through setPayParam, a
 * token and pay-type id, a channel, a list of PayTypeModel, and per-payment launch values. reset
 * clears only the per-payment values and puts payType back to "0". Every string field starts empty
 * except payType, which starts at "0".
 */
package sdk.pay;

import java.util.ArrayList;
import java.util.List;

public final class PayInfo {
    private String merchantId = "";
    private String token = "";
    private String payTypeId = "";
    private String appId = "";
    private String secretKey = "";
    private String sysFlag = "";
    private String key = "";
    private String vector = "";
    private String imgUrl = "";
    /**
     * setPayTypeModels stores the caller's list itself, so later changes the caller makes to that
     * list show here.
     */
    private List<PayTypeModel> payTypeModels = new ArrayList<>();
    private String aliImgId = "";
    private String openUrl = "";
    private String sdkFlag = "";
    private String payToken = "";
    private String wxAppId = "";
    private String payJson = "";
    private String payChannel = "";
    /**
     * "0" is both the starting value and the value reset restores.
     */
    private String payType = "0";

    public final String getPayJson() {
        return payJson;
    }

    public final void setPayTypeModels(List<PayTypeModel> list) {
        payTypeModels = list;
    }

    /**
     * merchantId, secretKey, key, vector, appId, sysFlag, token, payTypeId, payChannel and
     * payTypeModels are not touched here.
     */
    public final void reset() {
        openUrl = "";
        sdkFlag = "";
        payToken = "";
        wxAppId = "";
        imgUrl = "";
        aliImgId = "";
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

    public final String getToken() {
        return token;
    }

    public final void setImgUrl(String s) {
        imgUrl = s;
    }

    public final String getSysFlag() {
        return sysFlag;
    }

    public final void setSysFlag(String s) {
        sysFlag = s;
    }

    public final void setToken(String s) {
        token = s;
    }

    public final String getPayTypeId() {
        return payTypeId;
    }

    public final void setPayTypeId(String s) {
        payTypeId = s;
    }

    public final String getKey() {
        return key;
    }

    public final String getVector() {
        return vector;
    }

    public final String getAppId() {
        return appId;
    }

    public final List<PayTypeModel> getPayTypeModels() {
        return payTypeModels;
    }

    /**
     * Assigns by position: 0 appId, 1 key, 2 vector, 3 sysFlag, 4 merchantId, 5 secretKey. Missing
     * positions leave their fields unchanged, and arguments past index 5 are ignored. For example,
     * setPayParam("a", "b") sets only appId and key.
     */
    public final void setPayParam(String... params) {
        int length = params.length;
        for (int j = 0; j < length; j++) {
            switch (j) {
                case 0:
                    appId = params[j];
                    break;
                case 1:
                    key = params[j];
                    break;
                case 2:
                    vector = params[j];
                    break;
                case 3:
                    sysFlag = params[j];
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
