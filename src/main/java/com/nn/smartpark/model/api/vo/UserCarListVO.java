/*
 * Pairs a plate number with the id of the user's car record.
 */
package com.nn.smartpark.model.api.vo;

public class UserCarListVO {

	private String plateNo;
	/**
	 * Long wrapper, so it is null until set.
	 */
	private Long userCarId;

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public Long getUserCarId() {
		return userCarId;
	}

	public void setUserCarId(Long userCarId) {
		this.userCarId = userCarId;
	}

}
