package app.boot.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.seltalor.ServiceRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.boot.core.base.splash.callback.LoadCallback;
import app.boot.core.base.splash.service.SplashLoader;
import core.app.runtime.services.registry.Services;

@RunWith(RobolectricTestRunner.class)
public class SplashLoaderTest {

    public static Context initializedWith;

    public static class PendingModule extends ModuleInitializer {
        @Override
        public boolean init(Context context) {
            initializedWith = context;
            return true;
        }
    }

    private final boolean[] finished = {false};
    private final LoadCallback callback = new LoadCallback() {
        @Override
        public void onFinish() {
            finished[0] = true;
        }
    };

    @Before
    public void freshLoader() {
        ActivityTracker.getInstance().init(RuntimeEnvironment.getApplication());
        ModuleLoader.getInstance().initialized = false;
        ModuleLoader.getInstance().setListener(null);
        ModuleLoader.pendingClasses.clear();
    }

    @Test
    public void splashLoaderIsFoundThroughTheRegistry() {
        SplashLoader loader = Services.get(SplashLoader.class);

        assertSame(new ServiceRegistry().getRegistry().get(SplashLoader.class).get(0), loader);
        assertTrue(loader instanceof LoaderServiceImpl);
    }

    @Test
    public void listenerSetBeforeInitializeIsCalledAndOneSetAfterIsNot() {
        SplashLoader loader = Services.get(SplashLoader.class);
        loader.load(callback);
        loader.initialize(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finished[0]);

        finished[0] = false;
        ModuleLoader.getInstance().initialized = false;
        loader.initialize(RuntimeEnvironment.getApplication());
        loader.load(callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(finished[0]);
    }

    @Test
    public void pendingModulesAreLoadedAndTheLoaderFinishesAfterFiveSeconds() {
        ModuleLoader.pendingClasses.add(PendingModule.class.getName());
        SplashLoader loader = Services.get(SplashLoader.class);
        loader.load(callback);
        loader.initialize(RuntimeEnvironment.getApplication());

        assertSame(RuntimeEnvironment.getApplication(), initializedWith);
        assertEquals(1, ModuleLoader.getInstance().loadedModules.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertFalse(finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(finished[0]);
    }
}
