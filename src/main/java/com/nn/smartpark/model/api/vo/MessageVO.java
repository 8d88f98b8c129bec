package com.nn.smartpark.model.api.vo;

import com.nn.smartpark.model.bean.enums.MessageType;

/**
 * A message's detail; bill is set for bill and monthly-pass messages.
 */
public class MessageVO {
    private MessageType type;
    private String content;
    private long createTime;
    private BillDetailVO bill;

    public MessageType getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public BillDetailVO getBill() {
        return bill;
    }
}
