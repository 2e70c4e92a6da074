/*
 * Read-only holder of a single category id string with no setter.
 */
package com.eltevan.jsyx.api.vo;

/** 分类 */
public class cateListItem {
	String id;

	public String getId() { return id; }
}
