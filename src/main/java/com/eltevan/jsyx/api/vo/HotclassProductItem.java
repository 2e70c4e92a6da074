/*
 * Holds one list of HotProductGridItem and one of HotProductListItem, each null until set. The
 * type field has no accessors, so only code in this package can reach it.
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;

public class HotclassProductItem extends History
{
	ArrayList<HotProductGridItem>		arGridItems;
	ArrayList<HotProductListItem>		arListItems;
	int						type;

	public ArrayList<HotProductGridItem> getArGridItems()
	{
		return arGridItems;
	}

	public void setArGridItems(ArrayList<HotProductGridItem> arGridItems)
	{
		this.arGridItems = arGridItems;
	}

	public ArrayList<HotProductListItem> getArListItems()
	{
		return arListItems;
	}

	public void setArListItems(ArrayList<HotProductListItem> arListItems)
	{
		this.arListItems = arListItems;
	}

}
