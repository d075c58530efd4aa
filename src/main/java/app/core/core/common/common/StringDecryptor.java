package app.core.core.common.common;

import java.nio.charset.StandardCharsets;

public class StringDecryptor {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
