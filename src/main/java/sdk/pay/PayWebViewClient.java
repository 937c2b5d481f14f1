package sdk.pay;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;
import java.net.URLDecoder;

final class PayWebViewClient extends WebViewClient {
    final PayWebView webView;

    PayWebViewClient(PayWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Re-enables the network images that PayWebView blocked at construction, once the page has
        // finished.
        view.getSettings().setBlockNetworkImage(false);
        // Applies to builds below KITKAT, where PayWebView turned automatic image loading off.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            PayLog.log("setLoadsImagesAutomatically");
            view.getSettings().setLoadsImagesAutomatically(true);
        }
        PayLog.log("onPageFinished url = " + url);
        if (url.startsWith("alipays://") || url.contains("alipayqr") || url.startsWith("intent://")) {
            // 处理sdk中的支付宝二维码收款码
            PayLog.log("zfbIntent");
            // This brace-less if guards the whole try block that follows.
            if (!webView.ignoreIntents)
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // setFlags replaces any flags carried in the URI with NEW_TASK alone, and
                    // clearing the component and selector leaves resolution to the data and
                    // action.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webView.mContext.startActivity(intent);
                } catch (URISyntaxException e) {

                }
        } else if (url.startsWith("weixin://")) {
            PayLog.log("wxIntent");
            Intent wxIntent = new Intent();
            wxIntent.setAction(Intent.ACTION_VIEW);
            wxIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            wxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            wxIntent.setData(Uri.parse(url));
            webView.mContext.startActivity(wxIntent);
        } else if (url.contains("scheme=")) {
            String shortUrl = URLDecoder.decode(url.substring(url.indexOf("scheme=") + 7));
            PayLog.log("shortUrl = " + shortUrl);
            PayLog.log("zfbIntent");
            if (!webView.ignoreIntents)
                try {
                    Intent intent = Intent.parseUri(shortUrl, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webView.mContext.startActivity(intent);
                } catch (URISyntaxException e) {

                }
        } else if (webView.payConfig != null &&
                url.startsWith(webView.payConfig.getPayChannel())) {
            // Reached only by views built with a PayInfo; views from LoadUrlTask pass null. The
            // script navigates the page to the value of the element with the stored image id.
            PayLog.log("Aliurl!!!!");
            webView.loadUrl("javascript:window.location.href=document.getElementById('" + webView.payConfig.getAliImgId() + "').value");
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        PayLog.log("onReceivedError failingUrl = " + failingUrl);
        // The older callback passes any non-empty failing URL on as an intent.
        if (!TextUtils.isEmpty(failingUrl)) {
            PayLog.log("zfbIntent");
            if (!webView.ignoreIntents)
                try {
                    Intent intent = Intent.parseUri(failingUrl, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webView.mContext.startActivity(intent);
                } catch (URISyntaxException e) {

                }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        PayLog.log("onReceivedError request = " + request.getUrl());
        // Only main-frame failures are handled, so failed subresources such as images never launch
        // intents.
        if (request.getUrl() != null && request.isForMainFrame()) {
            String failingUrl = request.getUrl().toString();
            if (!TextUtils.isEmpty(failingUrl)) {
                PayLog.log("zfbIntent");
                if (!webView.ignoreIntents)
                    try {
                        Intent intent = Intent.parseUri(failingUrl, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        webView.mContext.startActivity(intent);
                    } catch (URISyntaxException e) {

                    }
            }
        }
    }

}
