package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import core.base.base.base.VivoAdManager;

@RunWith(RobolectricTestRunner.class)
public class VivoAdInitTest {
    private final List<String> results = new ArrayList<>();
    private final VivoAdManager.InitCallback callback = new VivoAdManager.InitCallback() {
        @Override
        public void onSuccess() {
            results.add("success " + VivoAdHelper.from().isInit());
        }

        @Override
        public void onFailed(int code, String msg) {
            results.add("failed " + code);
        }
    };

    @Before
    public void setUp() {
        VivoAdHelper.from().setInit(false);
    }

    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void gateOpensWhenInitIsDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(VivoAdHelper.from().isInit());

        VivoAdManager.getInstance().init(app, "app1", callback);
        awaitResult();

        assertEquals("[success true]", results.toString());
        assertEquals("app1", VivoAdHelper.from().getAppId());
        assertEquals(app.getPackageName(), VivoAdManager.getInstance().getAppInfo(0).getPackageName());
    }

    @Test
    public void initWithoutAppIdFailsAndKeepsTheGateClosed() throws Exception {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "", callback);
        awaitResult();

        assertEquals("[failed 402111]", results.toString());
        assertFalse(VivoAdHelper.from().isInit());
    }
}
