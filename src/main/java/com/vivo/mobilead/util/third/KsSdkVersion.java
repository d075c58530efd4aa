/*
 * Returns true only when the version reported by KsAdSDK exactly equals a decoded constant version
 * string.
 */
package com.vivo.mobilead.util.third;

import com.kwad.sdk.api.KsAdSDK;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;

public class KsSdkVersion {
    public static boolean isKsVersion() {
        String libVersion = StringDecoder.decode(new byte[]{}, 172);
        return libVersion.equals(KsAdSDK.getSDKVersion());
    }
}
