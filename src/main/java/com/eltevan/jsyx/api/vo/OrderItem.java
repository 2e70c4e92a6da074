/*
 * Holds one sub-order line as text: order and item ids, product, payment, channel, delivery,
 * invoice, refund and discount values, plus a linked return item. Every accessor stores or returns
 * its field unchanged except getPayamount, which reformats the stored amount on each read, so a
 * value set through setPayamount can read back differently. Most fields are package-private
 * strings that start as null; maxbonus and goodstype are public, isSev starts at 0 and orderltype
 * at the empty string. Some getters sit above the fields they read, which Java allows inside
 * method bodies.
 */
package com.eltevan.jsyx.api.vo;

import java.text.DecimalFormat;

/**
 * Extends History, so an order line can be passed wherever a History is expected.
 */
public class OrderItem extends History {

    /**
     * orderid and shiporderid are set independently; nothing here derives one from the other.
     */
    String orderid;//订单号
    String itemid;
    String shiporderid;//子订单号
    String orderdate;//子订单付款时间
    String saleno;//吊牌码
    String prodcut;//产品
    String color;//颜色
    String style;//版型
    String orderqty;//订单数量
    /**
     * saleamount, carriage, payamount and orderamount are separate amounts; no method here sums or
     * compares them, so any total has to be worked out by the caller.
     */
    String saleamount;//商品金额
    String campaigndesc;
    String campaignsaletype;
    String carriage;//运费
    /**
     * The payment fields from paymentid to paymentstatusnm are independent strings; in particular
     * paymentstatus and paymentstatusnm are not kept in step, so code that changes one must change
     * the other itself.
     */
    String paymentid;//子订单支付id
   String paymenttypeid;//子订单支付类型id
    String postaccountno;//交易号
    String paymenttypecode;//支付类型码
    String paymenttype;//子订单支付类型
    String payamount;//支付金额
    String paymentstatus;//子订单支付状态
    String paymentstatusnm;//子订单支付状态名
    /**
     * status and orderstatus are separate fields with separate accessors; neither is derived from
     * the other.
     */
    String status;//状态
    String orderstatus;//子订单
    String subchannelid;//渠道id
    String subchannel;//渠道名
    String orderamount;//子订单支付金额
    String consignee;//收货人
    String contactnumber;//收货人电话
    String district;//收货地址
    String invoicecode;
    String invoiceno;
    /**
     * ordertype is text, so the two documented kinds compare as "0" and "1"; null or any other
     * value is stored as given.
     */
    String ordertype;//订单类型 0:正常订单 1:预约订单
    String bankcode;//银行
    /**
     * Each refund code and its name (refundstatus with refundstatusname, refundmode with
     * refundname) are set separately and can disagree if only one is updated.
     */
    String refundstatus;//退款状态
    String refundstatusname;//退款状态名字
    String refundmode;//退款方式
    String refundname;//退款渠道名字
    /**
     * maxbonus is public, so it can be written directly as well as through setMaxbonus; neither
     * path checks or defaults the value.
     */
    public String maxbonus;
    public String getGoodstype() {
        return goodstype;
    }

    public String getColorid() {
        return colorid;
    }

    public void setColorid(String colorid) {
        this.colorid = colorid;
    }

    public void setGoodstype(String goodstype) {
        this.goodstype = goodstype;
    }

    public String getStyleid() {
        return styleid;
    }

    public void setStyleid(String styleid) {
        this.styleid = styleid;
    }

    /**
     * colorid and styleid are set on their own; nothing here ties them to the color and style text
     * fields.
     */
    String colorid;
    String styleid;
    /**
     * goodstype is public like maxbonus, so callers can bypass its accessors.
     */
    public String goodstype;
    /**
     * The setter keeps the given returnApplyItem reference as is, and the getter hands back that
     * same object; it is null until set.
     */
    returnApplyItem returnItem;
    public returnApplyItem getReturnItem() {
        return returnItem;
    }

    public void setReturnItem(returnApplyItem returnItem) {
        this.returnItem = returnItem;
    }

    /**
     * returnapplyid is a plain string kept apart from returnItem, and this class does not keep the
     * two in step.
     */
    String returnapplyid;//退货申请单号
    String deliveryorderid;//投妥单号
    /**
     * The three balance fields hold deducted amounts as text; no amount here is reduced by them.
     */
    String bonusbalance;//抵扣红包
    String gcbalance;//抵扣购物券
    String ecbalance;//抵扣快乐点
    String productstype;//商品分类
    /**
     * As a primitive int, isSev reads 0 when never set and can never be null; setIsSev accepts any
     * int, not only 0 and 1.
     */
    int isSev = 0;//默认0单件商品，1一键搭配套装


    public int getIsSev() {
        return isSev;
    }

    public void setIsSev(int isSev) {
        this.isSev = isSev;
    }
    /**
     * Starting as an empty string means an untouched order reads "" rather than null;
     * setOrderltype can still store null.
     */
    String orderltype = "";

    public String getReturnapplyid() {
        return returnapplyid;
    }

    public void setReturnapplyid(String returnapplyid) {
        this.returnapplyid = returnapplyid;
    }

    public String getDeliveryorderid() {
        return deliveryorderid;
    }

    public void setDeliveryorderid(String deliveryorderid) {
        this.deliveryorderid = deliveryorderid;
    }

    public String getBonusbalance() {
        return bonusbalance;
    }

    public void setBonusbalance(String bonusbalance) {
        this.bonusbalance = bonusbalance;
    }

    public String getGcbalance() {
        return gcbalance;
    }

    public void setGcbalance(String gcbalance) {
        this.gcbalance = gcbalance;
    }

    public String getEcbalance() {
        return ecbalance;
    }

    public void setEcbalance(String ecbalance) {
        this.ecbalance = ecbalance;
    }

    public String getProductstype() {
        return productstype;
    }

    public void setProductstype(String productstype) {
        this.productstype = productstype;
    }

    public String getCampaigndesc() {
        return campaigndesc;
    }

    public void setCampaigndesc(String campaigndesc) {
        this.campaigndesc = campaigndesc;
    }

    public String getCampaignsaletype() {
        return campaignsaletype;
    }

    public void setCampaignsaletype(String campaignsaletype) {
        this.campaignsaletype = campaignsaletype;
    }

    public String getOrderltype() {
        return orderltype;
    }

    public void setOrderltype(String orderltype) {
        this.orderltype = orderltype;
    }

    public String getRefundstatus() {
        return refundstatus;
    }

    public void setRefundstatus(String refundstatus) {
        this.refundstatus = refundstatus;
    }

    public String getRefundstatusname() {
        return refundstatusname;
    }

    public void setRefundstatusname(String refundstatusname) {
        this.refundstatusname = refundstatusname;
    }

    public String getRefundmode() {
        return refundmode;
    }

    public void setRefundmode(String refundmode) {
        this.refundmode = refundmode;
    }

    public String getRefundname() {
        return refundname;
    }

    public void setRefundname(String refundname) {
        this.refundname = refundname;
    }

    public String getMaxbonus() {
        return maxbonus;
    }

    public void setMaxbonus(String maxbonus) {
        this.maxbonus = maxbonus;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getShiporderid() {
        return shiporderid;
    }

    public void setShiporderid(String shiporderid) {
        this.shiporderid = shiporderid;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getSaleno() {
        return saleno;
    }

    public void setSaleno(String saleno) {
        this.saleno = saleno;
    }

    public String getProdcut() {
        return prodcut;
    }

    public void setProdcut(String prodcut) {
        this.prodcut = prodcut;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getOrderqty() {
        return orderqty;
    }

    public void setOrderqty(String orderqty) {
        this.orderqty = orderqty;
    }

    public String getSaleamount() {
        return saleamount;
    }

    public void setSaleamount(String saleamount) {
        this.saleamount = saleamount;
    }

    public String getCarriage() {
        return carriage;
    }

    public void setCarriage(String carriage) {
        this.carriage = carriage;
    }

    public String getPaymentid() {
        return paymentid;
    }

    public void setPaymentid(String paymentid) {
        this.paymentid = paymentid;
    }

    public String getPaymenttypeid() {
        return paymenttypeid;
    }

    public void setPaymenttypeid(String paymenttypeid) {
        this.paymenttypeid = paymenttypeid;
    }

    public String getPostaccountno() {
        return postaccountno;
    }

    public void setPostaccountno(String postaccountno) {
        this.postaccountno = postaccountno;
    }

    public String getPaymenttypecode() {
        return paymenttypecode;
    }

    public void setPaymenttypecode(String paymenttypecode) {
        this.paymenttypecode = paymenttypecode;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    /**
     * Parses the stored amount and formats it with at most two decimals and no trailing zeros:
     * "12.50" gives "12.5", "12.345" gives "12.35" under the default half-even rounding, "3.00"
     * gives "3". A null or blank value is returned as it is; a non-numeric one throws
     * NumberFormatException.
     */
    public String getPayamount() {
        // Null and whitespace-only values skip parsing because Double.parseDouble throws on both.
        if (payamount == null || payamount.trim().isEmpty()) {
            return payamount;
        }
        // The pattern has no grouping separator, so 1234.5 gives "1234.5" rather than "1,234.5";
        // since no locale is passed, the decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.##");
        // Double.parseDouble trims surrounding whitespace, so " 8.10 " parses as 8.1 and formats
        // as "8.1".
        double amount = Double.parseDouble(payamount);
        System.out.println(df.format(amount));
        // The stored string is never rewritten, so every call reformats from the raw value: after
        // setPayamount("5.10") the field still holds "5.10" while the getter returns "5.1".
        return df.format(amount);
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    public String getPaymentstatus() {
        return paymentstatus;
    }

    public void setPaymentstatus(String paymentstatus) {
        this.paymentstatus = paymentstatus;
    }

    public String getPaymentstatusnm() {
        return paymentstatusnm;
    }

    public void setPaymentstatusnm(String paymentstatusnm) {
        this.paymentstatusnm = paymentstatusnm;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getSubchannelid() {
        return subchannelid;
    }

    public void setSubchannelid(String subchannelid) {
        this.subchannelid = subchannelid;
    }

    public String getSubchannel() {
        return subchannel;
    }

    public void setSubchannel(String subchannel) {
        this.subchannel = subchannel;
    }

    /**
     * Unlike getPayamount, this returns the raw text, so the two amounts can show different forms
     * such as "5.10" and "5.1".
     */
    public String getOrderamount() {
        return orderamount;
    }

    public void setOrderamount(String orderamount) {
        this.orderamount = orderamount;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public void setContactnumber(String contactnumber) {
        this.contactnumber = contactnumber;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getInvoicecode() {
        return invoicecode;
    }

    public void setInvoicecode(String invoicecode) {
        this.invoicecode = invoicecode;
    }

    public String getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }
}
