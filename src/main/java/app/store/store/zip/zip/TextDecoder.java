package app.store.store.zip.zip;

import java.nio.charset.StandardCharsets;

public class TextDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String getText(byte[] data, int key) {
        return decode(data, key);
    }
}
