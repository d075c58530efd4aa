/*
 * Declares no methods; implementing it adds no requirements to a class.
 */
package app.asset.store.zip.sdk.lifecycle;

public interface AdManager2 {
}
