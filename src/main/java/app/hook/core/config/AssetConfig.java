package app.hook.core.config;

public class AssetConfig {

    private static final AssetConfig listPath = new AssetConfig();

    public static AssetConfig getListPath() {
        return listPath;
    }

    public String getPath(String name) {
        return name;
    }
}
