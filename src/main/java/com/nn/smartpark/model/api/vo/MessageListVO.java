/*
 * One read-only message row that Gson fills by field name; it exposes getters only.
 */
package com.nn.smartpark.model.api.vo;

import com.nn.smartpark.model.bean.enums.MessageStatus;

/**
 * A row of the message list.
 */
public class MessageListVO {
    private long id;
    private String content;
    private String plateNo;
    /**
     * A primitive long, so a value missing from the reply reads as 0 instead of null.
     */
    private long createTime;
    private MessageStatus status;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageStatus getStatus() {
        return status;
    }
}
