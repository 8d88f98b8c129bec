/*
 * Stand-in for the Baidu location SDK's LocationClientOption. The stand-in has one source and
 * gives BD-09 only, so the GPS, coordinate type and direction settings change nothing.
 */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDirection) {
    }
}
