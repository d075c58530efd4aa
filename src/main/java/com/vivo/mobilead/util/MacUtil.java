package com.vivo.mobilead.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import strings.runtime.support.decode.impl.StringDecoder;
import strings.runtime.support.decode.impl.StringDecoder3;

public class MacUtil {
    private static final String TAG = "MacUtil";

    /**
     * Runs the command and returns the first output line containing the filter,
     * or null if no line contains it. On failure the lines read so far are returned.
     */
    private static String callCmd(String cmd, String filter) {
        String result = "";
        InputStreamReader ir = null;
        BufferedReader input = null;
        try {
            Process pp = Runtime.getRuntime().exec(cmd);
            ir = new InputStreamReader(pp.getInputStream());
            input = new BufferedReader(ir);
            String line;
            while (true) {
                line = input.readLine();
                if (line == null || line.contains(filter)) {
                    break;
                }
                result = result + line;
            }
            return line;
        } catch (Exception e) {
            VADLog.d(TAG, StringDecoder.decode(new byte[]{}, 172) + e);
            return result;
        } finally {
            StreamUtility.closeQuietly(input);
            StreamUtility.closeQuietly(ir);
        }
    }

    private static String getLocalMacAddressFromBusybox() {
        String result = callCmd(StringDecoder3.decode(new byte[]{}, 169), StringDecoder3.decode(new byte[]{}, 0));
        if (result == null) {
            return StringDecoder.decode(new byte[]{}, 106);
        }
        if (result.length() > 0 && result.contains(StringDecoder3.decode(new byte[]{}, 172))) {
            int index = result.indexOf(StringDecoder3.decode(new byte[]{}, 171));
            return result.substring(index + 6, result.length() - 1);
        }
        return result;
    }

    private static String getLocalMacAddressFromWifiInfo(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder3.decode(new byte[]{}, 15));
            if (wifi != null) {
                WifiInfo wifiInfo = wifi.getConnectionInfo();
                if (wifiInfo != null) {
                    return wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            VOpenLog.w(TAG, "" + e.getMessage());
        }
        return "";
    }

    public static String getMac(Context context) {
        String macAddress = null;
        int sdkVer = Build.VERSION.SDK_INT;
        if (sdkVer < 23) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 15), StringDecoder3.decode(new byte[]{}, 56));
            return getLocalMacAddressFromWifiInfo(context);
        } else if (sdkVer >= 23 && sdkVer < 24) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 147), StringDecoder3.decode(new byte[]{}, 3));
            macAddress = getMacAddress(context);
        } else if (sdkVer >= 24) {
            VADLog.e(StringDecoder3.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 1));
            if (!TextUtils.isEmpty(getMacAddress(context))) {
                VADLog.e(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 166));
                macAddress = getMacAddress(context);
            } else if (!TextUtils.isEmpty(getNewMac())) {
                VADLog.e(StringDecoder.decode(new byte[]{}, 195), StringDecoder3.decode(new byte[]{}, 111));
                macAddress = getNewMac();
            } else {
                VADLog.e(StringDecoder3.decode(new byte[]{}, 228), StringDecoder3.decode(new byte[]{}, 20));
                macAddress = getLocalMacAddressFromBusybox();
            }
        }
        return macAddress;
    }

    private static String getMacAddress(Context context) {
        String mac;
        if (Build.VERSION.SDK_INT < 23) {
            mac = getMacAddress0(context);
            if (!TextUtils.isEmpty(mac)) {
                return mac;
            }
        }
        InputStreamReader ir = null;
        LineNumberReader input = null;
        String mac2 = "";
        try {
            Process pp = Runtime.getRuntime().exec(StringDecoder3.decode(new byte[]{}, 124));
            ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            // keeps the last non-null output line
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    mac2 = line.trim();
                }
            }
        } catch (Exception ex) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 192) + ex.toString());
        } finally {
            StreamUtility.closeQuietly(ir);
            StreamUtility.closeQuietly(input);
        }
        if (TextUtils.isEmpty(mac2)) {
            try {
                return loadFileAsString(StringDecoder.decode(new byte[]{}, 74)).toUpperCase().substring(0, 17);
            } catch (Exception e) {
                VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 154) + e.toString());
                return mac2;
            }
        }
        return mac2;
    }

    private static String getMacAddress0(Context context) {
        try {
            if (isAccessWifiStateAuthorized(context)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 26));
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    return connectionInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoder3.decode(new byte[]{}, 216) + e.getMessage());
        }
        return "";
    }

    private static String getNewMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 166))) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return null;
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format(StringDecoder.decode(new byte[]{}, 89), Byte.valueOf(b)));
                    }
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 131) + e);
        }
        return null;
    }

    private static boolean isAccessWifiStateAuthorized(Context context) {
        if (context.checkCallingOrSelfPermission(StringDecoder.decode(new byte[]{}, 70)) == 0) {
            VADLog.e(TAG + StringDecoder.decode(new byte[]{}, 53), StringDecoder3.decode(new byte[]{}, 43));
            return true;
        }
        return false;
    }

    private static String loadFileAsString(String str) throws Exception {
        InputStreamReader ir = null;
        String text;
        try {
            ir = new FileReader(str);
            text = loadReaderAsString(ir);
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoder3.decode(new byte[]{}, 128) + e.getMessage());
            if (ir != null) {
                try {
                    ir.close();
                } catch (Exception e2) {
                    VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 160) + e2.getMessage());
                }
            }
            return "";
        } catch (Throwable th) {
            if (ir != null) {
                try {
                    ir.close();
                } catch (Exception e3) {
                    VADLog.e(TAG, StringDecoder3.decode(new byte[]{}, 140) + e3.getMessage());
                }
            }
            throw th;
        }
        try {
            ir.close();
        } catch (Exception e4) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 164) + e4.getMessage());
        }
        return text;
    }

    private static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        for (int readLength = reader.read(buffer); readLength >= 0; readLength = reader.read(buffer)) {
            builder.append(buffer, 0, readLength);
        }
        return builder.toString();
    }
}
