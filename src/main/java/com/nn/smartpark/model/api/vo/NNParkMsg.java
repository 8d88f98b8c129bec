/*
 * Gson fills this straight from getNNParkList, with no RESTResult wrapper, so status and message
 * sit at the top level beside the list of car parks.
 */
package com.nn.smartpark.model.api.vo;

import com.nn.smartpark.model.bean.ParkLocInfoVO;

import java.util.List;

/**
 * Answer of the operator's car-park search; status "1" is success.
 */
public class NNParkMsg {
    private String status;
    private String message;
    private List<ParkLocInfoVO> results;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ParkLocInfoVO> getResults() {
        return results;
    }
}
