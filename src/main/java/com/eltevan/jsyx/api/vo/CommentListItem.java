/*
 * Serializable wrapper around a list of reviews, exposed only through its getter.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;
import java.util.ArrayList;

/** 评价列表 */
public class CommentListItem implements Serializable {
	ArrayList<CommentItem> commentItems;

	public ArrayList<CommentItem> getCommentItems() { return commentItems; }
}
