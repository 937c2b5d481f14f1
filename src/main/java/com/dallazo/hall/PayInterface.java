/*
 * Starts the payment SDK when the application is created and reports payment outcomes to the user.
 * onCreate records the instance, initialises JFTAPP, reads two app ids from manifest meta-data,
 * and only then calls FWPay.init with them. MainActivity passes an instance as the FWPay.pay
 * listener, whose callbacks show a toast through MainActivity.Instance().
 */
package com.dallazo.hall;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nordetia.jubaosdk.common.core.OnPayResultListener;
import com.nordetia.jubaosdk.shell.FWPay;
import com.dorderel.util.JFTAPP;

public class PayInterface extends Application  implements OnPayResultListener{
	private String AppId = "";
	private String WXAppId = "";
    private static PayInterface Instance;
    public static PayInterface GetInstance()
    {
    	return Instance;
    }
  
    @Override  
    public void onCreate() {  
         super.onCreate();  
         Instance = this;
         JFTAPP.getInstance().onAppCreate(this);
         
         // Must run before FWPay.init, which reads AppId and WXAppId; if the meta-data has no
         // underscore, both stay empty.
         GetAppId();
         FWPay.init(this, AppId, WXAppId, false);
    }
    
    private void GetAppId()
	 {	 
		 try {
			    ApplicationInfo appi = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			    String appidInfo = appi.metaData.getString("JuBaoYunAppId");
		    	// The value holds both ids joined by an underscore: "abc_wx123" gives AppId "abc"
		    	// and WXAppId "wx123", and any further parts are ignored.
		    	String[] datastr = appidInfo.split("_");
		    	if (datastr.length >= 2) {
					AppId = datastr[0];
					WXAppId = datastr[1];
				}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	 }
    

	@Override
	public void onFailed(Integer arg0, String arg1, String arg2) {
		// Needs MainActivity to have been created, since Instance() is set in its onCreate.
		MainActivity.Instance().ShowToast("支付失败");
	}

	@Override
	public void onSuccess(Integer arg0, String arg1, String arg2) {
		 MainActivity.Instance().ShowToast("支付成功");
	}
}
