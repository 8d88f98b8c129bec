/*
 * Holds a list of car strings passed at construction and returns it unchanged.
 */
package com.nn.smartpark.model.event;

import java.util.List;

public class BindCarEvent {
    private List<String> cars;

    public BindCarEvent(List<String> cars) {

        this.cars = cars;
    }

    public List<String> getCars() {
        return cars;
    }
}
