/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package app.asset.store.zip.sdk.api;

public interface  AdCacheManager {

}
