/*
 * Wraps a data string and an info object whose related_data list starts empty. productList is a
 * non-static inner class, so code that creates one needs an enclosing LikeItem, as in item.new
 * productList().
 */
package com.eltevan.jsyx.api.vo;

import java.util.ArrayList;
import java.util.List;

public class LikeItem
{
    String data;
	productList info;
	
	public class productList{
		List<ScrollContentItem> related_data = new ArrayList<ScrollContentItem>();

		public List<ScrollContentItem> getRelated_data() {
			return related_data;
		}

		public void setRelated_data(List<ScrollContentItem> related_data) {
			this.related_data = related_data;
		}
		
		
	}
	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public productList getInfo() {
		return info;
	}

	public void setInfo(productList info) {
		this.info = info;
	}

	
}
