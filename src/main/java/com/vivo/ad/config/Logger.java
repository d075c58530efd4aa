/*
 * Sends info and error messages to android.util.Log only while the shared flag enabled is true,
 * putting a decoded prefix before each caller-supplied tag.
 */
package com.vivo.ad.config;

import android.util.Log;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.StringDecoder2;

public class Logger {


    /**
     * False by default, so nothing is logged until some caller sets it.
     */
    public static boolean enabled = false;



    public static void info(String str, String str2) {

        if (enabled) {

            Log.i(StringDecoder.instance(new byte[]{}, 156) + str, str2);

        }

    }



    public static void error(String str, String str2, Throwable th) {

        if (enabled) {

            Log.e(StringDecoder2.timer(new byte[]{}, 30) + str, str2, th);

        }

    }

}
