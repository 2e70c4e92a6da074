/*
 * Carries one product row's descriptive text, identifiers and flags as a mutable bean that extends
 * History, with a plain getter and setter for each field. Every value, including qty and the
 * code-style flags, is a String stored exactly as given, null included, with no parsing and no
 * defaults.
 */
package com.eltevan.jsyx.api.vo;

public class product_list_db_item extends History
{
String use ;//用法
String attention ;//注意事项 
String accessory ;//附属品 
String gift ;//赠品 
String product_id ;//商品编号 
String is_main_product ;//是否为主商品（前台购买时是否可以改变商品 
/**
 * qty is text, so a caller doing arithmetic must parse it, and a null or non-numeric value fails
 * at that parse rather than in this class.
 */
String qty ;//数量 
String purpost ;//用途 
String character ;//特点 
String product_name ;//商品名称 
String short_name ;//商品销售名称 
String sale_no ;//商品编码 
String brand_info ;//品牌信息 
String is_mass_data ;//0：常规数据 1：海量数据 
String isglobal;//是否跨境
/**
 * ifzerobuy has a single special value, "0", and every other value falls into the other case, so a
 * null would also land there unless the reader checks for it. "0".equals(getIfzerobuy()) tests for
 * it without risking a NullPointerException.
 */
String ifzerobuy;//0表示不免邮 其他表为免邮
public String getUse()
{
    return use;
}
public void setUse(String use)
{
    this.use = use;
}
public String getAttention()
{
    return attention;
}
public void setAttention(String attention)
{
    this.attention = attention;
}
public String getAccessory()
{
    return accessory;
}
public void setAccessory(String accessory)
{
    this.accessory = accessory;
}
public String getGift()
{
    return gift;
}
public void setGift(String gift)
{
    this.gift = gift;
}
public String getProduct_id()
{
    return product_id;
}
public void setProduct_id(String product_id)
{
    this.product_id = product_id;
}
public String getIs_main_product()
{
    return is_main_product;
}
public void setIs_main_product(String is_main_product)
{
    this.is_main_product = is_main_product;
}
public String getQty()
{
    return qty;
}
public void setQty(String qty)
{
    this.qty = qty;
}
public String getPurpost()
{
    return purpost;
}
public void setPurpost(String purpost)
{
    this.purpost = purpost;
}
public String getCharacter()
{
    return character;
}
public void setCharacter(String character)
{
    this.character = character;
}
public String getProduct_name()
{
    return product_name;
}
public void setProduct_name(String product_name)
{
    this.product_name = product_name;
}
public String getShort_name()
{
    return short_name;
}
public void setShort_name(String short_name)
{
    this.short_name = short_name;
}
public String getSale_no()
{
    return sale_no;
}
public void setSale_no(String sale_no)
{
    this.sale_no = sale_no;
}
public String getBrand_info()
{
    return brand_info;
}
public void setBrand_info(String brand_info)
{
    this.brand_info = brand_info;
}
public String getIs_mass_data()
{
    return is_mass_data;
}
public void setIs_mass_data(String is_mass_data)
{
    this.is_mass_data = is_mass_data;
}
public String getIsglobal()
{
    return isglobal;
}
public void setIsglobal(String isglobal)
{
    this.isglobal = isglobal;
}
public String getIfzerobuy()
{
    return ifzerobuy;
}
public void setIfzerobuy(String ifzerobuy)
{
    this.ifzerobuy = ifzerobuy;
}

}
