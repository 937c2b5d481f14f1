/*
 * Reads key/value settings from an asset text file. It also checks whether given apps are
 * installed by asking the PackageManager for their package info.
 */
package com.dorderel.channelcore.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class SystemUtil {
	public  static Map<String,String> getDataByAssets(Activity  mActivity,String name,String flag){
		Map<String,String> map = new HashMap<String, String>();
		try (InputStream in = mActivity.getAssets().open(name)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            do{
            	String str = reader.readLine();
            	// 读到文件末尾或空行时结束
            	if(str != null && str.length()>0){
            		// flag is a regular expression for split. With flag "=", the line "a=b=c"
            		// gives key a and value b, and the later parts are dropped. A repeated key
            		// keeps its last value. A line without the separator throws
            		// ArrayIndexOutOfBoundsException, which is not caught here.
            		String[] keyValue = str.split(flag);
            		map.put(keyValue[0], keyValue[1]);
            	}else {
					break;
				}
            }while(true);
        } catch (IOException e) {
           e.printStackTrace();
        }
		return map;
	}
	
	public static boolean isWXAppInstalledAndSupported(Context context){
		return isPkgInstalled(context, "com.tencent.mm");
	}
	
	public static boolean isAlPayInstalledAndSupported(Context context){
		return isPkgInstalled(context, "com.eg.android.AlipayGphone");
	}
	
	private static boolean isPkgInstalled(Context context,String packageName){
		PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // A missing package raises NameNotFoundException, so pi stays null and the result is
            // false.
            pi = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        return pi != null;
    }
}
