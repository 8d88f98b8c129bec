/*
 * Parking states, each with a numeric code and a Chinese label.
 */
package com.nn.smartpark.model.bean;

public enum ParkStatus {

    UNLOGIN(1,"未登录"),
    UNBING(2, "未绑定"),
    NORECORD(3, "没有记录"),
    PARKING(4, "泊车中"),
    UNPAY(5, "未支付"),
    PAYED(6, "已支付");

    /**
     * The codes run 1 to 6, one above the ordinal, so PARKING has ordinal 3 but status 4.
     */
    private final Integer status;
    private final String info;
    ParkStatus(Integer status, String info){
        this.status = status;
        this.info = info;
    }

    public Integer getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }


}
