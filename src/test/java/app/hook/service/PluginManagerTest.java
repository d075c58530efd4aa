package app.hook.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    public static class Recorder implements PluginManager.LifeCycleListener {
        public final List<String> calls = new ArrayList<>();

        @Override
        public void attachBaseContext(Application application) {
            calls.add("attach");
        }

        @Override
        public void onActivityCreated(Activity activity) {
            calls.add("create");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            calls.add("pause");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            calls.add("resume");
        }

        @Override
        public void onApplicationCreate(Application application) {
            calls.add("appCreate");
        }
    }

    @Test
    public void lifecycleCallsReachEveryListenerInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PluginManager manager = PluginManager.getInstance();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        manager.addLifeCycleListener(first);
        manager.addLifeCycleListener(null);
        manager.addLifeCycleListener(second);

        manager.applicationAttachBaseContext(app);
        manager.applicationOnCreate(app);
        manager.activityOnCreate(activity);
        manager.activityOnResume(activity);
        manager.activityOnPause(activity);

        List<String> expected = Arrays.asList("attach", "appCreate", "create", "resume", "pause");
        assertEquals(expected, first.calls);
        assertEquals(expected, second.calls);
    }

    public static class Hook extends BaseHook {
        public static final List<String> inits = new ArrayList<>();

        @Override
        public void init(Application application) {
            inits.add(getClass().getSimpleName());
        }

        @Override
        public void release(Application application) {
        }
    }

    public static class OtherHook extends Hook {
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reInitLoadsEveryListedPluginPastOneAlreadyLoaded() throws Exception {
        PluginManager manager = new PluginManager();
        Field names = PluginManager.class.getDeclaredField("pluginClassNames");
        names.setAccessible(true);
        ((List<String>) names.get(manager)).addAll(Arrays.asList(Hook.class.getName(), Hook.class.getName(), OtherHook.class.getName()));
        Hook.inits.clear();

        manager.reInit();

        assertEquals(Arrays.asList("Hook", "OtherHook"), Hook.inits);
    }
}
