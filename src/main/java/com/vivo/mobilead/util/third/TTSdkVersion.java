/*
 * Compares the version reported by the TTAdSdk ad manager with a decoded constant, returning true
 * only on an exact match.
 */
package com.vivo.mobilead.util.third;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

public class TTSdkVersion {
    public static boolean isTTVersion() {
        String libVersion = StringDecoder2.decode(new byte[]{}, 45);
        return libVersion.equals(TTAdSdk.getAdManager().getSDKVersion());
    }
}
