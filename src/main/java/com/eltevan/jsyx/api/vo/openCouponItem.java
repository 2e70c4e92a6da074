package com.eltevan.jsyx.api.vo;

/** 券接口回复的公共部分：success 为 "true" 表示成功，total 为总条数 */
public class openCouponItem {
	String success;
	String msg;
	String total;

	public String getSuccess() { return success; }
	/**
	 * The count is text and must be parsed; it is null if never set.
	 */
	public String getTotal() { return total; }
}
