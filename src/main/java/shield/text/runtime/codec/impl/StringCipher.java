package shield.text.runtime.codec.impl;

import java.nio.charset.StandardCharsets;

public class StringCipher {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
