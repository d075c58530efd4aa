package app.base.common.lib.strings;

import java.nio.charset.StandardCharsets;

public class TextDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
