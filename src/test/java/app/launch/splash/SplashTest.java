package app.launch.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dw.wzsjkthk.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.boot.core.base.splash.callback.LoadCallback;
import app.boot.loader.ModuleLoader;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void freshLoader() {
        ActivityTracker.getInstance().init(RuntimeEnvironment.getApplication());
        ModuleLoader.getInstance().initialized = false;
        ModuleLoader.pendingClasses.clear();
    }

    @Test
    public void splashShowsOverTheActivityAndHandsOverAfterLoaderAndTimeout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        final boolean[] handedOver = {false};

        StringDecoder.showSplash(activity, new LoadCallback() {
            @Override
            public void onFinish() {
                handedOver[0] = true;
            }
        });

        assertEquals(1, content.getChildCount());
        ImageView image = content.getChildAt(0).findViewById(R.id.w22);
        assertNotNull(image.getDrawable());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content.getChildCount());
        assertFalse(handedOver[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StringDecoder.getInstance().getTimeout()));
        assertEquals(0, content.getChildCount());
        assertTrue(handedOver[0]);
    }
}
