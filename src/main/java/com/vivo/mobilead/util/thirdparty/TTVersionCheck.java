/*
 * Returns true only when the TTAdSdk ad manager reports exactly the expected version string
 * produced by StringCipher.
 */
package com.vivo.mobilead.util.thirdparty;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import stringguard.runtime.core.codec.impl.StringCipher;

public class TTVersionCheck {
    public static boolean isSdkVersionValid() {
        String sdk = TTAdSdk.getAdManager().getSDKVersion();
        return StringCipher.decrypt(new byte[]{}, 217).equals(sdk);
    }
}
