/*
 * Moves one monthly plan between Android components as a Parcelable. writeToParcel writes the five
 * fields, and CREATOR rebuilds the object through the Parcel constructor, which reads them back in
 * the same order.
 */
package com.nn.smartpark.model.api.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A monthly plan of a car park. timingType "0" is a natural month, "1" a number of days given
 * by timingValue, anything else 30 days.
 */
public class MonthlyParklotVOBaseList implements Parcelable {
    private String id;
    private String name;
    /**
     * A primitive double, so a value missing from the reply reads as 0.
     */
    private double amount;
    private String timingType;
    private String timingValue;

    /**
     * Android's Parcel machinery calls this both to rebuild single objects and to size arrays of
     * them.
     */
    public static final Parcelable.Creator<MonthlyParklotVOBaseList> CREATOR = new Parcelable.Creator<MonthlyParklotVOBaseList>() {
        @Override
        public MonthlyParklotVOBaseList createFromParcel(Parcel in) {
            return new MonthlyParklotVOBaseList(in);
        }

        @Override
        public MonthlyParklotVOBaseList[] newArray(int size) {
            return new MonthlyParklotVOBaseList[size];
        }
    };

    /**
     * Reads must follow exactly the write order in writeToParcel: id, name, amount, timingType,
     * timingValue. Reordering either side alone shifts every later field.
     */
    protected MonthlyParklotVOBaseList(Parcel in) {
        id = in.readString();
        name = in.readString();
        amount = in.readDouble();
        timingType = in.readString();
        timingValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeDouble(amount);
        dest.writeString(timingType);
        dest.writeString(timingValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public String getTimingType() {
        return timingType;
    }

    public String getTimingValue() {
        return timingValue;
    }
}
