/*
 * Runnable that builds a new PayWebView without pay info for the activity and loads one URL.
 */
package sdk.pay;

final class LoadUrlTask implements Runnable {
    final PayWebViewActivity activity;
    private final String url;

    LoadUrlTask(PayWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        new PayWebView(activity, null).loadUrl(url);
    }
}
