/*
 * Holder for one account statement entry, with nineteen string fields. They cover the transaction,
 * its reference, order and item ids, sale numbers, customer, account type, audit fields and memo.
 * Every field has a setter.
 */
package com.eltevan.jsyx.api.vo;

/** 账户明细的一条 */
public class UserAccountItem {
	String transactionid;
	/**
	 * Has no getter, so whether an entry is a debit or a credit cannot be read back through this
	 * class.
	 */
	String debitcredit;
	String transactiondate;
	/**
	 * The amount is text; parse it before any arithmetic or sign check, since the class does no
	 * parsing or validation.
	 */
	String transactionamount;
	String referencetype;
	String referenceid;
	String orderid;
	String itemid;
	String saleno;
	String multisaleno;
	String createdby;
	String createddate;
	String modifiedby;
	String modifieddate;
	String customerid;
	String accounttype;
	/**
	 * Createdby1 and modifiedby1 are separate fields from createdby and modifiedby, each with its
	 * own setter.
	 */
	String createdby1;
	String modifiedby1;
	String memo;

	public void setTransactionid(String transactionid) { this.transactionid = transactionid; }
	public void setDebitcredit(String debitcredit) { this.debitcredit = debitcredit; }
	public void setTransactiondate(String transactiondate) { this.transactiondate = transactiondate; }
	public void setTransactionamount(String transactionamount) { this.transactionamount = transactionamount; }
	public void setReferencetype(String referencetype) { this.referencetype = referencetype; }
	public void setReferenceid(String referenceid) { this.referenceid = referenceid; }
	public void setOrderid(String orderid) { this.orderid = orderid; }
	public void setItemid(String itemid) { this.itemid = itemid; }
	public void setSaleno(String saleno) { this.saleno = saleno; }
	public void setMultisaleno(String multisaleno) { this.multisaleno = multisaleno; }
	public void setCreatedby(String createdby) { this.createdby = createdby; }
	public void setCreateddate(String createddate) { this.createddate = createddate; }
	public void setModifiedby(String modifiedby) { this.modifiedby = modifiedby; }
	public void setModifieddate(String modifieddate) { this.modifieddate = modifieddate; }
	public void setCustomerid(String customerid) { this.customerid = customerid; }
	public void setAccounttype(String accounttype) { this.accounttype = accounttype; }
	public void setCreatedby1(String createdby1) { this.createdby1 = createdby1; }
	public void setModifiedby1(String modifiedby1) { this.modifiedby1 = modifiedby1; }
	public void setMemo(String memo) { this.memo = memo; }
	/**
	 * These three getters are the only read access. The other sixteen fields are write-only here,
	 * so a screen built from this class can show only date, amount and memo.
	 */
	public String getTransactiondate() { return transactiondate; }
	public String getTransactionamount() { return transactionamount; }
	public String getMemo() { return memo; }
}
