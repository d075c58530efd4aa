package com.dravalio;

import java.nio.charset.StandardCharsets;

public class xmByteUtil {

    public static String getStringFromBytes(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
