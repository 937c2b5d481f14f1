/*
 * Declares a channel adapter's login contract: log in with a data string, switch account and exit.
 */
package com.dorderel.channelcore.framework;

import android.app.Activity;

public interface ChannelLoginPCI {
	public void ExitGame(Activity  mActivity);
	
	public void SwitchAccount(Activity  mActivity);
	
	public void Login(Activity mActivity,String data);
}
