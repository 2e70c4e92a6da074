/*
 * Serializable pairing of one order with its child orders, fixed at construction and read through
 * getters with no setters.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;
import java.util.ArrayList;

/** 一个订单及其子订单 */
public class MyOrderItem implements Serializable {
	OrderItem item;
	ArrayList<OrderItem> orderItems; // 子订单

	/**
	 * Both arguments are stored as given, without copying or null checks, so later edits to the
	 * passed list show through getOrderItems.
	 */
	public MyOrderItem(OrderItem item, ArrayList<OrderItem> orderItems) {
		this.item = item;
		this.orderItems = orderItems;
	}

	public OrderItem getItem() { return item; }
	public ArrayList<OrderItem> getOrderItems() { return orderItems; }
}
