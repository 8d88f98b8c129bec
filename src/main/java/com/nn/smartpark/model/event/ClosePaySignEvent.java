/*
 * Has no fields, so receivers can only match on its type.
 */
package com.nn.smartpark.model.event;

public class ClosePaySignEvent {
    //关闭输入支付密码界面
}
