package com.nn.smartpark.model.api.vo;

import java.util.List;

/**
 * The accounts of one payment type.
 */
public class PayWay {
    private List<PayAccount> payWays;

    public List<PayAccount> getPayWays() {
        return payWays;
    }
}
