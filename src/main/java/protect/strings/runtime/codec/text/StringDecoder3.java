package protect.strings.runtime.codec.text;

import java.nio.charset.StandardCharsets;

public class StringDecoder3 {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
