/*
 * One tracking entry held as three strings. Time and context can be read and written, while ftime
 * can only be set.
 */
package com.eltevan.jsyx.api.vo;

/** 物流轨迹的一条 */
public class RouteItem {
	String time;
	String context;
	String ftime;

	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getContext() { return context; }
	public void setContext(String context) { this.context = context; }
	public void setFtime(String ftime) { this.ftime = ftime; }
}
