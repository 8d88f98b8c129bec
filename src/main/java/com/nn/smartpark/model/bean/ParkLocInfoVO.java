/*
 * Carries one car park between screens as a Parcelable, nesting its LocationBean as a Parcelable
 * of its own. Gson builds it through the no-argument constructor, as in NNParkMsg's results; the
 * seven-argument constructor never sets the total number of spaces. Distance is the only field
 * that can change afterwards, through setDistance.
 */
package com.nn.smartpark.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nn.smartpark.model.bean.enums.LocationBean;

/**
 * A car park on the map, from the operator's server or from a map search. Distance is in metres;
 * price and spaces are text and empty when unknown.
 */
public class ParkLocInfoVO implements Parcelable {
    private LocationBean location;
    private String name;
    private String uid;
    private String address;
    /**
     * A primitive int, so a distance missing from the reply reads as 0 metres.
     */
    private int distance;
    private String unitPrice;
    private String parkingSpaceLeft;
    private String parkingSpaceTotal;

    public static final Parcelable.Creator<ParkLocInfoVO> CREATOR = new Parcelable.Creator<ParkLocInfoVO>() {
        @Override
        public ParkLocInfoVO createFromParcel(Parcel in) {
            return new ParkLocInfoVO(in);
        }

        @Override
        public ParkLocInfoVO[] newArray(int size) {
            return new ParkLocInfoVO[size];
        }
    };

    /**
     * Used by Gson, which then sets the fields directly by name.
     */
    public ParkLocInfoVO() {
    }

    /**
     * parkingSpaceTotal is not a parameter, so an object built here keeps it null, and it is
     * written to a parcel as null.
     */
    public ParkLocInfoVO(LocationBean location, String name, String uid, String address, int distance,
                         String unitPrice, String parkingSpaceLeft) {
        this.location = location;
        this.name = name;
        this.uid = uid;
        this.address = address;
        this.distance = distance;
        this.unitPrice = unitPrice;
        this.parkingSpaceLeft = parkingSpaceLeft;
    }

    /**
     * Reads in the order writeToParcel writes: location, name, uid, address, distance, unitPrice,
     * parkingSpaceLeft, parkingSpaceTotal. Changing either side alone shifts every later field.
     */
    protected ParkLocInfoVO(Parcel in) {
        // LocationBean's class loader lets the parcel find its CREATOR; a location written as null
        // reads back as null.
        location = in.readParcelable(LocationBean.class.getClassLoader());
        name = in.readString();
        uid = in.readString();
        address = in.readString();
        distance = in.readInt();
        unitPrice = in.readString();
        parkingSpaceLeft = in.readString();
        parkingSpaceTotal = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(address);
        dest.writeInt(distance);
        dest.writeString(unitPrice);
        dest.writeString(parkingSpaceLeft);
        dest.writeString(parkingSpaceTotal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LocationBean getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Changes the distance on this very object, so every reference to it sees the new value.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getParkingSpaceLeft() {
        return parkingSpaceLeft;
    }

    public String getParkingSpaceTotal() {
        return parkingSpaceTotal;
    }
}
