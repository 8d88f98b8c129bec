/*
 * Empty marker type with no fields, so its meaning comes from its type alone.
 */
package com.nn.smartpark.model.event;

public class PaySuccessEvent {
}
