/*
 * Hosts a WebView that loads the "url" extra and exposes this activity to page script under two
 * names. Script calls click to show a progress dialog and load another URL. It calls invoke with a
 * Base64, encrypted JSON message that picks either a WeChat text share or a WeChat web-view
 * launch. The activity dismisses its dialog and finishes as soon as it pauses.
 */
package sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWebViewActivity extends Activity
{
	/**
	 * Created on the UI thread the first time showDialog runs, and reused after that.
	 */
	protected Dialog dialog;

	private void dismiss()
	{
		if (dialog != null && dialog.isShowing())
		{
			PayLog.log("dismiss");
			dialog.dismiss();
		}
	}

	private void loadUrl(String url)
	{
		PayLog.log("loadUrl url = " + url);
		// JavaScript interface calls arrive off the UI thread, so the WebView work is posted to
		// it.
		runOnUiThread(new LoadUrlTask(this, url));
	}

	private void shareToFriend(String data)
	{
		if (!TextUtils.isEmpty(data) && data.contains("weixin"))
		{
			data = data.substring(data.indexOf("weixin"));
			PayLog.log("newStr = " + data);
		}
		// The one-argument decode uses the platform default charset.
		String str = URLDecoder.decode(data);

		Intent intent = new Intent();
		ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		intent.setComponent(cop);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, str);
		// Starting the activity throws if WeChat or that activity is absent. The toast is shown
		// instead of letting the exception escape.
		try
		{
			startActivity(intent);
		}
		catch (Exception e)
		{// 判断是否能有相关的处理类接收 intent
			ToastUtil.showToast(this, "WeiXin can't be found!");
		}

	}

	private void showDialog()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (dialog != null)
				{
					dialog.show();
				}
				else
				{
					dialog = ProgressDialog.show(PayWebViewActivity.this, "", "正在支付...", false, true, null);
				}
			}
		});
	}

	public static void startActivity(Activity activity, String url)
	{
		Intent intent = new Intent(activity, PayWebViewActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	private void weiXinPay(String payUrl, String wxAppId)
	{
		// A null or empty app id falls back to a fixed one.
		if (TextUtils.isEmpty(wxAppId))
		{
			wxAppId = "wxd930ea5d5a258f4f";
		}
		Intent pay = new Intent(Intent.ACTION_VIEW);
		pay.addCategory(Intent.CATEGORY_BROWSABLE);
		// The whole pay URL is percent-encoded so that its own '?' and '&' do not split the outer
		// query.
		String encodedPayUrl = URLEncoder.encode(payUrl);
		ComponentName cp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.plugin.base.stub.WXCustomSchemeEntryActivity");
		StringBuilder sb = new StringBuilder();
		sb.append("weixin://dl/businessWebview/link/");
		sb.append("?appid=").append(wxAppId);
		sb.append("&url=").append(encodedPayUrl).append("&scene=WXSceneSession");
		pay.setComponent(cp);
		pay.setData(Uri.parse(sb.toString()));
		pay.putExtra("translate_link_scene", 1);
		try
		{
			startActivity(pay);
		}
		catch (Exception e)
		{// 判断是否能有相关的处理类接收 intent
			ToastUtil.showToast(this, "WeiXin can't be found!");
		}
	}

	/**
	 * Both steps post their work to the UI thread, because this method is called from script off
	 * that thread.
	 */
	@JavascriptInterface
	public void click(String str)
	{
		PayLog.log("onClick !!!!! str = " + str);
		showDialog();
		loadUrl(str);
	}

	@JavascriptInterface
	public void invoke(String data)
	{
		showDialog();
		PayLog.log("invoke = " + data);
		if (!TextUtils.isEmpty(data))
		{
			// Decodes the Base64, then decrypts with two empty arguments. A null result logs and
			// returns, and the progress dialog stays up until the activity pauses.
			byte[] decryptResult = CryptoUtil.decrypt(Base64.decode(data, Base64.DEFAULT), "", "");
			if (decryptResult == null)
			{
				PayLog.log("getPayTypes decryptResult exception");
				return;
			}
			String decryptData = new String(decryptResult);
			try
			{
				JSONObject jsonObject = new JSONObject(decryptData);
				// method, paramList, url and type are required. A missing key throws
				// JSONException, which is logged and ends the call. paramList is a JSON string
				// nested inside the outer object and is parsed a second time.
				String method = jsonObject.getString("method");
				String paramList = jsonObject.getString("paramList");
				JSONObject jParam = new JSONObject(paramList);
				String url = jParam.getString("url");
				String type = jParam.getString("type");
				String appid = null;
				if (jParam.has("appid"))
				{
					appid = jParam.getString("appid");
				}
				PayLog.log(" method = " + method + " url = " + url);
				if (!TextUtils.isEmpty(url))
				{
					// Only type "2" goes to weiXinPay. Every other value shares the URL as text.
					switch (type)
					{
					default:
						shareToFriend(url);
						break;
					case "2":
						weiXinPay(url, appid);
						break;
					}
				}
			}
			catch (JSONException e)
			{
				PayLog.log("invoke exception message = " + e.getMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// The same object is registered under both names, so page script can reach click and
		// invoke through either one.
		webView.addJavascriptInterface(this, "JHBack");
		webView.addJavascriptInterface(this, "JHMobile");
		String url = getIntent().getStringExtra("url");

		webView.loadUrl(url);
		setContentView(webView);
	}

	@Override
	protected void onPause()
	{
		// Pausing, for example when WeChat opens, closes the dialog and finishes this activity.
		super.onPause();
		dismiss();
		finish();
	}
}
