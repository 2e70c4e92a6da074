/*
 * Describes one cart line as mutable values: text fields, two product lists, a list of RuleItem
 * objects and a few numeric fields, on top of what it inherits from History. The text fields start
 * null. productDis starts as "0", type as 0, check as 1, price_off as 0.0 and ruleItems as an
 * empty list, so these read back defined values before any setter runs. The list getters return
 * the stored list objects themselves, so callers that add to or clear them change this item's
 * state.
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;

/**
 * Because it extends History, an instance can be passed anywhere a History is expected.
 */
public class myCartInfoItem extends History {
    String id;
    String cart_key;
    String sale_number;
    String sale_no;
    String user_id;
    /**
     * These three fields are public and also have accessors, so code anywhere can read or write
     * them directly. A setter call and a direct assignment have the same effect.
     */
    public String maxbonus;
    public String goodstype;
    public String productstype;
    String campaign_sale_type;
    /**
     * Starts null, unlike ruleItems, so callers must null-check this list or set one before
     * iterating it.
     */
    ArrayList<product_list_item> list_items;
    /**
     * Defaults to the text "0" rather than null. maxDis, declared next, has no default and reads
     * null.
     */
    String productDis = "0";
    String maxDis;


    String market_price;
    String price;
    String sale_name;
    String status;
    /**
     * A primitive double, so it cannot be null and reads 0.0 until set. Binary floating point does
     * not store values like 0.1 exactly, so adding 0.1 and 0.2 gives 0.30000000000000004.
     */
    double price_off;
    String main_product_id;
    String is_sale;
    String pic_url;
    String oldPrice;
    /**
     * The accessors keep the all-caps name. java.beans Introspector leaves a name that starts with
     * two capitals unchanged, so the property name is CAMPAIGNNO, not cAMPAIGNNO.
     */
    String CAMPAIGNNO;

    /**
     * A primitive int that starts at 0, so unlike the String fields it never reads as null.
     */
    int type = 0;
    String sale;
    ArrayList<product_list_db_item> db_items;
    String salenos;

    //封装促销规则
    ArrayList<RuleItem> ruleItems = new ArrayList<RuleItem>();

    String lj;
    String dj;
    String mj;

    /**
     * Starts at 1, so a new item reports 1 until setCheck changes it. The class puts no limit on
     * the values that can be set.
     */
    int check = 1;




    public ArrayList<product_list_db_item> getDb_items() {
        return db_items;
    }

    public void setDb_items(ArrayList<product_list_db_item> db_items) {
        this.db_items = db_items;
    }

    public ArrayList<product_list_item> getList_items() {
        return list_items;
    }

    public void setList_items(ArrayList<product_list_item> list_items) {
        this.list_items = list_items;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCart_key() {
        return cart_key;
    }

    public void setCart_key(String cart_key) {
        this.cart_key = cart_key;
    }

    public String getSale_number() {
        return sale_number;
    }

    public void setSale_number(String sale_number) {
        this.sale_number = sale_number;
    }

    public String getSale_no() {
        return sale_no;
    }

    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMaxbonus() {
        return maxbonus;
    }

    public void setMaxbonus(String maxbonus) {
        this.maxbonus = maxbonus;
    }

    public String getGoodstype() { return goodstype; }

    public void setGoodstype(String goodstype) { this.goodstype = goodstype; }

    public String getProductstype() { return productstype; }

    public void setProductstype(String productstype) { this.productstype = productstype; }

    public String getCampaign_sale_type() {
        return campaign_sale_type;
    }

    public void setCampaign_sale_type(String campaign_sale_type) {
        this.campaign_sale_type = campaign_sale_type;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_name() {
        return sale_name;
    }

    public void setSale_name(String sale_name) {
        this.sale_name = sale_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getPrice_off() {
        return price_off;
    }

    public void setPrice_off(double price_off) {
        this.price_off = price_off;
    }

    public String getMain_product_id() {
        return main_product_id;
    }

    public void setMain_product_id(String main_product_id) {
        this.main_product_id = main_product_id;
    }

    public String getIs_sale() {
        return is_sale;
    }

    public void setIs_sale(String is_sale) {
        this.is_sale = is_sale;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getCAMPAIGNNO() {
        return CAMPAIGNNO;
    }

    public void setCAMPAIGNNO(String CAMPAIGNNO) {
        this.CAMPAIGNNO = CAMPAIGNNO;
    }

    public String getProductDis() {
        return productDis;
    }

    public void setProductDis(String productDis) {
        this.productDis = productDis;
    }

    public String getMaxDis() {
        return maxDis;
    }

    public void setMaxDis(String maxDis) {
        this.maxDis = maxDis;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getSalenos() {
        return salenos;
    }

    public void setSalenos(String salenos) {
        this.salenos = salenos;
    }

    /**
     * Returns the live list, which starts empty rather than null on a new item. Rules added
     * through this reference appear on the item without calling the setter.
     */
    public ArrayList<RuleItem> getRuleItems() {
        return ruleItems;
    }

    /**
     * Replaces the list reference outright rather than merging, and the previous list is no longer
     * held. Passing null means later getRuleItems calls return null instead of an empty list.
     */
    public void setRuleItems(ArrayList<RuleItem> ruleItems) {
        this.ruleItems = ruleItems;
    }

    public String getLj() {
        return lj;
    }

    public void setLj(String lj) {
        this.lj = lj;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public int getCheck() {
        return check;
    }

    /**
     * Accepts any int; no range is enforced here.
     */
    public void setCheck(int check) {
        this.check = check;
    }
}
