package app.common.util.text.codec;

import java.nio.charset.StandardCharsets;

public class Decoder {

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
