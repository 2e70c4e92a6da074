/*
 * Gathers, as strings, the inputs for saving a group order: payment and delivery types, cart info,
 * invoice flag, package id, order and end time, prices, colour and style, address, user and
 * amount. Unlike GroupOrderItem it has no superclass and is not Serializable. It holds no logic,
 * and every field stays null until its setter is called.
 */
package com.eltevan.jsyx.api.vo;

public class GroupSaveItem
{
	/**
	 * Package-private fields: classes in this package may set them directly and skip the setters.
	 */
	String	paymenttype;
	String	cartinfo;
	String	einvoice;
	String	package_id;
	/**
	 * package_price, sale_price and payamount are three separate text amounts; nothing here keeps
	 * them consistent, so the caller must fill each one.
	 */
	String	package_price;
	String	sale_price;
	String	memo;
	String	deliverytype;
	String	color_id;
	String	style_id;
	String	package_endtime;
	String	package_order;
	/**
	 * cantuan and opcode are stored exactly as given; no value is checked here.
	 */
	String	cantuan;
	String	opcode;
	String	addressid;
	String  payamount;
	String  userid;
	/**
	 * The count is stored as text like the other fields; parse it before comparing it with a
	 * number.
	 */
	String 	package_count;
	

	public String getPaymenttype() {
		return paymenttype;
	}
	public void setPaymenttype(String paymenttype) {
		this.paymenttype = paymenttype;
	}
	public String getCartinfo() {
		return cartinfo;
	}
	public void setCartinfo(String cartinfo) {
		this.cartinfo = cartinfo;
	}
	public String getEinvoice() {
		return einvoice;
	}
	public void setEinvoice(String einvoice) {
		this.einvoice = einvoice;
	}
	public String getPackage_id() {
		return package_id;
	}
	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	public String getAddressid() {
		return addressid;
	}
	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
	public String getPayamount() {
		return payamount;
	}
	public void setPayamount(String payamount) {
		this.payamount = payamount;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getPackage_count() {
		return package_count;
	}
	public void setPackage_count(String package_count) {
		this.package_count = package_count;
	}
	public String getPackage_price() {
		return package_price;
	}
	public void setPackage_price(String package_price) {
		this.package_price = package_price;
	}
	public String getSale_price() {
		return sale_price;
	}
	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getDeliverytype() {
		return deliverytype;
	}
	public void setDeliverytype(String deliverytype) {
		this.deliverytype = deliverytype;
	}
	public String getColor_id() {
		return color_id;
	}
	public void setColor_id(String color_id) {
		this.color_id = color_id;
	}
	public String getStyle_id() {
		return style_id;
	}
	public void setStyle_id(String style_id) {
		this.style_id = style_id;
	}
	public String getPackage_endtime() {
		return package_endtime;
	}
	public void setPackage_endtime(String package_endtime) {
		this.package_endtime = package_endtime;
	}
	public String getPackage_order() {
		return package_order;
	}
	public void setPackage_order(String package_order) {
		this.package_order = package_order;
	}
	public String getCantuan() {
		return cantuan;
	}
	public void setCantuan(String cantuan) {
		this.cantuan = cantuan;
	}
	public String getOpcode() {
		return opcode;
	}
	public void setOpcode(String opcode) {
		this.opcode = opcode;
	}
	

}
