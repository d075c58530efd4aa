package app.cache.config;

import app.cache.config.callback.ConfigCallback;

public class BannerController {
    public static ConfigUrlSource firstCheckPending;

    public interface ConfigUrlSource {
        void downloader(ConfigCallback callback);
    }
}
