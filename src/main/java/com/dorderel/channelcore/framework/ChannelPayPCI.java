/*
 * Declares the payment contract of a channel adapter; JFTPay implements it.
 */
package com.dorderel.channelcore.framework;

import android.app.Activity;

public interface ChannelPayPCI {

	//预购订单
	public String preOrderGetData(String data);

	//支付
	public void Pay(Activity mActivity,String data);
}
