/*
 * Pairs a list of GroupListItem entries with a list of ScrollContentItem entries, both held as
 * ArrayList. Unlike the coupon list classes, both lists start null, so the getters return null
 * until a setter runs.
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;

public class GroupItem extends History {
	ArrayList<GroupListItem> groupListItems;
	ArrayList<ScrollContentItem> newProductListItems;
	public ArrayList<GroupListItem> getGroupListItems() {
		return groupListItems;
	}
	public void setGroupListItems(ArrayList<GroupListItem> groupListItems) {
		this.groupListItems = groupListItems;
	}
	public ArrayList<ScrollContentItem> getNewProductListItems() {
		return newProductListItems;
	}
	public void setNewProductListItems(
			ArrayList<ScrollContentItem> newProductListItems) {
		this.newProductListItems = newProductListItems;
	}
}
