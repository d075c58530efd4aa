package strings.strings.strings.codec.codec;

import java.nio.charset.StandardCharsets;

public class StringCipher {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
