/*
 * Holds one tag name as a bean with a plain getter and setter.
 */
package com.eltevan.jsyx.adapter;

public class TagItem {

    String tag_name;

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
