/*
 * Holder for one full-reduction promotion: id, start and end times, remark, title, type codes,
 * url, brand, timestamps, saleno, salenos and its RuleItem rules. Every field has a setter. Only
 * salenos, saleno and ruleItems have getters, so the rest cannot be read back.
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;

/** 满减促销活动 */
public class reductionItem {
	String id;
	/**
	 * Start and end times are strings with no getters here, so any date check must use data from
	 * outside this class.
	 */
	String end_time;
	String start_time;
	String remark;
	String title;
	/**
	 * Salenos and saleno are distinct fields with their own accessors; keep them apart when
	 * mapping.
	 */
	String salenos;
	String p_type;
	String url;
	String type_r;
	String brand;
	String create_time;
	String update_time;
	String saleno;
	ArrayList<RuleItem> ruleItems; // 满减规则

	public void setId(String id) { this.id = id; }
	public void setEnd_time(String end_time) { this.end_time = end_time; }
	public void setStart_time(String start_time) { this.start_time = start_time; }
	public void setRemark(String remark) { this.remark = remark; }
	public void setTitle(String title) { this.title = title; }
	public String getSalenos() { return salenos; }
	public void setSalenos(String salenos) { this.salenos = salenos; }
	public void setP_type(String p_type) { this.p_type = p_type; }
	public void setUrl(String url) { this.url = url; }
	public void setType_r(String type_r) { this.type_r = type_r; }
	public void setBrand(String brand) { this.brand = brand; }
	public void setCreate_time(String create_time) { this.create_time = create_time; }
	public void setUpdate_time(String update_time) { this.update_time = update_time; }
	public String getSaleno() { return saleno; }
	public void setSaleno(String saleno) { this.saleno = saleno; }
	public ArrayList<RuleItem> getRuleItems() { return ruleItems; }
	/**
	 * Stores the list reference as passed, so later edits to that list change this promotion's
	 * rules.
	 */
	public void setRuleItems(ArrayList<RuleItem> ruleItems) { this.ruleItems = ruleItems; }
}
