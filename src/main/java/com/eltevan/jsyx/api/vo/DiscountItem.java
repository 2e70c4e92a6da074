/*
 * Plain data record extending History with seven String fields for one coupon. Each field has a
 * getter and setter that store the value unchanged, and all fields start null.
 */
package com.eltevan.jsyx.api.vo;

public class DiscountItem extends History {
    String couponnumber;
    String coupondesc;
    /**
     * discountunit and discountvalue are kept apart. This class never combines them into one
     * amount, so callers must read both to apply a discount.
     */
    String discountunit;
    String discountvalue;
    /**
     * Dates are stored as raw strings with no format check.
     */
    String startdate;
    String enddate;
    String couponmemo;

    public String getCouponnumber() {
        return couponnumber;
    }

    public void setCouponnumber(String couponnumber) {
        this.couponnumber = couponnumber;
    }

    public String getCoupondesc() {
        return coupondesc;
    }

    public void setCoupondesc(String coupondesc) {
        this.coupondesc = coupondesc;
    }

    public String getDiscountunit() {
        return discountunit;
    }

    public void setDiscountunit(String discountunit) {
        this.discountunit = discountunit;
    }

    public String getDiscountvalue() {
        return discountvalue;
    }

    public void setDiscountvalue(String discountvalue) {
        this.discountvalue = discountvalue;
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

    public String getCouponmemo() {
        return couponmemo;
    }

    public void setCouponmemo(String couponmemo) {
        this.couponmemo = couponmemo;
    }

}
