/*
 * Holds the logged-in user's id, mobile number, default payment mode and cars. The cars are kept
 * as one comma-separated string, which fromUserVO builds from a UserVO.
 */
package com.nn.smartpark.model.bean;

import com.nn.smartpark.model.api.vo.UserVO;
import com.nn.smartpark.utils.StringUtils;

/**
 * 用户信息
 */
public class User {

    private Long id;
    private String mobile;//登录的手机号
    private String defaultPaymentMode; // 默认支付方式
    private String userCars;    //用户车辆车牌号，以逗号分隔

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

    public String getUserCars() {
        return userCars;
    }

    public void setUserCars(String userCars) {
        this.userCars = userCars;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Overwrites all four fields from the given UserVO, so a null argument throws
     * NullPointerException.
     */
    public void fromUserVO(UserVO uvo){
        this.id = uvo.getId();
        this.mobile = uvo.getMobile();
        this.defaultPaymentMode = uvo.getDefaultPaymentMode();
        // Joins the car list with commas, so the plates "A1" and "B2" become "A1,B2".
        this.userCars = StringUtils.join(uvo.getUserCars(),",");
    }
}
