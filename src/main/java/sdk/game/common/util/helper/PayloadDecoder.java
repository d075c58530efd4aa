package sdk.game.common.util.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class PayloadDecoder {

    public static String decode(String payload) {
        return new String(Base64.decode(payload, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
