/*
 * Holds three text values, a money amount, a payment number and a creation time. Each starts as an
 * empty string, not null, so the getters return "" until set; the setters still accept null.
 */
package com.eltevan.jsyx.api.vo;

public class applyItem extends History {
	String tx_money = "";
	String wx_payment_no = "";
	String create_time = "";

	public String getTx_money() {
		return tx_money;
	}

	public void setTx_money(String tx_money) {
		this.tx_money = tx_money;
	}

	public String getWx_payment_no() {
		return wx_payment_no;
	}

	public void setWx_payment_no(String wx_payment_no) {
		this.wx_payment_no = wx_payment_no;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
