package app.asset.loader;

import android.util.Base64;

public class HttpResponse {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
