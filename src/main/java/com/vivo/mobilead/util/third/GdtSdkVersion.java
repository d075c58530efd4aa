/*
 * Reports whether the loaded SDK's version string exactly equals one fixed version string produced
 * by the decoder.
 */
package com.vivo.mobilead.util.third;

import com.qq.e.comm.managers.status.SDKStatus;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;

public class GdtSdkVersion {

    public static boolean isGdtVersion() {
        String libVersion = StringDecoder.decode(new byte[]{}, 35);
        return libVersion.equals(SDKStatus.getSDKVersion());
    }
}
