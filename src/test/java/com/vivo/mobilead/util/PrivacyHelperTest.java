package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.webkit.WebSettings;

import com.vivo.mobilead.manager.VivoAdHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

import core.base.base.base.VivoAdManager;

@RunWith(RobolectricTestRunner.class)
public class PrivacyHelperTest {

    @After
    public void tearDown() {
        VivoAdHelper.from().setInit(false);
    }

    @Test
    public void theRequestsUserAgentIsReadInTheBackgroundAfterTheSdkInitAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicBoolean done = new AtomicBoolean();
        VivoAdManager.getInstance().init(app, "app1", new VivoAdManager.InitCallback() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                done.set(true);
            }
        });
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        String expected = WebSettings.getDefaultUserAgent(app);

        String ua = PrivacyHelper.from().getVivoUa();
        for (int i = 0; i < 100 && !expected.equals(ua); i++) {
            Thread.sleep(20);
            ua = PrivacyHelper.from().getVivoUa();
        }

        assertEquals(expected, ua);
    }
}
