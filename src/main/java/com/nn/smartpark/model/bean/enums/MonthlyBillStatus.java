/*
 * Monthly bill states, each with a numeric code and a Chinese label.
 */
package com.nn.smartpark.model.bean.enums;

/**
 * 包月账单状态
 */
public enum MonthlyBillStatus {

    UNPAID(0, "欠费"),
    PAID(1, "已付款"),
    COLLECTED(2, "已代收");

    /**
     * The codes run 0 to 2 in declaration order, so each equals the ordinal, unlike ParkStatus,
     * whose codes start at 1.
     */
    private final Integer status;
    private final String info;

    MonthlyBillStatus(Integer status, String info){
        this.status = status;
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public Integer getStatus() {
        return status;
    }

}
