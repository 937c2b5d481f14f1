/*
 * Robolectric tests of how a WeChat order leaves the pay screen. If the plugin is missing, it is
 * installed once storage permission is granted. If the plugin is present, it is started with
 * either a pay JSON or a token and app id. Pay status is then polled through PayUtil until the
 * server's answer reaches the callback. The helper submitWeChat opens the pay screen and clicks
 * submit, and pluginStarted builds on it. The results arrive later, so each check waits with until
 * on a condition rather than asserting at once.
 */
package sdk.pay;

import static com.ellevik.jjhall.TestHost.answering;
import static com.ellevik.jjhall.TestHost.installApp;
import static com.ellevik.jjhall.TestHost.openPayScreen;
import static com.ellevik.jjhall.TestHost.order;
import static com.ellevik.jjhall.TestHost.payServer;
import static com.ellevik.jjhall.TestHost.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.dorderel.util.PayActivity;
import com.ellevik.jjhall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayHandOffTest {
    /**
     * The exact pair and order the activity must request; it is also handed back unchanged in each
     * permission result below.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /** The installer is a process-wide singleton; each Robolectric test is a new process. */
    @Before
    public void newProcess() throws Exception {
        // A static field is set with a null target; if the field were renamed,
        // NoSuchFieldException would fail every test here before it starts.
        Field instance = PayPluginInstaller.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static PayActivity submitWeChat(String appId, String key, String vector) throws Exception {
        // The WeChat package is installed before the pay screen opens, in every test that goes
        // through this helper.
        installApp("com.tencent.mm");
        PayActivity activity = openPayScreen(order(appId, key, vector, "jft"));
        // Submit only starts the hand-off, so callers wait with until for its effect instead of
        // checking at once.
        activity.findViewById(R.id.junpay_button_submit).performClick();
        return activity;
    }

    @Test
    public void missingPluginIsInstalledOnceStorageIsGranted() throws Exception {
        PayActivity activity = submitWeChat("100002", "Qd3sLf6Yb5", "Mc9gTe2Hk7");
        // getLastRequestedPermission stays null until the activity asks, so the wait ends on the
        // first recorded request.
        until("the storage permission request", () -> shadowOf(activity).getLastRequestedPermission() != null);
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Request code 1 with a denial gives only a toast; the grant below reuses the same
        // activity, so asking again is not needed.
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You rejected the SD card authority"));

        // Only the granted result produces the install intent checked next, which
        // getNextStartedActivity also removes from the queue.
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        File apk = new File(Environment.getExternalStorageDirectory(), "com.ellevik.jjhall/PayPlugin.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        // The standard APK MIME type is what lets the system installer open the file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reading the file proves the APK was written to external storage before the install
        // intent was started.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("Stand-in for the pay maker's plugin app"));
    }

    private static Intent pluginStarted(String appId, String key, String vector) throws Exception {
        PayActivity activity = submitWeChat(appId, key, vector);
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume what the
        // next line takes.
        until("the plugin", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent plugin = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.PAY_PLUGIN", plugin.getAction());
        return plugin;
    }

    @Test
    public void installedPluginStartsWithPayJsonOrWeifutongToken() throws Exception {
        // With the plugin package present, both orders below start the plugin action instead of
        // asking for storage.
        installApp("com.pay.sdk");
        // PayServer's row for appid 100002 has plugin 1 and no sdkflag, so payParams answers a
        // json parameter holding the token and paytypeid 3, and the app passes it on as pay_json.
        assertTrue(pluginStarted("100002", "Qd3sLf6Yb5", "Mc9gTe2Hk7").getStringExtra("pay_json").contains("\"paytypeid\":\"3\""));
        Intent weifutong = pluginStarted("100003", "Wp5bNa1Xr3", "Ej8uCy4Do6");
        // The token is a random UUID with its four hyphens removed: 36 characters less 4 gives 32.
        assertEquals(32, weifutong.getStringExtra("token_id").length());
        // For appid 100003 the row's sdkflag is set, so payParams sends payToken and this wxappid
        // in place of a pay JSON.
        assertEquals("wx6b1d0c2e9f3a7845", weifutong.getStringExtra("appid"));
    }

    @Test
    public void payStatusReportsServerAnswer() throws Exception {
        // The anonymous callback and the until lambdas need effectively final holders, hence a
        // list and a one-element array.
        List<Integer> statuses = new ArrayList<>();
        boolean[] token = new boolean[1];
        PayUtilCallBack callBack = new PayUtilCallBack() {
            public void onPayDataResult() {
            }

            public void onGetTokenResult() {
                token[0] = true;
            }

            public void onPayException(int statusCode, String message) {
            }

            public void onPayStatus(int status) {
                statuses.add(status);
            }
        };
        payServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayUtil payUtil = new PayUtil(activity, "100001", "Jh7mKq2Vx9", "Vt4nRw8Zp1", "jft", callBack, true);
        // PayServer's token handler answers flag 0 with "no order" when p2_order or p3_money is
        // absent, so both must be set.
        TokenParam param = new TokenParam();
        param.setP1_usercode("u1001");
        param.setP2_order("A20261212002");
        param.setP3_money("12");
        param.setP4_returnurl("http://game.example/return");
        param.setP5_notifyurl("http://game.example/notify");
        param.setP6_ordertime("20261212080000");
        param.setP7_sign("0123456789ABCDEF0123456789ABCDEF");
        payUtil.getToken(param);
        until("the token", () -> token[0]);

        // getPayStatus only works after the token has arrived, which the wait above ensures.
        payUtil.getPayStatus();
        until("the unpaid status", () -> statuses.size() == 1);
        // For a known token that has not been marked paid, payStatus answers flag success with msg
        // "0", reported here as status 0.
        assertEquals(0, (int) statuses.get(0));
        // The token PayUtil keeps in payInfo is the one the server handed out, so marking it paid
        // changes the next answer to 1.
        payServer().markPaid(payUtil.payInfo.getToken());
        payUtil.getPayStatus();
        until("the paid status", () -> statuses.size() == 2);
        assertEquals(1, (int) statuses.get(1));

        // An HTTP 500 with an HTML body is still reported as status 0, the same value as unpaid,
        // as the next assertion shows.
        HttpServer failing = answering(500, "<html>error</html>");
        UrlConfig.setBaseUrl("http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            payUtil.getPayStatus();
            until("the status after an HTTP error", () -> statuses.size() == 3);
            assertEquals(0, (int) statuses.get(2));
        } finally {
            // Stopping in finally frees the port even when the assertion above fails.
            failing.stop(0);
        }
    }
}
