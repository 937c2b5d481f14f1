/*
 * Stand-in for the JuBao pay SDK's pay channel (a billing service, not rebuilt here). It is a
 * JSONObject, so that new JSONArray(list) writes it, and each setter puts the key that
 * SDKChannelsSerializer.deserialization reads.
 */
package com.nordetia.jubaosdk.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKChannel extends JSONObject {

    public void setPayType(int payType) {
        set("payType", payType);
    }

    public void setPayChannel(String payChannel) {
        set("payChannel", payChannel);
    }

    public void setChannelType(int channelType) {
        set("channelType", channelType);
    }

    public void setSuccessUrl(String successUrl) {
        set("successUrl", successUrl);
    }

    public void setSdkUpstream(int sdkUpstream) {
        set("sdkUpstream", sdkUpstream);
    }

    public void setTime(String time) {
        set("time", time);
    }

    public void setCount(String count) {
        set("count", count);
    }

    public void setUseHistory(int useHistory) {
        set("useHistory", useHistory);
    }

    public void setSrcSchemes(String srcSchemes) {
        set("srcSchemes", srcSchemes);
    }

    public void setDstSchemes(String dstSchemes) {
        set("dstSchemes", dstSchemes);
    }

    private void set(String key, Object value) {
        try {
            put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
