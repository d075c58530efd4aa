package com.vivo.unionsdk;

/**
 * 服务端地址：地址本身不在源码中，这里为空
 */
public class UrlConfig {
    public static final String BASE_URL = "";
    public static final String CONFIG_URL = "";
    public static final String REPORT_URL = "";
    public static final String ORDER_STATUS_URL = "";
    public static final String ORDER_UPLOAD_URL = "";
}
