/*
 * Collects facts about the running app from the Context held in AppContextHolder: its APK path,
 * signing-certificate hash codes, debug flag, certificate subject, version name and target SDK.
 * getAppInfoMap is the main entry point. It reads the APK file itself through ApkSignatureReader,
 * then adds the signer hashes reported by PackageManager via putSignatures. Failures become values
 * under one shared error key. Methods that look up names through ReflectUtil pass decoded strings,
 * and most of them fall back to "", 0 or null when there is no context or a call throws.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.encoding.ReflectUtil;
import com.vivo.mobilead.antifraud.encoding.StringCodec;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuscation.runtime.strings.decoder.impl.StringDecoder;
import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

public final class AppInfo2 {

    /**
     * Map keys are decoded once, at class initialisation. errorKey is shared by every failure path
     * in getAppInfoMap, so a later failure replaces the message of an earlier one.
     */
    private static final String errorKey = decodeString(StringDecoder.instance(new byte[]{}, 178));
    private static final String signatureHashKey = decodeString(StringDecoder2.timer(new byte[]{}, 172));
    private static final String pathKey = decodeString(StringDecoder.instance(new byte[]{}, 160));
    private static final String signersKey = decodeString(StringDecoder.instance(new byte[]{}, 87));


    public static final class Holder {
        private Map<String, Object> attributes;
        private List<String> names;
        private String label;
        private int major = 0;
        private int minor = 0;
    }


    /**
     * Thin wrapper so every encoded literal goes through StringCodec.decode.
     */
    private static String decodeString(final String data) {
        return StringCodec.decode(data);
    }

    /**
     * 获取App的基本信息(Map格式)
     *
     * @return Map
     */
    public static Map<String, Object> getAppInfoMap() {
        // A fresh map is built on each call, so callers never share state between calls.
        Map<String, Object> map = new HashMap<>();
        // With no context, the only entry is the error; no path or signature keys are added.
        if (AppContextHolder.context == null) {
            map.put(errorKey, decodeString(StringDecoder2.timer(new byte[]{}, 97)));
            return map;
        }
        String path = AppContextHolder.context.getApplicationInfo().sourceDir;
        // An empty sourceDir still records the package-manager signer hashes, but the APK file
        // parse is skipped.
        if (TextUtils.isEmpty(path)) {
            map.put(errorKey, decodeString(StringDecoder2.timer(new byte[]{}, 219)));
            putSignatures(map);
            return map;

        }
        map.put(pathKey, path);
        // Fails when the path does not start with the decoded prefix followed by getApkDirPath().
        // The mismatch is recorded as an error but does not stop the parse below, and a parse
        // exception would replace this message under the same key.
        if (!path.startsWith(decodeString(StringDecoder.instance(new byte[]{}, 230)) + getApkDirPath())) {
            map.put(errorKey, decodeString(StringDecoder2.timer(new byte[]{}, 15)) + getApkDirPath() + StringDecoder.instance(new byte[]{}, 132));
        }

        RandomAccessFile randomAccessFile = null;
        try {
            // The file is opened with the decoded access mode. locate runs on the same handle
            // before parse, and only the first certificate of the first signer is kept.
            randomAccessFile = new RandomAccessFile(path, StringDecoder2.timer(new byte[]{}, 186));
            X509Certificate cert = ApkSignatureReader.Parser.parse(randomAccessFile, ApkSignatureReader.Parser.locate(randomAccessFile)).certificates[0][0];
            Signature signature = new Signature(cert.getEncoded());
            // Stores the hashCode of a Signature built from the certificate's encoded bytes,
            // making it comparable with the per-signer hashes that putSignatures stores.
            map.put(signatureHashKey, signature.hashCode());

        } catch (Throwable e) {
            // Catches Throwable, so parser errors and index errors both end up as the error
            // message rather than escaping.
            map.put(errorKey, e.getMessage());
        } finally {
            // The handle is closed on every path that opened it, and a failure to close is
            // ignored.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        putSignatures(map);
        return map;
    }

    /**
     * 获取应用debug属性位
     *
     * @return 1 -> debug, 0 -> not debug
     */
    public static int isDebuggable() {
        // Returns 1 when FLAG_DEBUGGABLE is set in the application flags, otherwise 0. Unlike the
        // other getters, this reads the context without a null check.
        int debuggable = 0;
        ApplicationInfo info = AppContextHolder.context.getApplicationInfo();
        if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) {
            debuggable = 1;
        }
        return debuggable;
    }

    private static void putSignatures(Map<String, Object> data) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return;
        }
        try {
            // GET_SIGNING_CERTIFICATES and signingInfo exist only from API 28, so older devices
            // get no signer entry at all.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return;
            }
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signers = packageInfo.signingInfo.getApkContentsSigners();
            List<Integer> contentsSigners = new ArrayList<>();
            // Hash codes are kept in the order getApkContentsSigners returns them, one per signer.
            for (Signature sign : signers) {
                contentsSigners.add(sign.hashCode());
            }
            data.put(signersKey, contentsSigners);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls a no-argument method, named by a decoded string, on the Context via reflection. It
     * returns "" when there is no context or the call throws.
     */
    public static String getApkDirPath() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        String sourceDir = "";
        try {
            sourceDir = (String) ReflectUtil.callMethod(context, decodeString(StringDecoder.instance(new byte[]{}, 65)));
        } catch (Exception ignore) {
        }
        return sourceDir;
    }

    public static Object getPackageSignature() {
        Context context = AppContextHolder.context;
        if (context == null)
            return null;
        // Returns only the first signature object, or null when there is no context or the lookup
        // yields nothing.
        Object[] signatures = getPackageSignatures(context.getPackageName());
        if (signatures != null && signatures.length > 0) {
            return signatures[0];
        }
        return null;
    }

    /**
     * Digests the signature bytes via reflection and returns the digest as lowercase hex.
     */
    private static String toHexString(final Object signature) {
        // A null signature gives "" without touching reflection.
        if (signature == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            // Takes the signature's bytes, gets an instance from a static factory method called
            // with one decoded String argument, then feeds the bytes to it and reads back the
            // resulting byte array; every name involved is a decoded string.
            Object byteSignature = ReflectUtil.callMethod(signature, decodeString(StringDecoder.instance(new byte[]{}, 225)));
            Object certFactory = ReflectUtil.invokeStaticMethod(decodeString(StringDecoder.instance(new byte[]{}, 245)), decodeString(StringDecoder.instance(new byte[]{}, 101)), new Class[]{String.class}, new String[]{decodeString(StringDecoder2.timer(new byte[]{}, 25))});
            ReflectUtil.callMethod(certFactory, decodeString(StringDecoder.instance(new byte[]{}, 230)));

            ReflectUtil.invokeMethod(certFactory, decodeString(StringDecoder2.timer(new byte[]{}, 164)), new Class[]{byte[].class}, new Object[]{byteSignature});
            final byte[] bytes = (byte[]) ReflectUtil.callMethod(certFactory, decodeString(StringDecoder.instance(new byte[]{}, 42)));
            // Each byte is masked with 0xFF so negative bytes map to 0..255. For example, -1
            // becomes 255, which is "ff", while 10 becomes "a", whose length of 1 triggers the
            // padding string before it.
            for (final byte b : bytes) {
                final String hex = Integer.toHexString(0xFF & b);
                if (Integer.toHexString(0xFF & b).length() == 1) {
                    sb.append(StringDecoder2.timer(new byte[]{}, 100)).append(Integer.toHexString(0xFF & b));
                } else {
                    sb.append(hex);
                }
            }
            return sb.toString();
        } catch (Throwable e) {
        }
        return "";
    }

    private static Object[] getPackageSignatures(String packageName) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Calls a PackageManager method, named by a decoded string, with the package name and
            // GET_SIGNATURES. It then reads an array from the result; a null result or an empty
            // array both return null.
            Object result = ReflectUtil.invokeMethod(pm, decodeString(StringDecoder.instance(new byte[]{}, 228)), new Class[]{String.class, int.class}, new Object[]{packageName, PackageManager.GET_SIGNATURES});
            if (result == null) {
                return null;
            }
            Object[] signatures = (Object[]) ReflectUtil.callMethodArray(result, decodeString(StringDecoder.instance(new byte[]{}, 22)));
            if (signatures != null && signatures.length > 0) {
                return signatures;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static String getCertSubject(Object signature) {
        if (signature == null) {
            return "";
        }

        try {
            // The signature's bytes are parsed by a CertificateFactory of the decoded type, and
            // the X.509 subject DN is returned as text. Any Exception, including a failed cast,
            // gives "".
            byte[] byteSignature = (byte[]) ReflectUtil.callMethod(signature, decodeString(StringDecoder.instance(new byte[]{}, 118)));
            CertificateFactory certificateFactory = CertificateFactory.getInstance(StringDecoder2.timer(new byte[]{}, 97));
            java.security.cert.Certificate cert = certificateFactory.generateCertificate(new ByteArrayInputStream(byteSignature));
            X509Certificate x509Cert = (X509Certificate) cert;
            return x509Cert.getSubjectDN().toString();
        } catch (Exception ignore) {
        }

        return "";
    }

    /**
     * 获取版本名
     *
     * @return 应用版本名
     */
    public static String getVersionName() {
        Context context = AppContextHolder.context;

        if (context == null) {
            return "";
        }

        String versionName = "";
        try {
            // Passes the string from getApkDirPath() as the package name to getPackageInfo. A null
            // versionName becomes "", and a lookup failure also leaves "".
            versionName = context.getPackageManager().getPackageInfo(getApkDirPath(), 0).versionName;

            if (versionName == null) {
                versionName = "";
            }
        } catch (Exception ignore) {
        }

        return versionName;
    }

    /**
     * 获取编译时目标SDK版本
     *
     * @return 编译时目标SDK版本
     */
    public static int getTargetSdkVersion() {

        Context context = AppContextHolder.context;

        if (context == null) {
            // 0 signals that no context was available.
            return 0;
        }

        return context.getApplicationInfo().targetSdkVersion;
    }

}
