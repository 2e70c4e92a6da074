/*
 * Extends openCouponItem with a list of CouponItem rows. Each row holds an order id, a transaction
 * amount and a creation date as strings.
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;
import java.util.List;

public class CouponListItem extends openCouponItem {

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
     * Non-static inner class, so creating one needs an enclosing CouponListItem. Its fields start
     * as empty strings, not null.
     */
    public class CouponItem {
        String orderid = "";
        String transactionamount = "";
        String createddate = "";

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getTransactionamount() {
            return transactionamount;
        }

        public void setTransactionamount(String transactionamount) {
            this.transactionamount = transactionamount;
        }

        public String getCreateddate() {
            return createddate;
        }

        public void setCreateddate(String createddate) {
            this.createddate = createddate;
        }

    }
}
