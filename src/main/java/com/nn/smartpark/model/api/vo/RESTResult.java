/*
 * Wraps an API reply carrying type T: an int status, an optional message, an optional
 * HttpResponseStatus code, one data item and a list of items. The chained constructors and every
 * setUp overload funnel into a five-argument form. setUp returns this, so a result can be filled
 * and returned in one expression. The status uses the constants below and is kept apart from the
 * code's own value.
 */
package com.nn.smartpark.model.api.vo;

import java.io.Serializable;
import java.util.List;

public class RESTResult<T> implements Serializable {
	
	/**
	 * Status values are 0 for failure, 1 for success, 2 for invalid and 3 for unauthorized. The
	 * values 0 and 1 match those HttpResponseStatus uses for its error and success groups.
	 */
	public static final int FAILURE = 0;
	public static final int SUCCESS = 1;
	public static final int INVALID = 2;
	public static final int UNAUTHORIZED = 3;
	
	/**
	 * Defaults to 0, the FAILURE value, when the no-argument constructor is used and nothing is
	 * set afterwards.
	 */
	private int status;
	private String message;
	private HttpResponseStatus code;
	private T data;
	private List<T> list;
	
	/**
	 * Leaves every field at its default: status 0 and everything else null.
	 */
	public RESTResult() {
		
	}
	
	/**
	 * The call this(status, null, null) resolves to the (int, String, T) form, which passes on to
	 * the five-argument constructor. As a result, message, code, data and list all end up null.
	 */
	public RESTResult(int status) {
		this(status, null, null);
	}

	public RESTResult(int status, T data) {
		this(status, null, data);
	}
	
	public RESTResult(int status, String message) {
		this.status = status;
		this.message = message;
	}
	
	public RESTResult(int status, HttpResponseStatus code) {
		this.status = status;
		this.code = code;
	}
	
	/**
	 * The list goes through setList rather than a direct assignment; message, code and data stay
	 * null.
	 */
	public RESTResult(int status, List<T> oList){
		this.status = status;
		setList(oList);
	}
	
	public RESTResult(int status, String message, T data) {
		this(status, message, null, data);
	}
	
	public RESTResult(int status, String message, HttpResponseStatus code, T data) {
		this(status, message, code, data, null);
	}
	
	public RESTResult(int status, String message, HttpResponseStatus code, T data, List<T> list) {
		this.status = status;
		this.message = message;
		this.code = code;
		this.data = data;
		this.list = list;
	}
	
	/**
	 * Every setUp overload calls the five-argument setUp, which overwrites all five fields, so any
	 * field not passed is reset to null. For example, setUp(SUCCESS, data) on a result whose
	 * message was "x" leaves the message null.
	 */
	public RESTResult<T> setUp(int status) {
		setUp(status, null, null, null, null);
		return this;
	}

	public RESTResult<T> setUp(int status, T data) {
		setUp(status, null, null, data, null);
		return this;
	}
	
	public RESTResult<T> setUp(int status, String message) {
		setUp(status, message, null, null, null);
		return this;
	}
	
	public RESTResult<T> setUp(int status, List<T> oList){
		setUp(status, null, null, null, oList);
		return this;
	}
	
	public RESTResult<T> setUp(int status, HttpResponseStatus code) {
		setUp(status, null, code, null, null);
		return this;
	}
	
	public RESTResult<T> setUp(int status, String message, HttpResponseStatus code) {
		setUp(status, message, code, null, null);
		return this;
	}
	
	public RESTResult<T> setUp(int status, HttpResponseStatus code, T data) {
		setUp(status, null, code, data, null);
		return this;
	}
	
	public RESTResult<T> setUp(int status, String message, T data) {
		setUp(status, message, null, data, null);
		return this;
	}
	
	public RESTResult<T> setUp(int status, String message, List<T> list) {
		setUp(status, message, null, null, list);
		return this;
	}
	
	public RESTResult<T> setUp(int status, String message, HttpResponseStatus code, T data) {
		setUp(status, message, code, data, null);
		return this;
	}
	
	/**
	 * Sets all fields at once and returns this for chaining. The shorter overloads rely on it to
	 * clear the fields they do not pass.
	 */
	public RESTResult<T> setUp(int status, String message, HttpResponseStatus code, T data, List<T> list) {
		this.status = status;
		this.message = message;
		this.code = code;
		this.data = data;
		this.list = list;
		return this;
	}
	
	public int getStatus() {
		return status;
	}

	/**
	 * The plain setters change one field and leave the others alone, unlike setUp.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public HttpResponseStatus getCode() {
		return code;
	}

	public void setCode(HttpResponseStatus code) {
		this.code = code;
	}
	
}
