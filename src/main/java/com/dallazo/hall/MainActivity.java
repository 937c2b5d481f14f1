/*
 * Bridges a Unity game to Android services and payment SDKs. Unity calls the public methods on
 * this activity directly. Results and events go back as UnityPlayer.UnitySendMessage calls to the
 * JavaManager object: lifecycle changes, battery percent and Wi-Fi signal level. onCreate must
 * finish first, because it sets the static instance, the connectivity manager and the main-thread
 * handler that the other methods use. Payments start on the UI thread through JFTPay or FWPay, and
 * FWPay results reach PayInterface, which calls back here to show a toast.
 */
package com.dallazo.hall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.nordetia.jubaosdk.shell.FWPay;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.dorderel.channelcore.framework.ChannelPayPCI;
import com.dorderel.util.JFTPay;
import com.dorderel.util.PayActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

public class MainActivity extends UnityPlayerActivity
{
	/**
	 * Set in onCreate and returned by Instance(). PayInterface reaches the activity through it to
	 * show payment toasts, so it is null until this activity has been created.
	 */
	private static MainActivity instance; //保存自己
    private static final String TAG = "MainActivity";
    
    /**
     * Holds the object made by the latest Pay call; the UI-thread runnable reads this field when
     * it runs.
     */
    private ChannelPayPCI pay;
    
    /**
     * Passed to FWPay.pay as the result listener, so its onSuccess and onFailed show the outcome
     * toasts.
     */
    private PayInterface jubaoyunpay;
    Context mContext = null;
    
 // 系统剪贴板变量
    private ClipboardManager myClipboard;
    private ClipData myClip;
    /**
     * Created by copydata on the main looper. ClipDataToClipboard posts to it, so it must exist
     * before that method is called.
     */
    private Handler mThirdHandler;
    private ConnectivityManager connectivityManager;
    
    public static MainActivity Instance()
    {
    	return instance;
    }
    @Override public void onCreate(Bundle savedInstanceState)
    {
    	
        super.onCreate(savedInstanceState);
        // mContext must be set before copydata runs, because copydata takes the main looper from
        // it.
        mContext = this;
        instance = this;
        
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        copydata();
        
        systemregister();
        
        jubaoyunpay = new PayInterface();
    }
    
    void systemregister()
    {
    	 SystemUtil systemUtil = new SystemUtil();
         // The battery percent from SystemUtil arrives as a decimal string such as "74" and is
         // forwarded unchanged to JavaManager.
         systemUtil.registBatteryBroad(this, new BatteryBack() {
			public void onBatteryResult(String parm) {
				UnityPlayer.UnitySendMessage("JavaManager", "ReceiveBatteryChangeBrocast", parm);
                
			}
         });
         // The Wi-Fi signal level arrives as a string from "0" to "4" on each RSSI change and is
         // forwarded to JavaManager.
         systemUtil.registNewBroad(this, new NetBack() {
			public void onNetResult(String parm) {
				UnityPlayer.UnitySendMessage("JavaManager", "ReceiveNetChangeBrocast", parm);
			}
		});
    }
    
    // 当activity转入后台时调用此方法，返回键或跳转等操作 
    @Override
    protected void onPause() {
    	super.onPause();
    	// Unity is told after the platform call; the empty string only fills the required message
    	// argument.
    	UnityPlayer.UnitySendMessage("JavaManager", "OnPause", "");
    }
    
    // 当activity返回、重进时调用此方法 
    @Override
    protected void onResume() {
    	super.onResume();
    	UnityPlayer.UnitySendMessage("JavaManager", "OnResume", "");
    	
    }
  //当程序关闭时，由系统调用 
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    public static void WiFiChange(boolean isConnnect)
    {
    	// Unity receives "1" for connected and "0" otherwise.
    	UnityPlayer.UnitySendMessage("JavaManager", "WiFiChange", isConnnect?"1":"0");
    }
    
    public int GetWifiLevel(int max)
    {
    	int level = 0;
        WifiManager wifiMgr = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);  
       
        WifiInfo wifiinfo=  wifiMgr.getConnectionInfo();  
       
        // A null BSSID means no access point is joined, so the level stays 0.
        if(wifiinfo.getBSSID() != null)  
        {  
        	// calculateSignalLevel maps the RSSI into 0 to max-1, so with max 5 the strongest
        	// signal gives 4.
        	level = WifiManager.calculateSignalLevel(wifiinfo.getRssi(), max);  	
        }
        
        return level;
    }
    
    /**
     * 当前连接WIFI
     * @return 1是，0不是
     */
    public int GetWiFiConnect()
    {
    	 // Only an available active network of type Wi-Fi yields 1; no active network, mobile data
    	 // or an unavailable network all give 0.
    	 NetworkInfo info = connectivityManager.getActiveNetworkInfo();  
         if (info != null && info.isAvailable()) {  
             int type=info.getType();  
                  
             if(type==ConnectivityManager.TYPE_WIFI)  
             {  
                 return 1;  
             }  
         }     
         return 0;
    }
    
    /**
     * 安装包当前版本信息
     * @return
     */
    public String GetVersionInfo(String paramsInfo)
    {
    	PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		// Returned when the package is unknown or the lookup throws, so both parts read 0.
		String versionName ="0|0";
		try {
			packageInfo = packageManager.getPackageInfo(paramsInfo, 0);
			if (packageInfo!=null) {
				// The format is versionCode|versionName, so code 12 with name 1.3.0 gives
				// "12|1.3.0".
				versionName = packageInfo.versionCode+"|"+ packageInfo.versionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return versionName;
    }
    
    public String GetPackagerName()
    {
    	return getPackageName();
    }
    
    /**
     * 获取AndroidManiest.xml配置信息
     * @param key
     * @return
     * @throws NameNotFoundException
     */
    public String GetMetaData(String key) throws PackageManager.NameNotFoundException
    {
    	// Reads meta-data from this app's own manifest; NameNotFoundException is passed on to the
    	// caller rather than caught.
    	ApplicationInfo appi = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		return  appi.metaData.getString(key);
    }
    
  /**
   * 复制到剪贴板
   * @param cotexts
   */
    public void ClipDataToClipboard(String cotexts)
    {
    	Message msg = new Message();
        msg.obj = cotexts;
        msg.what = 1;
        // The text is handed to the handler instead of being set here, so the clipboard is written
        // on the main looper whatever thread calls this.
        mThirdHandler.sendMessage(msg);
    }
    
    void copydata()
    {
    	// The handler serves two message codes: 1 copies msg.obj to the clipboard, and 100 opens
    	// PayActivity with msg.obj as its data extra.
    	mThirdHandler = new Handler(mContext.getMainLooper())
   	 {
  	    @Override
  	    public void handleMessage(Message msg)
  	    {
   	       switch (msg.what)
   	       {
   	       	case 1:
  	    	 super.handleMessage(msg);
  	         Log.i(TAG, "@@@@@@@@@@  myClipboard:"+ msg.obj.toString());
  	         // A failure while setting the clip is only logged, so the caller gets no sign that
  	         // the copy failed.
  	         try {
  	        	 myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
  	        	 String  text = msg.obj.toString();
  	        	myClip = ClipData.newPlainText("text",text);
  	        	myClipboard.setPrimaryClip(myClip);
				} catch (Exception ex) {
					Log.i(TAG, "@@@@@@@@@@  myClipboard  ex:"+ ex.getMessage()+"  myClipboard:"+myClipboard);
				}
  	        	 
  	         break;
  	         
   	       case 100:
   	    	Log.i(TAG, "@@@@@ JsionUrl:"+msg.obj);
       		Intent intent = new Intent(mContext, PayActivity.class);
      	    intent.putExtra("data", msg.obj.toString());
      	    // With request code 0, PayActivity's result comes back through onActivityResult.
      	    startActivityForResult(intent,0);
  	         break;
  	         
   	       }
   	    }
   	 };
    }
    
    /**
     * 安装第二个apk
     * 
     * @param appName
     * @param apkPath
     *            要安装的apk的路径
     */
    public void InstallApk(String appName, String apkPath) {
    	// appName is only logged; apkPath alone decides what is installed.
    	Log.i(TAG, "@@@@   packageName:"+appName+"  apkPath:"+apkPath);
        File updateFile = new File(apkPath);
        // A file URI with the package-archive MIME type lets the system installer take the
        // ACTION_VIEW intent.
        Uri uri = Uri.fromFile(updateFile);
        
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
    
    public void StartApk(String appName, String apkPath)
    {
    	Log.e("@@@@@@", appName+"///"+apkPath);
    	Intent mIntent= new Intent();
		ComponentName comp;
		// appName is the target package and apkPath the fully qualified activity class inside it.
		comp = new ComponentName(appName, apkPath);
		mIntent.setAction("android.intent.action.MAIN");
		mIntent.addCategory("android.intent.category.LAUNCHER");
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setComponent(comp);
        startActivityForResult(mIntent, 0);
    }
    
    /**
     * 重启APP
     */
    public void ReStartApk()
    {
    	 Log.e("@@@@@@", "ReStartApk");
    	Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
    	// If the launcher activity is already in the task, CLEAR_TOP closes the activities above
    	// it and brings it to the front.
    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	
    	startActivity(i);
    	
    }
    
    /**
     * 调另一个应用程序
     * @param appName  要调用到应用名称
     */
    public void StartApk(String appName, String unpwd, String ips, String logoStr, String reconnect)
    {
    	Intent mIntent =new Intent(appName, Uri.parse("bxwapp://path"));  //mvalue可以自定义  
		
		if (mIntent != null) {
 	      
 	        mIntent.putExtra("mvalue",""); 
 	        mIntent.putExtra("unpwd", unpwd); 
 	        mIntent.putExtra("ips", ips); 
 	        // logoStr travels under the key roomLevel.
 	        mIntent.putExtra("roomLevel", logoStr); 
 	        mIntent.putExtra("reconnect", reconnect); 
 	         
 	        startActivity(mIntent);  
 	     }
    }
    
    public void ShowToast(String content)
    {
    	Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }
    
    public void Pay(final String jsonData)
    {
    	Log.i("unity", jsonData);
    	
    	// Each call makes a fresh JFTPay and stores it in the field typed as ChannelPayPCI.
    	pay = new JFTPay();
    	
    	// Unity calls in off the UI thread, so the SDK call is moved onto it; jsonData is final so
    	// the runnable can capture it.
    	this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	pay.Pay(MainActivity.this, jsonData);
            }
        });
    }
    
    public void FWPay(final String Money,final String  palyerid, final String OrderNo, final String goodName, final int paytype)
    {
    	this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	Log.i("Unity","FWPay"+Money + "palyerid:"+palyerid);
            	// OrderNo becomes the pay id and Money the amount string; paytype goes to
            	// FWPay.pay unchanged.
            	PayOrder order = new PayOrder().setAmount(Money).setGoodsName(goodName).setPayId(OrderNo).setPlayerId(palyerid);
            	 FWPay.pay(MainActivity.this, order, paytype, jubaoyunpay);
            }
        });
    }
    
   
}
