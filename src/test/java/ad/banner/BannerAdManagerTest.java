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
public class BannerAdManagerTest {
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
    public void bannerRequestStopsAtTheHiddenHttpMethodAndTheFailureReachesUnity() throws Exception {
        support.initSdk();
        BannerAdManager manager = new BannerAdManager();
        AdEvent item = AdTestSupport.position("banner", "pos1");

        manager.loadBanner(item);
        manager.openBanner(item, AdContext.getInstance());
        assertEquals(0, UnityPlayer.takeMessages().size());
        List<String> messages = AdTestSupport.awaitMessages(3);

        assertEquals("[falsebanner, , {\"\":null}]", messages.toString());
        assertEquals(0, AdServer.takeReports().size());
    }

    @Test
    public void bannerBeforeSdkInitFailsAtOnceAtTheSdkGate() throws Exception {
        BannerAdManager manager = new BannerAdManager();
        AdEvent item = AdTestSupport.position("banner", "pos1");

        manager.openBanner(item, AdContext.getInstance());

        assertEquals(3, UnityPlayer.takeMessages().size());
    }
}
