package com.eltevan.jsyx.api.vo;

/** 首页品牌广告，字段同 ScrollContentItem */
public class BrandItem extends ScrollContentItem {
}
