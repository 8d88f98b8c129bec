/*
 * Holds one monthly rental entry for a user (lot name, bill id, expiry date and status) and makes
 * it Parcelable so it can travel in an Intent or Bundle. writeToParcel writes the fields, and the
 * Parcel constructor, reached through CREATOR, reads them back.
 */
package com.nn.smartpark.model.api.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is name, bill id, expiry, status, in that order. The Parcel constructor must read
 * them in the same order as writeToParcel writes them.
 */
public class UserMonthlyListVO implements Parcelable {

    /**
     * Integer, so the status can be absent. It is written with writeValue rather than writeInt so
     * that a null survives the round trip.
     */
    private Integer status;
    private String parkingLotName;//停车场名
    private String billID;
    private String expireDate;

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel, so its
     * name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<UserMonthlyListVO> CREATOR = new Parcelable.Creator<UserMonthlyListVO>() {
        @Override
        public UserMonthlyListVO createFromParcel(Parcel in) {
            return new UserMonthlyListVO(in);
        }

        @Override
        public UserMonthlyListVO[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new UserMonthlyListVO[size];
        }
    };

    public UserMonthlyListVO() {
    }

    /**
     * Each read must match the write order; a missing or extra field shifts every later read.
     */
    protected UserMonthlyListVO(Parcel in) {
        parkingLotName = in.readString();
        billID = in.readString();
        expireDate = in.readString();
        // readValue takes a class loader and returns Object, hence the cast. It yields null when
        // null was written.
        status = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The strings may be null; writeString records that, and readString returns null for them.
        parcel.writeString(parkingLotName);
        parcel.writeString(billID);
        parcel.writeString(expireDate);
        parcel.writeValue(status);
    }
}
