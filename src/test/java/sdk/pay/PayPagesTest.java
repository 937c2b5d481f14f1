/*
 * Robolectric tests of the web view client that PayWebView installs and of PayWebViewActivity's
 * script bridge. The tests call the client's onPageFinished and onReceivedError directly, with no
 * real page loads. A wallet URL (alipays, weixin, an intent: URL, or https carrying a scheme
 * query) then becomes a started VIEW intent, unless loadPayUrl was told to ignore intents. A
 * finished Alipay page under the pay channel is answered by loading script that reads the image
 * field. The bridge's click loads a URL, and invoke takes Base64 of encrypted JSON naming a method
 * and a paramList. invoke then opens WeChat, shares to it, or toasts when WeChat cannot be found.
 */
package sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayPagesTest {
    /** Records every url any web view loads, for the bridge's click, which loads into a web view of its own. */
    @Implements(WebView.class)
    public static class ShadowRecordingWebView extends ShadowWebView {
        /**
         * Static, so a test can read loads from the page activity's own web view without holding a
         * reference to it; the list tolerates adds from a thread other than the reader's.
         */
        static final List<String> loaded = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // super runs first, so the ShadowWebView's own last loaded URL stays current for
            // getLastLoadedUrl.
            super.loadUrl(url);
            loaded.add(url);
        }
    }

    /**
     * JUnit builds a new instance per test, so each test gets a fresh activity, payInfo and web
     * view; payInfo is shared with the web view, so setting it later changes how the client
     * reacts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PayInfo payInfo = new PayInfo();
    private final PayWebView webView = new PayWebView(activity, payInfo);
    /**
     * The client is the one PayWebView set on itself in its constructor, which is why webView must
     * be built first.
     */
    private final WebViewClient client = shadowOf(webView).getWebViewClient();

    /**
     * Returns and removes the next started activity, or null when finishing the page started none.
     */
    private Intent finish(String url) {
        client.onPageFinished(webView, url);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void walletPagesBecomeIntents() {
        Intent alipay = finish("alipays://platformapi/startapp?saId=10000007&qrcode=abc");
        assertEquals(Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=abc"), alipay.getData());
        assertTrue(alipay.hasCategory(Intent.CATEGORY_BROWSABLE));
        // assertEquals on the whole flag set also proves that no flag other than
        // FLAG_ACTIVITY_NEW_TASK is added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, alipay.getFlags());

        Intent scheme = finish("intent://pay/#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end");
        assertEquals(Uri.parse("alipays://pay/"), scheme.getData());
        assertNull(scheme.getComponent());

        Intent weixin = finish("weixin://wxpay/bizpayurl?pr=abc");
        assertEquals(Intent.ACTION_VIEW, weixin.getAction());
        assertEquals(Uri.parse("weixin://wxpay/bizpayurl?pr=abc"), weixin.getData());

        // The scheme query parameter is URL-decoded and opened, so %3A%2F%2F becomes ://.
        Intent shortUrl = finish("https://qr.example/pay?scheme=alipays%3A%2F%2Fplatformapi%2Fstartapp%3FsaId%3D10000007");
        assertEquals(Uri.parse("alipays://platformapi/startapp?saId=10000007"), shortUrl.getData());

        // The older error callback with ERROR_UNSUPPORTED_SCHEME is treated like a finished wallet
        // page and opens the failing URL.
        client.onReceivedError(webView, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "unknown", "alipays://platformapi/startapp");
        assertEquals(Uri.parse("alipays://platformapi/startapp"), shadowOf(activity).getNextStartedActivity().getData());

        // For the request-based error callback, only a failure of the main frame starts an
        // activity; a failed subresource such as an image is ignored.
        client.onReceivedError(webView, request("http://127.0.0.1/pay/logo.png", false), null); // a page's image
        assertNull(shadowOf(activity).getNextStartedActivity());
        client.onReceivedError(webView, request("alipays://platformapi/startapp", true), null);
        assertEquals(Uri.parse("alipays://platformapi/startapp"), shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * Only getUrl and isForMainFrame matter to the client here; the rest return fixed values.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    @Test
    public void ignoredIntentsStartNothing() {
        // Passing true to loadPayUrl switches off both paths above, finished pages and scheme
        // errors alike.
        webView.loadPayUrl("http://127.0.0.1/pay/t/4", true);
        assertNull(finish("alipays://platformapi/startapp?saId=10000007"));
        client.onReceivedError(webView, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "unknown", "alipays://platformapi/startapp");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aliPayPageFillsInItsImageField() {
        // The finished URL starts with payChannel, which marks it as the Alipay page.
        payInfo.setPayChannel("http://127.0.0.1/pay/");
        payInfo.setAliImgId("alipay_qr");
        assertNull(finish("http://127.0.0.1/pay/t/4"));
        // The page is not opened as an intent; instead script reads the field named by aliImgId
        // and navigates to its value. PayServer's pay page puts the wallet URL in an input with
        // that id.
        assertEquals("javascript:window.location.href=document.getElementById('alipay_qr').value", shadowOf(webView).getLastLoadedUrl());
    }

    private static String bridgeData(String paramList) {
        String json = "{\"method\":\"pay\",\"paramList\":" + paramList + "}";
        // Base64.DEFAULT inserts line breaks, so invoke must accept wrapped Base64.
        return Base64.encodeToString(CryptoUtil.encrypt(json, "", ""), Base64.DEFAULT);
    }

    /** Page script calls the bridge on a thread of its own, not on the main thread. */
    private static void onBridgeThread(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        // After the bridge thread ends, idling the main looper runs anything it posted there
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(shadows = ShadowRecordingWebView.class)
    public void bridgeLoadsClicksAndOpensWeChat() throws InterruptedException {
        Intent open = new Intent(activity, PayWebViewActivity.class).putExtra("url", "http://127.0.0.1/pay/t/3");
        PayWebViewActivity page = Robolectric.buildActivity(PayWebViewActivity.class, open).setup().get();
        // The activity loads the url extra into its web view on setup, which the recording shadow
        // captures.
        assertTrue(ShadowRecordingWebView.loaded.contains("http://127.0.0.1/pay/t/3"));
        onBridgeThread(() -> page.click("weixin://wxpay/bizpayurl?pr=abc"));
        assertTrue(ShadowRecordingWebView.loaded.contains("weixin://wxpay/bizpayurl?pr=abc"));

        // Type 2 opens WeChat's custom scheme entry with the page URL encoded into a
        // businessWebview link. No appid is in paramList, yet the expected link still carries a
        // fixed one.
        onBridgeThread(() -> page.invoke(bridgeData("{\"url\":\"https://h5.example/pay?id=1\",\"type\":\"2\"}")));
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXCustomSchemeEntryActivity", pay.getComponent().getClassName());
        assertEquals("weixin://dl/businessWebview/link/?appid=wxd930ea5d5a258f4f&url=https%3A%2F%2Fh5.example%2Fpay%3Fid%3D1&scene=WXSceneSession",
                pay.getDataString());

        // Type 1 sends text to WeChat's share screen: the to parameter, URL-decoded, becomes
        // EXTRA_TEXT.
        page.invoke(bridgeData("{\"url\":\"https://h5.example/share?to=weixin%3A%2F%2Fdl%2Fchat\",\"type\":\"1\"}"));
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        assertEquals("weixin://dl/chat", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bridgeToastsWithoutWeChat() {
        // With checkActivities on, starting an activity that nothing resolves throws
        // ActivityNotFoundException. No WeChat is installed, so invoke must catch that and toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        PayWebViewActivity page = Robolectric.buildActivity(PayWebViewActivity.class,
                new Intent(activity, PayWebViewActivity.class).putExtra("url", "http://127.0.0.1/pay/t/3")).setup().get();
        page.invoke(bridgeData("{\"url\":\"https://h5.example/pay?id=1\",\"type\":\"2\",\"appid\":\"wx6b1d0c2e9f3a7845\"}"));
        assertEquals("WeiXin can't be found!", ShadowToast.getTextOfLatestToast());
    }
}
