package app.common.common.icon.icon;

import java.nio.charset.StandardCharsets;

public class TextDecoder {

    public static String blockedList(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
