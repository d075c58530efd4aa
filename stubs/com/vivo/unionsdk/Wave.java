package com.vivo.unionsdk;

import java.util.List;

/**
 * Stand-in for the union SDK's native request signer (a JNI library that is not part of the source). Without the
 * library and its key there is no signature: requests and cookies go out unsigned and a server would refuse them.
 */
public class Wave {
    public static void init() {
    }

    public static String join(List<String> values) {
        return "";
    }

    public static long waveStringNet(String value) {
        return 0L;
    }
}
