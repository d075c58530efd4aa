package com.brivinia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import FeeInfo.bridge.core.impl.remote.HttpReporter;
import ads.bridge.core.impl.sdk.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class ReporterTest {

    @Test
    public void withoutAConfigTheMessageIsQueuedForTheHttpReporter() {
        HttpReporter.getInstance().pending.clear();

        Reporter.logIfEnabled(3, "level_end");

        assertEquals(1, HttpReporter.getInstance().pending.size());
        assertEquals("level_end", HttpReporter.getInstance().pending.get(0));
    }

    @Test
    public void aMissingNativeLibraryDoesNotEscapeTheCaller() {
        ActivityTracker.getInstance().init(RuntimeEnvironment.getApplication());

        Reporter.reportSafely(1, "start");
    }
}
