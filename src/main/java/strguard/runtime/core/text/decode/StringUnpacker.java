package strguard.runtime.core.text.decode;

import java.nio.charset.StandardCharsets;

public class StringUnpacker {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
