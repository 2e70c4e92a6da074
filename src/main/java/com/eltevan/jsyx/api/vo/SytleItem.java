/*
 * Carries one variant record as text: a sale number, a product id, colour and style ids with their
 * names, and an available quantity. It adds only plain getters and setters, with no checks, on top
 * of History.
 */
package com.eltevan.jsyx.api.vo;

public class SytleItem extends History {
	String saleno;
	String productid;
	String colorid; //颜色Id
	String styleid; //款式ID
	String colornm;
	String stylenm;
	/**
	 * The quantity is text, so callers must parse it before doing any comparison or arithmetic.
	 */
	String availableqty; //可用数量

	public String getSaleno() {
		return saleno;
	}

	public void setSaleno(String saleno) {
		this.saleno = saleno;
	}

	public String getProductid() {
		return productid;
	}
	
	public void setProductid(String productid) {
		this.productid = productid;
	}
	
	public String getColorid() {
		return colorid;
	}
	
	public void setColorid(String colorid) {
		this.colorid = colorid;
	}
	
	public String getStyleid() {
		return styleid;
	}
	
	public void setStyleid(String styleid) {
		this.styleid = styleid;
	}
	
	public String getColornm() {
		return colornm;
	}
	
	public void setColornm(String colornm) {
		this.colornm = colornm;
	}
	
	public String getStylenm() {
		return stylenm;
	}
	
	public void setStylenm(String stylenm) {
		this.stylenm = stylenm;
	}
	
	public String getAvailableqty() {
		return availableqty;
	}
	
	public void setAvailableqty(String availableqty) {
		this.availableqty = availableqty;
	}
}
