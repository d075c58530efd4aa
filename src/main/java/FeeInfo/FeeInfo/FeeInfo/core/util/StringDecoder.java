package FeeInfo.FeeInfo.FeeInfo.core.util;

import java.nio.charset.StandardCharsets;

public class StringDecoder {

    public static String timer(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
