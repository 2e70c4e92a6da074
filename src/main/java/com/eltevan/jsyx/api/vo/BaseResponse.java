/*
 * Gson-mapped response envelope: msg, total, a payload root of type T, and success kept as a
 * String.
 */
package com.eltevan.jsyx.api.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable{
	@SerializedName("msg")
	public String msg;
    @SerializedName("total")
    public int total;
	@SerializedName("root")
    public T root;
    @SerializedName("success")
    public String success;
}
