/*
 * Reads Wi-Fi information: the SSID of the current connection and a list of nearby access points
 * ranked by signal strength. scanWifiList only runs when the permission check passes. It times the
 * scan lookup, and reportScanDuration reports that time in buckets. It then sorts the results with
 * WifiLevelComparator, so the limit keeps the strongest entries. Both public methods catch
 * exceptions, log them and return whatever value they held, which may be null.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qq.e.comm.plugin.report.ReportDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import guard.strings.strings.decode.decode.StringDecoder;
import guard.strings.strings.decode.decode.StringDecoder2;

public class WifiUtil {
    public static String getWifiSsid(Context context) {
        String ssid = null;
        try {
            // Resolves the manager from the application context rather than from the passed
            // context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.instance(new byte[0], 222));
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    ssid = wifiInfo.getSSID();
                    Logger.debugFormat(StringDecoder.instance(new byte[0], 93) + ssid, new Object[0]);
                    if (Build.VERSION.SDK_INT >= 17) {
                        // On API 17 and above, a value that starts and ends with the configured
                        // markers has its first and last characters removed; on older versions it
                        // is returned as read.
                        if (ssid != null && ssid.startsWith(StringDecoder.instance(new byte[0], 197))
                                && ssid.endsWith(StringDecoder.instance(new byte[0], 15))) {
                            ssid = ssid.substring(1, ssid.length() - 1);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.debugFormat(StringDecoder.instance(new byte[0], 231) + ex.getMessage(), new Object[0]);
        }
        return ssid;
    }

    public static List<String> scanWifiList(Context context, int limits) {
        List<String> list = null;
        // Without the permission, the method returns null and neither scans nor reports.
        if (PermissionUtil.isPermissionGranted(context)) {
            try {
                long wifiScanExecuteStart = System.currentTimeMillis();
                WifiManager wifi = (WifiManager) context.getSystemService(StringDecoder2.instance(new byte[0], 98));
                List<ScanResult> results = wifi.getScanResults();
                // Times only the service lookup and the getScanResults call, in milliseconds,
                // truncated to int.
                int wifiScanExecuteDuration = (int) (System.currentTimeMillis() - wifiScanExecuteStart);
                reportScanDuration(wifiScanExecuteDuration);
                if (results != null && results.size() != 0) {
                    list = new ArrayList<String>();
                    Collections.sort(results, new WifiLevelComparator());
                    int index = 0;
                    for (Iterator<ScanResult> iterator = results.iterator(); iterator.hasNext(); ) {
                        ScanResult result = iterator.next();
                        Logger.debugFormat(result.SSID + StringDecoder2.instance(new byte[0], 51) + result.BSSID + StringDecoder2.instance(new byte[0], 135) + result.level, new Object[0]);
                        // Each entry is the BSSID with the configured separator removed and
                        // upper-cased, followed by another separator and the signal level.
                        list.add(result.BSSID.replace(StringDecoder2.instance(new byte[0], 220), "").toUpperCase()
                                + StringDecoder.instance(new byte[0], 107) + result.level);
                        // Because of the pre-increment, limits 3 with five results keeps three
                        // entries; a limits of 0 or less never matches, so all results are kept.
                        if (++index == limits) {
                            break;
                        }
                    }
                    return list;
                }
            } catch (Exception ex) {
                // An exception in mid-loop leaves list partly filled, and that partial list is
                // returned below.
                Logger.debugFormat(StringDecoder2.instance(new byte[0], 161) + ex.getMessage(), new Object[0]);
            }
        }
        return list;
    }

    private static void reportScanDuration(final int duration) {
        // Durations of 100 ms or less are not reported. For example, 250 gives 2, 1000 gives 10,
        // 1500 gives 11 and 3200 gives 13.
        if (duration > 100) {
            // Up to one second in steps of 100 ms (1..10), beyond that whole seconds offset by 10
            ReportDispatcher.report(9120001, null, duration > 100 && duration <= 1000 ? duration / 100 : duration / 1000 + 10);
        }
    }

    public static class WifiLevelComparator implements Comparator<ScanResult> {
        private WifiLevelComparator() {}

        // Strongest signal first
        @Override
        public int compare(ScanResult lhs, ScanResult rhs) {
            // Levels are negative dBm values, so comparing -40 with -70 gives -30 and the -40
            // network sorts first.
            return rhs.level - lhs.level;
        }
    }
}
