/*
 * Holds the list Gson reads from the "info" key. The list starts empty, so a missing key leaves an
 * empty list rather than null.
 */
package com.eltevan.jsyx.api.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeContentsItem extends History
{
	@Expose
	@SerializedName("info")
	public List<ScrollContentItem> dataList = new ArrayList<ScrollContentItem>();
}
