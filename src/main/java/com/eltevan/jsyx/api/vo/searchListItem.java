/*
 * Describes one product as listed in search results as a mutable bean that extends History. It
 * covers images, identifiers, several price tiers, reward amounts, stock, status and labels. Every
 * value is a String that its getter and setter store and return unchanged, with no computation
 * between fields. Most fields are package-private, with two public exceptions noted below.
 */
package com.eltevan.jsyx.api.vo;

public class searchListItem extends History
{
    String pic_url;// '商品主图',
    String sale_no;// '商品编号',
    String multi_sale_no;// '关联的有效的电子券商品编号',
    /**
     * price, market_price, employee_price, priceagrade, pricebgrade, priceS and priceG are
     * independent text amounts. The class never picks one of them for a buyer, so the caller
     * decides which tier applies and parses it.
     */
    String price;// '价格',
    String market_price;//市场价格
    String employee_price;//顺手价格
    String sale_name;// '商品名称',
    String reward_bonus;// '单品积分奖励'
    String erp_nums;// '内部编码',
    /**
     * status treats null as a meaningful state, so compare with "1".equals(getStatus()) rather
     * than getStatus().equals("1"), which throws a NullPointerException on that state.
     */
    String status;// '商品状态：null：审核中，1：在售，2：下架，3：删除，4：回收站',
    String cate_3;// '三级分类id',
    String create_time;// '商品创建时间',
    String priceagrade;// 'A级平台价格',
    String pricebgrade;// 'B级平台价格',
    /**
     * sale_num is text, so a stock check such as "0" against "12" needs parsing before comparing.
     */
    String sale_num;//商品库存,
    String pack_type;// 商品套餐类型: 1:标品套餐；2:赠品类套餐
    String is_can_use_bonus;// 是否支持积分支付：0：否，1：是
    /**
     * rewarda, rewardb and rewardc are set one by one, and rewardTotal is a separate field that
     * nothing here sums. For example, rewards of 1, 2 and 3 leave rewardTotal at whatever the
     * caller set, not 6.
     */
    String rewarda;
    String rewardb;
    String rewardc;
    String rewardTotal;// 返现总额
    String priceS;// S级顺手价
    String priceG;// G级顺手价
    String carriage;//运费
    /**
     * Because maxbonus is public, any class can change it directly, and such writes skip
     * setMaxbonus. The same holds for goodstype on the next line.
     */
    public String maxbonus;//最大积分抵现
    public String goodstype;//商品标签
    String web_sale_type;//商品类型
    /**
     * The accessor names follow the JavaBeans get/set pattern, so bean-based tools see properties
     * named after the fields, such as web_sale_type, priceS and rewardTotal.
     */
    public String getWeb_sale_type()
    {
        return web_sale_type;
    }
    public void setWeb_sale_type(String web_sale_type)
    {
        this.web_sale_type = web_sale_type;
    }
    public String getCarriage()
    {
        return carriage;
    }
    public void setCarriage(String carriage)
    {
        this.carriage = carriage;
    }
    public String getEmployee_price()
    {
        return employee_price;
    }
    public void setEmployee_price(String employee_price)
    {
        this.employee_price = employee_price;
    }
    public String getReward_bonus()
    {
        return reward_bonus;
    }
    public void setReward_bonus(String reward_bonus)
    {
        this.reward_bonus = reward_bonus;
    }
    /**
     * appreciation_day is declared among the accessors rather than with the other fields. As an
     * instance field it is still initialised like the rest and is null until set.
     */
    String appreciation_day;//升值日期
    public String getAppreciation_day()
    {
        return appreciation_day;
    }
    public void setAppreciation_day(String appreciation_day)
    {
        this.appreciation_day = appreciation_day;
    }
    public String getMarket_price()
    {
        return market_price;
    }
    public void setMarket_price(String market_price)
    {
        this.market_price = market_price;
    }
    public String getPrice()
    {
        return price;
    }
    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getSale_name()
    {
        return sale_name;
    }
    public void setSale_name(String sale_name)
    {
        this.sale_name = sale_name;
    }
    public String getCreate_time()
    {
        return create_time;
    }
    public void setCreate_time(String create_time)
    {
        this.create_time = create_time;
    }
    public String getSale_no()
    {
        return sale_no;
    }
    public void setSale_no(String sale_no)
    {
        this.sale_no = sale_no;
    }
    public String getMulti_sale_no()
    {
        return multi_sale_no;
    }
    public void setMulti_sale_no(String multi_sale_no)
    {
        this.multi_sale_no = multi_sale_no;
    }
    public String getStatus()
    {
        return status;
    }
    public void setStatus(String status)
    {
        this.status = status;
    }
    public String getSale_num()
    {
        return sale_num;
    }
    public void setSale_num(String sale_num)
    {
        this.sale_num = sale_num;
    }
    public String getIs_can_use_bonus()
    {
        return is_can_use_bonus;
    }
    public void setIs_can_use_bonus(String is_can_use_bonus)
    {
        this.is_can_use_bonus = is_can_use_bonus;
    }
    public String getPack_type()
    {
        return pack_type;
    }
    public void setPack_type(String pack_type)
    {
        this.pack_type = pack_type;
    }
    public String getCate_3()
    {
        return cate_3;
    }
    public void setCate_3(String cate_3)
    {
        this.cate_3 = cate_3;
    }
    public String getPriceagrade()
    {
        return priceagrade;
    }
    public void setPriceagrade(String priceagrade)
    {
        this.priceagrade = priceagrade;
    }
    public String getPricebgrade()
    {
        return pricebgrade;
    }
    public void setPricebgrade(String pricebgrade)
    {
        this.pricebgrade = pricebgrade;
    }
    public String getErp_nums()
    {
        return erp_nums;
    }
    public void setErp_nums(String erp_nums)
    {
        this.erp_nums = erp_nums;
    }
    public String getPic_url()
    {
        return pic_url;
    }
    public void setPic_url(String pic_url)
    {
        this.pic_url = pic_url;
    }
    public String getRewarda()
    {
        return rewarda;
    }
    public void setRewarda(String rewarda)
    {
        this.rewarda = rewarda;
    }
    public String getRewardb()
    {
        return rewardb;
    }
    public void setRewardb(String rewardb)
    {
        this.rewardb = rewardb;
    }
    public String getRewardc()
    {
        return rewardc;
    }
    public void setRewardc(String rewardc)
    {
        this.rewardc = rewardc;
    }
    public String getRewardTotal()
    {
        return rewardTotal;
    }
    public void setRewardTotal(String rewardTotal)
    {
        this.rewardTotal = rewardTotal;
    }
    public String getPriceS()
    {
        return priceS;
    }
    public void setPriceS(String priceS)
    {
        this.priceS = priceS;
    }
    public String getPriceG()
    {
        return priceG;
    }
    public void setPriceG(String priceG)
    {
        this.priceG = priceG;
    }
    public String getMaxbonus()
    {
        return maxbonus;
    }
    public void setMaxbonus(String maxbonus)
    {
        this.maxbonus = maxbonus;
    }
    public String getGoodstype()
    {
        return goodstype;
    }
    public void setGoodstype(String goodstype)
    {
        this.goodstype = goodstype;
    }
    

}
