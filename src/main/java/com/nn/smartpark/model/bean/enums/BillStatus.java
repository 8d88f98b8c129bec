/*
 * Bill payment states, each paired with a Chinese label shown through getInfo.
 */
package com.nn.smartpark.model.bean.enums;

/**
 * 账单支付状态
 */
public enum BillStatus {

    UNPAID("未支付"),PAID("已支付"),COLLECTED("已代收");

    private final String info;

    BillStatus(String info){
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

}
