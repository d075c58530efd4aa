package app.sdk.stats.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.analytics.StatsRule;
import standin.stats.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {
    @Rule
    public StatsRule stats = new StatsRule();

    private ActivityHelper monitor;

    @Before
    public void freshMonitor() {
        monitor = ActivityHelper.postDownload();
        monitor.recentTimes.clear();
        monitor.totalCount = 0;
        monitor.matchedCount = 0;
    }

    @Test
    public void tenActionsWithin180msAreReportedAsABurst() throws Exception {
        for (int i = 0; i < 10; i++) {
            monitor.dialogType("click");
        }

        assertEquals(0, monitor.recentTimes.size());
        assertNotNull(stats.awaitReport(""));
    }

    @Test
    public void actionsFurtherApartAreNoBurstButTheTwentiethIsReported() throws Exception {
        for (int i = 0; i < 19; i++) {
            monitor.dialogType("click");
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        }
        assertEquals(9, monitor.recentTimes.size());
        StatsServer.takeReports();

        monitor.dialogType("click");

        assertNotNull(stats.awaitReport(""));
    }
}
