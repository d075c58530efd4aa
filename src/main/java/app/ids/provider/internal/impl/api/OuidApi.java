/*
 * Static entry point over the OuidClient singleton: init must run before the other two methods,
 * which otherwise throw, and its results are kept in the static InitState flags.
 */
package app.ids.provider.internal.impl.api;

import android.content.Context;

import app.ids.sdk.auth.impl.InitState;
import app.ids.sdk.auth.impl.OuidClient;

public class OuidApi {

    public static void init(Context context) {
        // The availability check runs only once, here; later showDialog calls return this cached
        // answer rather than checking again.
        InitState.showDialog = OuidClient.InstanceHolder.INSTANCE.showDialog(context.getApplicationContext());
        InitState.initialized = true;
    }

    public static boolean showDialog() {
        if (!InitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }

        return InitState.showDialog;
    }

    /**
     * Blocks while binding, and fails if called on the main thread, because fetchOuid enforces
     * both.
     */
    public static String getOuid(Context context) {
        if (!InitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }

        return OuidClient.InstanceHolder.INSTANCE.fetchOuid(context.getApplicationContext(), "OUID");
    }
}
