/*
 * Tests PayActivity's pay screen against the PayServer test server, reached through the JVM's HTTP
 * proxy. It covers loading the order and pay types, choosing a type, and submitting. Which pay app
 * is installed decides whether the pay page loads in a hidden PayWebView or in PayWebViewActivity.
 * Requests to /sdk/AppAes_2nd are counted to show parameters are fetched once and then reused. The
 * error paths check the toasts for a missing system flag and for a server answer that cannot be
 * read.
 */
package com.dorderel.util;

import static com.ellevik.jjhall.TestHost.answering;
import static com.ellevik.jjhall.TestHost.checked;
import static com.ellevik.jjhall.TestHost.installApp;
import static com.ellevik.jjhall.TestHost.openPayScreen;
import static com.ellevik.jjhall.TestHost.order;
import static com.ellevik.jjhall.TestHost.payServer;
import static com.ellevik.jjhall.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevik.jjhall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;

import payserver.PayServer;
import sdk.pay.PayUtil;
import sdk.pay.PayWebView;
import sdk.pay.PayWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * The order carries an app id, key, vector and system flag that the pay server's table knows.
     */
    static final String MERCHANT = order("100001", "Jh7mKq2Vx9", "Vt4nRw8Zp1", "jft");

    /**
     * Reaches the private web view through reflection on the fields mPayUtil and payRequestHelper,
     * so renaming either field breaks this helper.
     */
    private static PayWebView hiddenPayWebView(PayActivity activity) throws Exception {
        Field payUtil = PayActivity.class.getDeclaredField("mPayUtil");
        payUtil.setAccessible(true);
        Field webView = PayUtil.class.getDeclaredField("payRequestHelper");
        webView.setAccessible(true);
        return (PayWebView) webView.get(payUtil.get(activity));
    }

    private static long payParamRequests(PayServer server) {
        // Requests are recorded as paths and matched by suffix.
        return server.requests().stream().filter(request -> request.endsWith("/sdk/AppAes_2nd")).count();
    }

    @Test
    public void screenShowsOrderAndListsPayTypes() throws Exception {
        PayServer server = payServer();
        PayActivity activity = openPayScreen(MERCHANT);
        // The last token request is taken because the shared server also holds requests from
        // earlier tests.
        String tokenRequest = server.requests().stream().filter(request -> request.endsWith("/sdk/token")).reduce((a, b) -> b).get();
        assertEquals("/sdk/token", tokenRequest); // to the server from the list, not a default host
        assertTrue(ShadowLog.getLogsForTag("junfutong").stream().noneMatch(log -> log.msg.startsWith("getMd5"))); // no DES key digest
        assertEquals("金币", ((TextView) activity.findViewById(R.id.junpay_TextView_name)).getText().toString());
        assertEquals("6元", ((TextView) activity.findViewById(R.id.junpay_TextView_price)).getText().toString());
        ListView list = activity.findViewById(R.id.junpay_listview);
        // The server lists two pay types: row 0's name and row 1's tips identify them.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("支付宝", ((TextView) list.getChildAt(0).findViewById(R.id.TextView_junpay_type_name)).getText().toString());
        assertEquals("微信网页支付", ((TextView) list.getChildAt(1).findViewById(R.id.TextView_junpay_type_tips)).getText().toString());

        // Clicking row 1 moves the checked mark there and off row 0.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 0));
    }

    @Test
    public void submitLoadsPayPageAndKeepsItsParameters() throws Exception {
        // With Alipay installed and the first row chosen by default, the page loads in the hidden
        // web view and its URL ends in /4.
        installApp("com.eg.android.AlipayGphone");
        PayServer server = payServer();
        PayActivity activity = openPayScreen(MERCHANT);
        PayWebView webView = hiddenPayWebView(activity);
        // The count is taken before submitting because the shared server keeps requests from
        // earlier tests.
        long asked = payParamRequests(server);

        activity.findViewById(R.id.junpay_button_submit).performClick();
        until("the AliPay page", () -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).endsWith("/4"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.baseUrl() + "/pay/"));
        assertEquals(asked + 1, payParamRequests(server));

        // Blanking the page makes the next wait pass only once the pay page has been loaded again.
        webView.loadUrl("about:blank");
        activity.findViewById(R.id.junpay_button_submit).performClick();
        until("the AliPay page again", () -> shadowOf(webView).getLastLoadedUrl().endsWith("/4"));
        // The count is unchanged because the second submit reuses the parameters kept from the
        // first.
        assertEquals(asked + 1, payParamRequests(server));
    }

    @Test
    public void submitOpensPayPageScreenWhenIsOpen() throws Exception {
        installApp("com.tencent.mm");
        PayActivity activity = openPayScreen(MERCHANT);
        ListView list = activity.findViewById(R.id.junpay_listview);
        // With WeChat installed and row 1 chosen, the page opens in its own screen with a URL
        // ending in /3.
        list.performItemClick(list.getChildAt(1), 1, 1);
        activity.findViewById(R.id.junpay_button_submit).performClick();

        until("the pay page screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(payServer().baseUrl() + "/pay/"));
        assertTrue(page.getStringExtra("url").endsWith("/3"));
    }

    @Test
    public void emptySystemFlagIsToldOnSubmit() throws Exception {
        PayActivity activity = openPayScreen(MERCHANT);
        // A PayUtil built fresh on the activity lacks the order's system flag, so asking for
        // parameters shows the empty-flag toast.
        new PayUtil(activity, activity).getPayParam(1);
        until("the toast", () -> "支付系统标识为空".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreadableServerAnswerIsTold() throws Exception {
        HttpServer busy = answering(200, "<html>busy</html>");
        payServer();
        // Sends proxied requests to a server whose HTML answer the pay code cannot parse.
        System.setProperty("http.proxyPort", String.valueOf(busy.getAddress().getPort()));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("data", MERCHANT);
            Robolectric.buildActivity(PayActivity.class, intent).setup();
            until("the toast", () -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            busy.stop(0);
            // Calling payServer points the proxy back at the shared server for the tests that
            // follow.
            payServer();
        }
    }
}
