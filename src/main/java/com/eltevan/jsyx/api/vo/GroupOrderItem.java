/*
 * Carries one group-buy order record as plain string fields with getter and setter pairs and no
 * logic of its own. The sample values in the field comments show that ids, amounts, flags and
 * timestamps are all kept as text. Extending History adds a separate Date field and makes the
 * class Serializable, but nothing here links that Date to create_time, update_time or gmt_payment.
 * The only field that is not a string is the goods list, which is an ArrayList of goods_list_item.
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;

public class GroupOrderItem extends History
{
	/**
	 * Fields have package access, so other classes in this package can read or write them directly
	 * without going through the accessors.
	 */
	String	erporder_id;
	String	transaction_id;
	String	gmt_payment;	// "gmt_payment": "2014-12-20 12:05:00",
	String	id;				// "id": "1288",
	String	remark;
	/**
	 * The flag is text, so test it with "1".equals(...) rather than by reference or as a number.
	 */
	String	need_invoice;	// "need_invoice": "0",0表示不需要 1表示需要
	String	memo;
	String	group;			// "group": "12",所属团ID 编号
	String	pay_no;			// "pay_no": "",第三方流水
	String	pay_bank;		// "pay_bank": "",交易方式
	String	payment_id;		// "payment_id": "5",--支付方式 1支付宝 2PayPal
	/**
	 * Status is a string code, so a check looks like "2".equals(getStatus()); any ordering or
	 * arithmetic on codes needs the text parsed first.
	 */
	String	status;			// "status": "1",--待付款=1 待发货（已付款）=2 已收货 =3 退货=4
	String	payment;		// "payment": "在线支付方式描述",
	/**
	 * Amount text such as "95.00"; parse it into a decimal type before adding, since joining two
	 * strings with + concatenates them.
	 */
	String	pay_amoun;		// "pay_amoun": "95.00",付款金额
	String	user_id;
	String	order_id;
	String	bonus;			// 折扣码
	/**
	 * create_time and update_time hold formatted text only; to get a Date, pass one with its
	 * pattern, e.g. "yyyy-MM-dd HH:mm:ss", to setDateByFormat.
	 */
	String	create_time;	// "create_time": "2014-12-20 12:00:00",
	String	update_time;	// "update_time": "2014-12-20 10:00:00",
	String	order_sale_no;	// "order_sale_no": "1"排序
	String	package_id;		// "package_id": "0",--团ID
	/**
	 * The meaning depends on zero versus non-zero, yet the value is a string, so the test is
	 * "0".equals(...); an empty or null value should be checked for separately.
	 */
	String	is_headed;		// "is_headed": "1",--团长ID＝0，表示他自己，非零才为团ID
	String	addressid;		//地址ID
	String	package_count;	//当前团人数
	String	bonus_amount;	//折扣码金额
	String	openid;			//微信支付openid
	String	refund_status;
	/**
	 * new_status is a separate field from status; setting one leaves the other unchanged.
	 */
	String	new_status;		//新订单状态
	String	servicetype;	//编号
	String	preferential_amount;	//优惠金额
	String	is_groupon;	//是否为众客
	String 	groupon_endtime;//截止日期
	String 	refund_order;//原始订单号（退货时对应原始订单）
	String	package_order; //订单编号
	String	package_endtime; //拼团时间
	String	color_id;
	String	style_id;
	String	cart_info;
	String	refund_remark;
	
	String	package_name;//拼团名字
	String	all_count;//购买数量
	/**
	 * pay_amount and pay_amoun are two independent fields, each with its own accessors; writing
	 * one does not update the other.
	 */
	String	pay_amount;//支付金额;
	
	String	imageUrl;
	/**
	 * Not initialised, so getGoodsListItems returns null until the setter runs; check it for null
	 * before iterating.
	 */
	ArrayList<goods_list_item> goodsListItems;
	
	/**
	 * The record id, such as "1288", is kept apart from order_id and erporder_id, which are
	 * separate fields with their own accessors.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGmt_payment() {
		return gmt_payment;
	}
	public void setGmt_payment(String gmt_payment) {
		this.gmt_payment = gmt_payment;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getNeed_invoice() {
		return need_invoice;
	}
	public void setNeed_invoice(String need_invoice) {
		this.need_invoice = need_invoice;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getPay_no() {
		return pay_no;
	}
	public void setPay_no(String pay_no) {
		this.pay_no = pay_no;
	}
	public String getPay_bank() {
		return pay_bank;
	}
	public void setPay_bank(String pay_bank) {
		this.pay_bank = pay_bank;
	}
	public String getPayment_id() {
		return payment_id;
	}
	public void setPayment_id(String payment_id) {
		this.payment_id = payment_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPayment() {
		return payment;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public String getPay_amoun() {
		return pay_amoun;
	}
	public void setPay_amoun(String pay_amoun) {
		this.pay_amoun = pay_amoun;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getBonus() {
		return bonus;
	}
	public void setBonus(String bonus) {
		this.bonus = bonus;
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
	public String getOrder_sale_no() {
		return order_sale_no;
	}
	public void setOrder_sale_no(String order_sale_no) {
		this.order_sale_no = order_sale_no;
	}
	public String getPackage_id() {
		return package_id;
	}
	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}
	public String getIs_headed() {
		return is_headed;
	}
	public void setIs_headed(String is_headed) {
		this.is_headed = is_headed;
	}
	public String getAddressid() {
		return addressid;
	}
	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
	public String getPackage_count() {
		return package_count;
	}
	public void setPackage_count(String package_count) {
		this.package_count = package_count;
	}
	public String getBonus_amount() {
		return bonus_amount;
	}
	public void setBonus_amount(String bonus_amount) {
		this.bonus_amount = bonus_amount;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getRefund_status() {
		return refund_status;
	}
	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}
	public String getErporder_id() {
		return erporder_id;
	}
	public void setErporder_id(String erporder_id) {
		this.erporder_id = erporder_id;
	}
	public String getPreferential_amount() {
		return preferential_amount;
	}
	public void setPreferential_amount(String preferential_amount) {
		this.preferential_amount = preferential_amount;
	}
	public String getIs_groupon() {
		return is_groupon;
	}
	public void setIs_groupon(String is_groupon) {
		this.is_groupon = is_groupon;
	}
	public String getGroupon_endtime() {
		return groupon_endtime;
	}
	public void setGroupon_endtime(String groupon_endtime) {
		this.groupon_endtime = groupon_endtime;
	}
	public String getTransaction_id() {
		return transaction_id;
	}
	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}
	public String getPackage_order() {
		return package_order;
	}
	public void setPackage_order(String package_order) {
		this.package_order = package_order;
	}
	public String getRefund_order() {
		return refund_order;
	}
	public void setRefund_order(String refund_order) {
		this.refund_order = refund_order;
	}
	public String getPackage_endtime() {
		return package_endtime;
	}
	public void setPackage_endtime(String package_endtime) {
		this.package_endtime = package_endtime;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getColor_id() {
		return color_id;
	}
	public void setColor_id(String color_id) {
		this.color_id = color_id;
	}
	public String getStyle_id() {
		return style_id;
	}
	public void setStyle_id(String style_id) {
		this.style_id = style_id;
	}
	public String getCart_info() {
		return cart_info;
	}
	public void setCart_info(String cart_info) {
		this.cart_info = cart_info;
	}
	public String getRefund_remark() {
		return refund_remark;
	}
	public void setRefund_remark(String refund_remark) {
		this.refund_remark = refund_remark;
	}
	public String getPackage_name() {
		return package_name;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public String getAll_count() {
		return all_count;
	}
	public void setAll_count(String all_count) {
		this.all_count = all_count;
	}
	public String getNew_status() {
		return new_status;
	}
	public void setNew_status(String new_status) {
		this.new_status = new_status;
	}
	public String getServicetype() {
		return servicetype;
	}
	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}
	public String getPay_amount() {
		return pay_amount;
	}
	public void setPay_amount(String pay_amount) {
		this.pay_amount = pay_amount;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	/**
	 * Returns the stored list itself, so a caller's edits change this order's goods.
	 */
	public ArrayList<goods_list_item> getGoodsListItems() {
		return goodsListItems;
	}
	/**
	 * Stores the caller's list reference, so later changes to that list show through this object.
	 */
	public void setGoodsListItems(ArrayList<goods_list_item> goodsListItems) {
		this.goodsListItems = goodsListItems;
	}
	
}
