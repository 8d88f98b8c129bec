package com.nn.smartpark.helper.alipay.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the Alipay auto-debit (代扣) page-sign request. The parameters are signed unencoded,
 * in key order, and encoded only for the URL that is opened.
 */
public class AlipayConfig {
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER";

    /**
     * The request parameters without sign and sign_type.
     */
    public static String getPageAgreementInfo(String externalSignNo, String returnUrl) {
        return "_input_charset=utf-8"
                + "&external_sign_no=" + externalSignNo
                + "&partner=" + PARTNER
                + "&product_code=GENERAL_WITHHOLDING_P"
                + "&return_url=" + returnUrl
                + "&scene=INDUSTRY|CARRENTAL"
                + "&service=alipay.dut.customer.agreement.page.sign";
    }

    /**
     * The gateway URL with each parameter value URL-encoded, as a browser opens it.
     */
    public static String getUrlScheme(String gatewayUrl) throws UnsupportedEncodingException {
        int q = gatewayUrl.indexOf('?');
        StringBuilder url = new StringBuilder(gatewayUrl.substring(0, q + 1));
        String[] params = gatewayUrl.substring(q + 1).split("&");
        for (int i = 0; i < params.length; i++) {
            int eq = params[i].indexOf('=');
            if (i > 0) url.append('&');
            url.append(params[i], 0, eq + 1).append(URLEncoder.encode(params[i].substring(eq + 1), "UTF-8"));
        }
        return url.toString();
    }
}
