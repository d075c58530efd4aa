/*
 * Classifies the running device by comparing Build.MANUFACTURER, Build.BRAND and, in one check,
 * Build.DISPLAY against decoded constants, and by testing whether certain properties read through
 * getProperty are non-empty. Every check is a stateless static boolean recomputed on each call.
 * getProperty is the shared reader behind the property checks and behind the fallback in
 * isBrandGroupEight.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import stringguard.core.runtime.codec.impl.StringDecoder;
import stringguard.core.runtime.codec.impl.TextDecoder;

public final class DeviceUtils {
   // Reads a value through a reflectively loaded static (String, String) method; "" when missing or on failure.
   public static String getProperty(String key, String defaultValue) {
      Object result = null;

      // Class and method names are decoded at run time, and any lookup, invocation or cast failure
      // lands in the catch, including a result that is not a String.
      try {
         Class targetClass = Class.forName(TextDecoder.decode(new byte[0], 43));
         String methodName = StringDecoder.decode(new byte[0], 46);
         Method getter = targetClass.getMethod(methodName, new Class[]{String.class, String.class});
         // For a static method, invoke ignores the receiver argument, so passing the Class object
         // works; an instance method would throw here and fall through to the catch.
         result = (String)getter.invoke(targetClass, new Object[]{key, defaultValue});
      } catch (Exception e) {
         LogUtil.print(TextDecoder.decode(new byte[0], 203) + e);
      }

      // A null return and a caught failure both become "", so callers only need TextUtils.isEmpty.
      if(result == null) {
         result = "";
      }

      return (String)result;
   }

   public static boolean isBrandGroupOne() {
      return Build.MANUFACTURER.equalsIgnoreCase(TextDecoder.decode(new byte[0], 194)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 224));
   }

   public static boolean hasPropertyOne() {
      boolean present = !TextUtils.isEmpty(getProperty(TextDecoder.decode(new byte[0], 176), ""));
      return present;
   }

   public static boolean isBrandGroupTwo() {
      // True when the manufacturer matches the first constant or the brand matches either of the
      // other two; the last brand test runs only when both earlier tests fail.
      return !Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 21)) && !Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 49))?Build.BRAND.equalsIgnoreCase(TextDecoder.decode(new byte[0], 101)):true;
   }

   public static boolean isBrandGroupThree() {
      return !Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 203)) && !Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 68))?Build.BRAND.equalsIgnoreCase(TextDecoder.decode(new byte[0], 191)):true;
   }

   public static boolean isBrandGroupFour() {
      // The last fallback upper-cases Build.DISPLAY before the substring test, so that constant is
      // matched against upper-case text.
      return Build.MANUFACTURER.equalsIgnoreCase(TextDecoder.decode(new byte[0], 155))?true:(Build.BRAND.equalsIgnoreCase(TextDecoder.decode(new byte[0], 72))?true:Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[0], 187)));
   }

   public static boolean hasPropertyTwo() {
      boolean present = !TextUtils.isEmpty(getProperty(StringDecoder.decode(new byte[0], 232), ""));
      return present;
   }

   public static boolean isBrandGroupFive() {
      // Brand is consulted only when the manufacturer does not match.
      boolean matches = Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 52));
      if(!matches) {
         matches = Build.BRAND.equalsIgnoreCase(TextDecoder.decode(new byte[0], 88));
      }

      return matches;
   }

   public static boolean isBrandGroupSix() {
      return Build.MANUFACTURER.equalsIgnoreCase(TextDecoder.decode(new byte[0], 19))?true:Build.BRAND.equalsIgnoreCase(TextDecoder.decode(new byte[0], 3));
   }

   public static boolean isBrandGroupSeven() {
      boolean matches = Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 77));
      if(!matches) {
         matches = Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 139));
      }

      return matches;
   }

   public static boolean isBrandGroupEight() {
      // Any of the three name matches returns true at once; otherwise the result depends on
      // whether the decoded property reads back non-empty.
      return !Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 53)) && !Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 127)) && !Build.BRAND.equalsIgnoreCase(TextDecoder.decode(new byte[0], 40))?!TextUtils.isEmpty(getProperty(StringDecoder.decode(new byte[0], 49), "")):true;
   }

   public static boolean isBrandGroupNine() {
      return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 179)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 82));
   }

   public static boolean isManufacturerPrefixed() {
      String manufacturer = Build.MANUFACTURER;
      // A null or empty manufacturer returns false before toLowerCase is reached; otherwise a
      // lower-cased substring or prefix match succeeds.
      return TextUtils.isEmpty(manufacturer)?false:(manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[0], 41))?true:manufacturer.toLowerCase().startsWith(TextDecoder.decode(new byte[0], 200)));
   }

   public static boolean isBrandGroupTen() {
      return !Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 253)) && !Build.BRAND.equalsIgnoreCase(TextDecoder.decode(new byte[0], 220))?Build.BRAND.equalsIgnoreCase(TextDecoder.decode(new byte[0], 48)):true;
   }

   public static boolean isBrandGroupEleven() {
      return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 235))?true:Build.BRAND.equalsIgnoreCase(TextDecoder.decode(new byte[0], 151));
   }
}
