package com.vivo.mobilead.util;

import java.util.UUID;

public class MD5Util {

    /**
     * 生成一次请求或任务的唯一 id
     */
    public static String createReqId() {
        return UUID.randomUUID().toString();
    }
}
