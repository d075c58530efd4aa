package app.core.core.sdk.sdk;

import java.nio.charset.StandardCharsets;

public class AltStringDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
