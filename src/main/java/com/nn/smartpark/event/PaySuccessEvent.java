/*
 * Field-less marker event; its type alone is the message.
 */
package com.nn.smartpark.event;

public class PaySuccessEvent {

  public PaySuccessEvent() {
  }
}
