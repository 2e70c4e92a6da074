/*
 * Extends ScrollContentItem with a read-only image address and a replaceable list of RushItem
 * entries for the column.
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;

/** 热卖栏目：栏目图的字段同 ScrollContentItem，另带栏目下的商品 */
public class HotItem extends ScrollContentItem {
	String imageUrl;
	ArrayList<RushItem> rushItems;

	public String getImageUrl() { return imageUrl; }
	public ArrayList<RushItem> getRushItems() { return rushItems; }
	public void setRushItems(ArrayList<RushItem> rushItems) { this.rushItems = rushItems; }
}
