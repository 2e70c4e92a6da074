/*
 * Holds one task record whose field notes describe group-buy settings, as a mutable bean of text
 * fields that extends History. Each field has a getter and setter pair with no logic between them.
 * Codes, counts, prices, dates and flags are all kept as String, so parsing, range checks and the
 * meaning of each code are left to whoever fills or reads the object. Setters store whatever they
 * are given, null included. The fields are package-private, so other classes in this package can
 * read and write them without the accessors.
 */
package com.eltevan.jsyx.api.vo;

public class pintuanItem extends History
{
String id;// 任务id
String package_name;// 任务名称
String sale_no;// 商品编号
String package_pro;// 套餐内部的商品编号
String package_prostr;// 商品名称
String erp_num;// 商品外部编号
/**
 * package_type is kept as raw text and is not checked against the two codes listed.
 * package_type_content is a separate field, so the code and its description can disagree unless
 * the caller sets both.
 */
String package_type;// 拼团类型1：官方拼团 2：个人拼团
String package_type_content;// 类型说明
String is_limit;// 是否限时0：否 1：是
/**
 * package_date_type, package_date and package_days are stored independently of is_limit, and
 * nothing here ties them together, so a record with is_limit "0" may still carry date values.
 */
String package_date_type;// 限时类型1：限一次拼团2：一次或多次3：允许过期自动重新开团
String package_date;// 限时日期
String package_days;// 限时天数
String reward_type;// 是否赠送积分
String reward_rate;// 积分比例
String reward_price;// 积分赠送金额
String pic_url;// 商品图片
String create_time;// 创建时间
String status;// 状态 0：未开启 1：开启
/**
 * package_count and success_count are both text, and comparing them as strings gives the wrong
 * order: "10".compareTo("9") is negative, so "10" sorts before "9". Convert both to numbers before
 * checking whether a group is full.
 */
String package_count;// 团人数
String success_count;// 已成功开团人数
/**
 * package_price and the price field below are separate text amounts. Any saving shown to a buyer
 * has to be computed by parsing both, and a null or non-numeric value fails at that parse, not
 * here.
 */
String package_price;// 拼团价格
String package_ordercount;// 累计总订单量
String sale_info;//商品内部信息
String endtime;//结束时间
String package_sorce;//计划开团数据
String price;// 市场价
String sale_name;// 商品名称
public String getId()
{
    return id;
}
public void setId(String id)
{
    this.id = id;
}
public String getPackage_name()
{
    return package_name;
}
public void setPackage_name(String package_name)
{
    this.package_name = package_name;
}
public String getSale_no()
{
    return sale_no;
}
public void setSale_no(String sale_no)
{
    this.sale_no = sale_no;
}
public String getPackage_pro()
{
    return package_pro;
}
public void setPackage_pro(String package_pro)
{
    this.package_pro = package_pro;
}
public String getPackage_prostr()
{
    return package_prostr;
}
public void setPackage_prostr(String package_prostr)
{
    this.package_prostr = package_prostr;
}
public String getErp_num()
{
    return erp_num;
}
public void setErp_num(String erp_num)
{
    this.erp_num = erp_num;
}
public String getPackage_type()
{
    return package_type;
}
public void setPackage_type(String package_type)
{
    this.package_type = package_type;
}
public String getPackage_type_content()
{
    return package_type_content;
}
public void setPackage_type_content(String package_type_content)
{
    this.package_type_content = package_type_content;
}
public String getIs_limit()
{
    return is_limit;
}
public void setIs_limit(String is_limit)
{
    this.is_limit = is_limit;
}
public String getPackage_date_type()
{
    return package_date_type;
}
public void setPackage_date_type(String package_date_type)
{
    this.package_date_type = package_date_type;
}
public String getPackage_date()
{
    return package_date;
}
public void setPackage_date(String package_date)
{
    this.package_date = package_date;
}
public String getPackage_days()
{
    return package_days;
}
public void setPackage_days(String package_days)
{
    this.package_days = package_days;
}
public String getReward_type()
{
    return reward_type;
}
public void setReward_type(String reward_type)
{
    this.reward_type = reward_type;
}
public String getReward_rate()
{
    return reward_rate;
}
public void setReward_rate(String reward_rate)
{
    this.reward_rate = reward_rate;
}
public String getReward_price()
{
    return reward_price;
}
public void setReward_price(String reward_price)
{
    this.reward_price = reward_price;
}
public String getPic_url()
{
    return pic_url;
}
public void setPic_url(String pic_url)
{
    this.pic_url = pic_url;
}
public String getCreate_time()
{
    return create_time;
}
public void setCreate_time(String create_time)
{
    this.create_time = create_time;
}
public String getStatus()
{
    return status;
}
public void setStatus(String status)
{
    this.status = status;
}
public String getPackage_count()
{
    return package_count;
}
public void setPackage_count(String package_count)
{
    this.package_count = package_count;
}
public String getSuccess_count()
{
    return success_count;
}
public void setSuccess_count(String success_count)
{
    this.success_count = success_count;
}
public String getPackage_price()
{
    return package_price;
}
public void setPackage_price(String package_price)
{
    this.package_price = package_price;
}
public String getPackage_ordercount()
{
    return package_ordercount;
}
public void setPackage_ordercount(String package_ordercount)
{
    this.package_ordercount = package_ordercount;
}
public String getSale_info()
{
    return sale_info;
}
public void setSale_info(String sale_info)
{
    this.sale_info = sale_info;
}
public String getEndtime()
{
    return endtime;
}
public void setEndtime(String endtime)
{
    this.endtime = endtime;
}
public String getPackage_sorce()
{
    return package_sorce;
}
public void setPackage_sorce(String package_sorce)
{
    this.package_sorce = package_sorce;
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
}
