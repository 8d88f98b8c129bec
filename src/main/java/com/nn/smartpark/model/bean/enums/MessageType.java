/*
 * Message categories (entry and exit records, payment due, payment success, monthly expiry), each
 * with a Chinese label.
 */
package com.nn.smartpark.model.bean.enums;

/**
 * 消息类型
 */
public enum MessageType {

    IN_AND_OUT("进出场记录"),
    BILL_TO_PAY("缴费通知"),
    BILL_PAID("支付成功"),
    MONTHLY_EXPIRE("包月到期");

    private final String info;

    MessageType(String info){
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

}
