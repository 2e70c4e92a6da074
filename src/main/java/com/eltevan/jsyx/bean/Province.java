/*
 * Public id and name strings for one province entry in the address picker.
 */
package com.eltevan.jsyx.bean;

/** 地址选择器的省 */
public class Province {
    public String id;
    public String name;
}
