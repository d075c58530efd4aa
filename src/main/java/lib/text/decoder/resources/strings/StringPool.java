package lib.text.decoder.resources.strings;

import java.nio.charset.StandardCharsets;

public class StringPool {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
