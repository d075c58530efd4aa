package app.base.common.text.codec;

import java.nio.charset.StandardCharsets;

public class StringDecoder {

    public static String name(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
