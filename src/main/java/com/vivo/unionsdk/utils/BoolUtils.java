package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.StringDecoder2;

public class BoolUtils {
    public static boolean flag;

    // Returns true when the reflective static call cannot be made.
    public static boolean enabled(boolean enabled) {
        if (!enabled) {
            return false;
        }
        try {
            Class.forName(StringDecoder.instance(new byte[]{}, 234))
                    .getMethod(StringDecoder2.timer(new byte[]{}, 12))
                    .invoke((Object) null);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static String divideToPlainString(String value) {
        try {
            return (new BigDecimal(value)).divide(new BigDecimal(StringDecoder2.timer(new byte[]{}, 244))).toPlainString();
        } catch (Exception e) {
        }

        return null;
    }

    public static String getArchiveVersionName(Context context, String archivePath) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(archivePath, 0);
                    if (packageInfo != null) {
                        return packageInfo.versionName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public static String getArchivePackageName(Context context, String archivePath) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(archivePath, 0);
                    if (packageInfo != null) {
                        return packageInfo.packageName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        } else {
            int myPid = Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder2.timer(new byte[]{}, 41));
            if (activityManager != null) {
                List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                if (processes != null) {
                    Iterator<RunningAppProcessInfo> iterator = processes.iterator();

                    while (iterator.hasNext()) {
                        RunningAppProcessInfo info = iterator.next();
                        if (info.pid == myPid) {
                            return info.processName;
                        }
                    }
                }
            }

            return null;
        }
    }

    public static String getDeviceName() {
        String value = getReflectedValueOrDefault(StringDecoder2.timer(new byte[]{}, 138), StringDecoder.instance(new byte[]{}, 247));
        String result;
        if (!TextUtils.isEmpty(value) && !StringDecoder2.timer(new byte[]{}, 165).equals(value)) {
            if (!value.toLowerCase().contains(StringDecoder2.timer(new byte[]{}, 217))) {
                value = StringDecoder.instance(new byte[]{}, 227) + value;
            }

            return value;
        } else {
            value = getReflectedValueOrDefault(StringDecoder.instance(new byte[]{}, 119), StringDecoder.instance(new byte[]{}, 30));
            if (!StringDecoder.instance(new byte[]{}, 124).equals(value) && !TextUtils.isEmpty(value)) {
                result = value;
                if (!value.toLowerCase().contains(StringDecoder.instance(new byte[]{}, 17))) {
                    result = StringDecoder2.timer(new byte[]{}, 253) + value;
                }
            } else {
                result = Build.MODEL;
            }

            return result;
        }
    }

    private static String getSignatureDigest(Signature signature) {
        if (signature == null) {
            return null;
        } else {
            String result;
            try {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.instance(new byte[]{}, 62));
                digest.update(signature.toByteArray());
                result = bytesToHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                result = null;
            }

            return result;
        }
    }

    // Reads the first signature of an APK file via reflection; the lookup differs by SDK level.
    private static Signature getApkSignature(String apkPath) {
        String readerClassName = StringDecoder2.timer(new byte[]{}, 85);

        try {
            Class<?> readerClass = Class.forName(readerClassName);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt > 20) {
                Object reader = readerClass.getConstructor().newInstance();
                Object apkInfo = readerClass.getDeclaredMethod(StringDecoder2.timer(new byte[]{}, 156), File.class, int.class)
                        .invoke(reader, new File(apkPath), 64);
                if (sdkInt >= 28) {
                    readerClass.getDeclaredMethod(StringDecoder2.timer(new byte[]{}, 66), apkInfo.getClass(), boolean.class)
                            .invoke(reader, apkInfo, Boolean.FALSE);
                    Field holderField = apkInfo.getClass().getDeclaredField(StringDecoder2.timer(new byte[]{}, 188));
                    holderField.setAccessible(true);
                    Object holder = holderField.get(apkInfo);
                    Field signaturesField = holder.getClass().getDeclaredField(StringDecoder.instance(new byte[]{}, 120));
                    signaturesField.setAccessible(true);
                    return ((Signature[]) signaturesField.get(holder))[0];
                }

                readerClass.getDeclaredMethod(StringDecoder.instance(new byte[]{}, 80), apkInfo.getClass(), int.class)
                        .invoke(reader, apkInfo, 64);
                return ((Signature[]) apkInfo.getClass().getDeclaredField(StringDecoder.instance(new byte[]{}, 139)).get(apkInfo))[0];
            }

            Object reader = readerClass.getConstructor(String.class).newInstance(apkPath);
            Object apkInfo = readerClass.getDeclaredMethod(StringDecoder.instance(new byte[]{}, 59),
                            File.class, String.class, DisplayMetrics.class, int.class)
                    .invoke(reader, new File(apkPath), apkPath, metrics, 64);
            readerClass.getDeclaredMethod(StringDecoder2.timer(new byte[]{}, 155), apkInfo.getClass(), int.class)
                    .invoke(reader, apkInfo, 64);
            return ((Signature[]) apkInfo.getClass().getDeclaredField(StringDecoder2.timer(new byte[]{}, 53)).get(apkInfo))[0];
        } catch (Exception e) {
            Logger.e(StringDecoder.instance(new byte[]{}, 177), StringDecoder2.timer(new byte[]{}, 204), e);
            return null;
        }
    }

    private static String bytesToHex(byte[] bytes) {
        if (bytes != null) {
            if (bytes.length != 0) {
                StringBuilder builder = new StringBuilder();
                int length = bytes.length;

                for (int i = 0; i < length; ++i) {
                    byte b = bytes[i];
                    builder.append(String.format(StringDecoder2.timer(new byte[]{}, 229), (b & 255)));
                }

                return builder.toString();
            }
        }

        return "";
    }

    public static boolean isEnabled() {
        String manufacturer = Build.MANUFACTURER;
        boolean empty = TextUtils.isEmpty(manufacturer);
        boolean result = false;
        if (empty) {
            Logger.d(StringDecoder2.timer(new byte[]{}, 56), StringDecoder2.timer(new byte[]{}, 152));
            return false;
        } else {
            Logger.d(StringDecoder2.timer(new byte[]{}, 242), StringDecoder2.timer(new byte[]{}, 116) + manufacturer);
            if (manufacturer.toLowerCase().contains(StringDecoder2.timer(new byte[]{}, 69)) || manufacturer.toLowerCase().startsWith(StringDecoder2.timer(new byte[]{}, 75))) {
                result = true;
            }

            return result;
        }
    }

    public static String getInstalledVersionName(Context context, String packageName) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    if (packageInfo != null) {
                        return packageInfo.versionName;
                    }
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public static String getDeviceInfo(Context context) {
        return StringDecoder.instance(new byte[]{}, 180);
    }

    public static String getProcessNameFromApplication() {
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
    }

    public static String getProcessName(Context context) {
        String processName = getProcessNameFromApplication();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        } else {
            processName = getReflectedString();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            } else {
                processName = getCurrentProcessName(context);
                return processName;
            }
        }
    }

    public static String getReflectedString() {
        String result = null;
        try {
            Class<?> clazz = Class.forName(StringDecoder2.timer(new byte[]{}, 138), false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod(StringDecoder2.timer(new byte[]{}, 229));
            method.setAccessible(true);
            Object value = method.invoke((Object) null);
            if (value instanceof String) {
                result = (String) value;
            }
            return result;
        } catch (Throwable e) {
            Logger.e(StringDecoder2.timer(new byte[]{}, 161), StringDecoder2.timer(new byte[]{}, 15), e);
        }
        return result;
    }

    public static boolean isFullScreen(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            boolean fullScreen;
            if ((activity.getWindow().getAttributes().flags & 1024) == 1024) {
                fullScreen = true;
            } else {
                fullScreen = false;
            }

            return fullScreen;
        }
    }

    public static boolean start(Context context, String uri) {
        if (context == null) {
            return false;
        } else if (TextUtils.isEmpty(uri)) {
            return false;
        } else {
            Intent intent;
            try {
                intent = new Intent(StringDecoder.instance(new byte[]{}, 77));
                intent.setData(Uri.parse(uri));
                intent.setPackage(StringDecoder2.timer(new byte[]{}, 20));
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                try {
                    intent = new Intent(StringDecoder2.timer(new byte[]{}, 209));
                    intent.setData(Uri.parse(uri));
                    context.startActivity(intent);
                    Logger.d(StringDecoder2.timer(new byte[]{120, 113, 80, 80, 118, 57, 113, 111, 50, 119, 61, 61, 10}, 142), StringDecoder2.timer(new byte[]{}, 212));
                    return true;
                } catch (ActivityNotFoundException e1) {
                    Logger.e(StringDecoder2.timer(new byte[]{}, 19), StringDecoder.instance(new byte[]{}, 244));
                    return false;
                }
            }
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    if (packageInfo != null) {
                        return packageInfo.versionCode;
                    }
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return -1;
    }

    public static String getSignatureHash(String apkPath) {
        Signature signature = getApkSignature(apkPath);
        String digest = getSignatureDigest(signature);
        return toDigestHex(digest);
    }

    // Calls a static String getter found by reflection; falls back to the default when the result is empty.
    public static String getReflectedValueOrDefault(String key, String defaultValue) {
        String value = null;
        try {
            Class<?> clazz = Class.forName(StringDecoder.instance(new byte[]{}, 43));
            value = (String) clazz.getMethod(StringDecoder2.timer(new byte[]{}, 81), String.class).invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(value)) {
            defaultValue = value;
        }

        return defaultValue;
    }

    // Hex-encodes a digest of the string; returns the input unchanged when hashing is unavailable.
    private static String toDigestHex(String value) {
        if (value == null) return null;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(StringDecoder.instance(new byte[]{}, 187));
            digest.reset();
            digest.update(value.getBytes(StringDecoder2.timer(new byte[]{}, 186)));
        } catch (NoSuchAlgorithmException e) {
            return value;
        } catch (UnsupportedEncodingException e) {
            return value;
        }

        byte[] bytes = digest.digest();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < bytes.length; ++i) {
            if (Integer.toHexString(bytes[i] & 255).length() == 1) {
                buffer.append(StringDecoder.instance(new byte[]{}, 235)).append(Integer.toHexString(bytes[i] & 255));
            } else {
                buffer.append(Integer.toHexString(bytes[i] & 255));
            }
        }

        value = buffer.toString();
        return value;
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            int result;
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                Logger.e(StringDecoder.instance(new byte[]{}, 70), StringDecoder.instance(new byte[]{}, 159), e);
                result = defaultValue;
            }

            return result;
        }
    }

    public static boolean parseBooleanOrDefault(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            boolean result;
            try {
                result = Boolean.parseBoolean(value);
            } catch (Exception e) {
                Logger.e(StringDecoder.instance(new byte[]{}, 102), StringDecoder2.timer(new byte[]{}, 74), e);
                result = defaultValue;
            }

            return result;
        }
    }

    public static void killGame() {
        Logger.d(StringDecoder2.timer(new byte[]{}, 27), StringDecoder2.timer(new byte[]{}, 232));
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static String getClientInfo(Context context) {
        return getInstalledVersionName(context, context.getPackageName());
    }

    public static boolean isSilent() {
        return !isEnabled();
    }
}
