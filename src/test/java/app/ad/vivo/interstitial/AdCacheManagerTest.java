package app.ad.vivo.interstitial;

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
public class AdCacheManagerTest {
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
    public void plaqueLoadFailsAtTheHiddenHttpMethodAndLeavesNoCachedAd() throws Exception {
        AdCacheManager manager = new AdCacheManager();
        AdEvent item = AdTestSupport.position("plaque", "pos1");

        manager.createAd(item);
        assertEquals(1, manager.blockedList.size());
        List<String> messages = AdTestSupport.awaitMessages(3);

        assertEquals("[falseplaque, , {\"\":null}]", messages.toString());
        assertEquals(0, manager.blockedList.size());
    }

    @Test
    public void openingAPlaqueThatIsNotLoadedFailsAtOnce() {
        AdCacheManager manager = new AdCacheManager();

        manager.loadAd(AdTestSupport.position("plaque", "pos1"), AdContext.getInstance());

        assertEquals(3, UnityPlayer.takeMessages().size());
    }
}
