/*
 * Extends LeftMenuItem with a list of ProductGridViewItem children. Those children are also
 * LeftMenuItem subclasses, so parent and child share one field set.
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;

/** 二级分类，带下面的三级分类 */
public class RightProductItem extends LeftMenuItem {
	ArrayList<ProductGridViewItem> arrayList;

	public ArrayList<ProductGridViewItem> getArrayList() { return arrayList; }
	public void setArrayList(ArrayList<ProductGridViewItem> arrayList) { this.arrayList = arrayList; }
}
