/*
 * Holder for one module of a topic or category page, with 26 string fields. They cover text,
 * markup, style and script, images and links, mao_name and is_mao, ordering, module type, column
 * settings, coupon text and ids. Every field has a setter. Only title, pic_link, mao_name,
 * orderby, special_element_type, colum_title, pic_url and sc_id can be read back, so those eight
 * are all other code can use.
 */
package com.eltevan.jsyx.api.vo;

/** 专题/分类页的一个模块 */
public class topic_info {
	String id;
	String description;
	String title;
	/**
	 * Style_zt, js_zt and html_zt are write-only here, so this class gives no read access to the
	 * module's markup or script.
	 */
	String style_zt;
	String js_zt;
	String create_time;
	String update_time;
	String html_zt;
	String pic_link;
	String mao_name;
	/**
	 * Write-only, so whether mao_name applies cannot be checked through this class.
	 */
	String is_mao;
	/**
	 * Held as text, so sorting modules on it as a string puts "10" before "9"; parse it to an
	 * integer to get numeric order.
	 */
	String orderby;
	/**
	 * Read back as a string, so choosing a layout from it means comparing text values; a null here
	 * matches no equals check on a literal.
	 */
	String special_element_type; // 模块类型
	/**
	 * Colum_sale_type, colum_sale, colum_bg and colum_pic can only be set. Of the column settings,
	 * only colum_title can be read.
	 */
	String colum_sale_type;
	String ad_info;
	String colum_sale;
	String colum_bg;
	String colum_pic;
	String colum_title;
	String pic_url;
	/**
	 * Coupon text, s_id, remark, type and name are write-only here; sc_id, unlike s_id, also has a
	 * getter.
	 */
	String coupon_str;
	String s_id;
	String remark;
	String type;
	String name;
	String sc_id;

	public void setId(String id) { this.id = id; }
	public void setDescription(String description) { this.description = description; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setStyle_zt(String style_zt) { this.style_zt = style_zt; }
	public void setJs_zt(String js_zt) { this.js_zt = js_zt; }
	public void setCreate_time(String create_time) { this.create_time = create_time; }
	public void setUpdate_time(String update_time) { this.update_time = update_time; }
	public void setHtml_zt(String html_zt) { this.html_zt = html_zt; }
	public String getPic_link() { return pic_link; }
	public void setPic_link(String pic_link) { this.pic_link = pic_link; }
	public String getMao_name() { return mao_name; }
	public void setMao_name(String mao_name) { this.mao_name = mao_name; }
	public void setIs_mao(String is_mao) { this.is_mao = is_mao; }
	public String getOrderby() { return orderby; }
	public void setOrderby(String orderby) { this.orderby = orderby; }
	public String getSpecial_element_type() { return special_element_type; }
	public void setSpecial_element_type(String special_element_type) { this.special_element_type = special_element_type; }
	public void setColum_sale_type(String colum_sale_type) { this.colum_sale_type = colum_sale_type; }
	public void setAd_info(String ad_info) { this.ad_info = ad_info; }
	public void setColum_sale(String colum_sale) { this.colum_sale = colum_sale; }
	public void setColum_bg(String colum_bg) { this.colum_bg = colum_bg; }
	public void setColum_pic(String colum_pic) { this.colum_pic = colum_pic; }
	public String getColum_title() { return colum_title; }
	public void setColum_title(String colum_title) { this.colum_title = colum_title; }
	public String getPic_url() { return pic_url; }
	public void setPic_url(String pic_url) { this.pic_url = pic_url; }
	public void setCoupon_str(String coupon_str) { this.coupon_str = coupon_str; }
	public void setS_id(String s_id) { this.s_id = s_id; }
	public void setRemark(String remark) { this.remark = remark; }
	public void setType(String type) { this.type = type; }
	public void setName(String name) { this.name = name; }
	public String getSc_id() { return sc_id; }
	public void setSc_id(String sc_id) { this.sc_id = sc_id; }
}
