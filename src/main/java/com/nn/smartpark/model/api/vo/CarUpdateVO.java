/*
 * Pairs a plate number with an update flag for one car. It is Serializable so it can be passed as
 * a serialized object.
 */
package com.nn.smartpark.model.api.vo;

import java.io.Serializable;

public class CarUpdateVO implements Serializable {
	
	/**
	 * Keep this id unchanged so that previously serialized instances still deserialize.
	 */
	private static final long serialVersionUID = -3466809014202778057L;

	private String plateNo;
	/**
	 * Boolean wrapper, so it is null when unset.
	 */
	private Boolean update;

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public Boolean getUpdate() {
		return update;
	}

	public void setUpdate(Boolean update) {
		this.update = update;
	}

}
