/*
 * Lists reply outcomes, each with an int value and a message text. All errors share value 0 and
 * all successes share 1, while forced logout has 11. The value therefore only groups outcomes, and
 * only the constant itself tells them apart.
 */
package com.nn.smartpark.model.api.vo;

public enum HttpResponseStatus {

	ERROR(0, "操作失败"),
	ERROR_PARAM(0, "参数错误"),
	ERROR_SEC_AUTH(0, "安全认证错误"),
	ERROR_NOT_AUTHORIZED(0, "未授权"),
	ERROR_PASSWORD(0, "密码错误"),
	ERROR_PASSWORD_RETRY_LIMIT(0, "密码输入错误次数太多，帐户锁定10分钟"),
	ERROR_MOBILE(0, "错误的手机号码"),
	ERROR_VALID_CODE(0, "验证码错误"),
	ERROR_VALID_CODE_TYPE(0, "验证码类型错误"),
	ERROR_VALID_CODE_NOT_FOUND(0, "验证码没有找到"),
	ERROR_VALID_CODE_TIMEOUT(0, "验证码超时，请重新获取"),
	ERROR_SESSION_KICKOUT(0, "用户已在其他地方登陆"),
	ERROR_USER_NOT_EXISTS(0, "用户不存在"),
	ERROR_LOGIN(0, "登陆失败"),

	SUCCESS(1, "操作成功"),
	SUCCESS_LOGIN(1, "登陆成功"),
	SUCCESS_LOGOUT(1, "退出成功"),

	/**
	 * Its value of 11 falls outside the 0 and 1 groups, so code that branches on the value alone
	 * can single out a forced logout.
	 */
	ERROR_SESSION_FORCE_LOGOUT(11, "强制登出");
	
	private final int value;
	private final String text;
	
	HttpResponseStatus(int value, String text) {
		this.value = value;
		this.text = text;
	}

	public int getValue() {
		return value;
	}

	public String getText() {
		return text;
	}
}
