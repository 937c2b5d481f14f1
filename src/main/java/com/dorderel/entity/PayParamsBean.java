/*
 * Carries order details and payment credentials. PayActivity builds it from the JSON it receives,
 * shows goodsname and money, passes APPID, KEY, VECTOR and mHostName to PayUtil, and signs the
 * order fields with CommonKey. Every value, money included, is a String. The order number is
 * exposed through getOrder_no and setOrder_no, not through accessors named after the field.
 */
package com.dorderel.entity;

import java.io.Serializable;

/**
 * 支付参数类
 */
public class PayParamsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goodsname;// 商品名称
	/**
	 * Kept as text; PayActivity shows it with a currency suffix and puts it unchanged into both
	 * the token request and the signed string.
	 */
	private String money;// 金额
	private String userCode;// 用户编号
	private String returnurl;// 同步返回地址
	private String notifyurl;// 异步返回地址
	private String orderNo;// 订单号
	private String ordertime;// 时间(YYYYMMDDHHmmss
	private String token;
	/**
	 * Appended straight after the order time, with no separator, before PayActivity takes the MD5
	 * signature.
	 */
	private String CommonKey;
	private String nocer;
	private String COM_KEY;
	private String customname;
	private String mHostName;
	/**
	 * KEY, VECTOR, APPID and mHostName are handed to the PayUtil constructor.
	 */
	private String KEY;
	private String VECTOR;
	private String APPID;
	private String CODE;
	
	public String getKEY() {
		return KEY;
	}

	public void setKEY(String kEY) {
		KEY = kEY;
	}

	public String getVECTOR() {
		return VECTOR;
	}

	public void setVECTOR(String vECTOR) {
		VECTOR = vECTOR;
	}

	public String getAPPID() {
		return APPID;
	}

	public void setAPPID(String aPPID) {
		APPID = aPPID;
	}

	public String getmHostName() {
		return mHostName;
	}

	public void setmHostName(String mHostName) {
		this.mHostName = mHostName;
	}

	public String getCOM_KEY() {
		return COM_KEY;
	}

	public void setCOM_KEY(String cOM_KEY) {
		COM_KEY = cOM_KEY;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getCommonKey() {
		return CommonKey;
	}

	public void setCommonKey(String commonKey) {
		CommonKey = commonKey;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getReturnurl() {
		return returnurl;
	}

	public void setReturnurl(String returnurl) {
		this.returnurl = returnurl;
	}

	public String getNotifyurl() {
		return notifyurl;
	}

	public void setNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
	}

	public String getOrder_no() {
		return orderNo;
	}

	public void setOrder_no(String order_no) {
		this.orderNo = order_no;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
