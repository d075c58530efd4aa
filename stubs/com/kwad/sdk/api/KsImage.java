// Stand-in for the Kuaishou ad SDK's image (com.kwad.sdk.api), which is not served:
// only the members that the ad SDK's own code calls.
package com.kwad.sdk.api;

public interface KsImage {
    int getWidth();

    int getHeight();
}
