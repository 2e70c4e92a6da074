/*
 * Serializable holder of one url string, exposed read-only through getUrl.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;

/** 弹窗广告 */
public class welcomeItem implements Serializable {
	String url;

	public String getUrl() { return url; }
}
