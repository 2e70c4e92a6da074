/*
 * Groups the content blocks of one page section. It holds lists of panels, ads, brands, rush and
 * hot products, discounts and other items, one GroupItem, a title, an image URL, a link and an int
 * type. It extends History and adds only accessors, which store and return references as given,
 * with no copying or checks. It declares the same fields and accessor names as classItem but is a
 * separate type, so a value of one cannot be used where the other is expected.
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;

public class TopicItem extends History {
	ArrayList<PannelItem> pannelItems;
	/**
	 * The field name starts with a capital letter; the setter parameter is the lower-case ads, so
	 * the plain assignment in setAds reaches this field.
	 */
	ArrayList<ScrollContentItem> Ads;
	ArrayList<BrandItem> brandItems;
	GroupItem groupItem;
	/**
	 * rushItems, horizontalList and hotProductList all hold RushItem but are independent lists, so
	 * filling one leaves the others null.
	 */
	ArrayList<RushItem> rushItems;
	ArrayList<RushItem> horizontalList;
	ArrayList<HotBrandItem> hotBrandItems;
	ArrayList<HotclassProductItem> hotclassProductItems;
	ArrayList<HotProductGridItem> hotProducts;
	ArrayList<DiscountInfoItem> discountInfoItems;
	ArrayList<RushItem> hotProductList;
	ArrayList<AdTwoItem> adTwoItems;
	String Special_element_type;

	ArrayList<HotItem> hotItems;
	ArrayList<GroupListItem> likeItems;
	/**
	 * threeItems and title are public, so they can be set by direct assignment as well as through
	 * their setters.
	 */
	public ArrayList<ThreeItem> threeItems;
	public String title;

	/**
	 * Defaults to 0 when never set, unlike the reference fields, which default to null.
	 */
	int type;
	String ImgUrl;
	String pic_link;
	String maoName;

	public String getPic_link() {
		return pic_link;
	}

	public void setPic_link(String pic_link) {
		this.pic_link = pic_link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMaoName() {
		return maoName;
	}

	public void setMaoName(String maoName) {
		this.maoName = maoName;
	}

	public ArrayList<AdTwoItem> getAdTwoItems() {
		return adTwoItems;
	}

	public void setAdTwoItems(ArrayList<AdTwoItem> adTwoItems) {
		this.adTwoItems = adTwoItems;
	}

	public ArrayList<DiscountInfoItem> getDiscountInfoItems() {
		return discountInfoItems;
	}

	public void setDiscountInfoItems(ArrayList<DiscountInfoItem> discountInfoItems) {
		this.discountInfoItems = discountInfoItems;
	}

	public ArrayList<RushItem> getHotProductList() {
		return hotProductList;
	}

	public void setHotProductList(ArrayList<RushItem> hotProductList) {
		this.hotProductList = hotProductList;
	}

	public String getSpecial_element_type() {
		return Special_element_type;
	}

	/**
	 * The parameter is spelled in lower case while the field starts with a capital letter, so the
	 * unqualified assignment stores into the field.
	 */
	public void setSpecial_element_type(String special_element_type) {
		Special_element_type = special_element_type;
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

	public ArrayList<RushItem> getHorizontalList() {
		return horizontalList;
	}

	public void setHorizontalList(ArrayList<RushItem> horizontalList) {
		this.horizontalList = horizontalList;
	}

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

	public ArrayList<ThreeItem> getThreeItems() {
		return threeItems;
	}

	public void setThreeItems(ArrayList<ThreeItem> threeItems) {
		this.threeItems = threeItems;
	}

	public ArrayList<RushItem> getRushItems() {
		return rushItems;
	}

	public void setRushItems(ArrayList<RushItem> rushItems) {
		this.rushItems = rushItems;
	}

	/**
	 * Like every list getter here, returns the stored list itself, which may be null; edits to it
	 * change this object.
	 */
	public ArrayList<PannelItem> getPannelItems() {
		return pannelItems;
	}

	public void setPannelItems(ArrayList<PannelItem> pannelItems) {
		this.pannelItems = pannelItems;
	}

	public ArrayList<ScrollContentItem> getAds() {
		return Ads;
	}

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
	 * imgUrl and ImgUrl differ in case, so no shadowing occurs and the assignment targets the
	 * field.
	 */
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}


	
}
