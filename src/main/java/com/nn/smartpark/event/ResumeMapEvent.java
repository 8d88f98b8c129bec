/*
 * Field-less marker event; the type itself carries the meaning.
 */
package com.nn.smartpark.event;

public class ResumeMapEvent {

  public ResumeMapEvent() {
  }
}
