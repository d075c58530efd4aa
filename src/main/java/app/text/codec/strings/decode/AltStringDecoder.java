package app.text.codec.strings.decode;

import java.nio.charset.StandardCharsets;

public class AltStringDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
