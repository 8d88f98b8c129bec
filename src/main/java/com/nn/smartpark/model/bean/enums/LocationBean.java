/*
 * Holds a coordinate pair as strings and carries it through a Parcel with CREATOR and
 * writeToParcel. Its only constructor takes both values.
 */
package com.nn.smartpark.model.bean.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A BD-09 position as text, latitude and longitude.
 */
public class LocationBean implements Parcelable {
    private String lat;
    private String lng;

    public static final Parcelable.Creator<LocationBean> CREATOR = new Parcelable.Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first string read becomes lat and the
            // second lng, matching the write order in writeToParcel.
            return new LocationBean(in.readString(), in.readString());
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };

    public LocationBean(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude is written before longitude; createFromParcel depends on this order.
        dest.writeString(lat);
        dest.writeString(lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
