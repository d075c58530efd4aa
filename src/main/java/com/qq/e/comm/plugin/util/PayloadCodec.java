/*
 * Builds JSON payloads about the device and ad environment, turns them into compact URL-safe
 * strings, and can reverse that encoding. Both builders put fields into a JSONObject, serialize it
 * and pass it through encodeGzipBase64. Each returns "" on any exception, so callers never receive
 * an error. encodeGzipBase64 runs CipherUtil.encrypt over the charset bytes and then Base64;
 * decodeGzipBase64 applies the reverse steps in reverse order.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import org.json.JSONObject;

import strings.encoded.runtime.decoder.impl.StringDecoder;
import strings.encoded.runtime.decoder.impl.StringDecoder2;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.charset.EncodingConstants;

public class PayloadCodec {

    private static final String TAG = StringDecoder2.decode(new byte[]{}, 22);


    public static String buildDeviceInfoPayload() {
        // Counted before building, so the event is logged even when building fails.
        ReportDispatcher.report(1408000, null);
        String deviceInfoBase64Str = "";
        try {
            JSONObject deviceInfoJson = new JSONObject();
            Pair idfa = IdHelper.getIdPair();
            // When no id pair is available, the key is left out instead of being set to null.
            if (idfa != null) {
                deviceInfoJson.put(StringDecoder2.decode(new byte[]{}, 11), idfa.first);
            }
            // The value is the SDK version and the plugin version joined by a fixed separator.
            deviceInfoJson.put(StringDecoder.decode(new byte[]{}, 109), SDKStatus.getSDKVersion() + StringDecoder2.decode(new byte[]{}, 59) + GDTADManager.getInstance().getPM().getPluginVersion());
            String deviceInfoStr = deviceInfoJson.toString();
            deviceInfoBase64Str = PayloadCodec.encodeGzipBase64(deviceInfoStr);
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 92), new Object[]{deviceInfoStr, deviceInfoBase64Str});
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            // Reset so that any failure, even one after a partial build, gives callers "".
            deviceInfoBase64Str = "";
        }
        return deviceInfoBase64Str;
    }

    public static String buildReportPayload(String posId) {
        String payloadBase64Str = "";
        try {
            JSONObject adReportJson = new JSONObject();
            // The first field holds the result of an install check for a fixed name, run against
            // the app context.
            adReportJson.put(StringDecoder.decode(new byte[]{}, 8),
                    ApkInstallChecker.check(
                            GDTADManager.getInstance().getAppContext(),
                            StringDecoder.decode(new byte[]{}, 161)));
            adReportJson.put(StringDecoder2.decode(new byte[]{}, 38), com.qq.e.comm.plugin.payload.PayloadInfo.get());
            adReportJson.put(StringDecoder2.decode(new byte[]{}, 62), AdTypeFlags.getFlags(posId));
            adReportJson.put(StringDecoder2.decode(new byte[]{}, 239), PackageVersionUtil.getSdkPackageVersion());
            String reportStr = adReportJson.toString();
            payloadBase64Str = PayloadCodec.encodeGzipBase64(reportStr);
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 129), new Object[]{reportStr, payloadBase64Str});
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            payloadBase64Str = "";
        }
        return payloadBase64Str;
    }


    public static String encodeGzipBase64(String src) throws CipherUtil.CryptoException {
        String payloadBase64Str = "";
        // Empty or null input only logs an error and returns "".
        if (TextUtils.isEmpty(src)) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 40));
        } else {
            // Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP, so the output has no line breaks and
            // uses - and _ in place of + and /; a fixed pattern is then stripped from it.
            payloadBase64Str = Base64.encodeToString(CipherUtil.encrypt(src.getBytes(EncodingConstants.CHARSET)), 10).replaceAll(StringDecoder.decode(new byte[]{}, 217), "");
            Logger.debug(StringDecoder.decode(new byte[]{}, 212) + src + StringDecoder2.decode(new byte[]{}, 147) + payloadBase64Str, new Object[0]);
        }
        return payloadBase64Str;
    }
    public static String decodeGzipBase64(String src) throws CipherUtil.CryptoException {
        if (TextUtils.isEmpty(src))
            return "";
        // Uses the same Base64 flags as encoding, then decrypts and reads the bytes with the same
        // charset.
        byte[] ungzip = CipherUtil.decrypt(Base64.decode(src, 10));
        return new String(ungzip, EncodingConstants.CHARSET);
    }
}
