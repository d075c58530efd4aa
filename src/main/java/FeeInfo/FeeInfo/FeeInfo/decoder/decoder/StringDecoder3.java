package FeeInfo.FeeInfo.FeeInfo.decoder.decoder;

import java.nio.charset.StandardCharsets;

public class StringDecoder3 {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String timer(byte[] data, int key) {
        return decode(data, key);
    }
}
