/*
 * Contract with one operation that asks the implementing object to refresh itself.
 */
package app.asset.store.zip.sdk.api;

public interface AdSlot {
    void refresh();
}
