/*
 * Event carrying one success flag, set at construction and read through isSuccess.
 */
package com.nn.smartpark.event;

public class WxPayResultEvent {
  private boolean isSuccess;
  public WxPayResultEvent(boolean isSuccess){
    this.isSuccess=isSuccess;
  }

  public boolean isSuccess() {
    return isSuccess;
  }
}
