package stringguard.runtime.core.decode.tables;

import java.nio.charset.StandardCharsets;

public class PrimaryStringDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
