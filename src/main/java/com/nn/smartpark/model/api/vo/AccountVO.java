/*
 * Carries an account's mobile number and its coupon and monthly counts as plain strings, with no
 * logic beyond get and set.
 */
package com.nn.smartpark.model.api.vo;

public class AccountVO {

	private String mobile;
	/**
	 * The counts are held as strings and stay null until set, so callers must parse them before
	 * any arithmetic or comparison.
	 */
	private String couponCount;
    private String monthsCount;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCouponCount() {
		return couponCount;
	}

	public void setCouponCount(String couponCount) {
		this.couponCount = couponCount;
	}

    public String getMonthsCount() {
        return monthsCount;
    }

    public void setMonthsCount(String monthsCount) {
        this.monthsCount = monthsCount;
    }
}
