/*
 * Drives MainActivity under Robolectric and checks what it reports to Unity through the static
 * sentMessages list that UnityPlayer records. It also checks the intents, toasts, clipboard
 * contents and package data the activity produces. Device state such as WiFi, connectivity and
 * installed packages is set through Robolectric shadows before each call under test. The FWPay
 * class records the last order and answers unpaid unless answerPaid says otherwise.
 */
package com.dallazo.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.dorderel.util.PayActivity;
import com.nordetia.jubaosdk.shell.FWPay;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // The list is static and survives between tests, so it is emptied before setup. Setup
        // itself then adds the OnResume message.
        UnityPlayer.sentMessages().clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static boolean sent(String message) {
        return UnityPlayer.sentMessages().contains(message);
    }

    /** Robolectric maps any RSSI to this share of the top level. */
    private void connectWifi(String bssid, float signalLevelInPercent) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The fixed percent replaces any RSSI, so a scale of n levels yields (int)(percent × (n −
        // 1)): 0.5 with 5 levels gives 2.
        ShadowWifiManager.setSignalLevelInPercent(signalLevelInPercent);
    }

    private void setActiveNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network at all, which GetWiFiConnect must treat as not
        // WiFi.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void startInitialisesPayFromMetaDataAndResumes() {
        // Setup must leave the Application as the pay interface instance and load both app ids
        // from manifest meta-data.
        assertSame(RuntimeEnvironment.getApplication(), PayInterface.GetInstance());
        assertEquals("10001", FWPay.getAppId());
        assertEquals("wx5f0c3a9b2d7e4f61", FWPay.getWxAppId());
        assertSame(activity, MainActivity.Instance());
        assertTrue(sent("JavaManager.OnResume()"));
    }

    @Test
    public void pauseAndResumeAreSent() {
        // The list is cleared again so that the OnResume from setup cannot satisfy the assertion
        // after resume.
        UnityPlayer.sentMessages().clear();
        controller.pause();
        assertTrue(sent("JavaManager.OnPause()"));
        controller.resume();
        assertTrue(sent("JavaManager.OnResume()"));
    }

    @Test
    public void batteryBroadcastSendsPercent() {
        // A level of 37 on a scale of 50 is 74 percent, the number Unity should receive.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50));
        // The receiver runs on the main looper, so the looper must be idled before checking what
        // was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent("JavaManager.ReceiveBatteryChangeBrocast(74)"));
    }

    @Test
    public void rssiBroadcastSendsSignalLevel() {
        connectWifi("00:11:22:33:44:55", 0.5f);
        activity.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // At half signal, 5 levels give (int)(0.5 × 4) = 2.
        assertTrue(sent("JavaManager.ReceiveNetChangeBrocast(2)"));
    }

    @Test
    public void wifiChangeSendsOneOrZero() {
        MainActivity.WiFiChange(true);
        MainActivity.WiFiChange(false);
        // Index 0 holds the OnResume from launch, so the two WiFiChange messages sit at 1 and 2.
        assertEquals("JavaManager.WiFiChange(1)", UnityPlayer.sentMessages().get(1));
        assertEquals("JavaManager.WiFiChange(0)", UnityPlayer.sentMessages().get(2));
    }

    @Test
    public void wifiLevelAndConnection() {
        // A null BSSID counts as not connected, so the level is 0 even at full signal.
        connectWifi(null, 1f);
        assertEquals(0, activity.GetWifiLevel(5));
        connectWifi("00:11:22:33:44:55", 0.5f);
        // With 7 levels at half signal, (int)(0.5 × 6) = 3.
        assertEquals(3, activity.GetWifiLevel(7));

        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        assertEquals(1, activity.GetWiFiConnect());
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
        assertEquals(0, activity.GetWiFiConnect());
        // The value −1 removes the active network, and having no network also yields 0.
        setActiveNetwork(-1);
        assertEquals(0, activity.GetWiFiConnect());
    }

    @Test
    public void versionPackageAndMetaData() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.versionCode = 12;
        game.versionName = "1.2.0";
        shadowOf(activity.getPackageManager()).installPackage(game);

        // The result is versionCode and versionName joined by a bar; an unknown package yields
        // "0|0".
        assertEquals("12|1.2.0", activity.GetVersionInfo("com.example.game"));
        assertEquals("0|0", activity.GetVersionInfo("com.example.missing"));
        assertEquals("com.ellevik.jjhall", activity.GetPackagerName());
        // This meta-data value joins the app id and the WeChat app id with an underscore, the same
        // two ids checked at start.
        assertEquals("10001_wx5f0c3a9b2d7e4f61", activity.GetMetaData("JuBaoYunAppId"));
    }

    @Test
    public void clipboardHoldsCopiedText() {
        activity.ClipDataToClipboard("room 8812");
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("room 8812", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void otherAppsAreStarted() {
        activity.InstallApk("game", "/sdcard/game.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("file:///sdcard/game.apk"), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        activity.StartApk("com.example.game", "com.example.game.GameActivity");
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.game.GameActivity", start.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, start.getAction());
        assertTrue(start.hasCategory(Intent.CATEGORY_LAUNCHER));

        // ReStartApk relaunches MainActivity itself with CLEAR_TOP set.
        activity.ReStartApk();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // In the five-argument form, the first argument becomes the intent action and the data URI
        // is fixed. The remaining arguments go into extras, and mvalue is sent empty.
        activity.StartApk("com.example.ROOM", "user:pw", "hall.example:9000", "3", "1");
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.ROOM", room.getAction());
        assertEquals(Uri.parse("bxwapp://path"), room.getData());
        assertEquals("", room.getStringExtra("mvalue"));
        assertEquals("user:pw", room.getStringExtra("unpwd"));
        assertEquals("hall.example:9000", room.getStringExtra("ips"));
        assertEquals("3", room.getStringExtra("roomLevel"));
        assertEquals("1", room.getStringExtra("reconnect"));
    }

    @Test
    public void showToastShowsText() {
        activity.ShowToast("欢迎");
        assertEquals("欢迎", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payOpensPayScreenWithJson() {
        activity.Pay("{\"goodsname\":\"gold\"}");
        // Idling lets any work posted to the main looper run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("{\"goodsname\":\"gold\"}", pay.getStringExtra("data"));
    }

    @Test
    public void fwPayShowsFailureUnlessPaid() {
        activity.FWPay("6", "player7", "order42", "gold", 3);
        assertEquals("order42", FWPay.getLastOrder().getPayId());
        assertEquals("6", FWPay.getLastOrder().getAmount());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // answerPaid is static on FWPay, so the finally block restores the unpaid answer for later
        // tests.
        FWPay.answerPaid(true);
        try {
            activity.FWPay("6", "player7", "order43", "gold", 3);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            FWPay.answerPaid(false);
        }
    }
}
