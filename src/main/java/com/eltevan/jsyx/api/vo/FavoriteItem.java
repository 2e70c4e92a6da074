/*
 * Plain data record extending History with over twenty String fields for one item: ids, names,
 * several prices, reward figures, flags and status. Each field has a getter and setter that store
 * the value unchanged. Field declarations are spread between the methods, which Java allows, so
 * some accessors sit above the field they use. goodstype and maxbonus are public and can also be
 * read or written directly; the other fields are package-private. All fields start null until set.
 */
package com.eltevan.jsyx.api.vo;

public class FavoriteItem extends History {
    String id;
    String market_price;
    public String goodstype;
    public String maxbonus;

    public String getMaxbonus() {
        return maxbonus;
    }

    public void setMaxbonus(String maxbonus) {
        this.maxbonus = maxbonus;
    }

    public String getGoodstype() {
        return goodstype;
    }

    public void setGoodstype(String goodstype) {
        this.goodstype = goodstype;
    }

    /**
     * rewarda is declared further down. Instance methods may use a field declared later in the
     * class.
     */
    public String getRewarda() {
        return rewarda;
    }

    public void setRewarda(String rewarda) {
        this.rewarda = rewarda;
    }

    public String getRewardb() {
        return rewardb;
    }

    public void setRewardb(String rewardb) {
        this.rewardb = rewardb;
    }

    public String getRewardc() {
        return rewardc;
    }

    public void setRewardc(String rewardc) {
        this.rewardc = rewardc;
    }

    /**
     * rewardTotal is a separate stored value. Setting rewarda, rewardb or rewardc does not change
     * it, and nothing here checks that it matches their sum.
     */
    public String getRewardTotal() {
        return rewardTotal;
    }

    public void setRewardTotal(String rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    /**
     * priceS, priceG, priceagrade, price, employee_price and market_price are separate strings.
     * This class picks none of them as the price to use.
     */
    public String getPriceS() {
        return priceS;
    }

    public void setPriceS(String priceS) {
        this.priceS = priceS;
    }

    public String getPriceG() {
        return priceG;
    }

    public void setPriceG(String priceG) {
        this.priceG = priceG;
    }

    /**
     * sale_no and multi_sale_no are separate fields, and nothing here keeps them in step.
     */
    String sale_no;
    String sale_name;
    String multi_sale_no;
    String price;
    String employee_price;
    String reward_bonus;
    String create_time;
    String rewarda;
    String rewardb;
    String rewardc;
    String rewardTotal;
    String priceS;
    String priceG;
    String priceagrade;

    public String getPriceagrade() {
        return priceagrade;
    }

    public void setPriceagrade(String priceagrade) {
        this.priceagrade = priceagrade;
    }

    /**
     * is_can_use_bonus is a text flag, not a boolean, so callers compare its string value.
     */
    String is_can_use_bonus;

    public String getIs_can_use_bonus() {
        return is_can_use_bonus;
    }

    public void setIs_can_use_bonus(String is_can_use_bonus) {
        this.is_can_use_bonus = is_can_use_bonus;
    }

    public String getDeliverytype() {
        return deliverytype;
    }

    public void setDeliverytype(String deliverytype) {
        this.deliverytype = deliverytype;
    }

    String deliverytype;
    String sale_num;
    String pack_type;

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPack_type() {
        return pack_type;
    }

    public void setPack_type(String pack_type) {
        this.pack_type = pack_type;
    }

    public String getSale_name() {
        return sale_name;
    }

    public void setSale_name(String sale_name) {
        this.sale_name = sale_name;
    }

    public String getMulti_sale_no() {
        return multi_sale_no;
    }

    public void setMulti_sale_no(String multi_sale_no) {
        this.multi_sale_no = multi_sale_no;
    }

    public String getSale_no() {
        return sale_no;
    }

    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEmployee_price() {
        return employee_price;
    }

    public void setEmployee_price(String employee_price) {
        this.employee_price = employee_price;
    }

    public String getReward_bonus() {
        return reward_bonus;
    }

    public void setReward_bonus(String reward_bonus) {
        this.reward_bonus = reward_bonus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * status is declared last, after its getter and setter. Moving the declaration has no effect
     * on behaviour.
     */
    String status;

}
