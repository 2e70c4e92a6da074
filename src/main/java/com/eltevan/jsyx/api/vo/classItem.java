/*
 * Holds the content blocks of one category page: lists of panels, ads, brands, hot and rush
 * products, discounts and others, plus one GroupItem, a title, a top image URL, a link and an int
 * type. It extends History and adds only accessors. These store and return references as given,
 * with no copying, defaults or checks, so any list may be null. It mirrors TopicItem's fields and
 * accessor names, though here title is package-private and special_element_type is lower case.
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;

public class classItem extends History {
	ArrayList<PannelItem> pannelItems;
	/**
	 * The field name starts with a capital letter, so setAds can assign it without this; its
	 * parameter ads is spelled differently.
	 */
	ArrayList<ScrollContentItem> Ads;
	ArrayList<BrandItem> brandItems;
	/**
	 * hotProducts holds HotProductGridItem entries, while hotProductList holds RushItem entries;
	 * they are unrelated lists despite the similar names.
	 */
	ArrayList<HotProductGridItem> hotProducts;
	ArrayList<HotclassProductItem> hotclassProductItems;
	ArrayList<DiscountInfoItem> discountInfoItems;
	ArrayList<RushItem> hotProductList;
	ArrayList<AdTwoItem> adTwoItems;
	ArrayList<HotBrandItem> hotBrandItems;
	GroupItem groupItem;
	ArrayList<HotItem> hotItems;
	ArrayList<GroupListItem> likeItems;
	ArrayList<RushItem> horizontalList;
	/**
	 * rushItems, horizontalList and hotProductList all hold RushItem but are separate lists;
	 * filling one does not fill the others.
	 */
	ArrayList<RushItem> rushItems;
	String special_element_type;

	/**
	 * The accessors sit above the field they use; field order does not change Java behaviour.
	 */
	public ArrayList<ThreeItem> getThreeItems() {
		return threeItems;
	}

	public void setThreeItems(ArrayList<ThreeItem> threeItems) {
		this.threeItems = threeItems;
	}

	/**
	 * Public, so it can be assigned directly as well as through setThreeItems.
	 */
	public ArrayList<ThreeItem> threeItems;

	/**
	 * Package-private here, so outside this package it is reachable only through getTitle and
	 * setTitle.
	 */
	String title;//标题

	/**
	 * A primitive int, so it reads as 0 until set, while every reference field reads as null.
	 */
	int type;
	String ImgUrl;//顶部图片
	String pic_link;

	/**
	 * Only this, special_element_type, pic_link, title and ImgUrl are text fields in this class;
	 * type is an int and everything else is a list or GroupItem.
	 */
	String maoName;
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<RushItem> getHotProductList() {
		return hotProductList;
	}

	public void setHotProductList(ArrayList<RushItem> hotProductList) {
		this.hotProductList = hotProductList;
	}

	public String getSpecial_element_type() {
		return special_element_type;
	}

	/**
	 * The parameter has the same name as the field, so this is required; without it the assignment
	 * would only change the parameter.
	 */
	public void setSpecial_element_type(String special_element_type) {
		this.special_element_type = special_element_type;
	}

	public ArrayList<HotProductGridItem> getHotProducts() {
		return hotProducts;
	}

	public void setHotProducts(ArrayList<HotProductGridItem> hotProducts) {
		this.hotProducts = hotProducts;
	}

	public ArrayList<HotclassProductItem> getHotclassProductItems() {
		return hotclassProductItems;
	}

	public void setHotclassProductItems(ArrayList<HotclassProductItem> hotclassProductItems) {
		this.hotclassProductItems = hotclassProductItems;
	}

	public ArrayList<HotBrandItem> getHotBrandItems() {
		return hotBrandItems;
	}

	public void setHotBrandItems(ArrayList<HotBrandItem> hotBrandItems) {
		this.hotBrandItems = hotBrandItems;
	}

	public ArrayList<DiscountInfoItem> getDiscountInfoItems() {
		return discountInfoItems;
	}

	public void setDiscountInfoItems(ArrayList<DiscountInfoItem> discountInfoItems) {
		this.discountInfoItems = discountInfoItems;
	}

	public ArrayList<AdTwoItem> getAdTwoItems() {
		return adTwoItems;
	}

	public void setAdTwoItems(ArrayList<AdTwoItem> adTwoItems) {
		this.adTwoItems = adTwoItems;
	}

	public String getMaoName() {
		return maoName;
	}

	public void setMaoName(String maoName) {
		this.maoName = maoName;
	}

	public ArrayList<RushItem> getHorizontalList() {
		return horizontalList;
	}

	public void setHorizontalList(ArrayList<RushItem> horizontalList) {
		this.horizontalList = horizontalList;
	}

	/**
	 * Returns the stored list reference, so adding to the result changes this object's list.
	 */
	public ArrayList<GroupListItem> getLikeItems() {
		return likeItems;
	}

	public void setLikeItems(ArrayList<GroupListItem> likeItems) {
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
	
	public ArrayList<PannelItem> getPannelItems() {
		return pannelItems;
	}
	
	public void setPannelItems(ArrayList<PannelItem> pannelItems) {
		this.pannelItems = pannelItems;
	}
	
	public ArrayList<ScrollContentItem> getAds() {
		return Ads;
	}
	
	/**
	 * The parameter ads differs in case from the field Ads, so the unqualified assignment stores
	 * into the field.
	 */
	public void setAds(ArrayList<ScrollContentItem> ads) {
		Ads = ads;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public String getImgUrl() {
		return ImgUrl;
	}
	
	/**
	 * As with setAds, the lower-case parameter leaves the capitalised field unshadowed, so the
	 * plain assignment updates it.
	 */
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getPic_link() {
		return pic_link;
	}

	/**
	 * Stores the link text unchanged; no URL format is checked.
	 */
	public void setPic_link(String pic_link) {
		this.pic_link = pic_link;
	}
}
