/*
 * Declares the setup methods of a channel adapter, initSdk and GetData, which take a data string.
 * It also has methods that mirror the Activity lifecycle callbacks, plus onNewIntent and
 * onActivityResult, so a host activity can forward them.
 */
package com.dorderel.channelcore.framework;

import android.app.Activity;
import android.content.Intent;

public interface ChannelPCI {
	/**
	 * @param mActivity unity activity 
	 */
	public void initSdk(Activity mActivity,String data);
	
	//获得数据
	public void GetData(Activity mActivity,String data);
	
	//初始化接口
	public void onCreate(Activity mActivity); 
	
	public void onStart(Activity  mActivity);

	public void onResume(Activity mActivity);

	public void onNewIntent(Intent intent);

	public void onRestart(Activity  mActivity);

	public void onPause(Activity  mActivity);

	public void onStop(Activity  mActivity);

	public void onDestroy(Activity  mActivity);

	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
