/*
 * Logs an object's toString at info level under the tag Unity; err and out behave the same.
 */
package com.dorderel.channelcore.util;

import android.util.Log;

public class LogUtil {



	private static final String TAG = "Unity";

	private final static boolean IS＿SHOW_LOG = true;

	public static void err(Object obj) {
		
		Log.i(TAG, obj.toString());
	}

	public static void out(Object obj) {

			Log.i(TAG, obj.toString());
	}

}
