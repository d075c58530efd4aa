/*
 * Bridges the splash loader service to the ModuleLoader singleton: initialize starts module
 * loading, and load registers a callback that ModuleLoader invokes when loading finishes.
 */
package app.boot.loader;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.boot.core.base.splash.callback.LoadCallback;
import app.boot.core.base.splash.service.SplashLoader;

@ServiceImpl
public class LoaderServiceImpl implements SplashLoader {

    @Override
    public void load(final LoadCallback callback) {
        // Only one listener is held, so a later load replaces an earlier callback, and a callback
        // set after a stage finishes never fires.
        ModuleLoader.getInstance().setListener(new ModuleLoader.FinishListener() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    @Override
    public void attachApplication(Application application) {

    }

    @Override
    public void initialize(Context context) {
        ModuleLoader.getInstance().init();
    }
}
