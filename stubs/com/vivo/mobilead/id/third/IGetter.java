package com.vivo.mobilead.id.third;

/**
 * Stand-in for the OAID reader library that the ad SDK carries renamed in `com.vivo.mobilead.id.third` (only its
 * `OAIDLog` is in the tree): the callback of an OAID read.
 */
public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
