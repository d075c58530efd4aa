package com.vivo.unionsdk;

public class SdkConstants {
    public static final String COOKIE_NAME = UrlConfig.BASE_URL;
}
