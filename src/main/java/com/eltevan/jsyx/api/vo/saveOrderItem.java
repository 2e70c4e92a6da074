/*
 * Groups an operation code, a user id and an order payload as three text fields with plain
 * accessors. Unlike the other beans in this package it extends nothing, and orderInfo is held as
 * one String without parsing.
 */
package com.eltevan.jsyx.api.vo;

public class saveOrderItem
{
    String opcode;
    String userid;
    String orderInfo;
    public String getOpcode()
    {
        return opcode;
    }
    public void setOpcode(String opcode)
    {
        this.opcode = opcode;
    }
    public String getUserid()
    {
        return userid;
    }
    public void setUserid(String userid)
    {
        this.userid = userid;
    }
    public String getOrderInfo()
    {
        return orderInfo;
    }
    public void setOrderInfo(String orderInfo)
    {
        this.orderInfo = orderInfo;
    }

}
