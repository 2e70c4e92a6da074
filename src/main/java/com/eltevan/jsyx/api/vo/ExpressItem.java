/*
 * Read-only pair of strings with no setters, filled from outside the class.
 */
package com.eltevan.jsyx.api.vo;

/** 快递公司（下拉框的显示名和值） */
public class ExpressItem {
	String text;
	String val;

	public String getText() { return text; }
	public String getVal() { return val; }
}
