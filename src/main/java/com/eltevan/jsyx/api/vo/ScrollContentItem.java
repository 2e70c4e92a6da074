/*
 * Holds one content record as plain text fields, plus an optional list of AdTwoItem entries,
 * behind a getter and setter for each field. No value is parsed, checked or converted here, so
 * numbers, flags and times stay strings that callers must parse themselves. setMaxbonus is the one
 * setter with logic. The class implements Serializable, so a whole instance, its list included,
 * can go through Java serialization.
 */
package com.eltevan.jsyx.api.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field starts as null until set. Setters store the given reference as is, so each getter
 * returns exactly the object last stored.
 */
public class ScrollContentItem implements Serializable {
	String id;
	String ad_type; //广告类型
	String sale_no; //销售单号
	String url; //图片路径
	/**
	 * Height and width are strings, not numbers, and no unit or range is enforced here.
	 */
	String height; //高度
	String width; //宽度
	/**
	 * The flag is kept as raw text and never turned into a boolean in this class, so callers
	 * compare the string themselves.
	 */
	String is_active; //是否激活
	String order_by; //顺序
	/**
	 * This price, like every other price field below, is text; code that converts it must handle
	 * null, empty or malformed values.
	 */
	String price;
	/**
	 * Start and end times are stored verbatim, with no format check and no check that start comes
	 * before end.
	 */
	String end_time;
	String start_time;
	String title; //	标题
	String picture_url; //	无需图片的链接
	String	pic_style; //	图片风格
	String  create_time;// 	创建时间
	String  update_time;// 	跟新时间
	/**
	 * Because this field is public, code can assign it directly and skip the empty-to-"0" rule in
	 * setMaxbonus; a value never set stays null.
	 */
	public String  maxbonus;
	String  rewardTotal;//奖金总额
	String  rewarda; //单人奖金
	String  rewardb;
	String  rewardc;
	/**
	 * Also public, so it can be written by field access as well as through setGoodstype, with no
	 * normalisation either way.
	 */
	public String  goodstype;
	String sale_name;
	String market_price;
	String pic_url;
	String erp_nums;
	String sales_num;
	String priceS;
	String priceG;
	String web_sale_type;
	String carriage;
	String employee_price;//员工价格
	String reward_bonus;
	String appreciation_day; //增值天数
	String multi_sale_no;
	String status;
	/**
	 * sale_num and sales_num are two separate fields with their own accessors; setting one leaves
	 * the other unchanged.
	 */
	String sale_num;
	String is_can_use_bonus;
	String pack_type;
	String cate_3;//ID

	/**
	 * Returns the stored list itself rather than a copy, so edits the caller makes show up in this
	 * object, and the result is null if the list was never set.
	 */
	public ArrayList<AdTwoItem> getAdList() {
		return adList;
	}

	/**
	 * Keeps the caller's list by reference; passing null clears it.
	 */
	public void setAdList(ArrayList<AdTwoItem> adList) {
		this.adList = adList;
	}

	/**
	 * For serialization to succeed while this list is non-null, each AdTwoItem in it must itself
	 * be serializable.
	 */
	ArrayList<AdTwoItem> adList;
	/**
	 * The a, b and c grade prices are three independent fields, and nothing here keeps them in any
	 * order or relation.
	 */
	String priceagrade;//定义价格

	String pricecgrade;//定义价格
	String pricebgrade;//定义价格

	/**
	 * pic_link, pic_url, picture_url and url are four separate fields, none derived from another,
	 * so each must be set on its own.
	 */
	String pic_link;//外链

	String name;//整套名称
	String s_id;//整套ID
	String s_id_ad;//广告ID

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getAd_type() {
		return ad_type;
	}
	
	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}
	
	public String getSale_no() {
		return sale_no;
	}
	
	public void setSale_no(String sale_no) {
		this.sale_no = sale_no;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getHeight() {
		return height;
	}
	
	public void setHeight(String height) {
		this.height = height;
	}
	
	public String getWidth() {
		return width;
	}
	
	public void setWidth(String width) {
		this.width = width;
	}
	
	public String getIs_active() {
		return is_active;
	}
	
	public void setIs_active(String is_active) {
		this.is_active = is_active;
	}
	
	public String getOrder_by() {
		return order_by;
	}
	
	public void setOrder_by(String order_by) {
		this.order_by = order_by;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicture_url() {
		return picture_url;
	}

	public void setPicture_url(String picture_url) {
		this.picture_url = picture_url;
	}

	public String getPic_style() {
		return pic_style;
	}

	public void setPic_style(String pic_style) {
		this.pic_style = pic_style;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	
	public String getMaxbonus() {
		return maxbonus;
	}

	/**
	 * TextUtils.isEmpty is true for both null and a zero-length string, so setMaxbonus(null) and
	 * setMaxbonus("") each store "0", while setMaxbonus("12") stores "12" and " " is stored as
	 * given.
	 */
	public void setMaxbonus(String maxbonus) {
		if(TextUtils.isEmpty(maxbonus))
			maxbonus="0";
		// Assigns the parameter after any replacement, so the "0" default is what gets stored for
		// empty input.
		this.maxbonus = maxbonus;
	}

	public String getGoodstype() {
		return goodstype;
	}

	public void setGoodstype(String goodstype) {
		this.goodstype = goodstype;
	}

	public String getRewardTotal() {
		return rewardTotal;
	}

	public void setRewardTotal(String rewardTotal) {
		this.rewardTotal = rewardTotal;
	}

	public String getRewarda() {
		return rewarda;
	}

	public void setRewarda(String rewarda) {
		this.rewarda = rewarda;
	}

	public String getRewardb() {
		return rewardb;
	}

	public void setRewardb(String rewardb) {
		this.rewardb = rewardb;
	}

	public String getRewardc() {
		return rewardc;
	}

	public void setRewardc(String rewardc) {
		this.rewardc = rewardc;
	}

	public String getSale_name() {
		return sale_name;
	}

	public void setSale_name(String sale_name) {
		this.sale_name = sale_name;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getErp_nums() {
		return erp_nums;
	}

	public void setErp_nums(String erp_nums) {
		this.erp_nums = erp_nums;
	}

	public String getSales_num() {
		return sales_num;
	}

	public void setSales_num(String sales_num) {
		this.sales_num = sales_num;
	}

	public String getPriceS() {
		return priceS;
	}

	public void setPriceS(String priceS) {
		this.priceS = priceS;
	}

	public String getPriceG() {
		return priceG;
	}

	public void setPriceG(String priceG) {
		this.priceG = priceG;
	}

	public String getWeb_sale_type() {
		return web_sale_type;
	}

	public void setWeb_sale_type(String web_sale_type) {
		this.web_sale_type = web_sale_type;
	}

	public String getCarriage() {
		return carriage;
	}

	public void setCarriage(String carriage) {
		this.carriage = carriage;
	}

	public String getEmployee_price() {
		return employee_price;
	}

	public void setEmployee_price(String employee_price) {
		this.employee_price = employee_price;
	}

	public String getReward_bonus() {
		return reward_bonus;
	}

	public void setReward_bonus(String reward_bonus) {
		this.reward_bonus = reward_bonus;
	}

	public String getAppreciation_day() {
		return appreciation_day;
	}

	public void setAppreciation_day(String appreciation_day) {
		this.appreciation_day = appreciation_day;
	}

	public String getMulti_sale_no() {
		return multi_sale_no;
	}

	public void setMulti_sale_no(String multi_sale_no) {
		this.multi_sale_no = multi_sale_no;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSale_num() {
		return sale_num;
	}

	public void setSale_num(String sale_num) {
		this.sale_num = sale_num;
	}

	public String getIs_can_use_bonus() {
		return is_can_use_bonus;
	}

	public void setIs_can_use_bonus(String is_can_use_bonus) {
		this.is_can_use_bonus = is_can_use_bonus;
	}

	public String getPack_type() {
		return pack_type;
	}

	public void setPack_type(String pack_type) {
		this.pack_type = pack_type;
	}

	public String getCate_3() {
		return cate_3;
	}

	public void setCate_3(String cate_3) {
		this.cate_3 = cate_3;
	}

	public String getPriceagrade() {
		return priceagrade;
	}

	public void setPriceagrade(String priceagrade) {
		this.priceagrade = priceagrade;
	}

	public String getPricecgrade() {
		return pricecgrade;
	}

	public void setPricecgrade(String pricecgrade) {
		this.pricecgrade = pricecgrade;
	}

	public String getPricebgrade() {
		return pricebgrade;
	}

	public void setPricebgrade(String pricebgrade) {
		this.pricebgrade = pricebgrade;
	}

	public String getPic_link() {
		return pic_link;
	}

	public void setPic_link(String pic_link) {
		this.pic_link = pic_link;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public String getS_id_ad() {
		return s_id_ad;
	}

	public void setS_id_ad(String s_id_ad) {
		this.s_id_ad = s_id_ad;
	}
}
