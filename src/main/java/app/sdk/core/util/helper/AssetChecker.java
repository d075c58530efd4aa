package app.sdk.core.util.helper;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetChecker {

    public static boolean exists(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
