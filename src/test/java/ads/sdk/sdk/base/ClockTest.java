package ads.sdk.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ads.base.AdContext;
import ads.base.AdEvent;
import ads.base.AdTestSupport;
import app.deeplink.lifecycle.TypedJsonRecord;
import standin.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {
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
    public void videoBeforeTheSdkInitFailsAndTellsUnity() throws Exception {
        Clock clock = new Clock();

        clock.loadAd(AdTestSupport.position("video", "pos1"));

        assertEquals("[falsevideo, , {\"\":null}]", AdTestSupport.awaitMessages(3).toString());
    }

    @Test
    public void videoRequestStopsAtTheHiddenHttpMethodAndLeavesNothingToShow() throws Exception {
        support.initSdk();
        Clock clock = new Clock();
        AdEvent item = AdTestSupport.position("video", "pos1");

        clock.loadAd(item);
        List<String> messages = AdTestSupport.awaitMessages(3);
        assertEquals("[falsevideo, , {\"\":null}]", messages.toString());

        clock.showAd(item, AdContext.getInstance());
        assertEquals(0, UnityPlayer.takeMessages().size());
    }

    /** Records the ad results that the game activity turns into AdResultCall. */
    public static class Results {
        public final List<Integer> kinds = new ArrayList<>();

        @Subscribe
        public void onRecord(TypedJsonRecord record) {
            if (record.getSize() == AdEvent.EVENT_RESULT) {
                kinds.add(record.getKind());
            }
        }
    }

    @Test
    public void closingGrantsTheRewardOnlyAfterTheVerify() {
        Results results = new Results();
        EventBus.getDefault().register(results);
        try {
            Clock clock = new Clock();
            AdEvent unverified = AdTestSupport.position("video", "pos1");
            unverified.onShow();
            clock.closeAd(unverified);

            AdEvent verified = AdTestSupport.position("video", "pos2");
            verified.onShow();
            clock.rewarded = true;
            clock.closeAd(verified);

            assertEquals("[1, 0]", results.kinds.toString());
            assertEquals(6, UnityPlayer.takeMessages().size());
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }

    @Test
    public void showingAVideoClearsTheLastReward() {
        Clock clock = new Clock();
        clock.rewarded = true;

        clock.showAd(AdTestSupport.position("video", "pos1"), AdContext.getInstance());

        assertFalse(clock.rewarded);
    }
}
