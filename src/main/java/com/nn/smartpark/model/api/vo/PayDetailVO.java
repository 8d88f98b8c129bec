/*
 * Holds a user's default payment choice (id, type and info, all strings) and the list of available
 * PayWay options. It is Serializable so it can be passed as one object.
 */
package com.nn.smartpark.model.api.vo;

import java.io.Serializable;
import java.util.List;

public class PayDetailVO implements Serializable {
	
	private String defaultId;
	private String defaultPaymentType;
	private String defaultPaymentInfo;// 字符串
	/**
	 * The field is named paymentTypes but its accessors are getPayWays and setPayWays. Code that
	 * maps by field name and code that maps by accessor name therefore see different property
	 * names.
	 */
	private List<PayWay> paymentTypes;

	public String getDefaultId() {
		return defaultId;
	}

	public void setDefaultId(String defaultId) {
		this.defaultId = defaultId;
	}

	public String getDefaultPaymentType() {
		return defaultPaymentType;
	}

	public void setDefaultPaymentType(String defaultPaymentType) {
		this.defaultPaymentType = defaultPaymentType;
	}

	public String getDefaultPaymentInfo() {
		return defaultPaymentInfo;
	}

	public void setDefaultPaymentInfo(String defaultPaymentInfo) {
		this.defaultPaymentInfo = defaultPaymentInfo;
	}

	public List<PayWay> getPayWays() {
		return paymentTypes;
	}

	public void setPayWays(List<PayWay> paymentTypes) {
		this.paymentTypes = paymentTypes;
	}

}
