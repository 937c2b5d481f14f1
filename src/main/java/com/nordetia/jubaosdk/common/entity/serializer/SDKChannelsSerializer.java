/*
 * Converts between JSON array text and a list of SDKChannel objects for the simplejson Serializer
 * interface.
 */
package com.nordetia.jubaosdk.common.entity.serializer;

import com.nordetia.bluearty.simplejson.serializer.Serializer;
import com.nordetia.jubaosdk.common.entity.SDKChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通道的序列化
 */
public class SDKChannelsSerializer implements Serializer<List<SDKChannel>> {
	@Override
	public List<SDKChannel> deserialization(String source) {
		List<SDKChannel> list= new ArrayList<SDKChannel>();
		
		try {
			// Malformed source throws JSONException here, and the method returns an empty list
			// instead of failing.
			JSONArray jsArray = new JSONArray(source);
			for (int i = 0; i < jsArray.length(); i++) {
				// Each element must be a JSON object; any other element throws ClassCastException,
				// which is not caught.
				JSONObject jObject = (JSONObject) jsArray.get(i);
				SDKChannel sdkChannel = new SDKChannel();
				// Missing keys fall back to -1 for int fields, "" for most strings, and "0" for
				// time and count.
				sdkChannel.setPayType(jObject.optInt("payType",-1));
				sdkChannel.setPayChannel(jObject.optString("payChannel","")) ;
				sdkChannel.setChannelType(jObject.optInt("channelType",-1));
				sdkChannel.setSuccessUrl(jObject.optString("successUrl", ""));
				sdkChannel.setSdkUpstream(jObject.optInt("sdkUpstream",-1));
				sdkChannel.setTime(jObject.optString("time","0"));
				sdkChannel.setCount(jObject.optString("count","0"));
				sdkChannel.setUseHistory(jObject.optInt("useHistory",-1));
				sdkChannel.setSrcSchemes(jObject.optString("srcSchemes", ""));
				sdkChannel.setDstSchemes(jObject.optString("dstSchemes", ""));
				list.add(sdkChannel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	@Override
	public String serialization(List<SDKChannel> source) {
		return new JSONArray(source).toString();
	}

}
