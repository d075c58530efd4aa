package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.net.sync.ReportBridge;

@RunWith(RobolectricTestRunner.class)
public class ApplicationAgentTest {
    @Rule
    public StatsRule stats = new StatsRule();

    @Test
    public void eventCounterForwardsOnlyListedEventsAndCountsEachOne() {
        ApplicationAgent agent = ApplicationAgent.getInstance();
        final List<String> forwarded = new ArrayList<>();
        agent.setAppointEventListener(new ReportBridge.AdCallback() {
            @Override
            public void onReport(String eventName, HashMap<String, String> params) {
                forwarded.add(eventName + params);
            }
        });
        HashMap<String, String> shown = new HashMap<>(Collections.singletonMap("", "banner"));

        agent.registerMonitorEvent(new ArrayList<>(Collections.singletonList("other")));
        agent.event("", shown);
        int once = agent.queryAdTypeDisPlayCount("banner");
        assertTrue(forwarded.isEmpty());
        assertTrue(once > 0);

        agent.registerMonitorEvent(new ArrayList<>(Collections.singletonList("")));
        agent.event("", shown);
        assertEquals(Collections.singletonList("{=banner}"), forwarded);
        assertEquals(2 * once, agent.queryAdTypeDisPlayCount("banner"));
    }

    @Test
    public void playTimeIsCountedBetweenResumeAndPause() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ApplicationAgent agent = ApplicationAgent.getInstance();
        UsageTracker tracker = AdItem.getInstance().usageTracker;
        long before = tracker.sessionSeconds;

        agent.activityOnResume(activity);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        agent.activityOnPause(activity);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(7));
        agent.activityOnResume(activity);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        agent.activityOnPause(activity);

        assertEquals(before + 7, tracker.sessionSeconds);
    }
}
