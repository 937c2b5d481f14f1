/*
 * Lazily created singleton whose onAppCreate hands a Context to the pay SDK's PayException
 * singleton.
 */
package com.dorderel.util;

import android.content.Context;

import sdk.pay.PayException;

public class JFTAPP {
	private JFTAPP(){}

	private static JFTAPP instance;
	public static JFTAPP getInstance(){
		if(null==instance){
			instance = new JFTAPP();
		}
		return instance;
	}
	/**
	 * 建议在Application的onCreate中初始化
	 * 
	 * @param context
	 */
	public void onAppCreate(Context context) {
		PayException.getInstance().init(context);
	}
}
