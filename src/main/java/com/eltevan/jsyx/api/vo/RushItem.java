/*
 * Holds one flash-sale listing as text: ad and picture values, sale code and name, prices at
 * several tiers, stock and sales counts, packing and sale types, and reward amounts. Nearly all
 * accessors store or return their field unchanged; setMaxbonus turns null or empty input into "0"
 * and setPrice turns null into 0.0. These defaults apply only when those two fields are written
 * through their setters. price is the only Double; every other value is a string that starts as
 * null and is parsed, if at all, by callers.
 */
package com.eltevan.jsyx.api.vo;

import android.text.TextUtils;

/**
 * 闪购
 */
public class RushItem extends History {

    /**
     * id and sale_no are set separately and nothing here links them.
     */
    String id;
    String ad_type;//广告类型
    /**
     * height and width are strings, so layout code must parse them first and deal with null.
     */
    String height;//广告图高
    String width;//广告图宽
    String is_active;//是否生效
    String sale_no;//吊牌码
    String order_by;//排序号
    /**
     * start_time and end_time are never compared here; nothing checks that the start comes before
     * the end.
     */
    String end_time;//有效截至时间 --搜索专用
    String start_time;//有效开始时间 --搜索专用
    String title;//标题
    String url;//跳转连接
    String picture_url;//图片链接
    String pic_style;//图片类型：png, jpg
    String create_time;//新增时间 --搜索专用
    String update_time;//最后编辑时间 --搜索专用
    /**
     * market_price, sPrice, price and the grade prices are separate fields; none is computed from
     * another, and only price is numeric.
     */
    String market_price;//市场价格
    String pic_url;//缩略地址
    /**
     * erp_nums, sales_num and sale_num are three distinct counts with their own accessors, all
     * kept as text.
     */
    String erp_nums;//erp库存数量
    String sales_num;

    String sale_name;//商品名
    String sPrice;//实际价格
    String sale_num;//销量
    String status;
    String count;

    String cate_3;//三级分类
    String priceagrade;//A级代理价

    /**
     * pack_type and web_sale_type are text codes, so comparisons must use strings such as "1";
     * unknown codes are stored as given.
     */
    String pack_type;// "pack_type":"打包类型1：单件，2：打包，3：多打",
     String web_sale_type; //发布类型1闪购, 2会员折扣/会员专享,3特别推荐,4分期购价格倒挂
    /**
     * The codes stay joined in one string; nothing here splits it, so callers split on commas and
     * may find null when the field is unused.
     */
    String  multi_sale_no;//"multi_sale_no":"所含6位数吊牌码,多个中间逗号隔开（仅供3 和4有用）",
    String   is_can_use_bonus;//"is_can_use_bonus":"1能使用,2不能使用",
    String  pricebgrade;//"pricebgrade":"B级代理价",
    String  pricecgrade;//"pricecgrade":"C级代理价",
    /**
     * Free carriage is "0" rather than null, but an unset field is null, so callers have to handle
     * both.
     */
    String  carriage;//"carriage":"运费（ 0为免运费，其它为具体运费",
    String  employee_price;//"employee_price":" 员工会员价",
    String  reward_bonus;//"reward_bonus":"奖金(Y)",
    String  appreciation_day;//"appreciation_day":"交货升值天数",

    /**
     * The reward parts and rewardTotal are set independently; nothing checks that rewardTotal
     * equals their sum.
     */
    String  rewarda;       //"rewarda":"S/G部奖励", 打包的 可能会有
    String  rewardb;//"rewardb":"推荐合伙人奖励(C部)",
    String  rewardc;// "rewardc":"推荐代理/合伙人奖励(B部)",
    String  rewardTotal;//"rewardTotal":"总奖金",

    String productstype;

    /**
     * priceS and priceG are plain strings with their own accessors, separate from the grade prices
     * above.
     */
    String priceS;
    String priceG;

    public String getGoodstype() {
        return goodstype;
    }

    public void setGoodstype(String goodstype) {
        this.goodstype = goodstype;
    }

    /**
     * goodstype is public, so it can be set directly without setGoodstype.
     */
    public String goodstype;
    /**
     * Because maxbonus is public, a direct assignment skips the "0" default in setMaxbonus and can
     * leave it null or empty.
     */
    public String maxbonus;

    public String getMaxbonus() {
        return maxbonus;
    }

    public void setMaxbonus(String maxbonus) {
        // TextUtils.isEmpty is true for null or a zero-length string, so both become "0"; a blank
        // " " is not empty and is kept as is.
        this.maxbonus = TextUtils.isEmpty(maxbonus) ? "0" : maxbonus;
    }

    public String getWeb_sale_type() {
        return web_sale_type;
    }

    public void setWeb_sale_type(String web_sale_type) {
        this.web_sale_type = web_sale_type;
    }

    public String getMulti_sale_no() {
        return multi_sale_no;
    }

    public void setMulti_sale_no(String multi_sale_no) {
        this.multi_sale_no = multi_sale_no;
    }

    public String getIs_can_use_bonus() {
        return is_can_use_bonus;
    }

    public void setIs_can_use_bonus(String is_can_use_bonus) {
        this.is_can_use_bonus = is_can_use_bonus;
    }

    public String getCate_3() {
        return cate_3;
    }

    public void setCate_3(String cate_3) {
        this.cate_3 = cate_3;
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

    public String getCarriage() {
        return carriage;
    }

    public void setCarriage(String carriage) {
        this.carriage = carriage;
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

    public String getPricecgrade() {
        return pricecgrade;
    }

    public void setPricecgrade(String pricecgrade) {
        this.pricecgrade = pricecgrade;
    }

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

    public String getRewardTotal() {
        return rewardTotal;
    }

    public void setRewardTotal(String rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    public String getProductstype() {
        return productstype;
    }

    public void setProductstype(String productstype) {
        this.productstype = productstype;
    }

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

    public String getPack_type() {
        return pack_type;
    }

    public void setPack_type(String pack_type) {
        this.pack_type = pack_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getSale_no() {
        return sale_no;
    }

    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

    public String getOrder_by() {
        return order_by;
    }

    public void setOrder_by(String order_by) {
        this.order_by = order_by;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getPic_style() {
        return pic_style;
    }

    public void setPic_style(String pic_style) {
        this.pic_style = pic_style;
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

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getErp_nums() {
        return erp_nums;
    }

    public void setErp_nums(String erp_nums) {
        this.erp_nums = erp_nums;
    }

    public String getSales_num() {
        return sales_num;
    }

    public void setSales_num(String sales_num) {
        this.sales_num = sales_num;
    }

    public void setPrice(Double price) {
        // A null argument becomes 0.0, so getPrice returns a number after any setPrice call; a
        // price never set still reads null.
        this.price = price == null ? Double.valueOf(0.0) : price;
    }

    public Double getPrice() {
        return price;
    }

    public String getSale_name() {
        return sale_name;
    }

    public void setSale_name(String sale_name) {
        this.sale_name = sale_name;
    }

    public String getsPrice() {
        return sPrice;
    }

    public void setsPrice(String sPrice) {
        this.sPrice = sPrice;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }


    /**
     * price is declared last but used by setPrice and getPrice above; as a Double with no initial
     * value it starts null, not 0.0.
     */
    Double price;
}
