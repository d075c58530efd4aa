/*
 * Answers static, independent queries about device and app state: free external storage, screen
 * size, memory, battery charging and plug status, network IP, carrier group, screen lock or power
 * state, and whether the app is in the foreground. Foreground detection chains strategies:
 * isAppForeground tries the top running task first, then reads a per-process file chosen by
 * whether a probe path exists, then scans the running-process list. Battery methods take the
 * Intent that getBatteryIntent returns. isLowEndDevice alone keeps shared state, caching its
 * answer in lowEndCache. getScreenSize, getNetworkIp and isLowEndDevice read the app context from
 * the GDTADManager singleton, which must be set up before they run.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscated.strings.runtime.codec.decoder.StringDecoder;
import obfuscated.strings.runtime.codec.decoder.StringDecoder2;

public class DeviceInfoUtil {

    /**
     * Null until the first isLowEndDevice call fills it; that answer is then returned for the rest
     * of the process, with no way to reset it.
     */
    private static Boolean lowEndCache;

    /**
     * Returns available bytes on external storage, or 0 when the state doesn't match, the
     * directory is null or missing, or StatFs throws.
     */
    public static long getAvailableExternalStorage()
    {
        long result = 0L;

        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        // Only this one decoded state counts as available; any other state leaves the result at 0.
        if (StringDecoder2.timer(new byte[]{}, 139).equals(state)) {
            mExternalStorageAvailable = true;
        }

        if(mExternalStorageAvailable)
        {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();

            // Avoid NullPointerException.
            if (externalStorageDirectory != null && externalStorageDirectory.exists()) {
                try {
                    StatFs stat = new StatFs(externalStorageDirectory.getPath());
                    long bs = stat.getBlockSize();
                    // The int block count is multiplied by a long, so the product is computed in
                    // 64 bits; 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which would
                    // overflow an int.
                    result = stat.getAvailableBlocks() * (long) bs;
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        return result;
    }

    /**
     * Reads the whole file with the shared charset and joins its lines with a decoded separator,
     * with none after the last line; an empty file gives "". IOExceptions propagate to the caller,
     * and the reader is closed in finally even when reading fails.
     */
    private static String readFileToString(String filePath) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath),
                    EncodingConstants.CHARSET));

            String line = reader.readLine();
            // No separator before the first line
            String newline = "";
            while (line != null) {
                sb.append(newline);
                sb.append(line);
                // Assigned only after the first line is appended, so lines "a" and "b" become "a",
                // separator, "b".
                newline = StringDecoder.instance(new byte[]{}, 239);
                line = reader.readLine();
            }

            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Fills the pid into a decoded path template and reads that file. Content holding either
     * decoded marker means background, otherwise foreground. Empty content throws IOException so
     * that isAppForeground falls back to the process list.
     */
    private static boolean isForegroundByMarkers(int pid) throws IOException {
        final String fileTemplate = StringDecoder2.timer(new byte[]{}, 95);
        String content = readFileToString(String.format(fileTemplate, pid));
        Logger.logWithTag(StringDecoder.instance(new byte[]{}, 149), StringDecoder.instance(new byte[]{}, 175),
                content);

        if (TextUtils.isEmpty(content)) {
            throw new IOException(StringDecoder2.timer(new byte[]{}, 153));
        }

        boolean isForeground = true;
        if (content.contains(StringDecoder2.timer(new byte[]{}, 101)) || content.contains(StringDecoder2.timer(new byte[]{}, 188))) {
            isForeground = false;
        }

        return isForeground;
    }

    /**
     * Final fallback: true only when a running process has IMPORTANCE_FOREGROUND and a name
     * exactly equal to the package name, so a process whose name adds a suffix never matches. A
     * null context or an empty process list gives false.
     */
    private static boolean isAppProcessForeground(Context context) {
        boolean isForeground = false;
        if (context == null) {
            return isForeground;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder2.timer(new byte[]{}, 93));
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

        if (appProcesses == null || appProcesses.isEmpty()) {
            return isForeground;
        }

        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcesses) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(appProcessInfo.processName)) {
                isForeground = true;
                break;
            }
        }

        return isForeground;
    }

    /**
     * A missing extra gives -1, which matches neither status, so the result is false; a full
     * battery counts as charging.
     */
    public static boolean isBatteryCharging(Intent batteryStatusIntent) {
        boolean isCharging = false;
        if (batteryStatusIntent == null) {
            return isCharging;
        }

        int chargingState = batteryStatusIntent.getIntExtra(StringDecoder2.timer(new byte[]{}, 51), -1);
        isCharging = chargingState == BatteryManager.BATTERY_STATUS_CHARGING
                || chargingState == BatteryManager.BATTERY_STATUS_FULL;
        return isCharging;
    }

    /**
     * On API 17 and above getRealMetrics reports the whole display, while older versions use
     * getMetrics instead.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager wm = (WindowManager) GDTADManager.getInstance().getAppContext()
                .getSystemService(StringDecoder.instance(new byte[]{}, 137));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        // Height comes first in the pair and width second; a caller that reads them the other way
        // round swaps the orientation.
        return new Pair<Integer, Integer>(metrics.heightPixels, metrics.widthPixels);
    }

    /**
     * Splits the per-process file on a decoded separator and treats a zero in the field at index
     * 40 as foreground. Empty content or too few fields throw IOException. A non-numeric field
     * throws NumberFormatException instead, which isAppForeground does not catch.
     */
    private static boolean isForegroundByField(int pid) throws IOException {
        final String fileTemplate = StringDecoder2.timer(new byte[]{}, 62);
        String content = readFileToString(String.format(fileTemplate, pid));
        Logger.logWithTag(StringDecoder2.timer(new byte[]{}, 182), StringDecoder.instance(new byte[]{}, 87), content);

        if (TextUtils.isEmpty(content)) {
            throw new IOException(StringDecoder2.timer(new byte[]{}, 65));
        }

        String[] splits = content.split(StringDecoder2.timer(new byte[]{}, 142));
        // Index 40 needs at least 41 fields; 40 fields only cover indices 0 to 39.
        if (splits == null || splits.length <= 40) {
            throw new IOException(StringDecoder.instance(new byte[]{}, 26));
        }

        // Foreground when the field at index 40 is zero
        int fieldValue = Integer.parseInt(splits[40]);
        return fieldValue == 0;
    }

    /**
     * Compares the package of the top task's top activity with this app's package. A null context
     * or an empty task list throws IllegalStateException so the caller can try another strategy; a
     * null topActivity gives false. isAppForeground also catches a SecurityException from the task
     * query.
     */
    private static boolean isTopActivityOwnedByApp(Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(StringDecoder.instance(new byte[]{}, 227));
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder2.timer(new byte[]{}, 191));
        String packageName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            throw new IllegalStateException(StringDecoder.instance(new byte[]{}, 76));
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;

        return (topActivity != null) && packageName.equals(topActivity.getPackageName());
    }

    /**
     * Only USB and AC count; any other plug type, or a missing extra read as -1, gives false.
     */
    public static boolean isPluggedIn(Intent batteryStatusIntent) {
        boolean isPlugged = false;
        if (batteryStatusIntent == null) {
            return isPlugged;
        }

        int chargePlug = batteryStatusIntent.getIntExtra(StringDecoder2.timer(new byte[]{}, 26), -1);
        isPlugged = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                || chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        return isPlugged;
    }

    /**
     * Registering a null receiver returns the current sticky Intent that matches the filter,
     * without keeping a receiver registered. A null context or any exception gives null, which the
     * battery methods treat as not charging and not plugged.
     */
    public static Intent getBatteryIntent(Context context) {
        Intent batteryStatusIntent = null;
        if (context != null) {
            try {
                batteryStatusIntent = context.registerReceiver(null,
                        new IntentFilter(StringDecoder.instance(new byte[]{}, 134)));
            } catch (Exception e) {}
        }

        return batteryStatusIntent;
    }

    /**
     * Checks mobile first and Wi-Fi second. No manager, no Wi-Fi info or no connected network
     * returns one decoded fallback, and an exception returns a different decoded value.
     */
    @SuppressLint("MissingPermission")
    public static String getNetworkIp(){
        String res;
        boolean isMobile = false;
        try {
            Context ctx = GDTADManager.getInstance().getAppContext();
            ConnectivityManager connectMgr = (ConnectivityManager) ctx
                    .getSystemService(StringDecoder2.timer(new byte[]{}, 52));
            if (null == connectMgr) {
               return StringDecoder2.timer(new byte[]{}, 156);
            }
            NetworkInfo mobileNetwork = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetwork = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // When both networks report connected, mobile wins; isMobile only selects the log
            // prefix used below.
            if (null != mobileNetwork
                    && mobileNetwork.isConnected()) {
                // 当前为移动网络
                res = getLocalIpAddress();
                isMobile = true;
            } else if (null != wifiNetwork
                    && wifiNetwork.isConnected()) {
                // 当前为无线网络
                WifiManager wifiManager = (WifiManager) ctx
                        .getSystemService(StringDecoder2.timer(new byte[]{}, 234));
                if (null == wifiManager) {
                    return StringDecoder2.timer(new byte[]{}, 156);
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (null == wifiInfo) {
                    return StringDecoder2.timer(new byte[]{}, 156);
                }
                // WifiInfo packs the address into an int with the first octet in the low byte,
                // which formatIpAddress unpacks.
                res = formatIpAddress(wifiInfo.getIpAddress());
            } else {
                return StringDecoder2.timer(new byte[]{}, 156);
            }
        } catch (Exception e) {
           res = StringDecoder2.timer(new byte[]{}, 164);
           Logger.log(StringDecoder2.timer(new byte[]{}, 97) + e.getMessage());
           return res;
        }
        // Logging sits in its own try, so a logging failure cannot replace an address that was
        // already found.
        try {
            if (isMobile) {
                Logger.log(StringDecoder2.timer(new byte[]{}, 203) + res);
            } else {
                Logger.log(StringDecoder.instance(new byte[]{}, 232) + res);
            }
        } catch (Exception e) {
           Logger.log(StringDecoder2.timer(new byte[]{}, 97) + e.getMessage());
        }
        return res;
    }

    /**
     * Emits the low byte first: 0x0101A8C0 gives 192, 168, 1 and 1, joined by three decoded
     * separators. The & 0xFF mask removes sign extension from >>, so a top byte of 128 or more
     * still prints as 0 to 255.
     */
    private static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + StringDecoder.instance(new byte[]{}, 176)
                + ((ipAddress >> 8) & 0xFF) + StringDecoder2.timer(new byte[]{}, 92)
                + ((ipAddress >> 16) & 0xFF) + StringDecoder2.timer(new byte[]{}, 7)
                + (ipAddress >> 24 & 0xFF);
    }

    /**
     * Maps the operator code to group 1, 2 or 3 by exact equality with decoded codes, tried in
     * that order. An empty or unmatched code gives 0.
     */
    public static int getCarrierType(Context context){
        int carrierType = 0;
        String manufacturer = getNetworkOperator(context);
        if( !TextUtils.isEmpty(manufacturer) ) {
            if( manufacturer.equals(StringDecoder2.timer(new byte[]{}, 223))
                    || manufacturer.equals(StringDecoder.instance(new byte[]{}, 132))
                    || manufacturer.equals(StringDecoder.instance(new byte[]{}, 207))
                    || manufacturer.equals(StringDecoder.instance(new byte[]{}, 244))
            ){
                carrierType  = 1;
            }else if( manufacturer.equals(StringDecoder2.timer(new byte[]{}, 100))
                    || manufacturer.equals(StringDecoder2.timer(new byte[]{}, 72))
            ){
                carrierType = 2;
            }else if( manufacturer.equals(StringDecoder2.timer(new byte[]{}, 19))
                    || manufacturer.equals(StringDecoder2.timer(new byte[]{}, 57))
            ){
                carrierType = 3;
            }
        }
       return carrierType;
    }

    /**
     * Walks interfaces in enumeration order and returns the first address that is neither loopback
     * nor IPv6. When there is none, or a SocketException occurs, it returns a decoded fallback;
     * the null check covers getNetworkInterfaces returning null.
     */
    private static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> eni = NetworkInterface.getNetworkInterfaces();
            while (eni != null && eni.hasMoreElements()) {
                NetworkInterface nif = eni.nextElement();
                Enumeration<InetAddress> en = nif.getInetAddresses();
                while (en.hasMoreElements()) {
                    InetAddress inetAddress = en.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (!(inetAddress instanceof Inet6Address)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException se) {
            Logger.log(StringDecoder.instance(new byte[]{}, 89) + se.toString());
        }
        return StringDecoder2.timer(new byte[]{}, 232);
    }

    public static int getMemoryMb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.instance(new byte[]{}, 37));
        int memoryMb = 0;
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            // The reported quantity depends on the API level: total memory on API 16 and above,
            // available memory below that.
            long size = memoryInfo.availMem;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                size = memoryInfo.totalMem;
            }
            // Integer division truncates, so 3,000,000,000 bytes gives 2861 MB.
            memoryMb = (int) (size / (1024L * 1024L));
        }
        return memoryMb;
    }

    /**
     * Treats the device as low-end when SDK_INT is at or below a configured level, or when
     * getMemoryMb is below a configured size. Both thresholds come from a JSON string read through
     * getSM with a decoded default.
     */
    public static boolean isLowEndDevice() {
        if (lowEndCache == null) {
            // Set before parsing, so malformed JSON still leaves a cached false.
            lowEndCache = false;
            String configValue = GDTADManager.getInstance().getSM().getString(StringDecoder.instance(new byte[]{}, 236),
                    StringDecoder2.timer(new byte[]{}, 214));
            try {
                JSONObject config = new JSONObject(configValue);
                byte[] encodedBytes = new byte[17];
                encodedBytes[0] = 73;
                encodedBytes[1] = 108;
                encodedBytes[2] = 73;
                encodedBytes[3] = 55;
                encodedBytes[4] = 98;
                encodedBytes[5] = 81;
                encodedBytes[6] = 104;
                encodedBytes[7] = 54;
                encodedBytes[8] = 67;
                encodedBytes[9] = 87;
                encodedBytes[10] = 65;
                encodedBytes[11] = 80;
                encodedBytes[12] = 89;
                encodedBytes[13] = 81;
                encodedBytes[14] = 61;
                encodedBytes[15] = 61;
                encodedBytes[16] = 10;
                // optInt returns 0 for a missing or non-numeric key, and SDK_INT is always above
                // 0, so without this threshold the check is false.
                lowEndCache = Build.VERSION.SDK_INT <= config.optInt(StringDecoder2.timer(encodedBytes, 67));
                if (!lowEndCache) {
                    // Runs only when the version test fails. A missing memory threshold reads as
                    // 0, which no count of megabytes is below.
                    lowEndCache = getMemoryMb(GDTADManager.getInstance().getAppContext()) < config.optInt(
                            StringDecoder2.timer(new byte[]{}, 142));
                }
            } catch (JSONException e) {
            }
        }
        return lowEndCache;
    }

    public static String getNetworkOperator(Context context){
        // Starts as "" so that a null manager or any exception, including a null context thrown
        // inside the try, leaves getCarrierType with 0.
        String carrier = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(
                    StringDecoder.instance(new byte[]{}, 37));
            if (manager != null) {
                carrier = manager.getNetworkOperator();
            }
        } catch (Exception e) {
            Logger.logThrowable(StringDecoder2.timer(new byte[]{}, 49), e);
        }
        return carrier;
    }

    /**
     * Checks the class name of the outermost frame on the main thread's stack.
     */
    public static boolean isCalledByMainLooper(){
        // Samples the main thread's stack rather than the caller's, so the result does not depend
        // on which thread calls. The outermost frame is the last element.
        StackTraceElement[] stackElements = Looper.getMainLooper().getThread().getStackTrace();
        if( stackElements != null && stackElements.length > 0 ) {
            StackTraceElement stackTraceElement = stackElements[stackElements.length - 1];
            return stackTraceElement != null &&
                    StringDecoder.instance(new byte[]{}, 67).equals(stackTraceElement.getClassName() );
        }
        return false;
    }

    public static boolean isAppForeground(Context context) {
        try {
            // A denied or failing task query falls through to the per-process file checks.
            return isTopActivityOwnedByApp(context);
        } catch (SecurityException e) {
            Logger.log(StringDecoder.instance(new byte[]{}, 105));
        } catch (IllegalStateException e) {
            Logger.logThrowable(e.getMessage(), e);
        }

        int pid = android.os.Process.myPid();
        // Whether this decoded probe path exists decides which per-process file reader runs; an
        // IOException from either falls through to the process-list scan.
        File probeFile = new File(StringDecoder2.timer(new byte[]{}, 135));
        boolean exist = probeFile.exists();
        if (exist) {
            try {
                return isForegroundByMarkers(pid);
            } catch (IOException e) {
                Logger.log(StringDecoder.instance(new byte[]{}, 141));
            }
        } else {
            try {
                return isForegroundByField(pid);
            } catch (IOException e) {
                Logger.log(StringDecoder2.timer(new byte[]{}, 85));
            }
        }
        return isAppProcessForeground(context);
    }

    /**
     * True only when the keyguard reports restricted input mode; a null context or missing manager
     * gives false.
     */
    public static boolean isScreenLocked(Context context) {
        if (context != null) {
            KeyguardManager km = (KeyguardManager) context
                    .getSystemService(StringDecoder2.timer(new byte[]{}, 247));
            if (km != null) {
                boolean screenLocked = km.inKeyguardRestrictedInputMode();
                if (screenLocked) {
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * On API 20 and above, any display in STATE_OFF makes the result true, even if another display
     * is on; an exception from getDisplays is treated as having no displays. Older versions negate
     * isScreenOn. A null context gives false.
     */
    public static boolean isScreenOff(Context context) {
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                DisplayManager dm = (DisplayManager) context
                        .getSystemService(StringDecoder2.timer(new byte[]{}, 213));
                if (dm != null) {
                    Display[] displays = null;
                    try {
                        displays = dm.getDisplays();
                    } catch (Exception e) {
                    }
                    if (displays != null && displays.length > 0) {
                        for (Display display : displays) {
                            if (display != null && display.getState() == Display.STATE_OFF) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                PowerManager pm = (PowerManager) context
                        .getSystemService(StringDecoder2.timer(new byte[]{}, 171));
                if (pm != null) {
                    return !pm.isScreenOn();
                }
            }
        }
        return false;
    }
}
