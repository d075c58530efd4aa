/*
 * Returns true only when SDKStatus reports exactly the expected version string produced by
 * StringCipher.
 */
package com.vivo.mobilead.util.thirdparty;

import com.qq.e.comm.managers.status.SDKStatus;

import stringguard.runtime.core.codec.impl.StringCipher;

public class GdtVersionCheck {
    public static boolean isSdkVersionValid() {
        String sdk = SDKStatus.getSDKVersion();
        return StringCipher.decrypt(new byte[]{}, 106).equals(sdk);
    }
}
