/*
 * Wraps a single current-car string that is set once in the constructor and only read afterwards.
 */
package com.nn.smartpark.model.event;

public class UserInfoChangeEvent {
    private String currentCar;

    public UserInfoChangeEvent(String currentCar) {
        this.currentCar = currentCar;
    }

    public String getCurrentCar() {
        return currentCar;
    }
}
