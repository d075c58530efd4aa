/*
 * Declares the callback contract that reports whether an initialization step succeeded or failed.
 */
package app.sdk.init.config.callback;

public interface InitCallback {
    void onSuccess();
    void onFailure();
}
