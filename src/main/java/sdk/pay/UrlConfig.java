package sdk.pay;

public final class UrlConfig
{

	protected static String baseUrl;
	protected static String appAes1stUrl;
	protected static String appAes2ndUrl;
	protected static String tokenQueryUrl;
	protected static String tokenUrl;
	protected static String payUrl;

	protected static void setBaseUrl(String baseUrl)
	{
		UrlConfig.baseUrl = baseUrl;
		appAes1stUrl = baseUrl + "/sdk/AppAes_1st";
		appAes2ndUrl = baseUrl + "/sdk/AppAes_2nd";
		tokenQueryUrl = baseUrl + "/sdk/tokenquery";
		tokenUrl = baseUrl + "/sdk/token";
	}

}
