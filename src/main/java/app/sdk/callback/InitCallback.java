/*
 * Callback pair that reports whether an initialization succeeded or failed.
 */
package app.sdk.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure();
}
