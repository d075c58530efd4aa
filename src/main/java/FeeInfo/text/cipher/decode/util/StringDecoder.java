package FeeInfo.text.cipher.decode.util;

import java.nio.charset.StandardCharsets;

public class StringDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
