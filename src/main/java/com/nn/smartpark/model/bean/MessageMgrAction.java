/*
 * Names the message-management actions, each carrying a short Chinese label.
 */
package com.nn.smartpark.model.bean;

/**
 * 消息管理操作
 */
public enum MessageMgrAction {

    normal("常规操作"),
    read_all("全部标记为已读"),
    deleted("删除"),
    clear("清空消息");

    private final String info;

    MessageMgrAction(String info){
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

}
