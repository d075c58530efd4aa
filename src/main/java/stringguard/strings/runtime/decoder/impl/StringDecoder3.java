package stringguard.strings.runtime.decoder.impl;

import java.nio.charset.StandardCharsets;

public class StringDecoder3 {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
