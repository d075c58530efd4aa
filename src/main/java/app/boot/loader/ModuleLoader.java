/*
 * Loads modules named in the static pendingClasses list by reflection and runs each one's init
 * with the tracked Application. It then reports completion to a single FinishListener on the main
 * thread. init runs once per instance: with no pending names it finishes stage 1 at once,
 * otherwise stage 2 follows after 5000 ms. The listener is cleared after one call.
 */
package app.boot.loader;

import java.util.ArrayList;
import java.util.List;

import app.asset.base.SingletonBase;
import app.asset.loader.LogHelper;
import app.asset.loader.MainThreadRunner;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.shared.text.codec.strings.StringDecoder;
import app.shared.text.codec.strings.StringDecoder2;

public class ModuleLoader extends SingletonBase {

    /**
     * Shared by every instance; this class only reads it, so init's size check sees each name
     * still listed.
     */
    public static final List<String> pendingClasses = new ArrayList<>();
    public final List<ModuleInitializer> loadedModules = new ArrayList<>();
    public boolean initialized = false;

    static {
        StringDecoder2.decode(new byte[] {}, 215);
    }

    public static ModuleLoader getInstance() {
        return (ModuleLoader) getInstance(ModuleLoader.class);
    }

    public final void loadAll() {
        for (String item : pendingClasses) {
            loadModule(item);
        }
    }

    public final boolean loadModule(String name) {
        if (name == null) {
            return false;
        }
        try {
            Class<?> raw = Class.forName(name);
            if (ModuleInitializer.class.isAssignableFrom(raw)) {
                // newInstance needs an accessible no-argument constructor; any failure is caught
                // below and yields false.
                ModuleInitializer instance = (ModuleInitializer) raw.newInstance();
                boolean success = instance.init(ActivityTracker.getInstance().getApplication());
                if (success) {
                    loadedModules.add(instance);
                }
                // Returns true once the module was created and run, even when its init returned
                // false; only successful modules are kept.
                return true;
            }
        } catch (Exception listener) {
            listener.printStackTrace();
        }
        return false;
    }

    public void init() {
        if (initialized) {
            return;
        }
        // Set before loading so that a repeated call returns early.
        initialized = true;
        loadAll();
        if (pendingClasses.size() > 0) {
            scheduleRetry();
        } else {
            finishStage(1);
        }
    }
    public FinishListener listener = null;

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public interface Marker {

    }

    public void finishStage(int stage) {

        String message = StringDecoder2.decode(new byte[] {}, 204) + stage;
        LogHelper.logDebugDetail(StringDecoder2.decode(new byte[] {}, 87), message);
        if (listener != null) {
            if (stage == 2) {
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[] {}, 174),
                    StringDecoder2.decode(new byte[] {}, 211));
            }
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the listener can change between posting and running;
                    // nulling it makes any later posted run do nothing.
                    if (listener != null) {
                        listener.onFinish();
                        listener = null;
                    }
                }
            });
        }
    }

    public void scheduleRetry() {
        MainThreadRunner.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                finishStage(2);
            }
        }, 5000L);
    }

    public interface FinishListener {
        void onFinish();
    }
}
