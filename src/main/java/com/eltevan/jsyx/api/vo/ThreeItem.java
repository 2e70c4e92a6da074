/*
 * Serializable holder for one image of a three-image ad, with id, sale_no, link, image address,
 * name, s_id, s_id_ad and create and update times. Every field has a setter and none has a getter
 * here. Values can be filled in but not read back through this class.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;

/** 三图广告中的一张 */
public class ThreeItem implements Serializable {
	String id;
	String sale_no;
	String pic_link;
	String pic_url;
	String name;
	String s_id;
	String s_id_ad;
	String create_time;
	String update_time;

	public void setId(String id) { this.id = id; }
	public void setSale_no(String sale_no) { this.sale_no = sale_no; }
	public void setPic_link(String pic_link) { this.pic_link = pic_link; }
	public void setPic_url(String pic_url) { this.pic_url = pic_url; }
	public void setName(String name) { this.name = name; }
	public void setS_id(String s_id) { this.s_id = s_id; }
	public void setS_id_ad(String s_id_ad) { this.s_id_ad = s_id_ad; }
	public void setCreate_time(String create_time) { this.create_time = create_time; }
	public void setUpdate_time(String update_time) { this.update_time = update_time; }
}
