package ad.banner;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ads.base.AdContext;
import ads.base.AdEvent;
import ads.base.AdTestSupport;
import standin.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class FloatIconAdManagerTest {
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
    public void iconLoadFailsAtTheHiddenHttpMethodAndTheFailureReachesUnity() throws Exception {
        FloatIconAdManager manager = new FloatIconAdManager();
        AdEvent item = AdTestSupport.position("icon", "pos1");

        manager.loadIconAD(item);
        List<String> messages = AdTestSupport.awaitMessages(3);

        assertEquals("[falseicon, , {\"\":null}]", messages.toString());
    }

    @Test
    public void openingAnIconWithoutHostOrLoadedIconFailsAtOnce() {
        FloatIconAdManager manager = new FloatIconAdManager();

        manager.openIconAd(AdTestSupport.position("icon", "pos1"), null);
        assertEquals(3, UnityPlayer.takeMessages().size());
        manager.openIconAd(AdTestSupport.position("icon", "pos2"), AdContext.getInstance());
        assertEquals(3, UnityPlayer.takeMessages().size());
    }
}
