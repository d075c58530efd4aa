package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-identifier SDK (native code, not served): the callback that gets the identifiers.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
