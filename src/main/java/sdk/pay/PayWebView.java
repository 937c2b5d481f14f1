/*
 * WebView subclass set up for payment pages, with JavaScript and DOM storage on, file access off
 * and PayWebViewClient attached. It holds the context and pay info that the client reads, plus
 * ignoreIntents, which loadPayUrl sets before loading to stop the client from launching parsed
 * intents.
 */
package sdk.pay;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class PayWebView extends WebView {
    Context mContext;
    PayInfo payConfig;
    boolean ignoreIntents;

    public PayWebView(Context context, PayInfo payInfo) {
        // The view itself is built on the application context, while the original context is kept
        // in mContext for starting activities.
        super(context.getApplicationContext());
        mContext = context;
        payConfig = payInfo;

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(false);
        // Network images stay blocked until PayWebViewClient unblocks them in onPageFinished.
        settings.setBlockNetworkImage(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkLoads(false);

        setWebViewClient(new PayWebViewClient(this));
    }

    public final void loadPayUrl(String payUrl, boolean ignoreIntents) {
        this.ignoreIntents = ignoreIntents;
        loadUrl(payUrl);
    }
}
