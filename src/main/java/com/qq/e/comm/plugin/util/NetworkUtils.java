/*
 * Network helpers built on ConnectivityManager, TelephonyManager and HttpURLConnection, with
 * tuning values read from GDTADManager's getSM() settings. followRedirects follows 301/302/303
 * responses by hand. On each hop it copies the first connection's timeouts and request headers,
 * and it reports either too many hops or a completed redirect chain. getNetworkType2 returns the
 * mobile network type as a string. For NETWORK_TYPE_LTE on API 29 or later it passes the value
 * through adjustErrorCode, which reads the default data subscription's ServiceState and may
 * replace the value with 10013.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import encoded.text.strings.runtime.decoder.AltStringDecoder;
import encoded.text.strings.runtime.decoder.StringDecoder2;

public class NetworkUtils {
    /**
     * Returns true only when an active network exists, reports isConnected, and has state
     * CONNECTED. A null context, a missing service, or any Throwable, such as a SecurityException
     * without network-state permission, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 171));
        if (cm == null) {
            return false;
        }
        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * True only for non-empty text containing at least one of two configured substrings. It is
     * applied to ServiceState.toString(), so the result depends on that text's format.
     */
    private static boolean isRestrictedState(String state) {
        if (TextUtils.isEmpty(state) || !(state.contains(StringDecoder2.decode(new byte[]{}, 35)) || state.contains(StringDecoder2.decode(new byte[]{}, 32)))) {
            return false;
        }
        return true;
    }

    private static int adjustErrorCode(Context context, int errorCode) {
        // Without the read-phone-state permission, the input code is returned unchanged.
        if (GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(AltStringDecoder.decode(new byte[]{}, 121));
                // -1 means no subscription id is available, which happens below API 24. In that
                // case the plain getServiceState() is used.
                int defaultDataSubId = getDefaultDataSubId();
                ServiceState serviceState = null;
                if (defaultDataSubId != -1) {
                    try {
                        // 按默认数据卡的订阅 id 反射获取 ServiceState
                        Method serviceStateMethod = TelephonyManager.class.getDeclaredMethod(AltStringDecoder.decode(new byte[]{}, 122), new Class[]{Integer.TYPE});
                        // setAccessible allows a non-public overload to be invoked. Any reflection
                        // failure is printed, and the null result falls back to the default
                        // getServiceState().
                        serviceStateMethod.setAccessible(true);
                        serviceState = (ServiceState) serviceStateMethod.invoke(telephonyManager, new Object[]{Integer.valueOf(defaultDataSubId)});
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    if (serviceState == null) {
                        serviceState = telephonyManager.getServiceState();
                    }
                } else {
                    serviceState = telephonyManager.getServiceState();
                }
                // A null ServiceState or non-matching text keeps the code as it came in. A match
                // replaces it, so 13 in gives 10013 out.
                if (serviceState != null) {
                    if (isRestrictedState(serviceState.toString())) {
                        errorCode = 10013;
                    }
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
        return errorCode;
    }

    /**
     * SubscriptionManager.getDefaultDataSubscriptionId exists only from API 24.
     */
    private static int getDefaultDataSubId() {
        if (Build.VERSION.SDK_INT >= 24) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return -1;
    }

    /**
     * Only 301, 302 and 303 are followed. 307, 308 and every other code end the redirect loop and
     * are returned to the caller as they are.
     */
    public static boolean isRedirectCode(int responseCode) {
        switch (responseCode) {
            case 301:
            case 302:
            case 303:
                return true;
            default:
                return false;
        }
    }

    public static HttpURLConnection followRedirects(HttpURLConnection connection) throws IOException {
        HttpURLConnection lastConn = connection;
        // A null connection is returned as null, with nothing reported.
        if (connection == null) {
            return lastConn;
        }
        // The hop limit comes from settings and defaults to 3.
        int maxRedirects = GDTADManager.getInstance().getSM().getInteger(AltStringDecoder.decode(new byte[]{}, 33), 3);
        // These values are read before the first connect(), because getRequestProperties throws
        // IllegalStateException once a connection is connected.
        int connectTimeout = connection.getConnectTimeout();
        int readTimeout = connection.getReadTimeout();
        Map<String, List<String>> headers = connection.getRequestProperties();
        int redirectCount = 0;
        // Trace with a limit of 3 and a server that redirects four times. Three iterations open
        // hops two to four, redirectCount reaches 3, and the fourth connection is left unopened
        // for the check below. With a limit of 0 the loop is skipped and the original connection
        // is checked directly.
        while (redirectCount < maxRedirects) {
            lastConn.connect();
            int responseCode;
            try {
                // Rethrown as IOException so that callers only have to handle the declared
                // exception type.
                responseCode = lastConn.getResponseCode();
            } catch (IndexOutOfBoundsException exc) {
                throw new IOException(exc.getMessage());
            }
            if (!isRedirectCode(responseCode)) {
                break;
            }
            // The target comes from a response header. A missing or relative value has no base URL
            // here, so new URL fails with MalformedURLException, which is an IOException.
            String header = lastConn.getHeaderField(StringDecoder2.decode(new byte[]{}, 125));
            // Each hop, including the caller's original connection, is disconnected before the
            // next one opens. Its getURL() stays readable for the report below.
            lastConn.disconnect();
            // A non-HTTP target makes this cast throw ClassCastException. The request method is
            // not copied, so each new hop uses the default GET.
            lastConn = (HttpURLConnection) new URL(header).openConnection();
            lastConn.setConnectTimeout(connectTimeout);
            lastConn.setReadTimeout(readTimeout);
            if (headers != null) {
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    String k = entry.getKey();
                    List<String> v = entry.getValue();
                    // Every value of a multi-valued header is added again. Keys with null or empty
                    // value lists are dropped.
                    if (v != null && !v.isEmpty()) {
                        for (String s : v) {
                            lastConn.addRequestProperty(k, s);
                        }
                    }
                }
            }
            redirectCount++;
        }
        // getResponseCode connects the unopened last hop if needed. It throws only when that final
        // hop still redirects after the full count, and reports event 100322 with the limit before
        // throwing.
        if (redirectCount == maxRedirects && isRedirectCode(lastConn.getResponseCode())) {
            ReportDispatcher.report(100322, null, maxRedirects);
            throw new IOException(StringDecoder2.decode(new byte[]{}, 122) + maxRedirects + AltStringDecoder.decode(new byte[]{}, 47) + lastConn.getURL());
        }
        // After at least one successful hop, event 100342 carries the hop count and the first and
        // final URLs.
        if (redirectCount > 0) {
            ReportParams reportParams = new ReportParams();
            reportParams.put(StringDecoder2.decode(new byte[]{}, 112), connection.getURL().toString());
            reportParams.put(AltStringDecoder.decode(new byte[]{}, 96), lastConn.getURL().toString());
            ReportDispatcher.report(100342, null, redirectCount, reportParams);
        }
        return lastConn;
    }

    /**
     * Returns null unless the active network is TYPE_MOBILE (type 0).
     */
    public static String getNetworkType2() {
        Context appContext = GDTADManager.getInstance().getAppContext();
        String str = null;
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) appContext.getSystemService(AltStringDecoder.decode(new byte[]{}, 93))).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == 0) {
                int networkType = ((TelephonyManager) appContext.getSystemService(AltStringDecoder.decode(new byte[]{}, 241))).getNetworkType();
                // 0 is NETWORK_TYPE_UNKNOWN, so the NetworkInfo subtype is used instead.
                if (networkType == 0) {
                    networkType = networkInfo.getSubtype();
                }
                // Only NETWORK_TYPE_LTE on API 29 or later, with the setting at its default of 1,
                // goes through adjustErrorCode. Any other value becomes its decimal text, so 20
                // gives "20".
                if (networkType != 13 || Build.VERSION.SDK_INT < 29 || GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 2), 1) != 1) {
                    str = "" + networkType;
                } else {
                    str = String.valueOf(adjustErrorCode(appContext, networkType));
                }
            }
        } catch (Exception e) {
        }
        // Stays null when any exception was swallowed, for example from a missing permission or
        // service.
        return str;
    }
}
