/*
 * Contract with three calls: load, switch an enabled flag, and clear.
 */
package app.asset.store.zip.sdk.lifecycle;

public interface AdData {
    void load();

    void setEnabled(boolean enabled);

    void clear();
}
