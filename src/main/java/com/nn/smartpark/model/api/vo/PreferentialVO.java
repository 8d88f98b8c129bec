/*
 * Read-only coupon filled by Gson from getPrefrentialList; price and end time stay as the text the
 * server sends.
 */
package com.nn.smartpark.model.api.vo;

/**
 * A coupon of the user.
 */
public class PreferentialVO {
    private String price;
    private String endTime;
    private String content;

    public String getPrice() {
        return price;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getContent() {
        return content;
    }
}
