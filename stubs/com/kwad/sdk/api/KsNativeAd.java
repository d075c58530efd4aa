// Stand-in for the Kuaishou ad SDK's native ad (com.kwad.sdk.api), which is not served:
// only the members that the ad SDK's own code calls.
package com.kwad.sdk.api;

import java.util.List;

public interface KsNativeAd {
    int getMaterialType();

    int getVideoWidth();

    int getVideoHeight();

    List<KsImage> getImageList();
}
