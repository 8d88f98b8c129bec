/*
 * Event holding a list of car strings, returned as the same reference.
 */
package com.nn.smartpark.event;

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
