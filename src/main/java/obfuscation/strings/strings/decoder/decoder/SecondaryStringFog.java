package obfuscation.strings.strings.decoder.decoder;

import java.nio.charset.StandardCharsets;

public class SecondaryStringFog {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
