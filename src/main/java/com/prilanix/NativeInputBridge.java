/*
 * Sends string and integer values into native code through its native methods, and relays native
 * replies to a single InputListener through dispatchResponse. The listener is one static field, so
 * only the most recently registered listener receives replies, and replies that arrive while none
 * is set are lost after an error is logged.
 */
package com.prilanix;

import android.util.Log;

import shield.runtime.strings.codec.text.AltStringDecoder;
import shield.runtime.strings.codec.text.StringDecoder;

public class NativeInputBridge {
    /**
     * Shared by every caller in the process; null until setListener is called.
     */
    private static InputListener listener;

    
    public static void dispatchResponse(int code, String message, String extra) {
        // No listener means the reply is discarded and only an error is logged; nothing is retried
        // later.
        if (listener != null) {
            listener.onResponse(code, message, extra);
return;        }
        Log.e(StringDecoder.decode(new byte[]{}, 83), AltStringDecoder.decode(new byte[]{}, 192));
} public static native void FBfK(String first, String second, String third);
    public static native void zrBSmqSZnlqKixiRZV(String first, String second, String third);
    public static native void BXxRSPndfup(String value);

    public static native void tudxqBPExqJOgr(String value);

    public static native void jpqBjEIUefSJiYRQNe(int value);

    public static native void FeFJSn(int first, int second);

    public static native void ufECBTegUTnAho(int first, int second);

    public static native void xWqszIifrPCeGxUMvYh(String value);

    /**
     * Overwrites any earlier listener, and null clears it.
     */
    public static void setListener(InputListener inputListener) {
        listener = inputListener;
    }

    public static interface InputListener {
        void onResponse(int code, String message, String extra);
    }
}
