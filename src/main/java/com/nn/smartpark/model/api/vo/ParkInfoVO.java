package com.nn.smartpark.model.api.vo;

/**
 * The parking status of a plate: status 0 no record, 1 parked, 2 left unpaid, 3 left paid.
 * Times and duration are in ms.
 */
public class ParkInfoVO {
    private int status;
    private boolean monthly;
    private long entryTime;
    private long exitTime;
    private long duration;
    private String parkingLotName;
    private String cost;
    private String billId;

    public int getStatus() {
        return status;
    }

    public boolean isMonthly() {
        return monthly;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public long getExitTime() {
        return exitTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public String getCost() {
        return cost;
    }

    public String getBillId() {
        return billId;
    }
}
