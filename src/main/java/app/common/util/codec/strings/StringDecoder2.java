package app.common.util.codec.strings;

import java.nio.charset.StandardCharsets;

public class StringDecoder2 {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
