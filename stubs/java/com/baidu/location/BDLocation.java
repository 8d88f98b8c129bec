/*
 * Stand-in for the Baidu location SDK's BDLocation: one position fix (BD-09) and its address.
 */
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    float direction;
    String city;
    String district;
    String street;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDirection() {
        return direction;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
