package ad.interstitial.interstitial.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.dw.wzsjkthk.vivo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.base.AdContext;
import ads.base.AdEvent;
import ads.base.AdTestSupport;
import app.asset.store.zip.device.ScreenSize;
import app.deeplink.lifecycle.TypedJsonRecord;

@RunWith(RobolectricTestRunner.class)
public class GameSdkFacadeTest {
    private AdTestSupport support;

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

    @Before
    public void setUp() {
        support = new AdTestSupport();
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void theSplashTemplateCountsDownAndClosesItselfAfterFourSeconds() {
        Results results = new Results();
        EventBus.getDefault().register(results);
        try {
            GameSdkFacade agent = new GameSdkFacade();
            AdEvent item = AdTestSupport.position("natSplash", "pos1");
            agent.mNativeViews.put(item.getId(), new VivoNativeExpressView(support.game));
            agent.mSizes.put(item.getId(), new ScreenSize(300, 200));

            agent.openSplash(item, AdContext.getInstance());
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            View count = support.game.findViewById(R.id.l_o);
            assertNotNull(count);
            assertEquals(View.VISIBLE, count.getVisibility());

            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertNull(support.game.findViewById(R.id.l_o));
            assertEquals("[0]", results.kinds.toString());
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }
}
