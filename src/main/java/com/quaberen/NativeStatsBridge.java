/*
 * Forwards strings, integers and floats from Java into native code through its many native
 * methods, and routes native replies back through dispatchResponse to one StatsListener. The
 * native methods have no Java body: their parameter lists are the whole contract, so changing a
 * signature here also requires the matching native function to change. The listener lives in one
 * static field, so replies go only to the latest registered listener, and any reply arriving
 * before registration is dropped with an error log.
 */
package com.quaberen;

import android.util.Log;

import shield.runtime.strings.codec.text.AltStringDecoder;
import shield.runtime.strings.codec.text.StringDecoder;

public class NativeStatsBridge {
    /**
     * Process-wide and null until setListener runs; read on every call of dispatchResponse.
     */
    private static StatsListener listener;

    
    public static void dispatchResponse(int code, String message, String extra) {
        // Without a listener the reply is not buffered: it is lost and an error is logged instead.
        if (listener != null) {
            listener.onResponse(code, message, extra);
return;        }
        Log.e(AltStringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 217));
} public static native void CWhrVTlUohveYYV();
    public static native void EJZMrSL(String first, String second, String third, String fourth);

    public static native void HUPEjECdvqPWjnJyqXV(String value);

    public static native void HuJXXotcctydoY(String key, float amount);

    public static native void IUcJWXYuzDlTOexGLQU(String value);

    public static native void QIsKXoESkbCQoUlbvI();

    public static native void TUksBGFuLFjFHolZGKII(String key, String value);

    public static native void XBvEbSFxSe(String category, String key, float amount);

    public static native void YRGNNM(String category, String key, float amount);

    public static native void ZwTUrAmhdwKIPhVBLK(String key, int count, float amount);

    public static native void eoZUCgzZCNcFwWWCCGjD(String key, int count, float amount);

    public static native void jIxDJAGsDbLAVxWK(String first, String second, String third, String fourth);

    public static native void mtYRXjXsPQecJmE();

    public static native void prjnRccbMnhqFht(String key, int count, float amount);

    public static native void rPoSiBBzYB(int value);

    public static native void wCTnkrQZZZxLvhAA(int code, String message, int extra);

    public static native void xSwKeKrEtdGNtSKHMcN();

    public static native void ySGSDIWbFMAJM();

    public static native void zmVpGz();

    
    /**
     * Replaces any listener set before; passing null makes later replies fall through to the error
     * log.
     */
    public static void setListener(StatsListener statsListener) {
        listener = statsListener;
    }

    /**
     * The callback takes a code first, then two strings, in the order native code supplies them to
     * dispatchResponse.
     */
    public static interface StatsListener {
        void onResponse(int code, String message, String extra);
    }
}
