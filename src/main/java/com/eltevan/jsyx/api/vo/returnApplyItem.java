/*
 * Represents one after-sales service request as a mutable bean that extends History. It ties an
 * order line to its customer, reason, evidence images, review status, courier details and
 * quantities. Each field is a String whose getter and setter store and return it unchanged, null
 * included. No method here validates codes, converts quantities or keeps related fields in step.
 * The fields are package-private, so classes in this package may also set them directly.
 */
package com.eltevan.jsyx.api.vo;

public class returnApplyItem extends History
{
	/**
	 * returnapplyid identifies the request itself, while orderid and itemid locate the order line
	 * it concerns. Nothing here stops two request objects from naming the same orderid and itemid.
	 */
	String returnapplyid;//退货申请单号                                                                                   
	String orderid;//商城订单号                                                                                   
	String itemid;//商城订单项号                                                                                   
	String customerid;//客户编号                                                                                   
	/**
	 * servicetype is raw text, and a value outside the four listed codes is stored as is, so code
	 * that switches on it needs a default branch.
	 */
	String servicetype;//1，退货申请/2，换货申请/3，补货申请/4，保修申请                                                       
	String reason;//申请理由                                                                                   
	String reasonname;//申请理由名称                                                                                   
	String memo;//备注                                                                                       
	/**
	 * The three evidence images are fixed fields rather than a list, so a request carries at most
	 * three. An unused slot stays null after construction unless it is set.
	 */
	String imgurl1;//凭证1                                                                                    
	String imgurl2;//凭证2                                                                                    
	String imgurl3;//凭证3                                                                                    
	/**
	 * returnapplystatusname and returnapplystatus are set separately, so the display name can
	 * drift from the status code. For example, setting the status to "5" does not update the name,
	 * so the caller must set both together.
	 */
	String returnapplystatusname;//申请单状态名称：1:提交申请，待审核/2:审核通过，待发货/3:已发货，待录入/4:等待接收退货/5:已终止/6:已完成                                                                                                                                                   
	String returnapplystatus;//申请单状态：1:提交申请，待审核/2:审核通过，待发货/3:已发货，待录入/4:等待接收退货/5:已终止/6:已完成                                                                                                                                                         
	String processby;//处理人                                                                                    
	String processdesc;//处理描述                                                                                   
	String processdate;//处理时间                                                                                   
	String createddate;//创建时间                                                                                   
	/**
	 * returnstatus is a third status field beside returnapplystatus, and neither setter reads or
	 * changes the other.
	 */
	String returnstatus;//ERP实际返回的状态                                                                               
	String carrierid;//物流公司编号                                                                                   
	/**
	 * carrierid, deliveryorderid and carriername describe the shipment independently, and the
	 * carrier name is not looked up from the id here.
	 */
	String  deliveryorderid;//物流公司运单号   
	String saleno;//商品编号
	/**
	 * qty, returnqty and completeqty are three separate text quantities with no relation enforced.
	 * A remaining count has to be computed outside this class by parsing: returnqty "3" minus
	 * completeqty "1" gives 2.
	 */
	String qty;//退货任务数量
	String  rejectionreason;//拒绝退货理由                                                                            
	String  returnqty ;//退货数量                                                                                      
	String  completeqty ;//已完成退货数量                                                                                 
	String  carriername ;//物流公司名称
	public String getReturnapplyid()
	{
	    return returnapplyid;
	}
	public void setReturnapplyid(String returnapplyid)
	{
	    this.returnapplyid = returnapplyid;
	}
	public String getOrderid()
	{
	    return orderid;
	}
	public void setOrderid(String orderid)
	{
	    this.orderid = orderid;
	}
	public String getItemid()
	{
	    return itemid;
	}
	public void setItemid(String itemid)
	{
	    this.itemid = itemid;
	}
	public String getCustomerid()
	{
	    return customerid;
	}
	public void setCustomerid(String customerid)
	{
	    this.customerid = customerid;
	}
	public String getServicetype()
	{
	    return servicetype;
	}
	public void setServicetype(String servicetype)
	{
	    this.servicetype = servicetype;
	}
	public String getReason()
	{
	    return reason;
	}
	public void setReason(String reason)
	{
	    this.reason = reason;
	}
	public String getReasonname()
	{
	    return reasonname;
	}
	public void setReasonname(String reasonname)
	{
	    this.reasonname = reasonname;
	}
	public String getMemo()
	{
	    return memo;
	}
	public void setMemo(String memo)
	{
	    this.memo = memo;
	}
	public String getImgurl1()
	{
	    return imgurl1;
	}
	public void setImgurl1(String imgurl1)
	{
	    this.imgurl1 = imgurl1;
	}
	public String getImgurl2()
	{
	    return imgurl2;
	}
	public void setImgurl2(String imgurl2)
	{
	    this.imgurl2 = imgurl2;
	}
	public String getImgurl3()
	{
	    return imgurl3;
	}
	public void setImgurl3(String imgurl3)
	{
	    this.imgurl3 = imgurl3;
	}
	public String getReturnapplystatusname()
	{
	    return returnapplystatusname;
	}
	public void setReturnapplystatusname(String returnapplystatusname)
	{
	    this.returnapplystatusname = returnapplystatusname;
	}
	public String getReturnapplystatus()
	{
	    return returnapplystatus;
	}
	public void setReturnapplystatus(String returnapplystatus)
	{
	    this.returnapplystatus = returnapplystatus;
	}
	public String getProcessby()
	{
	    return processby;
	}
	public void setProcessby(String processby)
	{
	    this.processby = processby;
	}
	public String getProcessdesc()
	{
	    return processdesc;
	}
	public void setProcessdesc(String processdesc)
	{
	    this.processdesc = processdesc;
	}
	public String getProcessdate()
	{
	    return processdate;
	}
	public void setProcessdate(String processdate)
	{
	    this.processdate = processdate;
	}
	public String getCreateddate()
	{
	    return createddate;
	}
	public void setCreateddate(String createddate)
	{
	    this.createddate = createddate;
	}
	public String getReturnstatus()
	{
	    return returnstatus;
	}
	public void setReturnstatus(String returnstatus)
	{
	    this.returnstatus = returnstatus;
	}
	public String getCarrierid()
	{
	    return carrierid;
	}
	public void setCarrierid(String carrierid)
	{
	    this.carrierid = carrierid;
	}
	public String getDeliveryorderid()
	{
	    return deliveryorderid;
	}
	public void setDeliveryorderid(String deliveryorderid)
	{
	    this.deliveryorderid = deliveryorderid;
	}
	public String getSaleno()
	{
	    return saleno;
	}
	public void setSaleno(String saleno)
	{
	    this.saleno = saleno;
	}
	public String getQty()
	{
	    return qty;
	}
	public void setQty(String qty)
	{
	    this.qty = qty;
	}
	public String getRejectionreason()
	{
	    return rejectionreason;
	}
	public void setRejectionreason(String rejectionreason)
	{
	    this.rejectionreason = rejectionreason;
	}
	public String getReturnqty()
	{
	    return returnqty;
	}
	public void setReturnqty(String returnqty)
	{
	    this.returnqty = returnqty;
	}
	public String getCompleteqty()
	{
	    return completeqty;
	}
	public void setCompleteqty(String completeqty)
	{
	    this.completeqty = completeqty;
	}
	public String getCarriername()
	{
	    return carriername;
	}
	public void setCarriername(String carriername)
	{
	    this.carriername = carriername;
	} 
}
