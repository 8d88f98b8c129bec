/*
 * Event with two flags set at construction; the one-argument constructor leaves isFirst at false,
 * the Java default.
 */
package com.nn.smartpark.event;

public class SwitchToMapEvent {

  private boolean isSwitch;
  private boolean isFirst;

  public SwitchToMapEvent(boolean isSwitch) {
    this.isSwitch = isSwitch;
  }

  public SwitchToMapEvent(boolean isSwitch, boolean isFirst) {
    this.isSwitch = isSwitch;
    this.isFirst = isFirst;
  }

  public boolean isSwitch() {
    return isSwitch;
  }

  public boolean isFirst() {
    return isFirst;
  }
}
