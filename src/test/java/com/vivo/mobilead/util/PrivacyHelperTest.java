package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.base.base.base.VivoAdManager;

@RunWith(RobolectricTestRunner.class)
public class PrivacyHelperTest {

    @Test
    public void theRequestsUserAgentIsReadInTheBackgroundAfterTheSdkInitAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdManager.getInstance().init(app, "app1", null);
        String expected = WebSettings.getDefaultUserAgent(app);

        String ua = PrivacyHelper.from().getVivoUa();
        for (int i = 0; i < 100 && !expected.equals(ua); i++) {
            Thread.sleep(20);
            ua = PrivacyHelper.from().getVivoUa();
        }

        assertEquals(expected, ua);
    }
}
