/*
 * Empty interface with no methods, usable only as a type tag.
 */
package app.asset.store.zip.sdk.api;

public interface SyncMarker {
}
