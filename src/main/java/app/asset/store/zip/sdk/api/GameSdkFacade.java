/*
 * Declares no members, so it is usable only as a type.
 */
package app.asset.store.zip.sdk.api;

public interface GameSdkFacade {
}
