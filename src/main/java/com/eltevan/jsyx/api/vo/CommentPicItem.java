/*
 * Plain data record extending History with six String fields for a comment picture. Each field has
 * a getter and setter that do no checks, and every field is null until set.
 */
package com.eltevan.jsyx.api.vo;

public class CommentPicItem extends History {
    String id;
    String custom_id;
    String comment_id;
    String pric_url;
    String order_id;
    String sale_no;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getCustom_id() {
        return custom_id;
    }
    public void setCustom_id(String custom_id) {
        this.custom_id = custom_id;
    }
    public String getComment_id() {
        return comment_id;
    }
    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
    /**
     * The field and its accessors use the spelling pric_url, so code reading this value must call
     * getPric_url.
     */
    public String getPric_url() {
        return pric_url;
    }
    public void setPric_url(String pric_url) {
        this.pric_url = pric_url;
    }
    public String getOrder_id() {
        return order_id;
    }
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
    public String getSale_no() {
        return sale_no;
    }
    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

}
