/*
 * Read-only holder of one address name string, with no setter.
 */
package com.eltevan.jsyx.api.vo;

/** 供应商退货收货地址 */
public class ReceiveraddressItem {
	String addressname;

	public String getAddressname() { return addressname; }
}
