/*
 * Answers questions about the active connection through ConnectivityManager's NetworkInfo, and
 * finds a non-loopback local address. The type and name helpers treat a missing network and a
 * not-yet-connected one alike: -1 for the type and null for the name. isNetworkAvailable builds on
 * that -1.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import protect.strings.runtime.codec.decoder.StringDecoder2;

public class NetworkUtils {


  public static int getActiveNetworkType(Context context) {
    NetworkInfo networkInfo = getActiveNetworkInfo2(context);
    if (networkInfo == null) return -1;
    if (networkInfo.getState() != NetworkInfo.State.CONNECTED) return -1;
    return networkInfo.getType();
  }

  public static String getNetworkName(Context context) {
    NetworkInfo networkInfo = getActiveNetworkInfo2(context);
    if (networkInfo == null) return null;
    if (networkInfo.getState() != NetworkInfo.State.CONNECTED) return null;
    int type = networkInfo.getType();
    // Wi-Fi gives the type name. Mobile joins the extra info and the subtype name around a fixed
    // separator, and a null extra info is appended as the text "null". Any other type, such as
    // ethernet, yields null.
    if (type == ConnectivityManager.TYPE_WIFI) {
      return networkInfo.getTypeName();
    }
    if (type == ConnectivityManager.TYPE_MOBILE) {
      return networkInfo.getExtraInfo() + StringDecoder2.decode(new byte[]{}, 90)
              + networkInfo.getSubtypeName();
    }
    return null;
  }

  public static boolean isNetworkAvailable(Context context) {
    return getActiveNetworkType(context) != -1;
  }

  public static NetworkInfo getActiveNetworkInfo2(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 193));
    return cm.getActiveNetworkInfo();
  }

  public static String getLocalIpAddress() {
    try {
      for (Enumeration<NetworkInterface> en = NetworkInterface
              .getNetworkInterfaces(); en.hasMoreElements(); ) {
        NetworkInterface intf = en.nextElement();
        for (Enumeration<InetAddress> enumIpAddr = intf
                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
          InetAddress inetAddress = enumIpAddr.nextElement();
          // Returns the first non-loopback address in enumeration order, IPv4 or IPv6 alike; an
          // exception or no match gives null.
          if (!inetAddress.isLoopbackAddress()) {

            return inetAddress.getHostAddress().toString();
          }
        }
      }
    } catch (Exception ex) {

    }
    return null;
  }
}
