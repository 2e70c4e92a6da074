/*
 * Serializable, read-only holder for one review: reviewer, avatar, anonymity flag, text, creation
 * time and photo list. With no setters, its fields are filled from outside the getters.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;
import java.util.ArrayList;

/** 一条商品评价 */
public class CommentItem implements Serializable {
	String user_name;
	String img_url; // 头像
	String anon; // "1" 为匿名
	String comment;
	/**
	 * The milliseconds value is held as text and must be parsed to a long before formatting.
	 */
	String create_time; // 毫秒
	ArrayList<CommentPicItem> commentItems; // 晒图

	public String getUser_name() { return user_name; }
	public String getImg_url() { return img_url; }
	public String getAnon() { return anon; }
	public String getComment() { return comment; }
	public String getCreate_time() { return create_time; }
	public ArrayList<CommentPicItem> getCommentItems() { return commentItems; }
}
