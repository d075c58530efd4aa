/*
 * Declares no methods; any class can implement it without adding code.
 */
package app.asset.store.zip.sdk.api;

public interface AdInfo {

}
