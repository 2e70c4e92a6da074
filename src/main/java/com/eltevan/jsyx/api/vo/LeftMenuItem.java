/*
 * Holder for one product category record, with every field kept as a string. ProductGridViewItem
 * and RightProductItem both extend it, so any field added here is inherited by both. Only id,
 * cate_name and picture_url have getters. The other fields can only be set, so they cannot be read
 * back through this class.
 */
package com.eltevan.jsyx.api.vo;

/** 商品分类 */
public class LeftMenuItem {
	String id;
	/**
	 * Held as text, so comparing it as a string puts "10" before "9"; parse it to a number first
	 * to sort numerically.
	 */
	String orderby;
	String cate_1;
	String cate_2;
	String cate_3;
	String cate_py;
	String cate_name;
	/**
	 * Both timestamps are strings with no getters, so they cannot be read back here.
	 */
	String create_time;
	String update_time;
	String status;
	String picture_url;
	String picture_origin;
	String parentid;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public void setOrderby(String orderby) { this.orderby = orderby; }
	public void setCate_1(String cate_1) { this.cate_1 = cate_1; }
	public void setCate_2(String cate_2) { this.cate_2 = cate_2; }
	public void setCate_3(String cate_3) { this.cate_3 = cate_3; }
	public void setCate_py(String cate_py) { this.cate_py = cate_py; }
	public String getCate_name() { return cate_name; }
	public void setCate_name(String cate_name) { this.cate_name = cate_name; }
	public void setCreate_time(String create_time) { this.create_time = create_time; }
	public void setUpdate_time(String update_time) { this.update_time = update_time; }
	public void setStatus(String status) { this.status = status; }
	public String getPicture_url() { return picture_url; }
	public void setPicture_url(String picture_url) { this.picture_url = picture_url; }
	public void setPicture_origin(String picture_origin) { this.picture_origin = picture_origin; }
	public void setParentid(String parentid) { this.parentid = parentid; }
}
