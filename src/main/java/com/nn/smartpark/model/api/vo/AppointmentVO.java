/*
 * Holds one appointment's data: its ids, lot name, time, paid flag, visitor details and status.
 * Everything is exposed through plain getters and setters, with no checks.
 */
package com.nn.smartpark.model.api.vo;

public class AppointmentVO{
    private String appointmentId;
    private String parkLotName;
    /**
     * The time is kept as given text; nothing here parses or validates it.
     */
    private String appointmentTime;
    /**
     * The paid state is a String, not a boolean, so it is compared by its text and is null when
     * unset.
     */
    private String isPaid;
    /**
     * Both ids are primitive longs, so when unset they read as 0, not null, unlike the String
     * fields around them.
     */
    private long parklotId;
    private long userId;
    private String visitInfo;
    private String visitPlate;
    private String status;

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getParkLotName() {
        return parkLotName;
    }

    public void setParkLotName(String parkLotName) {
        this.parkLotName = parkLotName;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public long getParklotId() {
        return parklotId;
    }

    public void setParklotId(long parklotId) {
        this.parklotId = parklotId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getVisitInfo() {
        return visitInfo;
    }

    public void setVisitInfo(String visitInfo) {
        this.visitInfo = visitInfo;
    }

    public String getVisitPlate() {
        return visitPlate;
    }

    public void setVisitPlate(String visitPlate) {
        this.visitPlate = visitPlate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
