package app.cache.config.callback;

public interface ConfigCallback {
    void onResult(String configUrl);
}
