/*
 * Carries no data, so only its type marks the signal being sent.
 */
package com.nn.smartpark.model.event;

public class CloseAddPayEvent {
    //关闭缴费界面
}
