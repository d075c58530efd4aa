package app.util.text.strings.codec;

import java.nio.charset.StandardCharsets;

public class KeyDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
