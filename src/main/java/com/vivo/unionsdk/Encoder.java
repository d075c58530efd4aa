package com.vivo.unionsdk;

import android.net.Uri;

public class Encoder {
    public static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
