package app.util.text.codec.strings;

import java.nio.charset.StandardCharsets;

public class ByteDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
