package app.resources.text;

import java.nio.charset.StandardCharsets;

public class StringTable {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
