package com.eltevan.jsyx.api.vo;

import java.io.Serializable;

/** 购物车商品的款式和颜色 */
public class product_list_item implements Serializable {
	/**
	 * Serializable holder for a cart product's style and colour. Product, style and colour ids can
	 * only be set, and only the two display names can be read back. Code that needs an id later
	 * must keep it outside this object.
	 */
	String product_id;
	String style_id;
	String color_id;
	String color_name;
	String style_name;

	public void setProduct_id(String product_id) { this.product_id = product_id; }
	public void setStyle_id(String style_id) { this.style_id = style_id; }
	public void setColor_id(String color_id) { this.color_id = color_id; }
	public String getColor_name() { return color_name; }
	public void setColor_name(String color_name) { this.color_name = color_name; }
	public String getStyle_name() { return style_name; }
	public void setStyle_name(String style_name) { this.style_name = style_name; }
}
