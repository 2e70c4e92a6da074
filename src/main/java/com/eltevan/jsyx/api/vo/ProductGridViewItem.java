package com.eltevan.jsyx.api.vo;

/** 三级分类 */
public class ProductGridViewItem extends LeftMenuItem {
}
