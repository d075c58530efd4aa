/*
 * Sends diagnostic messages to LogHelper under a fixed decoded tag, only while the static enabled
 * flag is true; a null message is first replaced by a decoded placeholder.
 */
package com.vivo.mobilead.device;

import stringguard.core.runtime.codec.impl.StringDecoder;
import stringguard.core.runtime.codec.impl.TextDecoder;

public final class LogUtil {
   private static boolean enabled = false;

   public static void print(Object o) {
      if(enabled) {
         if(o == null) {
            o = TextDecoder.decode(new byte[0], 87);
         }

         String msg = o.toString();
         app.asset.loader.LogHelper.log(StringDecoder.decode(new byte[0], 137), msg);
      }
   }
}
