/*
 * Shared settings for the payment client: a request timeout, a default pay base address for each
 * system flag, the server-list endpoint, the version string sent with token requests, relative
 * endpoint paths, and the preference file and keys under which the server list is cached.
 */
package sdk.pay;

/**
 * @describe 常量类
 */
public class PayConstant {
    /**
     * Seconds; PayUtil applies it to both the connect and the read timeout.
     */
    protected static final long TIME_OUT = 30; //请求超时时间设置
    /**
     * setPayParam copies one of these four into UrlConfig.payUrl when the system flag is exactly
     * jft, yhb, yzf or wsf.
     */
    protected static String DEFAULT_PAY_URL_JFT = "http://pay-a.example";
    protected static String DEFAULT_PAY_URL_YHB = "http://pay-b.example";
    protected static String DEFAULT_PAY_URL_YZF = "http://pay-c.example";
    protected static String DEFAULT_PAY_URL_WSF = "http://pay-d.example";
    protected static final String GET_SERVICES = "http://servers.example/sdk/serverlist";
    protected static final String VERSION_CODE = "2.0.3.1";
    protected static final String ORDER_PARAM = "/sdk/tokenquery";

    protected static final String PAY_PARAM = "/sdk/AppAes_2nd";
    protected static final String TOKEN_PARAM = "/sdk/token";
    protected static final String TYPE_PARAM = "/sdk/AppAes_1st";

    protected static final String SHAREPERFERENCE_NAME = "paySdk";
    protected static final String SHAREPERFERENCE_MSG_KEY = "PaySdkMsg";
    protected static final String SHAREPERFERENCE_NONCE_KEY = "PaySdkNonce";
    protected static final String SHAREPERFERENCE_SERVCERS_SUM_KEY = "PaySdkServersSum";
    /**
     * Index of the server in use within the cached list; switchServer advances it and
     * clearServerCache resets it to 0.
     */
    protected static final String SHAREPERFERENCE_SERVCERS_CURRENT_KEY = "PaySdkServersCurrent";
}
