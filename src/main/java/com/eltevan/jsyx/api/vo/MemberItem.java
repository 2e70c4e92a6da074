/*
 * Carries one member record as plain strings: identity and contact values, referral and store
 * links, role flags with the times each role began, money totals, and activity-linked order
 * values. Every setter stores its argument unchanged and every getter returns the stored value, so
 * nothing here parses, checks or defaults a field, and a field never set reads as null. Flags,
 * amounts, counts and times all stay as text, so any caller that compares or sums them must parse
 * them itself and handle null or non-numeric text. The fields are package-private, so other code
 * in this package can read and write them without going through the accessors.
 */
package com.eltevan.jsyx.api.vo;

/**
 * Extends History, so a member record can be passed wherever a History is expected.
 */
public class MemberItem extends History {


    /**
     * id and user_id are two separate identifiers with separate accessors; nothing here links them
     * or keeps them in step.
     */
    String id;
    String user_id;
    /**
     * pid is stored as text only; nothing here checks that it matches another member's id or that
     * it differs from this member's own id.
     */
    String pid;//上级id
    String level;//等级
    /**
     * The flag is text, so a check must compare with "1" or "0" as strings; null or any other text
     * falls outside both documented values and is stored as given.
     */
    String is_disable;//是否禁用 1:禁用 0：未禁用
    String reg_from;//注册来源 ucenter(默认) weixin
    String email;
    String cellphone;
    String custom_id;
    String user_name;
    String create_time;
    String update_time;
    String url;
    String shopid;//门店id
    String is_public;//是否公开
    /**
     * A member with no sale carries "0" rather than null, so code testing for a linked guide has
     * to reject "0" as well as null.
     */
    String servicesid;//员工销售时,导购的id，未销售为0
    String qrcode_url;//二维码跳转地址
    String qrcode_img;//二维码图片地址
    String shopname;
    String openid;//微信用户的openid
    /**
     * Like every flag here, is_dongjia and is_mengyou are raw text with no parsing, so the meaning
     * of each value rests with whoever sets it.
     */
    String is_dongjia;//是否核销
    String is_mengyou;//是否是萌友
    String dj_createtime;//萌友变成萌主时间
    /**
     * total_capital, total_order_amount and total_tx are strings, so adding or comparing them
     * needs parsing; nothing here keeps them consistent with each other or with order_counts.
     */
    String total_capital;//总资金
    String total_order_amount;//订单总额
    String total_tx;//总提现
    String order_counts;//子订单总数

    /**
     * number is a count held as text, so arithmetic on it needs parsing and a check for null.
     */
    String number;//推荐人数
    String is_new;//是否新关注

    /**
     * Each role flag below is paired with a time field (is_daili with dl_createtime, is_hehuo with
     * hh_createtime, is_gjhehuo with gjhh_createtime); setting one never sets or clears the other,
     * so the pair can disagree.
     */
    String my_createtime;//萌微变成萌友时间
    String is_daili;//是否是代理
    String dl_createtime;//代理成功日期
    String fwls;//服务领锁
    String is_hehuo;//是否是合伙人
    String hh_createtime;//合伙人有效期
    String is_gjhehuo;//是否是高级合伙人
    String gjhh_createtime;//高级合伙人有效期
    /**
     * ouid, otime, order_id and pay_amount_sub describe one activity-linked order; each is set on
     * its own and none is derived from the others.
     */
    String ouid;//活动关联的用户id
    String otime;//活动关联订单时间
    String order_id;//活动关联订单号
    String pay_amount_sub;//订单实际支付金额

    /**
     * The accessors keep each field's underscores in their names, as getUser_id for user_id; none
     * of them trims, converts or defaults its value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIs_disable() {
        return is_disable;
    }

    public void setIs_disable(String is_disable) {
        this.is_disable = is_disable;
    }

    public String getReg_from() {
        return reg_from;
    }

    public void setReg_from(String reg_from) {
        this.reg_from = reg_from;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCustom_id() {
        return custom_id;
    }

    public void setCustom_id(String custom_id) {
        this.custom_id = custom_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getIs_public() {
        return is_public;
    }

    public void setIs_public(String is_public) {
        this.is_public = is_public;
    }

    public String getServicesid() {
        return servicesid;
    }

    public void setServicesid(String servicesid) {
        this.servicesid = servicesid;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public String getQrcode_img() {
        return qrcode_img;
    }

    public void setQrcode_img(String qrcode_img) {
        this.qrcode_img = qrcode_img;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getIs_dongjia() {
        return is_dongjia;
    }

    public void setIs_dongjia(String is_dongjia) {
        this.is_dongjia = is_dongjia;
    }

    public String getIs_mengyou() {
        return is_mengyou;
    }

    public void setIs_mengyou(String is_mengyou) {
        this.is_mengyou = is_mengyou;
    }

    public String getDj_createtime() {
        return dj_createtime;
    }

    public void setDj_createtime(String dj_createtime) {
        this.dj_createtime = dj_createtime;
    }

    public String getTotal_capital() {
        return total_capital;
    }

    public void setTotal_capital(String total_capital) {
        this.total_capital = total_capital;
    }

    public String getTotal_order_amount() {
        return total_order_amount;
    }

    public void setTotal_order_amount(String total_order_amount) {
        this.total_order_amount = total_order_amount;
    }

    public String getTotal_tx() {
        return total_tx;
    }

    public void setTotal_tx(String total_tx) {
        this.total_tx = total_tx;
    }

    public String getOrder_counts() {
        return order_counts;
    }

    public void setOrder_counts(String order_counts) {
        this.order_counts = order_counts;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getMy_createtime() {
        return my_createtime;
    }

    public void setMy_createtime(String my_createtime) {
        this.my_createtime = my_createtime;
    }

    public String getIs_daili() {
        return is_daili;
    }

    public void setIs_daili(String is_daili) {
        this.is_daili = is_daili;
    }

    public String getDl_createtime() {
        return dl_createtime;
    }

    public void setDl_createtime(String dl_createtime) {
        this.dl_createtime = dl_createtime;
    }

    public String getFwls() {
        return fwls;
    }

    public void setFwls(String fwls) {
        this.fwls = fwls;
    }

    public String getIs_hehuo() {
        return is_hehuo;
    }

    public void setIs_hehuo(String is_hehuo) {
        this.is_hehuo = is_hehuo;
    }

    public String getHh_createtime() {
        return hh_createtime;
    }

    public void setHh_createtime(String hh_createtime) {
        this.hh_createtime = hh_createtime;
    }

    public String getIs_gjhehuo() {
        return is_gjhehuo;
    }

    public void setIs_gjhehuo(String is_gjhehuo) {
        this.is_gjhehuo = is_gjhehuo;
    }

    public String getGjhh_createtime() {
        return gjhh_createtime;
    }

    public void setGjhh_createtime(String gjhh_createtime) {
        this.gjhh_createtime = gjhh_createtime;
    }

    public String getOuid() {
        return ouid;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public String getOtime() {
        return otime;
    }

    public void setOtime(String otime) {
        this.otime = otime;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_amount_sub() {
        return pay_amount_sub;
    }

    public void setPay_amount_sub(String pay_amount_sub) {
        this.pay_amount_sub = pay_amount_sub;
    }
}
