/*
 * Plain data record extending History for one package entry. It holds identifying and descriptive
 * strings, date and reward settings, a sale_info object, two string lists, and count and image
 * fields. Most setters store their input unchanged. setErp_num and setIs_limit replace null or
 * empty input with "0", so once set those two fields are never null or empty. Fields never set,
 * including those two, stay null.
 */
package com.eltevan.jsyx.api.vo;

import android.text.TextUtils;

import java.util.List;

public class GroupListItem extends History {
	String id;
	String package_name;
	String sale_no;
	String package_pro;
	String package_prostr;
	String erp_num;
	String package_type;
	String package_type_content;
	String is_limit;// 限购清空
	String package_date_type;// 拼团类型
	String package_date;
	String package_days;
	/**
	 * reward_type, reward_rate and reward_price are kept as text. This class applies no rate to
	 * any price.
	 */
	String reward_type;// 奖励类型
	String reward_rate;// 奖励比例
	String reward_price;// 奖励订货金额
	String pic_url;
	String create_time;
	String status;
	/**
	 * info holds a sale_info object that this class never creates, so getInfo returns null until
	 * setInfo runs.
	 */
	sale_info info;

	/**
	 * package_count and package_price are separate string lists. Nothing here keeps them the same
	 * length or in step, so code pairing them by index must check both sizes first.
	 */
	List<String> package_count;// 拼团人数
	List<String> package_price;// 拼团价格

	/**
	 * success_count and package_ordercount are strings, so comparing them as numbers needs parsing
	 * by the caller.
	 */
	String success_count;// 当前成功数量
	String package_ordercount;// 成功拼团所需数量

	String pic_url_ad;// 窗口图

	String toured_num;// 参与人数

	String groupon_num;//包含套餐数量
	
	String package_sorce;//积分

	public String getPackage_sorce() {
		return package_sorce;
	}

	public void setPackage_sorce(String package_sorce) {
		this.package_sorce = package_sorce;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public String getSale_no() {
		return sale_no;
	}

	public void setSale_no(String sale_no) {
		this.sale_no = sale_no;
	}

	public String getPackage_pro() {
		return package_pro;
	}

	public void setPackage_pro(String package_pro) {
		this.package_pro = package_pro;
	}

	public String getPackage_prostr() {
		return package_prostr;
	}

	public void setPackage_prostr(String package_prostr) {
		this.package_prostr = package_prostr;
	}

	public String getErp_num() {
		return erp_num;
	}

	public void setErp_num(String erp_num) {
		// TextUtils.isEmpty is true for null or "". So setErp_num(null) and setErp_num("") both
		// store "0", while "5" or a single space is kept as given.
		this.erp_num = TextUtils.isEmpty(erp_num) ? "0" : erp_num;
	}

	public String getPackage_type() {
		return package_type;
	}

	public void setPackage_type(String package_type) {
		this.package_type = package_type;
	}

	public String getPackage_type_content() {
		return package_type_content;
	}

	public void setPackage_type_content(String package_type_content) {
		this.package_type_content = package_type_content;
	}

	public String getIs_limit() {
		return is_limit;
	}

	public void setIs_limit(String is_limit) {
		// Uses the same default as setErp_num: null or "" becomes "0". After any setIs_limit call,
		// getIs_limit returns "0" rather than null or empty.
		this.is_limit = TextUtils.isEmpty(is_limit) ? "0" : is_limit;
	}

	public String getPackage_date_type() {
		return package_date_type;
	}

	public void setPackage_date_type(String package_date_type) {
		this.package_date_type = package_date_type;
	}

	public String getPackage_date() {
		return package_date;
	}

	public void setPackage_date(String package_date) {
		this.package_date = package_date;
	}

	public String getPackage_days() {
		return package_days;
	}

	public void setPackage_days(String package_days) {
		this.package_days = package_days;
	}

	public String getReward_type() {
		return reward_type;
	}

	public void setReward_type(String reward_type) {
		this.reward_type = reward_type;
	}

	public String getReward_rate() {
		return reward_rate;
	}

	public void setReward_rate(String reward_rate) {
		this.reward_rate = reward_rate;
	}

	public String getReward_price() {
		return reward_price;
	}

	public void setReward_price(String reward_price) {
		this.reward_price = reward_price;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public sale_info getInfo() {
		return info;
	}

	public void setInfo(sale_info info) {
		this.info = info;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this item.
	 */
	public List<String> getPackage_count() {
		return package_count;
	}

	/**
	 * Stores the caller's list reference, so later edits by the caller show up here.
	 */
	public void setPackage_count(List<String> package_count) {
		this.package_count = package_count;
	}

	public List<String> getPackage_price() {
		return package_price;
	}

	public void setPackage_price(List<String> package_price) {
		this.package_price = package_price;
	}

	public String getSuccess_count() {
		return success_count;
	}

	public void setSuccess_count(String success_count) {
		this.success_count = success_count;
	}

	public String getPackage_ordercount() {
		return package_ordercount;
	}

	public void setPackage_ordercount(String package_ordercount) {
		this.package_ordercount = package_ordercount;
	}

	public String getPic_url_ad() {
		return pic_url_ad;
	}

	public void setPic_url_ad(String pic_url_ad) {
		this.pic_url_ad = pic_url_ad;
	}

	public String getToured_num() {
		return toured_num;
	}

	public void setToured_num(String toured_num) {
		this.toured_num = toured_num;
	}

	public String getGroupon_num() {
		return groupon_num;
	}

	public void setGroupon_num(String groupon_num) {
		this.groupon_num = groupon_num;
	}

	

	
}
