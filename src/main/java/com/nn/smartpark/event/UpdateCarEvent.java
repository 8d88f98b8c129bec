/*
 * Event holding a list of car strings; getCars returns the reference given to the constructor.
 */
package com.nn.smartpark.event;

import java.util.List;

public class UpdateCarEvent {

  private List<String> cars;

  public UpdateCarEvent(List<String> cars) {
    this.cars = cars;
  }

  public List<String> getCars() {
    return cars;
  }
}
