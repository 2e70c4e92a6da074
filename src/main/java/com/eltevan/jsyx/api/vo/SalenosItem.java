/*
 * Holds one salenos string, with no accessors; only this package reaches it.
 */
package com.eltevan.jsyx.api.vo;

public class SalenosItem {
    String salenos;
}
