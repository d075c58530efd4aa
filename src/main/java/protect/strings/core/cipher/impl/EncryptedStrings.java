package protect.strings.core.cipher.impl;

import java.nio.charset.StandardCharsets;

public class EncryptedStrings {

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
