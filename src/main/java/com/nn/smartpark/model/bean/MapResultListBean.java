package com.nn.smartpark.model.bean;

import com.nn.smartpark.model.api.vo.ParkDetailVO;

/**
 * Pairs one ParkDetailVO with one ParkLocInfoVO so both travel together as a single list item.
 * ParkLocInfoVO is not imported, so it resolves from this same package.
 */
public class MapResultListBean {
    /**
     * Both references are stored as given, and either may be null.
     */
    public MapResultListBean(ParkDetailVO parkDetailVO, ParkLocInfoVO parkLocInfoVO) {
        this.parkDetailVO = parkDetailVO;
        this.parkLocInfoVO = parkLocInfoVO;
    }

    private ParkDetailVO parkDetailVO;
    private ParkLocInfoVO parkLocInfoVO;

    public ParkDetailVO getParkDetailVO() {
        return parkDetailVO;
    }

    public void setParkDetailVO(ParkDetailVO parkDetailVO) {
        this.parkDetailVO = parkDetailVO;
    }

    public ParkLocInfoVO getParkLocInfoVO() {
        return parkLocInfoVO;
    }

    public void setParkLocInfoVO(ParkLocInfoVO parkLocInfoVO) {
        this.parkLocInfoVO = parkLocInfoVO;
    }

}
