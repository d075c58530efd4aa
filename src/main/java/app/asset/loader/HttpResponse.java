package app.asset.loader;

import android.util.Base64;

public class HttpResponse {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String body(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
