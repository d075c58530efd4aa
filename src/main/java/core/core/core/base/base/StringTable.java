package core.core.core.base.base;

import java.nio.charset.StandardCharsets;

public class StringTable {

    public static String timer(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
