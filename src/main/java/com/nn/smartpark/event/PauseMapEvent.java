/*
 * Event carrying one pause flag, fixed at construction and read through isPause.
 */
package com.nn.smartpark.event;

public class PauseMapEvent {

  private boolean isPause;

  public PauseMapEvent(boolean isPause) {
    this.isPause = isPause;
  }

  public boolean isPause() {
    return isPause;
  }
}
