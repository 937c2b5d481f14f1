/*
 * Turns battery and Wi-Fi signal broadcasts into string values for a callback. Each register
 * method first stores its callback, then registers its receiver field on the given activity. The
 * receiver converts the intent to a number and passes it as a decimal string to the stored
 * callback. MainActivity uses both to forward the values to Unity.
 */
package com.dallazo.hall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class SystemUtil
{

    private BatteryBack back;
    // 注册电池电量广播
    private BroadcastReceiver batteryBroad = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
            {
                // 获取当前电量
                int level = intent.getIntExtra("level", 0);
                // 电量的总刻度
                int scale = intent.getIntExtra("scale", 100);
                System.out.println("\u9422\u57ab\u775c\u9422\u7538\u567a\u951b\ufffd" + level * 100 / scale + "%");
                // The percent multiplies before an integer division: level 37 of scale 50 gives
                // 3700/50 = 74, and missing extras default to 0 of 100, giving 0.
                if (back != null)
                    back.onBatteryResult(level*100 / scale + "");
            }
        }
    };
    
    private NetBack netBack;
    // 注册网络
    private BroadcastReceiver wifiBroad = new BroadcastReceiver()
    {
    	@Override
    	public void onReceive(Context context, Intent intent) 
    	{
    		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
    		WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
    		
    		// Signal strength is computed and reported only when an SSID is returned.
    		if (wifiInfo.getSSID() != null) {
                System.out.println(wifiInfo.getSSID());  
                
                // With five buckets, the level runs from 0 to 4.
                int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                
                System.out.println(level);  
                if (netBack != null)
                	netBack.onNetResult(level+"");
			}  	
		}
    	
    };
    
    
    /**
     * 注册电池电量广播
     * 
     * @param activity
     * @param b
     */
    public void registBatteryBroad(Activity activity, BatteryBack b)
    {
        // The callback is stored first because the battery broadcast is sticky, and
        // registerReceiver can deliver the current state at once.
        this.back = b;
        activity.registerReceiver(batteryBroad, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
    }
    
    public void registNewBroad(Activity activity, NetBack b)
    {
        this.netBack = b;
    	 IntentFilter intentFilter = new IntentFilter();// WIFI监听
         // Only RSSI change broadcasts trigger this receiver.
         intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);

    	activity.registerReceiver(wifiBroad, intentFilter);  
    }
}
