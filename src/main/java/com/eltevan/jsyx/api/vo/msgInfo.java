package com.eltevan.jsyx.api.vo;

/** 上传接口的回复：data 为 "true" 表示成功，info 为提示 */
public class msgInfo {
	String data;
	String info;

	/**
	 * Compare as a string against "true"; the value is null if never set.
	 */
	public String getData() { return data; }
	public String getInfo() { return info; }
}
