/*
 * Drives a payment flow for an Activity through OkHttp requests whose replies go to callback
 * classes that receive this instance. getToken, getPayType, getPayParam and requestPayTypes post
 * what-codes 16, 1, 2 and 4 to a MessageHandler on a private HandlerThread, so that work leaves
 * the caller's thread. checkServers keeps a DES-encoded server list with an expiry time in
 * SharedPreferences, refetches it through requestServices, and then picks a base URL before
 * requestToken runs. Each request puts appid in the query and an info value holding JSON that is,
 * by default, AES-style encrypted with the key and vector from setPayParam, Base64 encoded and URL
 * encoded. Failures reach the caller as onPayException with a PayExceptionType ordinal, or with -1
 * and a message.
 */
package sdk.pay;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.dorderel.channelcore.util.SystemUtil;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayUtil {
    protected Activity activity;
    PayWebView payRequestHelper;
    PayInfo payInfo;
    SharedPreferences preferences;
    OkHttpClient httpClient;
    private HandlerThread handlerThread;
    MessageHandler handler;
    /**
     * Keyed by token followed by pay type id; on a hit doGetParams copies the stored model into
     * payInfo instead of sending a request.
     */
    HashMap<String, PayDataModel> payTypeCache;
    /**
     * When true, the next Alipay-missing check in getPayParam is consumed silently and the flag is
     * cleared.
     */
    boolean aliPayChecked;
    /**
     * When false, every info value carries the plain JSON instead of encrypted text.
     */
    boolean encryptEnabled = true;
    PayUtilCallBack callBack;
    /**
     * Run on the UI thread by postDataReady.
     */
    Runnable dataReadyRunnable = new PayDispatchTask(this);
    private TokenParam tokenParam;
    /**
     * Gates getPayStatus; only the constructors set it.
     */
    private boolean payStatusEnabled;

    /**
     * @param payUtilCallBack    支付数插件回调
     * @param payStatusEnabled 是否开启获取返回异常状态后通过token查询
     */
    public PayUtil(Activity activity, PayUtilCallBack payUtilCallBack, boolean payStatusEnabled) {
        // No pay parameters are set here, so setPayParam must be called before any request is
        // built.
        this(activity, null, null, null, null, payUtilCallBack, payStatusEnabled);
    }

    public PayUtil(Activity activity, PayUtilCallBack callBack) {
        this(activity, callBack, false);
    }

    public PayUtil(Activity activity, String appId, String key, String vector,
                   String sysFlag, PayUtilCallBack payUtilCallBack, boolean payStatusEnabled) {
        PayLog.log(PayConstant.VERSION_CODE);
        // Fails fast, because every result and error path reports through this callback.
        if (payUtilCallBack == null) {
            throw new RuntimeException("PayUtilCallBack must implements");
        }
        this.activity = activity;
        this.callBack = payUtilCallBack;
        this.payStatusEnabled = payStatusEnabled;
        payInfo = new PayInfo();
        payRequestHelper = new PayWebView(this.activity, payInfo);
        payTypeCache = new HashMap<>();
        preferences = activity.getSharedPreferences(PayConstant.SHAREPERFERENCE_NAME, Context.MODE_PRIVATE);
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(PayConstant.TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(PayConstant.TIME_OUT, TimeUnit.SECONDS)
                .build();
        // Requests are dispatched on this background looper, not on the caller's thread; destroy
        // stops it.
        handlerThread = new HandlerThread(PayUtil.class.getSimpleName());
        handlerThread.start();
        handler = new MessageHandler(this, handlerThread.getLooper());

        // Parameters are applied only when all four are non-empty; a partial set applies none of
        // them.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(vector) && !TextUtils.isEmpty(sysFlag)) {
            setPayParam(appId, key, vector, sysFlag);
        }
    }

    /**
     * status is a PayExceptionType ordinal; for example DATA_EXCEPTION gives 1 and
     * NET_WORK_NOT_AVAILABLE gives 11.
     */
    final void notifyPayException(int status) {
        if (callBack != null) {
            callBack.onPayException(status, null);
        }
    }

    /**
     * -1 tells the callback to read message instead of a status code.
     */
    final void notifyPayError(String message) {
        if (callBack != null) {
            callBack.onPayException(-1, message);
        }
    }

    void doGetParams(int payTypeId) {
        // Checked first, so nothing is changed or sent when no system flag is set.
        if (TextUtils.isEmpty(payInfo.getSysFlag())) {
            notifyPayException(PayExceptionType.PAY_SYSTEM_ID_EMPTY.ordinal());
            return;
        }
        // Stored before typeId is read back, so the cache key uses the string form: token abc and
        // type 3 give key abc3.
        payInfo.setPayTypeId(String.valueOf(payTypeId));
        String token = payInfo.getToken();
        String typeId = payInfo.getPayTypeId();
        String plainParam = "?" + "appid=" + payInfo.getAppId() + "&info=";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("paytypeid", payTypeId);
        } catch (JSONException e) {
            notifyPayException(PayExceptionType.DATA_EXCEPTION.ordinal());
            return;
        }
        String paramsStr = jsonObject.toString();
        String encryptDataStr = "";
        if (encryptEnabled) {
            // A null result means encryption failed; ENCRYPT_EXCEPTION is reported and nothing is
            // sent.
            byte[] result = CryptoUtil.encrypt(paramsStr, payInfo.getKey(), payInfo.getVector());
            if (result == null) {
                notifyPayException(PayExceptionType.ENCRYPT_EXCEPTION.ordinal());
                return;
            }
            String dest = Base64.encodeToString(result, Base64.DEFAULT);
            PayLog.log("doGetParams dest encode = " + dest);
            // Base64.DEFAULT inserts line breaks, which are stripped here. Plus signs become %2B
            // before URLEncoder runs, so they are encoded twice: a + ends up as %252B, while / and
            // = are encoded once.
            dest = dest.replace("+", "%2B").replaceAll("\r|\n", "");
            try {
                encryptDataStr = URLEncoder.encode(dest, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                notifyPayException(PayExceptionType.DATA_EXCEPTION.ordinal());
                return;
            }
        }
        String bodyData = !encryptEnabled ? paramsStr : encryptDataStr;
        String sendUrl = UrlConfig.appAes2ndUrl + plainParam + bodyData;
        // Runs after the token and type id were copied into locals, which the URL and the cache
        // key still use.
        payInfo.reset();
        // 同一 token 与支付类型已有缓存数据时直接使用，不再请求
        String cacheKey = token + typeId;
        boolean secondPay;
        if (payTypeCache.containsKey(cacheKey)) {
            PayDataModel model = payTypeCache.get(cacheKey);
            payInfo.setImgUrl(model.getImgUrl());
            payInfo.setPayJson(model.getPayJson());
            payInfo.setPayToken(model.getPayToken());
            payInfo.setWxAppId(model.getWxAppId());
            payInfo.setOpenUrl(model.getOpenUrl());
            payInfo.setSdkFlag(model.getSdkFlag());
            payInfo.setAliImgId(model.getAliImgId());
            payInfo.setPayType(model.getExtraInfo());
            PayLog.log("doGetParams hash value = " + model);
            secondPay = true;
        } else {
            secondPay = false;
        }
        PayLog.log("doGetParams secondPay = " + secondPay);
        // A miss sends the request and PayParamsCallback handles the reply; a hit goes straight to
        // requestPayTypes on the handler thread.
        if (!secondPay) {
            Request request = new Request.Builder().url(sendUrl).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new PayParamsCallback(this));
        } else {
            requestPayTypes();
        }
    }

    /**
     * Both plugin launchers use the same implicit action and differ only in extras: the raw
     * payment JSON here, a token id and app id below. NEW_TASK lets the launch work whatever the
     * activity's task state.
     */
    void weiXinPayJsonPlugin(String payJson) {
        PayLog.log("weiXinPayJsonPlugin begin payJson = " + payJson);
        Intent intent = new Intent("android.intent.action.PAY_PLUGIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pay_json", payJson);
        activity.startActivity(intent);
        PayLog.log("weiXinPayJsonPlugin end");
    }

    void weiXinSdkPayPlugin(String tokenId, String appId) {
        PayLog.log("weiXinSdkPayPlugin begin");
        Intent intent = new Intent("android.intent.action.PAY_PLUGIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("token_id", tokenId);
        intent.putExtra("appid", appId);
        activity.startActivity(intent);
    }

    void setSysFlag(String sysFlag) {
        payInfo.setSysFlag(sysFlag);
    }

    /**
     * 读取缓存的服务器列表；列表过期或无效时重新获取，否则选定服务器后获取 token
     *
     * @param servicesLoaded 是否刚从服务器获取过列表
     */
    void checkServers(boolean servicesLoaded) {
        // Starts as expired, so a missing expiry, or a list cached for another system flag,
        // triggers a refetch.
        boolean expired = true;
        String nextSync = null;
        // msg holds the encoded list JSON; nonce, appended to the fixed key prefix, forms the key
        // that decodes it.
        String msg = preferences.getString(PayConstant.SHAREPERFERENCE_MSG_KEY, null);
        String nonce = preferences.getString(PayConstant.SHAREPERFERENCE_NONCE_KEY, null);
        try {
            JSONArray servers;
            if (!TextUtils.isEmpty(msg)) {
                String data = DesUtil.decode("YOUR_DES_KEY_PREFIX" + nonce, msg);
                JSONObject jsonObject = new JSONObject(data);
                PayLog.log(jsonObject.toString());
                String sync = jsonObject.getString("nextSync");
                servers = jsonObject.getJSONArray("servers");
                // Compared case-insensitively; a list cached for another system flag is discarded
                // and nextSync stays null.
                if (jsonObject.getString("name").toUpperCase().equals(payInfo.getSysFlag().toUpperCase())) {
                    nextSync = sync;
                } else {
                    clearServerCache();
                    servers = null;
                }
            } else {
                servers = null;
            }
            // After a fresh download the stored index is reused (0 after clearServerCache), and
            // the server at that index becomes the base URL. A token is requested even when no
            // usable list came back, with whatever base URL is already set.
            if (servicesLoaded) {
                if (servers != null && !TextUtils.isEmpty(nextSync)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt(PayConstant.SHAREPERFERENCE_SERVCERS_SUM_KEY, servers.length());
                    int current = preferences.getInt(PayConstant.SHAREPERFERENCE_SERVCERS_CURRENT_KEY, 0);
                    UrlConfig.setBaseUrl((String) servers.get(current));
                    editor.putInt(PayConstant.SHAREPERFERENCE_SERVCERS_CURRENT_KEY, current);
                    editor.apply();
                    requestToken();
                } else {
                    PayLog.log("getservices failure");
                    requestToken();
                }
            } else {
                if (!TextUtils.isEmpty(nextSync)) {
                    // nextSync is parsed as yyyy-MM-dd HH:mm:ss in the device time zone; the list
                    // stays valid only while now is strictly before it.
                    long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(nextSync).getTime();
                    if (new Date().getTime() < time) {
                        expired = false;
                    }
                }
                if (expired) {
                    requestServices();
                } else if (TextUtils.isEmpty((String) servers.get(0))) {
                    requestServices();
                } else {
                    // The base URL is restored from the cache only when none is set, so a server
                    // already chosen in this process, for example by switchServer, is kept.
                    if (TextUtils.isEmpty(UrlConfig.baseUrl)) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt(PayConstant.SHAREPERFERENCE_SERVCERS_SUM_KEY, servers.length());
                        int current = preferences.getInt(PayConstant.SHAREPERFERENCE_SERVCERS_CURRENT_KEY, 0);
                        UrlConfig.setBaseUrl((String) servers.get(current));
                        editor.putInt(PayConstant.SHAREPERFERENCE_SERVCERS_CURRENT_KEY, current);
                        editor.apply();
                    }
                    requestToken();
                }
            }
        } catch (JSONException e) {
            PayLog.log("JSONParse failure = " + e.getMessage());
            notifyPayException(PayExceptionType.DATA_EXCEPTION.ordinal());
        } catch (ParseException e) {
            PayLog.log("syncParse failure = " + e.getMessage());
            notifyPayException(PayExceptionType.DATA_EXCEPTION.ordinal());
        }
    }

    /**
     * First-stage request: only the token goes into the info value, which is sent to appAes1stUrl
     * through getPayTypes.
     */
    void getPayTypeId() {
        String plainParam = "?" + "appid=" + payInfo.getAppId() + "&info=";
        PayLog.log("getPayTypeId plainParam = " + plainParam);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", payInfo.getToken());
        } catch (JSONException e) {
            notifyPayException(PayExceptionType.DATA_EXCEPTION.ordinal());
            return;
        }
        String paramsStr = jsonObject.toString();
        String encryptDataStr = "";
        if (encryptEnabled) {
            byte[] result = CryptoUtil.encrypt(paramsStr, payInfo.getKey(), payInfo.getVector());
            if (result == null) {
                notifyPayException(PayExceptionType.ENCRYPT_EXCEPTION.ordinal());
                return;
            }
            String dest = Base64.encodeToString(result, Base64.DEFAULT);
            PayLog.log("getPayTypeId encrypt  dest = " + dest);
            dest = dest.replace("+", "%2B").replaceAll("\r|\n", "");
            try {
                encryptDataStr = URLEncoder.encode(dest, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                notifyPayException(PayExceptionType.DATA_EXCEPTION.ordinal());
                return;
            }
        }
        String bodyData = !encryptEnabled ? paramsStr : encryptDataStr;
        String sendUrl = UrlConfig.appAes1stUrl + plainParam + bodyData;
        PayLog.log("getPayTypeId url = " + sendUrl);
        getPayTypes(sendUrl);
    }

    void postDataReady() {
        activity.runOnUiThread(dataReadyRunnable);
    }

    void notifyPayDataResult() {
        if (callBack != null) {
            callBack.onPayDataResult();
        }
    }

    /**
     * Uses the same what-code 16 as getToken, but with arg1 1 instead of the default 0.
     */
    void sendGetTokenMessage() {
        Message message = new Message();
        message.arg1 = 1;
        message.what = 16;
        handler.sendMessage(message);
    }

    /**
     * 切换到服务器列表中的下一个服务器，已是最后一个时清空缓存
     */
    void switchServer() {
        // Example: with sum 3 and current 1 the base URL moves to index 2; at current 2, the last,
        // the cache is cleared so that the next checkServers refetches the list. A sum of 0 also
        // clears it.
        int sum = preferences.getInt(PayConstant.SHAREPERFERENCE_SERVCERS_SUM_KEY, 0);
        int current = preferences.getInt(PayConstant.SHAREPERFERENCE_SERVCERS_CURRENT_KEY, 0);
        if (current >= sum - 1) {
            clearServerCache();
        } else {
            String msg = preferences.getString(PayConstant.SHAREPERFERENCE_MSG_KEY, null);
            String nonce = preferences.getString(PayConstant.SHAREPERFERENCE_NONCE_KEY, null);
            try {
                if (!TextUtils.isEmpty(msg)) {
                    String data = DesUtil.decode("YOUR_DES_KEY_PREFIX" + nonce, msg);
                    JSONObject jsonObject = new JSONObject(data);
                    PayLog.log(jsonObject.toString());
                    JSONArray servers = jsonObject.getJSONArray("servers");
                    current++;
                    UrlConfig.setBaseUrl((String) servers.get(current));
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt(PayConstant.SHAREPERFERENCE_SERVCERS_CURRENT_KEY, current);
                    editor.apply();
                }
            } catch (JSONException e) {
                // Parse failures are only logged; the base URL and the index stay as they were.
                PayLog.log("JSONParse failure = " + e.getMessage());
            }
        }
    }

    /**
     * Clearing first leaves no stale list if the download fails. The nonce is the MD5 of the
     * current second's timestamp; it is sent in the URL and also appended to the key prefix to
     * encode the SysFlag JSON.
     */
    final void requestServices() {
        clearServerCache();
        Date date = new Date();
        String nonce = PayMD5Util.getMD5(new SimpleDateFormat("yyyyMMddHHmmss").format(date));
        JSONObject dataModel = new JSONObject();
        try {
            dataModel.put("SysFlag", payInfo.getSysFlag().toUpperCase());
        } catch (JSONException e) {
            notifyPayException(PayExceptionType.DATA_EXCEPTION.ordinal());
        }
        String data = DesUtil.encode("YOUR_DES_KEY_PREFIX" + nonce, dataModel.toString());
        String url = PayConstant.GET_SERVICES + "?" + String.format("info=%s", data) + String.format("&nonce=%s", nonce);
        PayLog.log("getServices url = " + url);
        Request request = new Request.Builder().url(url).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new ServicesCallback(this));
    }

    /**
     * Resets the base URL, count, index, list and nonce together, so checkServers sees no list
     * afterwards.
     */
    final void clearServerCache() {
        UrlConfig.baseUrl = null;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PayConstant.SHAREPERFERENCE_SERVCERS_SUM_KEY, 0);
        editor.putInt(PayConstant.SHAREPERFERENCE_SERVCERS_CURRENT_KEY, 0);
        editor.putString(PayConstant.SHAREPERFERENCE_MSG_KEY, null);
        editor.putString(PayConstant.SHAREPERFERENCE_NONCE_KEY, null);
        editor.apply();
    }

    /**
     * tokenParam comes from getToken, which must have run first. Missing required fields throw
     * instead of going through onPayException.
     */
    final void requestToken() {
        PayLog.log("getToken params = " + tokenParam.toString());
        if (TextUtils.isEmpty(tokenParam.getP1_usercode()) || TextUtils.isEmpty(tokenParam.getP2_order())
                || TextUtils.isEmpty(tokenParam.getP3_money()) || TextUtils.isEmpty(tokenParam.getP4_returnurl())
                || TextUtils.isEmpty(tokenParam.getP5_notifyurl()) || TextUtils.isEmpty(tokenParam.getP6_ordertime())
                || TextUtils.isEmpty(tokenParam.getP9_paymethod()) || TextUtils.isEmpty(tokenParam.getP7_sign())) {

            throw new RuntimeException("Get Token Params is error!");
        }
        String sendUrl;

        String plainParam = "?" + "appid=" + payInfo.getAppId() + "&info=";
        PayLog.log("getToken plainParam = " + plainParam);
        String bodyData;
        JSONObject jsonObject = buildTokenParams();
        if (jsonObject != null) {
            // Undoes JSONObject's escaping of forward slashes, so the return and notify URLs are
            // encrypted as written.
            String paramsStr = jsonObject.toString().replace("\\/", "/");
            String encryptDataStr = "";
            if (encryptEnabled) {
                byte[] result = CryptoUtil.encrypt(paramsStr, payInfo.getKey(), payInfo.getVector());
                if (result == null) {
                    notifyPayException(PayExceptionType.ENCRYPT_EXCEPTION.ordinal());
                    return;
                }
                String dest = Base64.encodeToString(result, Base64.DEFAULT);
                PayLog.log("getToken encrypt dest = " + dest);
                dest = dest.replace("+", "%2B").replaceAll("\r|\n", "");
                try {
                    encryptDataStr = URLEncoder.encode(dest, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    notifyPayException(PayExceptionType.DATA_EXCEPTION.ordinal());
                    return;
                }
            }
            // If buildTokenParams returns null, nothing is sent here; it has already reported
            // DATA_EXCEPTION.
            bodyData = encryptDataStr;
            if (!encryptEnabled) {
                bodyData = paramsStr;
            }

            sendUrl = UrlConfig.tokenUrl + plainParam + bodyData;
            PayLog.log("getToken url = " + sendUrl);
            Request request = new Request.Builder().url(sendUrl).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new TokenCallback(this));
        }
    }

    /**
     * Adds the SDK version and a device line to the caller's parameters, for example MODEL=X
     * SDK=30 RELEASE=11 FAC=Y TELEPHONE= . TELEPHONE holds the line number only when
     * READ_PHONE_STATE is granted and a SIM serial is present; otherwise it is empty.
     */
    private JSONObject buildTokenParams() {
        JSONObject jsonObject = null;
        try {
            jsonObject = tokenParam.getTokenParams();
            jsonObject.put("ext_sdkversion", PayConstant.VERSION_CODE);

            String model = Build.MODEL;
            int sdk = Build.VERSION.SDK_INT;
            String release = Build.VERSION.RELEASE;
            String fac = Build.MANUFACTURER;
            boolean phoneState = activity.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            String phoneNumber = "";
            if (phoneState) {
                TelephonyManager t = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                if (!TextUtils.isEmpty(t.getSimSerialNumber())) {
                    phoneNumber = t.getLine1Number();
                }
            }
            String device = String.format("MODEL=%s SDK=%d RELEASE=%s FAC=%s TELEPHONE=%s", model, sdk, release, fac, phoneNumber);

            jsonObject.put("ext_device", device);
        } catch (JSONException e) {
            notifyPayException(PayExceptionType.DATA_EXCEPTION.ordinal());
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * what-code 4, handled on the background thread.
     */
    final void requestPayTypes() {
        handler.sendEmptyMessage(4);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void destroy() {
        if (handlerThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
        }
    }

    /**
     * @param payType 支付类型
     */
    public void getPayParam(int payType) {
        PayLog.log(PayConstant.VERSION_CODE);
        // 如果支付方式是微信支付且没有安装微信，直接调用插件回调
        if (payType == 3 && !SystemUtil.isWXAppInstalledAndSupported(activity)) {
            notifyPayError("Find Not WeChat");
            return;
        }
        // 支付宝支付转账若未安装支付宝进行的检测
        if (payType == 4 && !SystemUtil.isAlPayInstalledAndSupported(activity)) {
            if (aliPayChecked) {
                aliPayChecked = false;
            } else {
                notifyPayError("Find Not AliPay");
            }
            return;
        }
        // what-code 2 carries the pay type in arg1 to the handler thread.
        Message message = Message.obtain();
        message.what = 2;
        message.arg1 = payType;
        handler.sendMessage(message);
    }

    public void getPayStatus() {
        // Does nothing unless enabled in the constructor and a token exists; the reply goes to
        // PayStatusCallback.
        if (payStatusEnabled && !TextUtils.isEmpty(payInfo.getToken())) {
            // tokenQueryUrl is a format pattern filled with the upper-cased system flag.
            String url = String.format(UrlConfig.tokenQueryUrl, payInfo.getSysFlag().toUpperCase());
            url += "?token=" + payInfo.getToken();
            PayLog.log("getPayStatus url = " + url);
            Request request = new Request.Builder().url(url).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new PayStatusCallback(this));
        }
    }

    /**
     * 获取当前订单支持的支付方式数据模型
     */
    public void getPayType() {
        handler.sendEmptyMessage(1);
    }

    public List<PayTypeModel> getPayTypeModels() {
        return payInfo.getPayTypeModels();
    }

    /**
     * payId is a full request URL, as getPayTypeId builds it.
     */
    public void getPayTypes(String payId) {
        Request request = new Request.Builder().url(payId).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new PayTypesCallback(this));
    }

    public void getToken(TokenParam tokenParam) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        boolean networkAvailable = false;
        // Counts as online only with an active network that reports connected.
        if (cm != null && ((info = cm.getActiveNetworkInfo()) != null) && (info.isConnected()) && info.getState() == NetworkInfo.State.CONNECTED) {
            networkAvailable = true;
        }
        // tokenParam is replaced only when online; offline, NET_WORK_NOT_AVAILABLE is reported and
        // the previous parameters stay.
        if (networkAvailable) {
            this.tokenParam = tokenParam;
            handler.sendEmptyMessage(16);
        } else {
            notifyPayException(PayExceptionType.NET_WORK_NOT_AVAILABLE.ordinal());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults are passed on; the request code and permissions are ignored.
        PayPluginInstaller.getInstance(activity).handlePermissionResult(grantResults);
    }

    /**
     * @param params 支付参数
     */
    public void setPayParam(String... params) {
        // PayInfo decides the meaning of each position; the constructor passes appId, key, vector
        // and sysFlag in that order.
        payInfo.setPayParam(params);

        String SysFlag = payInfo.getSysFlag(); //获取系统标识
        // The match is case-sensitive; any other flag sets payUrl to null.
        UrlConfig.payUrl = SysFlag.equals("jft") ? PayConstant.DEFAULT_PAY_URL_JFT : SysFlag.equals("yhb") ? PayConstant.DEFAULT_PAY_URL_YHB
                : SysFlag.equals("yzf") ? PayConstant.DEFAULT_PAY_URL_YZF : SysFlag.equals("wsf") ? PayConstant.DEFAULT_PAY_URL_WSF : null;
    }
}
