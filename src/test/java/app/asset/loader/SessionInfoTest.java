package app.asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.StatsRule;

@RunWith(RobolectricTestRunner.class)
public class SessionInfoTest {
    @Rule
    public StatsRule stats = new StatsRule();

    @Test
    public void theFirstLaunchTimeIsKeptWhileEachSessionStartsAnew() throws Exception {
        SessionInfo first = new SessionInfo();
        first.init();
        assertEquals(first.firstLaunchTime, first.sessionStartTime);
        Thread.sleep(20);

        SessionInfo next = new SessionInfo();
        next.init();

        assertEquals(first.firstLaunchTime, next.firstLaunchTime);
        assertTrue(next.sessionStartTime >= first.firstLaunchTime + 20);
        assertTrue(next.getSinceFirstLaunch() >= 20);
    }
}
