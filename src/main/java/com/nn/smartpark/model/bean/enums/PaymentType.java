/*
 * Payment channel constants, with no attached data.
 */
package com.nn.smartpark.model.bean.enums;

public enum PaymentType {
    alipay,wechat,credit_card
}
