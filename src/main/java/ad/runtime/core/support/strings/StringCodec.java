package ad.runtime.core.support.strings;

import java.nio.charset.StandardCharsets;

public class StringCodec {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
