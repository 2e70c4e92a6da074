/*
 * Bundles the parts of one home-page block: ad and like lists of scroll entries, panels, rush
 * items, brand and hot lists, one group item, one rush item, an eight-info block, an int type and
 * an image URL. Every reference starts null and type starts at 0 until it is set. The accessors
 * only store and return references, with no copying. Extending History adds a Date field and makes
 * the class Serializable.
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;

public class HomeItem extends History
{
	/**
	 * The Ads field keeps its capitalised name; getAds and setAds are its accessors.
	 */
	ArrayList<ScrollContentItem>	Ads;
	ArrayList<PannelItem>			pannelItems;
	ArrayList<RushItem>				rushItems;
	GroupItem						groupItem;
	ArrayList<BrandItem>			brandItems;
	ArrayList<HotItem>				hotItems;
	ArrayList<ScrollContentItem>	likeItems;
	homeRushItem	rushItem;
	ad_eight_info eight_info;
	int								type;
	String  ImgUrl;

	public ad_eight_info getEight_info() {
		return eight_info;
	}

	public void setEight_info(ad_eight_info eight_info) {
		this.eight_info = eight_info;
	}

	public homeRushItem getRushItem() {
		return rushItem;
	}

	public void setRushItem(homeRushItem rushItem) {
		this.rushItem = rushItem;
	}

	public ArrayList<ScrollContentItem> getLikeItems() {
		return likeItems;
	}

	public void setLikeItems(ArrayList<ScrollContentItem> likeItems) {
		this.likeItems = likeItems;
	}

	public ArrayList<HotItem> getHotItems() {
		return hotItems;
	}

	public void setHotItems(ArrayList<HotItem> hotItems) {
		this.hotItems = hotItems;
	}

	public ArrayList<BrandItem> getBrandItems() {
		return brandItems;
	}

	public void setBrandItems(ArrayList<BrandItem> brandItems) {
		this.brandItems = brandItems;
	}

	public GroupItem getGroupItem() {
		return groupItem;
	}

	public void setGroupItem(GroupItem groupItem) {
		this.groupItem = groupItem;
	}

	public ArrayList<RushItem> getRushItems() {
		return rushItems;
	}

	public void setRushItems(ArrayList<RushItem> rushItems) {
		this.rushItems = rushItems;
	}

	public ArrayList<PannelItem> getPannelItems()
	{
		return pannelItems;
	}

	public void setPannelItems(ArrayList<PannelItem> pannelItems)
	{
		this.pannelItems = pannelItems;
	}

	public ArrayList<ScrollContentItem> getAds()
	{
		return Ads;
	}

	public void setAds(ArrayList<ScrollContentItem> ads)
	{
		this.Ads = ads;
	}

	/**
	 * type defaults to 0, so a block whose setType was never called reads as type 0.
	 */
	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
}
