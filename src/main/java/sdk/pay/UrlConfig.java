/*
 * Static request URLs built by appending fixed PayConstant suffixes to one base URL.
 */
package sdk.pay;

public final class UrlConfig
{

	protected static String baseUrl;
	protected static String appAes1stUrl;
	protected static String appAes2ndUrl;
	protected static String tokenQueryUrl;
	protected static String tokenUrl;
	protected static String payUrl;

	/**
	 * Fills baseUrl and four derived URLs together, joining base and suffix with no separator. The
	 * derived fields stay null until this has been called.
	 */
	protected static void setBaseUrl(String baseUrl)
	{
		UrlConfig.baseUrl = baseUrl;
		appAes1stUrl = baseUrl + PayConstant.TYPE_PARAM;
		appAes2ndUrl = baseUrl + PayConstant.PAY_PARAM;
		tokenQueryUrl = baseUrl + PayConstant.ORDER_PARAM;
		tokenUrl = baseUrl + PayConstant.TOKEN_PARAM;
	}

}
