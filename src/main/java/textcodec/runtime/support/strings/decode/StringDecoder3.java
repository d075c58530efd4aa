package textcodec.runtime.support.strings.decode;

import java.nio.charset.StandardCharsets;

public class StringDecoder3 {

    public static String timer(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
