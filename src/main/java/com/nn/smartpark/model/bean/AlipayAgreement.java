/*
 * Holds the fields of an Alipay agreement reply as plain strings, each set and read through its
 * own setter and getter. No method checks or converts any value. The success flag and the error
 * text are kept as raw text, so callers compare strings rather than booleans.
 */
package com.nn.smartpark.model.bean;

public class AlipayAgreement {

    private String agreement_no;
    private String alipay_user_id;
    private String apply_id;
    private String error;
    private String is_success;
    /**
     * Signature text and its algorithm name are stored exactly as received; nothing in this class
     * verifies them.
     */
    private String sign;
    private String sign_type;

    public void setAgreement_no(String agreement_no) {
        this.agreement_no = agreement_no;
    }

    public void setAlipay_user_id(String alipay_user_id) {
        this.alipay_user_id = alipay_user_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getAgreement_no() {
        return agreement_no;
    }

    public String getAlipay_user_id() {
        return alipay_user_id;
    }

    public String getApply_id() {
        return apply_id;
    }

    public String getError() {
        return error;
    }

    public String getIs_success() {
        return is_success;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }
}
