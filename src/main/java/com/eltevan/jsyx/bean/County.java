/*
 * Public id and name strings for one county entry in the address picker.
 */
package com.eltevan.jsyx.bean;

/** 地址选择器的区县 */
public class County {
    public String id;
    public String name;
}
