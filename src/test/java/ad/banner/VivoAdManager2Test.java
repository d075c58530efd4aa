package ad.banner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import ads.base.AdEvent;
import ads.base.AdTestSupport;
import app.ads.sdk.init.SdkInitCheck;
import standin.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class VivoAdManager2Test {
    private AdTestSupport support;

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        support = new AdTestSupport();
        Field initSuccess = SdkInitCheck.class.getDeclaredField("initSuccess");
        initSuccess.setAccessible(true);
        initSuccess.setBoolean(SdkInitCheck.getInstance(), false);
    }

    @After
    public void tearDown() {
        support.close();
        AdServer.stop();
    }

    @Test
    public void loadsBeforeTheSdkInitWaitAndRunWhenItSucceeds() throws Exception {
        VivoAdManager2 dispatcher = new VivoAdManager2();
        dispatcher.init();
        final AdEvent item = new AdEvent("pos", new HashMap<String, String>());

        dispatcher.loadAD(item);
        assertFalse(item.isReady());

        support.initSdk();
        AdTestSupport.await(() -> item.isReady());
        assertTrue(item.isReady());
    }

    @Test
    public void splashOpenedAfterTheSdkIsReadyIsFetchedAtOnce() throws Exception {
        VivoAdManager2 dispatcher = new VivoAdManager2();
        dispatcher.init();
        support.initSdk();
        AdEvent item = AdTestSupport.position("splash", "pos1");

        dispatcher.openSplash(item, "");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertFalse(AdTestSupport.awaitMessages(3).isEmpty());
    }
}
