/*
 * Serializable holder for one picture ad with an id, image address, link and name, all kept as
 * strings. The id can only be set, and the name can only be read.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;

/** 专题/分类里的一条图片广告 */
public class AdTwoItem implements Serializable {
	String id;
	String pic_url;
	String pic_link;
	String name;

	public void setId(String id) { this.id = id; }
	public String getPic_url() { return pic_url; }
	public void setPic_url(String pic_url) { this.pic_url = pic_url; }
	public String getPic_link() { return pic_link; }
	public void setPic_link(String pic_link) { this.pic_link = pic_link; }
	public String getName() { return name; }
}
