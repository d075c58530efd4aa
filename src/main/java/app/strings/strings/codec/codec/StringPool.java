package app.strings.strings.codec.codec;

import java.nio.charset.StandardCharsets;

public class StringPool {

    public static String get(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
