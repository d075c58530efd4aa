/*
 * Empty interface with no methods; implementing it imposes no obligations at all.
 */
package app.asset.store.zip.sdk.api;

public interface StringDecoder {
}
