/*
 * Field-less marker event; only its type is the signal.
 */
package com.nn.smartpark.event;

public class GuideMapEvent {

  public GuideMapEvent() {
  }
}
