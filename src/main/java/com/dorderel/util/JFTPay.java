/*
 * Implements payment by opening PayActivity, which reads the JSON under the same "data" key.
 */
package com.dorderel.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorderel.channelcore.framework.ChannelPayPCI;
import com.dorderel.channelcore.util.LogUtil;

public class JFTPay implements ChannelPayPCI {

	@Override
	public String preOrderGetData(String data) {
		// There is no pre-order step, so callers always get null.
		return null;
	}

	@Override
	public void Pay(Activity mActivity, String jsonData) {
		LogUtil.out("jft支付");
		Intent intentPay = new Intent(mActivity,PayActivity.class);
		Bundle b =new Bundle();
		b.putString("data",jsonData);
		intentPay.putExtras(b);
		mActivity.startActivity(intentPay);
	}
	
}
