package app.boot.core.base.splash.callback;

public interface LoadCallback {
    void onFinish();
}
