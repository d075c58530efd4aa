/*
 * Connects Java to native code in both directions: the native methods pass values into the native
 * layer, and native code reports back by calling dispatchResponse, which forwards the data to one
 * registered ResponseListener. The listener sits in a single static field shared by the whole
 * process, so setResponseListener should run before native code starts responding.
 */
package com.obrotro;

import android.util.Log;

import shield.runtime.strings.codec.text.AltStringDecoder;
import shield.runtime.strings.codec.text.StringDecoder;

public class NativeEventBridge {
    public static final int CODE_ONE = 1;
    public static final int CODE_THREE = 3;
    /**
     * Only target of dispatchResponse; stays null until setResponseListener runs, and each later
     * call replaces the previous listener.
     */
    private static ResponseListener listener;
    public static final int CODE_TWO = 2;
    public static final int CODE_FOUR = 4;
    public static final int CODE_ZERO = 0;

   
    public static void dispatchResponse(String data, int code, int extra) {
        // When no listener is registered the response is not queued; it is dropped and only an
        // error is logged.
        if (listener != null) {
            listener.onResponse(data, code, extra);
return;        }
        Log.e(StringDecoder.decode(new byte[]{}, 32), AltStringDecoder.decode(new byte[]{}, 242));
} public static native void ltgWQJNSlsn(int code, String key, String value, float amount, int extra);
    public static native void KXQnVkqWKDMrQofA();

    public static native void RhwKUTEIHgUXe(int first, int second);

    public static native void hVBwPLzNsm(int value);

    public static native void FwothGkx(String key, String value);

    /**
     * Passing null unregisters the current listener, after which responses are only logged.
     */
    public static void setResponseListener(ResponseListener responseListener) {
        listener = responseListener;
    }

    public static interface ResponseListener {
        void onResponse(String data, int code, int extra);
    }
}
