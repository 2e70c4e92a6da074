/*
 * Serializable holder for a group-buy product's name and four price strings. Name and price can be
 * read and written, while priceagrade, priceG and priceS can only be set.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;

/** 拼团商品的商品信息 */
public class sale_info implements Serializable {
	String sale_name;
	/**
	 * Prices are text, so any arithmetic or comparison needs parsing first; comparing "9.9" and
	 * "10" as strings puts "10" first.
	 */
	String price;
	String priceagrade;
	String priceG;
	String priceS;

	public String getSale_name() { return sale_name; }
	public void setSale_name(String sale_name) { this.sale_name = sale_name; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public void setPriceagrade(String priceagrade) { this.priceagrade = priceagrade; }
	public void setPriceG(String priceG) { this.priceG = priceG; }
	public void setPriceS(String priceS) { this.priceS = priceS; }
}
