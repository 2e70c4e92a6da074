package com.eltevan.jsyx.bean;

/** 地址选择器的街道 */
public class Street {
}
