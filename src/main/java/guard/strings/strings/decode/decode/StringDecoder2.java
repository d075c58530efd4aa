package guard.strings.strings.decode.decode;

import java.nio.charset.StandardCharsets;

public class StringDecoder2 {

    public static String instance(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
