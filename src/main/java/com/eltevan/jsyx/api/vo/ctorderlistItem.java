/*
 * Holds one order record as mutable text, with a getter and setter for every field and no
 * behaviour of its own. Every field is a String, even those whose values look like amounts,
 * counts, flags or times, so callers must do any parsing, arithmetic or comparison. Nothing is
 * validated or defaulted. A new instance has every field null until a setter or same-package code
 * assigns it, and setters store null or empty strings as given.
 */
package com.eltevan.jsyx.api.vo;

/**
 * Only the implicit no-argument constructor exists, so instances are filled one field at a time
 * after creation. There is no equals or hashCode override, so two instances holding identical
 * values are still unequal and compare by identity.
 */
public class ctorderlistItem {

    /**
     * Fields have default (package-private) access, so other classes in this package can read or
     * write them directly without the accessors. Renaming a field can therefore break same-package
     * code as well as callers of the getters and setters.
     */
    String id;

    /**
     * Times are plain strings with no format enforced. Sorting them as text gives chronological
     * order only if every value uses one fixed-width layout.
     */
    String gmt_payment;

    String remark;

    /**
     * Flag-like fields are Strings rather than booleans, so there is no default of false. An unset
     * flag reads back as null, which callers must handle apart from any explicit value.
     */
    String need_invoice;

    String group;

    String pay_no;

    String pay_bank;

    String payment_id;

    String status;

    String payment;

    /**
     * Amounts stay text, so a value like "12.50" must be parsed before use. Compared as strings,
     * amounts order lexically, so "9" sorts after "10".
     */
    String pay_amount;

    String user_id;

    String order_id;

    String bonus;

    String create_tim;

    String update_time;

    String order_sale_no;

    String package_id;

    String is_headed;

    String addressid;

    String package_count;

    String chid;

    String bonus_amount;

    String openid;

    String refund_status;

    String erporder_id;

    String preferential_amount;

    String is_groupon;

    String groupon_endtime;

    String transaction_id;

    String package_order;

    String refund_order;

    String package_endtime;

    String memo;

    String deliverytype;

    String color_id;

    String style_id;

    /**
     * Carried as one opaque string. This class neither splits nor checks its contents.
     */
    String cart_info;

    String isglobal;

    String refund_remark;

    String is_pp;
    String url;
    String user_name;

    /**
     * The accessors follow the get/set naming pattern, so java.beans introspection maps
     * getGmt_payment to the property gmt_payment, lowercasing only the first letter.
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

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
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

    public String getCreate_tim() {
        return create_tim;
    }

    public void setCreate_tim(String create_tim) {
        this.create_tim = create_tim;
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

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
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

    public String getDeliverytype() {
        return deliverytype;
    }

    public void setDeliverytype(String deliverytype) {
        this.deliverytype = deliverytype;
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

    public String getIsglobal() {
        return isglobal;
    }

    public void setIsglobal(String isglobal) {
        this.isglobal = isglobal;
    }

    public String getRefund_remark() {
        return refund_remark;
    }

    public void setRefund_remark(String refund_remark) {
        this.refund_remark = refund_remark;
    }

    public String getIs_pp() {
        return is_pp;
    }

    public void setIs_pp(String is_pp) {
        this.is_pp = is_pp;
    }

    /**
     * Returns the text exactly as set. No URL parsing or encoding happens here, so a malformed
     * value only shows up where a caller uses it.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
