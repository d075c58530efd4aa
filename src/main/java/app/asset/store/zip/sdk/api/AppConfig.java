/*
 * Empty interface; implementers inherit no methods and need no added code.
 */
package app.asset.store.zip.sdk.api;

public interface AppConfig {
}
