/*
 * Holds the listing values for one sale item as mutable Strings, read and written through getter
 * and setter pairs with no logic, validation or defaults. Prices, counts, times and flags all stay
 * as text for callers to parse, and a new instance has every field null.
 */
package com.eltevan.jsyx.api.vo;

/**
 * Only the implicit no-argument constructor exists and equals and hashCode are not overridden.
 * Instances therefore compare by identity, and a HashSet will not collapse two items with the same
 * values.
 */
public class goods_list_item {
    /**
     * Package-private like every field here, so same-package code can assign values without going
     * through the setters.
     */
    String web_sale_type;
    String priceagrade;
    String pricebgrade;
    String web_seo_keyword;
    String carriage;
    String sale_indro;
    /**
     * The price fields are separate strings with no relationship enforced between them, so nothing
     * stops price from exceeding market_price. Parse them before comparing, because as text "100"
     * sorts before "99".
     */
    String employee_price;
    String reward_bonus;
    String appreciation_day;
    String market_price;
    String price;
    String deliverytype;
    String sale_name;
    String create_time;
    /**
     * start_time and end_time are not checked against each other, so an end earlier than the start
     * is stored as given.
     */
    String start_time;
    String end_time;
    String zdy_salenum;
    /**
     * Unlike the snake_case fields around it, imageUrl is camelCase, so its bean property name is
     * imageUrl while sale_no maps to sale_no. Anything keyed on property names must use each
     * spelling exactly as it stands.
     */
    String imageUrl;

    String countryname;
    String countrypic;

    String sale_no;
    String multi_sale_no;
    String status;
    /**
     * A flag held as a String, so it reads null until set, not false.
     */
    String is_can_use_bonus;



    String pack_type;

    public String getWeb_sale_type() {
        return web_sale_type;
    }

    public void setWeb_sale_type(String web_sale_type) {
        this.web_sale_type = web_sale_type;
    }

    public String getPriceagrade() {
        return priceagrade;
    }

    public void setPriceagrade(String priceagrade) {
        this.priceagrade = priceagrade;
    }

    public String getPricebgrade() {
        return pricebgrade;
    }

    public void setPricebgrade(String pricebgrade) {
        this.pricebgrade = pricebgrade;
    }

    public String getWeb_seo_keyword() {
        return web_seo_keyword;
    }

    public void setWeb_seo_keyword(String web_seo_keyword) {
        this.web_seo_keyword = web_seo_keyword;
    }

    public String getCarriage() {
        return carriage;
    }

    public void setCarriage(String carriage) {
        this.carriage = carriage;
    }

    public String getSale_indro() {
        return sale_indro;
    }

    public void setSale_indro(String sale_indro) {
        this.sale_indro = sale_indro;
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

    public String getAppreciation_day() {
        return appreciation_day;
    }

    public void setAppreciation_day(String appreciation_day) {
        this.appreciation_day = appreciation_day;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getZdy_salenum() {
        return zdy_salenum;
    }
    public void setZdy_salenum(String zdy_salenum) {
        this.zdy_salenum = zdy_salenum;
    }

    public String getSale_no() {
        return sale_no;
    }
    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

    public String getMulti_sale_no() {
        return multi_sale_no;
    }
    public void setMulti_sale_no(String multi_sale_no) {
        this.multi_sale_no = multi_sale_no;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_can_use_bonus() {
        return is_can_use_bonus;
    }
    public void setIs_can_use_bonus(String is_can_use_bonus) {
        this.is_can_use_bonus = is_can_use_bonus;
    }

    public String getPack_type() {
        return pack_type;
    }
    public void setPack_type(String pack_type) {
        this.pack_type = pack_type;
    }

    public String getDeliverytype() {
        return deliverytype;
    }
    public void setDeliverytype(String deliverytype) {
        this.deliverytype = deliverytype;
    }

    public String getCountryname() {
        return countryname;
    }
    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getCountrypic() {
        return countrypic;
    }
    public void setCountrypic(String countrypic) {
        this.countrypic = countrypic;
    }

    /**
     * Returns the stored string unchanged, or null if it was never set.
     */
    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
