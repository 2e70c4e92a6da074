/*
 * Collects the values for one order as mutable Strings, each exposed through a getter and setter
 * with no logic. Contact, payment, balance, cart and delivery values are all held as text, so
 * callers must parse amounts and check them against one another. A new instance has every field
 * null, and setters store whatever they receive, null included.
 */
package com.eltevan.jsyx.api.vo;

/**
 * Apart from the implicit default constructor, there is no constructor, and equals, hashCode and
 * toString are not overridden. Two orders with the same values compare unequal, and printing one
 * gives the class name followed by a hash.
 */
public class orderInfo {
    /**
     * Package-private, so same-package code can assign this and every other field directly,
     * without the setters.
     */
    String consignee;
    String telephone;
    String zip_code;
    String address;
    String einvoice;
    String invoicetitle;
    String paymenttype;
    /**
     * The amount and balance fields are independent strings, and none is computed from another, so
     * each must be set explicitly. A value like "100.00" stays text until a caller parses it.
     */
    String payamount;
    String bonusbalance;
    String cashbalance;
    String giftbalance;
    String couponbalance;
    String discountbalance;
    String discountno;
    String memo;
    /**
     * Held as one string. This class does no splitting or checking of its contents.
     */
    String cartinfo;
    String gcbalance;
    String ecbalance;
    /**
     * The accessors keep the exact spelling orderltype, which is therefore the bean property name.
     */
    String orderltype;
    String shopid;
    String deliverymode;
    String addressid;

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEinvoice() {
        return einvoice;
    }

    public void setEinvoice(String einvoice) {
        this.einvoice = einvoice;
    }

    public String getInvoicetitle() {
        return invoicetitle;
    }

    public void setInvoicetitle(String invoicetitle) {
        this.invoicetitle = invoicetitle;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    public String getBonusbalance() {
        return bonusbalance;
    }

    public void setBonusbalance(String bonusbalance) {
        this.bonusbalance = bonusbalance;
    }

    public String getCashbalance() {
        return cashbalance;
    }

    public void setCashbalance(String cashbalance) {
        this.cashbalance = cashbalance;
    }

    public String getGiftbalance() {
        return giftbalance;
    }

    public void setGiftbalance(String giftbalance) {
        this.giftbalance = giftbalance;
    }

    public String getCouponbalance() {
        return couponbalance;
    }

    public void setCouponbalance(String couponbalance) {
        this.couponbalance = couponbalance;
    }

    public String getDiscountbalance() {
        return discountbalance;
    }

    public void setDiscountbalance(String discountbalance) {
        this.discountbalance = discountbalance;
    }

    public String getDiscountno() {
        return discountno;
    }

    public void setDiscountno(String discountno) {
        this.discountno = discountno;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCartinfo() {
        return cartinfo;
    }

    public void setCartinfo(String cartinfo) {
        this.cartinfo = cartinfo;
    }

    public String getGcbalance() {
        return gcbalance;
    }

    public void setGcbalance(String gcbalance) {
        this.gcbalance = gcbalance;
    }

    public String getEcbalance() {
        return ecbalance;
    }

    public void setEcbalance(String ecbalance) {
        this.ecbalance = ecbalance;
    }

    public String getOrderltype() {
        return orderltype;
    }

    public void setOrderltype(String orderltype) {
        this.orderltype = orderltype;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getDeliverymode() {
        return deliverymode;
    }

    public void setDeliverymode(String deliverymode) {
        this.deliverymode = deliverymode;
    }

    /**
     * Returns the value exactly as set. null means it was never assigned, because this class
     * supplies no defaults.
     */
    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

}
