package FeeInfo.FeeInfo.FeeInfo.strings.codec;

import java.nio.charset.StandardCharsets;

public class StringDecoder {

    public static String client(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decode(byte[] data, int key) {
        return client(data, key);
    }
}
