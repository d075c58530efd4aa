package ads.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.adserver.AdServer;

/**
 * The game's ad calls as Unity makes them on the game activity, through the facade, the platform adapter and the
 * dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {
    private AdTestSupport support;

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        support = new AdTestSupport();
    }

    @After
    public void tearDown() {
        support.close();
        AdServer.stop();
    }

    @Test
    public void openAdLoadsThePositionThenOpensItThroughTheDispatcherToTheHiddenTypeBranch() throws Exception {
        support.initSdk();

        support.game.openAd("pos", 0, 0, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(support.game.isAdReady("pos"));
        assertEquals(0, UnityPlayer.takeMessages().size());

        support.game.openAd("pos", 0, 0, 0, 0);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        List<String> messages = AdTestSupport.awaitMessages(1);

        assertEquals("[falsepos]", messages.toString());
        assertFalse(support.game.isAdReady("pos"));
    }
}
