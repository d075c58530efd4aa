package stringguard.runtime.core.codec.impl;

import java.nio.charset.StandardCharsets;

public class StringCipher {

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
