package app.core.runtime.text.codec;

import java.nio.charset.StandardCharsets;

public class StringVault {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
