/*
 * Declares nothing, so implementers need supply no methods for this type.
 */
package app.asset.store.zip.sdk.api;

public interface StringDecoder2 {


}
