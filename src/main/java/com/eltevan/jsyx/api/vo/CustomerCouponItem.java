/*
 * Extends openCouponItem with a list of CouponItem rows. Each row holds a coupon number, a value,
 * a card type and two balance figures as strings.
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;
import java.util.List;

public class CustomerCouponItem extends openCouponItem {

    /**
     * Starts as an empty list, so getRoot returns non-null unless setRoot is given null.
     */
    List<CouponItem> root = new ArrayList<CouponItem>();

    public List<CouponItem> getRoot() {
        return root;
    }

    public void setRoot(List<CouponItem> root) {
        this.root = root;
    }

    /**
     * This is a different class from CouponListItem.CouponItem, though both share the simple name,
     * so imports must pick the right one. It is a non-static inner class, and its fields default
     * to empty strings.
     */
    public class CouponItem {
        String couponno = "";
        String couponvalue = "";
        String cardtype = "";
        String gcbalance = "";
        String ecbalance = "";

        public String getCouponno() {
            return couponno;
        }

        public void setCouponno(String couponno) {
            this.couponno = couponno;
        }

        public String getCouponvalue() {
            return couponvalue;
        }

        public void setCouponvalue(String couponvalue) {
            this.couponvalue = couponvalue;
        }

        public String getCardtype() {
            return cardtype;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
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

    }
}
