package com.ellevik.jjhall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.dorderel.util.PayActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** What the tests share: the pay server stand-in, waiting for other threads' work, and the pay screen as JFTPay opens it. */
public final class TestHost {
    private static PayServer payServer;

    /** The pay server stand-in, started once, with this JVM's HTTP proxy pointed at it. */
    public static synchronized PayServer payServer() throws IOException {
        // Started once per JVM and shared by every test.
        if (payServer == null) {
            payServer = PayServer.start();
        }
        // Set on every call because a test may override the proxy, as unreadableServerAnswerIsTold
        // does.
        payServer.useAsProxy();
        return payServer;
    }

    /** Runs the main looper until a condition holds, for work that HTTP and the pay SDK's handler post back. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds, naming what was awaited.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Sleeping lets background HTTP threads finish before the looper runs what they
            // posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A server on this machine that answers every request with this status and page, as the pay server stand-in never does. */
    public static HttpServer answering(int status, String page) throws IOException {
        // Port 0 picks a free port; read it back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Default charset bytes; the length header must match this array, not the string.
            byte[] bytes = page.getBytes();
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The order json the Unity side hands to Pay, for a merchant of the stand-in's table. */
    public static String order(String appId, String key, String vector, String sysFlag) {
        return "{\"goodsname\":\"金币\",\"money\":\"6\",\"userCode\":\"u1001\",\"orderNo\":\"A20261212001\","
                + "\"returnurl\":\"http://game.example/return\",\"notifyurl\":\"http://game.example/notify\",\"CommonKey\":\"ck\","
                + "\"mHostName\":\"" + sysFlag + "\",\"KEY\":\"" + key + "\",\"VECTOR\":\"" + vector + "\",\"APPID\":\"" + appId + "\"}";
    }

    /** Opens the pay screen on an order and waits until it lists the pay types with the first one checked. */
    public static PayActivity openPayScreen(String order) throws Exception {
        payServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("data", order);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.junpay_listview);
        // Also waits for the first row to be checked, since selection is applied after the list
        // fills.
        until("the pay types", () -> list.getChildCount() > 0 && checked(list, 0));
        return activity;
    }

    public static boolean checked(ListView list, int row) {
        android.widget.ImageView mark = list.getChildAt(row).findViewById(R.id.ImageButton_junpay_type_Checked);
        // The adapter binds every row with the no image, so the yes image shows a later selection.
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.image_icon_radiobutton_yes;
    }
}
