package com.dorderel.channelcore.util;

import com.google.gson.Gson;

public class JsonUtil {

	/**
	 * Fills a bean from json whose keys are the bean's field names.
	 */
	public static <T> T jsonToSignBean(String json, Class<T> clazz) {
		// Missing keys leave fields null; malformed json throws JsonSyntaxException.
		return new Gson().fromJson(json, clazz);
	}
}
