/*
 * Serializable wrapper around the whole list of home blocks; the list is null until setTotalItems
 * stores the given reference.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeTotalItem implements Serializable
{
	private static final long serialVersionUID = -7060210544600464481L;
	ArrayList<HomeItem>	totalItems;

	public ArrayList<HomeItem> getTotalItems()
	{
		return totalItems;
	}

	public void setTotalItems(ArrayList<HomeItem> totalItems)
	{
		this.totalItems = totalItems;
	}
}
