package common.strings.codec.core.impl;

import java.nio.charset.StandardCharsets;

public class StringDecoder {

    public static String _decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
