/*
 * Holds the fixed values for WeChat payment: app id, API key, merchant id and notify URL, plus the
 * int codes for a pay result.
 */
package com.nn.smartpark.helper.wechat.pay;

public class Constants {

    // APP_ID 替换为你的应用从官方网站申请到的合法appId
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String API_KEY = "YOUR_WECHAT_API_KEY";
    public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";

    public static final String NOTIFY_URL = "http://app.service.example/api/v2/wx/pay/callback";


    /**
     * Zero is the only success code; cancel (-2) and failure (-1) are both negative, so a success
     * check must test equality with 0.
     */
    public final static int PAY_RESULT_CODE_SUCCESS = 0;
    public final static int PAY_RESULT_CODE_CANCEL = -2;
    public final static int PAY_RESULT_CODE_FAILURE = -1;

}
