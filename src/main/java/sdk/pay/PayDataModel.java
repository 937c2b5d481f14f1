/*
 * Immutable holder for payment-launch values: image and open URLs, an SDK flag, a pay token, a
 * WeChat app id, an image id, a JSON payload and extra info. Only the constructors set the fields,
 * and the getters return them unchanged.
 */
package sdk.pay;

public final class PayDataModel
{
	private String mImgUrl;
	private String mOpenUrl;
	private String mSdkFlag;
	private String mPayToken;
	// 微信appid
	private String mWXAppId;
	// 支付宝图片id
	private String mAliImgId;
	private String mPayJson;
	private String mExtraInfo;

	public PayDataModel()
	{
		// The no-argument form starts every field as the empty string, so its getters never return
		// null.
		mImgUrl = "";
		mOpenUrl = "";
		mSdkFlag = "";
		mPayToken = "";
		mWXAppId = "";
		mAliImgId = "";
		mPayJson = "";
		mExtraInfo = "";
	}

	/**
	 * Parameter order differs from field order: aliImgId comes first, then imgUrl, openUrl,
	 * wXAppId, payToken, sdkFlag, payJson and extraInfo. Values are stored as given, null
	 * included.
	 */
	public PayDataModel(String aliImgId, String imgUrl, String openUrl, String wXAppId,
			String payToken, String sdkFlag, String payJson, String extraInfo)
	{
		mImgUrl = imgUrl;
		mOpenUrl = openUrl;
		mSdkFlag = sdkFlag;
		mPayToken = payToken;
		mWXAppId = wXAppId;
		mAliImgId = aliImgId;
		mPayJson = payJson;
		mExtraInfo = extraInfo;
	}

	public final String getPayJson()
	{
		return mPayJson;
	}

	public final String getExtraInfo()
	{
		return mExtraInfo;
	}

	public final String getAliImgId()
	{
		return mAliImgId;
	}

	public final String getWxAppId()
	{
		return mWXAppId;
	}

	public final String getPayToken()
	{
		return mPayToken;
	}

	public final String getSdkFlag()
	{
		return mSdkFlag;
	}

	public final String getOpenUrl()
	{
		return mOpenUrl;
	}

	public final String getImgUrl()
	{
		return mImgUrl;
	}

	@Override
	public final String toString()
	{
		// mExtraInfo is left out of this text, while the other seven fields appear.
		StringBuilder stringbuilder = (new StringBuilder("mAliImgId= ")).append(mAliImgId)
				.append(",mImgUrl = ").append(mImgUrl).append(",mOpenUrl = ").append(mOpenUrl)
				.append(", mSdkFlag = ").append(mSdkFlag).append(", mPayToken = ")
				.append(mPayToken).append(" mWXAppId = ").append(mWXAppId).append(" mPayJson = ")
				.append(mPayJson);
		return stringbuilder.toString();
	}
}
