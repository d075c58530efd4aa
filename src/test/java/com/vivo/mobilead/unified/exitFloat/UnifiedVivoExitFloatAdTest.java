package com.vivo.mobilead.unified.exitFloat;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ads.base.AdTestSupport;
import standin.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class UnifiedVivoExitFloatAdTest {
    private final List<String> events = new ArrayList<>();
    private final UnifiedVivoExitAdListener listener = new UnifiedVivoExitAdListener() {
        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            events.add("failed " + error.getCode());
        }

        @Override
        public void onAdClick(int viewID) {
            events.add("click " + viewID);
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }
    };

    @Before
    public void setUp() throws Exception {
        AdServer.start();
    }

    @After
    public void tearDown() {
        VivoAdHelper.from().setInit(false);
        AdServer.stop();
    }

    private void awaitEvent() throws Exception {
        AdTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
    }

    @Test
    public void exitFloatLoadsOnceAndStopsAtTheHiddenHttpMethod() throws Exception {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app1");
        VivoAdHelper.from().setInit(true);
        UnifiedVivoExitFloatAd ad = new UnifiedVivoExitFloatAd(RuntimeEnvironment.getApplication());
        ad.setAdListener(listener);

        ad.loadAd();
        ad.loadAd();
        awaitEvent();

        assertEquals("[failed 40216]", events.toString());
    }

    @Test
    public void exitFloatBeforeSdkInitFailsAtTheGate() {
        UnifiedVivoExitFloatAd ad = new UnifiedVivoExitFloatAd(RuntimeEnvironment.getApplication());
        ad.setAdListener(listener);

        ad.loadAd();

        assertEquals("[failed 402111]", events.toString());
    }
}
