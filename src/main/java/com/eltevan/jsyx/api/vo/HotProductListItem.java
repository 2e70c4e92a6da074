package com.eltevan.jsyx.api.vo;

import java.io.Serializable;

/** 热卖商品列表项 */
public class HotProductListItem implements Serializable {
}
