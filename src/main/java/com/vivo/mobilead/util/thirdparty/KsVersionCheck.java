/*
 * Returns true only when KsAdSDK reports exactly the expected version string produced by
 * StringDecoder.
 */
package com.vivo.mobilead.util.thirdparty;

import com.kwad.sdk.api.KsAdSDK;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class KsVersionCheck {

    public static boolean isSdkVersionValid() {
        String sdk = KsAdSDK.getSDKVersion();
        return StringDecoder.decode(new byte[]{}, 21).equals(sdk);
    }
}
