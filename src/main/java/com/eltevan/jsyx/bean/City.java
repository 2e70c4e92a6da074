/*
 * Public id and name strings for one city entry in the address picker.
 */
package com.eltevan.jsyx.bean;

/** 地址选择器的市 */
public class City {
    public String id;
    public String name;
}
