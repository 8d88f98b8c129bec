/*
 * Bill kinds, either normal or monthly, each with a Chinese label.
 */
package com.nn.smartpark.model.bean.enums;

public enum BillType {
    NORMAL("普通账单"),
    MONTHLY("包月账单");

    private final String info;

    BillType(String info){
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
