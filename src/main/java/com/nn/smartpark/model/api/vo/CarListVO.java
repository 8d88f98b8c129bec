/*
 * Holds a car list reply: a current value, flags for unpaid bills and unread messages, and a list
 * of CarUpdateVO entries.
 */
package com.nn.smartpark.model.api.vo;

import java.util.List;

public class CarListVO {

	private static final long serialVersionUID = 3242518334801448043L;
	
	private String current;
	/**
	 * The flags are Boolean wrappers and may be null. Unboxing one directly in a condition throws
	 * NullPointerException when it is unset.
	 */
	private Boolean hasUnpaidBill; //true 表示还有欠费
	private Boolean hasUnreadMsg;
	/**
	 * The list is null until set, so callers must tell a missing list apart from an empty one.
	 */
	private List<CarUpdateVO> list;
	
	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public Boolean getHasUnpaidBill() {
		return hasUnpaidBill;
	}

	public void setHasUnpaidBill(Boolean hasUnpaidBill) {
		this.hasUnpaidBill = hasUnpaidBill;
	}

	public Boolean getHasUnreadMsg() {
		return hasUnreadMsg;
	}

	public void setHasUnreadMsg(Boolean hasUnreadMsg) {
		this.hasUnreadMsg = hasUnreadMsg;
	}

	public List<CarUpdateVO> getList() {
		return list;
	}

	public void setList(List<CarUpdateVO> list) {
		this.list = list;
	}

}
