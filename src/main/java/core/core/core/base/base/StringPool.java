package core.core.core.base.base;

import java.nio.charset.StandardCharsets;

public class StringPool {

    public static String client(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
