// Stand-in for the GDT ad SDK's native ad data (com.qq.e.ads.nativ), which is not served:
// only the members that the ad SDK's own code calls.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    int getAdPatternType();

    int getPictureWidth();

    int getPictureHeight();
}
