// Stand-in for the GDT ad SDK (com.qq.e), which is not served: only the members that the ad SDK's third-party
// wraps call. The ad service is not rebuilt: every load answers that no ad is available.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
