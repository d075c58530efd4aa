package textcodec.core.runtime.decoder.impl;

import java.nio.charset.StandardCharsets;

public class StringDecrypter {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
