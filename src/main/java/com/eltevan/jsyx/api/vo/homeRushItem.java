/*
 * Serializable holder for one flash-sale column, with id, default size, name, code, create and
 * update times, more_url and end time. Every field has a setter, but only end_time has a getter,
 * so it is the one value other code can read back.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;

/** 首页闪购栏目 */
public class homeRushItem implements Serializable {
	String id;
	/**
	 * Width and height are strings and need parsing before use as sizes.
	 */
	String default_height;
	String default_width;
	String name;
	String code;
	String create_time;
	String update_time;
	String more_url;
	String end_time; // 结束时间，毫秒

	public void setId(String id) { this.id = id; }
	public void setDefault_height(String default_height) { this.default_height = default_height; }
	public void setDefault_width(String default_width) { this.default_width = default_width; }
	public void setName(String name) { this.name = name; }
	public void setCode(String code) { this.code = code; }
	public void setCreate_time(String create_time) { this.create_time = create_time; }
	public void setUpdate_time(String update_time) { this.update_time = update_time; }
	public void setMore_url(String more_url) { this.more_url = more_url; }
	/**
	 * Returned as text; a caller working out time remaining must parse it to a long first.
	 */
	public String getEnd_time() { return end_time; }
	public void setEnd_time(String end_time) { this.end_time = end_time; }
}
