package app.common.util.text.codec;

import java.nio.charset.StandardCharsets;

public class TextDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
