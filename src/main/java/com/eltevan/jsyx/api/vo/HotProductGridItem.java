package com.eltevan.jsyx.api.vo;

import java.io.Serializable;

/** 热卖商品格子 */
public class HotProductGridItem implements Serializable {
}
