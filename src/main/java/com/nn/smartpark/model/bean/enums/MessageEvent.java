/*
 * Names two message handling steps, storing to the database and sending to the client.
 */
package com.nn.smartpark.model.bean.enums;

public enum MessageEvent {

    save_to_db("将数据存储到数据库"),send_to_client("将消息发送到客户端");

    private final String info;

    MessageEvent(String info){
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
