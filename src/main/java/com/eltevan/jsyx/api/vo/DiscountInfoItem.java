/*
 * Plain data record extending History with fifteen String fields, each with a getter and setter.
 * No setter converts or checks its input, and every field is null until set. Flags, dates, amounts
 * and the id and name lists are all kept as raw text, so any parsing falls to the caller.
 */
package com.eltevan.jsyx.api.vo;

public class DiscountInfoItem extends History {
    /**
     * is_get is text, not a boolean, so callers must compare its string value.
     */
    String is_get;
    String coupongroupid;
    String coupondesc;
    String coupontype;
    /**
     * Both dates are stored as given. Nothing here checks their format or that startdate comes
     * before enddate.
     */
    String startdate;
    String enddate;
    String discountvalue;
    String couponmemo;
    /**
     * salenos, brandids, brandnames, supplierids, subjectids and subjectnames are plural in name
     * but each holds a single String. This class does no splitting into separate items.
     */
    String salenos;
    String brandids;
    String brandnames;
    String supplierids;
    String subjectids;
    String subjectnames;
    /**
     * minuseamt and discountvalue are strings, so numeric comparisons against an order amount need
     * parsing first.
     */
    String minuseamt;

    public String getIs_get() {
        return is_get;
    }

    public void setIs_get(String is_get) {
        this.is_get = is_get;
    }

    public String getCoupongroupid() {
        return coupongroupid;
    }

    public void setCoupongroupid(String coupongroupid) {
        this.coupongroupid = coupongroupid;
    }

    public String getCoupondesc() {
        return coupondesc;
    }

    public void setCoupondesc(String coupondesc) {
        this.coupondesc = coupondesc;
    }

    public String getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getDiscountvalue() {
        return discountvalue;
    }

    public void setDiscountvalue(String discountvalue) {
        this.discountvalue = discountvalue;
    }

    public String getCouponmemo() {
        return couponmemo;
    }

    public void setCouponmemo(String couponmemo) {
        this.couponmemo = couponmemo;
    }

    public String getSalenos() {
        return salenos;
    }

    public void setSalenos(String salenos) {
        this.salenos = salenos;
    }

    public String getBrandids() {
        return brandids;
    }

    public void setBrandids(String brandids) {
        this.brandids = brandids;
    }

    public String getBrandnames() {
        return brandnames;
    }

    public void setBrandnames(String brandnames) {
        this.brandnames = brandnames;
    }

    public String getSupplierids() {
        return supplierids;
    }

    public void setSupplierids(String supplierids) {
        this.supplierids = supplierids;
    }

    public String getSubjectids() {
        return subjectids;
    }

    public void setSubjectids(String subjectids) {
        this.subjectids = subjectids;
    }

    public String getSubjectnames() {
        return subjectnames;
    }

    public void setSubjectnames(String subjectnames) {
        this.subjectnames = subjectnames;
    }

    public String getMinuseamt() {
        return minuseamt;
    }

    public void setMinuseamt(String minuseamt) {
        this.minuseamt = minuseamt;
    }

}
