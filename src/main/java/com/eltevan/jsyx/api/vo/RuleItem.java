/*
 * Holds the two text values of one coupon rule, sMan and sJian, each with a plain getter and
 * setter.
 */
package com.eltevan.jsyx.api.vo;

/**
 * 优惠券使用规则
 */
public class RuleItem {

    String sMan;//满
    String sJian;//减

    public String getsMan() {
        return sMan;
    }

    public void setsMan(String sMan) {
        this.sMan = sMan;
    }

    public String getsJian() {
        return sJian;
    }

    public void setsJian(String sJian) {
        this.sJian = sJian;
    }
}
