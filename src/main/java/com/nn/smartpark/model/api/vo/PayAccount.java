/*
 * Pairs a payment mode id with text describing the user's account for that mode.
 */
package com.nn.smartpark.model.api.vo;

public class PayAccount {
    /**
     * Integer wrapper that is null until set, so unboxing it to int before then throws
     * NullPointerException.
     */
    private Integer paymentModeId;
    private String paymentModeUserInfo;

    public String getPaymentModeUserInfo() {
        return paymentModeUserInfo;
    }

    public void setPaymentModeUserInfo(String paymentModeUserInfo) {
        this.paymentModeUserInfo = paymentModeUserInfo;
    }

    public Integer getPaymentModeId() {
        return paymentModeId;
    }

    public void setPaymentModeId(Integer paymentModeId) {
        this.paymentModeId = paymentModeId;
    }
}
