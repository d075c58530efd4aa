package obfuscated.strings.core.decoder.impl;

import java.nio.charset.StandardCharsets;

public class KeyedStringDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
