package app.analytics;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.KvStore;
import app.sdk.stats.cache.upload.EventUploader;
import app.stats.cache.report.ReportCache;
import standin.stats.StatsServer;

/** Points the uploader at the game's stats stand-in server (one for all tests) and gives each test an empty store. */
public class StatsRule extends ExternalResource {
    private static StatsServer server;

    public Application app;

    @Override
    protected void before() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        ActivityTracker.getInstance().init(app);
        if (MMKV.getRootDir() == null) {
            KvStore.init(app);
        }
        KvStore.clear();
        ReportCache.instance = null;
        if (server == null) {
            server = StatsServer.start();
        }
        System.setProperty(EventUploader.URL_SETTING, server.url());
        StatsServer.takeReports();
        MobclickAgent.takeCalls();
    }

    /** Waits for the report of this event and returns its JSON, or null if none came within five seconds. */
    public String awaitReport(String event) throws InterruptedException {
        String report = awaitReportWith(event + " ", true);
        return report == null ? null : report.substring(event.length() + 1);
    }

    /** Waits for a report (event name and JSON) holding this text, or null if none came within five seconds. */
    public String awaitReportWith(String text, boolean atStart) throws InterruptedException {
        long end = System.nanoTime() + 5_000_000_000L;
        String report;
        while ((report = StatsServer.nextReport(Math.max(1, (end - System.nanoTime()) / 1_000_000))) != null) {
            if (atStart ? report.startsWith(text) : report.contains(text)) {
                return report;
            }
        }
        return null;
    }

    @Override
    protected void after() {
        System.clearProperty(EventUploader.URL_SETTING);
    }
}
