package app.common.text;

import java.nio.charset.StandardCharsets;

public class StringDecoder2 {

    public static String downloader(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
