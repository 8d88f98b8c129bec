/*
 * Read state of a message, either unread or read, with labels.
 */
package com.nn.smartpark.model.bean.enums;

/**
 * 消息状态
 */
public enum MessageStatus {

    unread("未读"),read("已读");

    private final String info;

    MessageStatus(String info){
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

}
