/*
 * Event carrying one current-car string, set once and returned by getCurrentCar.
 */
package com.nn.smartpark.event;

public class UserInfoChangeEvent {

  private String currentCar;

  public UserInfoChangeEvent(String currentCar) {
    this.currentCar = currentCar;
  }

  public String getCurrentCar() {
    return currentCar;
  }
}
