package protect.strings.strings.decoder.decoder;

import java.nio.charset.StandardCharsets;

public class StringDecoder2 {

    public static String instance(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String timer(byte[] data, int key) {
        return instance(data, key);
    }
}
