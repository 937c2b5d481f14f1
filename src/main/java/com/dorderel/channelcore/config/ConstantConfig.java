/*
 * Holds int codes in two groups, recharge payment types and account types. The values are not
 * contiguous, so callers compare against these constants and cannot treat them as indexes or
 * ranges.
 */
package com.dorderel.channelcore.config;

public class ConstantConfig {
	/**
	 * 充值支付方式
	 */
	public final static int E__RECHARGE_PAY_TYPE_ALIPAY = 0; // 支付宝支付
	public final static int E__RECHARGE_PAY_TYPE_TENPAY = 1; // 微信支付
	public final static int E__RECHARGE_PAY_TYPE_JFTPAY = 7;
	public final static int E__RECHARGE_PAY_TYPE_YSDK = 9;
	public final static int E__RECHARGE_PAY_TYPE_PRB = 10;

	/**
	 * 账号类型
	 */
	public final static int E_ACCOUNT_TYPE_THIRD_QQ = 3; // 第三方qq登陆
	public final static int E_ACCOUNT_TYPE_THIRD_WACHT = 4; // 微信登陆
	public final static int E_ACCOUNT_TYPE_THIRD_ALPAY = 5; // 支付宝登陆

	public final static int E_ACCOUNT_TYPE_YSDK_QQ = 1000;
	public final static int E_ACCOUNT_TYPE_YSDK_WACHT = 1001;
}
