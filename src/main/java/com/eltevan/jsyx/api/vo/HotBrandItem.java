/*
 * Serializable holder for one brand ad cell: id, image address, link, name, s_id, s_id_ad and
 * title, all strings. Id, link, image address and name can be read and written. S_id and s_id_ad
 * can only be set, and title can only be read.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;

/** 品牌/整套广告格子 */
public class HotBrandItem implements Serializable {
	String id;
	String pic_link;
	String pic_url;
	String name;
	String s_id;
	String s_id_ad;
	String title;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getPic_link() { return pic_link; }
	public void setPic_link(String pic_link) { this.pic_link = pic_link; }
	public String getPic_url() { return pic_url; }
	public void setPic_url(String pic_url) { this.pic_url = pic_url; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setS_id(String s_id) { this.s_id = s_id; }
	public void setS_id_ad(String s_id_ad) { this.s_id_ad = s_id_ad; }
	public String getTitle() { return title; }
}
