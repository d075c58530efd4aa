package strings.protect.runtime.codec.impl;

import java.nio.charset.StandardCharsets;

public class StringCodec {

    public static String instance(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
