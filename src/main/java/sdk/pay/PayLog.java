/*
 * Sends debug messages to Logcat under one fixed tag while the static switch is on.
 */
package sdk.pay;

import android.util.Log;

/**
 * Description: 日志打印类
 */
public final class PayLog
{
    /**
     * Starts true, and no shown code changes it.
     */
    private static boolean logEnabled = true;

    /**
     * 打印
     */
    public static void log(String content)
    {
        if (logEnabled)
        {
            Log.d("junfutong", content);
        }
    }
}
