package com.p.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import app.analytics.StatsRule;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    @Rule
    public StatsRule stats = new StatsRule();

    private AnalyticsManager manager;

    // The asset XML that names the plugins is found through a hidden key, so the list is filled here
    // by the manager's own loader with the plugin class that XML would name.
    @Before
    public void loadUmengPlugin() throws Exception {
        manager = AnalyticsManager.getInstance();
        Field plugins = AnalyticsManager.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        ((List<?>) plugins.get(manager)).clear();
        Method loadPlugin = AnalyticsManager.class.getDeclaredMethod("loadPlugin", String.class, Context.class);
        loadPlugin.setAccessible(true);
        loadPlugin.invoke(manager, "com.daltero.analytics.UmengAnalytics", stats.app);
        MobclickAgent.takeCalls();
    }

    @Test
    public void customEventReachesUmengAndTheGamesStatsServer() throws Exception {
        manager.event(stats.app, "x");

        List<String> calls = MobclickAgent.takeCalls();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("MobclickAgent.onEventObject x {"));
        assertNotNull(stats.awaitReport("x"));
    }

    @Test
    public void payReachesUmengsGameAgent() {
        manager.pay(6.0, "gem", 1, 6.0, 3);
        manager.pay(6.0, 60.0, 120);

        assertEquals(Arrays.asList("UMGameAgent.pay 6.0 gem 1 6.0 23", "UMGameAgent.pay 6.0 60.0 70"),
                MobclickAgent.takeCalls());
    }

    @Test
    public void paySourcesOutsideTheKnownRangesBecomeOne() {
        manager.pay(1.0, 1.0, 29);
        manager.pay(1.0, 1.0, 30);
        manager.pay(1.0, 1.0, 100);
        manager.pay(1.0, 1.0, 149);
        manager.pay(1.0, 1.0, 150);
        manager.pay(1.0, 1.0, 0);

        assertEquals(Arrays.asList("UMGameAgent.pay 1.0 1.0 49", "UMGameAgent.pay 1.0 1.0 1",
                "UMGameAgent.pay 1.0 1.0 50", "UMGameAgent.pay 1.0 1.0 99", "UMGameAgent.pay 1.0 1.0 1",
                "UMGameAgent.pay 1.0 1.0 1"), MobclickAgent.takeCalls());
    }

    @Test
    public void levelStartFinishAndFailReachUmengAndTheStatsServer() throws Exception {
        manager.startLevel("3");
        manager.finishLevel("3", "100");
        manager.failLevel("4", "timeout");

        assertEquals(Arrays.asList("UMGameAgent.startLevel 3", "UMGameAgent.finishLevel 3", "UMGameAgent.failLevel 4"),
                MobclickAgent.takeCalls());
        Set<String> events = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            String report = stats.awaitReportWith("", true);
            assertNotNull(report);
            events.add(report.substring(0, report.indexOf(' ')));
        }
        assertEquals(new HashSet<>(Arrays.asList("3", "4")), events);
    }

    @Test
    public void pageStartAndEndReachUmeng() {
        manager.onPageStart("shop");
        manager.onPageEnd("shop");

        assertEquals(Arrays.asList("MobclickAgent.onPageStart shop", "MobclickAgent.onPageEnd shop"),
                MobclickAgent.takeCalls());
    }
}
