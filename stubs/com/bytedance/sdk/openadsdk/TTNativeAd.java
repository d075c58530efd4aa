// Stand-in for the Pangle ad SDK's native ad (com.bytedance.sdk.openadsdk), which is not served:
// only the member that the ad SDK's own code calls.
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
    int getImageMode();
}
