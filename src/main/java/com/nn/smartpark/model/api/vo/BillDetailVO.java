/*
 * Read-only bill that Gson fills by field name from replies such as getBillDetailByBillId and
 * addMonthlyPayment; it has getters only, no setters.
 */
package com.nn.smartpark.model.api.vo;

import com.nn.smartpark.model.bean.enums.BillStatus;
import com.nn.smartpark.model.bean.enums.BillType;

/**
 * A bill, for parking (NORMAL) or for a monthly pass (MONTHLY, months > 0). Times are epoch ms.
 */
public class BillDetailVO {
    private String billId;
    private BillType type;
    private BillStatus status;
    /**
     * Boxed, so an absent time stays null; unboxing a null into a long throws
     * NullPointerException.
     */
    private Long entryTime;
    private Long exitTime;
    /**
     * Also boxed, so a value the server leaves out reads as null, not 0.
     */
    private Integer months;
    private String plateNo;
    /**
     * Kept as the text the server sends, not parsed into a number.
     */
    private String cost;
    private String parkingLotName;

    public String getBillId() {
        return billId;
    }

    public BillType getType() {
        return type;
    }

    public BillStatus getStatus() {
        return status;
    }

    public Long getEntryTime() {
        return entryTime;
    }

    public Long getExitTime() {
        return exitTime;
    }

    public Integer getMonths() {
        return months;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getCost() {
        return cost;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }
}
