/*
 * Holds a user's mobile number, id and default payment mode, plus the list of the user's cars as
 * plain strings.
 */
package com.nn.smartpark.model.api.vo;

import java.util.List;

public class UserVO {

	private String mobile;
	/**
	 * Long wrapper, so it is null until the id is set.
	 */
	private Long id;
	private String defaultPaymentMode;

	/**
	 * Cars are held only as strings here, and the list is null until set.
	 */
	private List<String> userCars;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDefaultPaymentMode() {
		return defaultPaymentMode;
	}

	public void setDefaultPaymentMode(String defaultPaymentMode) {
		this.defaultPaymentMode = defaultPaymentMode;
	}
	
	public List<String> getUserCars() {
		return userCars;
	}

	public void setUserCars(List<String> userCars) {
		this.userCars = userCars;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
