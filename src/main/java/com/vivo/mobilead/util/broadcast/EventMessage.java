/*
 * Carries one broadcast event as an int code and a string, built either from explicit values or
 * from the extras of a received Intent.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2;

/**
 * 事件消息
 */
public class EventMessage {

    // 消息类型
    public int code;
    // 消息内容，同时作为监听的key
    public String message;

    public EventMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * A null intent leaves code 0 and message null, and a missing int extra also reads as 0. The
     * dispatcher drops any message whose string is null or empty.
     */
    public EventMessage(Intent intent) {
        if (null != intent) {
            this.code = intent.getIntExtra(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 219), 0);
            this.message = intent.getStringExtra(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 45));
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
