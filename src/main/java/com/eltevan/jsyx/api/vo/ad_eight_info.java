/*
 * Serializable holder for an id and a more_url string, both readable and writable.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;

/** 首页猜你喜欢栏目的"更多"链接 */
public class ad_eight_info implements Serializable {
	String id;
	String more_url;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getMore_url() { return more_url; }
	public void setMore_url(String more_url) { this.more_url = more_url; }
}
