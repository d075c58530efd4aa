package app.sdk.core.util.helper;

public class AssetPaths {

    public static String resolve(String name) {
        return name;
    }
}
