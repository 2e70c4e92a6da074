/*
 * Read-only holder for one group-buy member, with name, group flag, remaining count and avatar all
 * as strings without setters. The count must be parsed before any arithmetic.
 */
package com.eltevan.jsyx.api.vo;

/** 拼团的一个参团人 */
public class package_order_item {
	String user_name;
	String is_groupon; // "1" 已成团
	String order_num; // 还差人数
	String url; // 头像

	public String getUser_name() { return user_name; }
	public String getIs_groupon() { return is_groupon; }
	public String getOrder_num() { return order_num; }
	public String getUrl() { return url; }
}
