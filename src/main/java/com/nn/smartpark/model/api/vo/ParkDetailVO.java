package com.nn.smartpark.model.api.vo;

import java.io.Serializable;

/**
 * Price and spaces of one of the operator's car parks.
 */
public class ParkDetailVO implements Serializable {
    private String price;
    private String parkingSpaceTotal;
    private String parkingSpaceAvailable;

    public String getPrice() {
        return price;
    }

    public String getParkingSpaceTotal() {
        return parkingSpaceTotal;
    }

    public String getParkingSpaceAvailable() {
        return parkingSpaceAvailable;
    }
}
