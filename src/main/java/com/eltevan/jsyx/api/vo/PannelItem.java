/*
 * Adds a read-only category name to the fields inherited from ScrollContentItem.
 */
package com.eltevan.jsyx.api.vo;

/** 首页/分类的面板广告，字段同 ScrollContentItem */
public class PannelItem extends ScrollContentItem {
	String cate_name; // 分类名

	public String getCate_name() { return cate_name; }
}
