/*
 * Holds a single tag name as text, with a getter and a setter.
 */
package com.eltevan.jsyx.api.vo;

public class TagItem{
	String tag_name;//	名称

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
}
