package app.store.store.zip.zip;

import java.nio.charset.StandardCharsets;

public class EncodedStrings2 {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
