package app.ad.ad.common;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.base.AdContext;
import ads.base.AdEvent;
import ads.base.AdTestSupport;
import standin.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdLoaderTest {
    private AdTestSupport support;

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        support = new AdTestSupport();
        support.initSdk();
    }

    @After
    public void tearDown() {
        support.close();
        AdServer.stop();
    }

    @Test
    public void firstSplashWaitsUntilThreeSecondsAfterInitThenItsFailureReachesUnity() throws Exception {
        SplashAdLoader loader = new SplashAdLoader();
        AdEvent item = AdTestSupport.position("splash", "pos1");

        loader.loadSplash("pos1", item, AdContext.getInstance());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(0, UnityPlayer.takeMessages().size());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        List<String> messages = AdTestSupport.awaitMessages(3);

        assertEquals("[falsesplash, , {\"\":null}]", messages.toString());
    }

    @Test
    public void startSplashWithoutGamePositionShowsTheGameSplashUnderItUntilTheAdFails() throws Exception {
        SplashAdLoader loader = new SplashAdLoader();
        AdEvent start = new AdEvent(new HashMap<String, String>());
        ViewGroup layer = AdContext.getContainer().findView("");

        loader.loadSplash("pos1", start, null);
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, layer.getChildCount());
        AdTestSupport.awaitMessages(1);

        assertEquals(0, layer.getChildCount());
        assertEquals(0, UnityPlayer.takeMessages().size());
    }
}
