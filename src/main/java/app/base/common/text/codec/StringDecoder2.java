package app.base.common.text.codec;

import java.nio.charset.StandardCharsets;

public class StringDecoder2 {

    public static String downloader(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String name(byte[] data, int key) {
        return downloader(data, key);
    }
}
