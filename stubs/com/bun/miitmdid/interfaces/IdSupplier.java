package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-identifier SDK (native code, not served): the identifiers it hands back.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();
}
