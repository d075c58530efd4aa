package textcodec.runtime.support.strings.decode;

import java.nio.charset.StandardCharsets;

public class StringDecoder {

    public static String client(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
