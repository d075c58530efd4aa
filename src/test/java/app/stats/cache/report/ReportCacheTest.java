package app.stats.cache.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;

import app.analytics.StatsRule;
import app.sdk.stats.cache.upload.EventUploader;

@RunWith(RobolectricTestRunner.class)
public class ReportCacheTest {
    @Rule
    public StatsRule stats = new StatsRule();

    @Test
    public void cachedReportsAreKeptAndClearedAfterUpload() throws Exception {
        ReportCache.getInstance().recordEvents("lost", new HashMap<String, Object>(Collections.singletonMap("coins", 5)));
        ReportCache.instance = null;
        ReportCache cache = ReportCache.getInstance();
        cache.loadEventRecords();
        assertEquals(1, cache.eventRecords.size());

        cache.restoreEvents();
        assertTrue(cache.eventRecords.isEmpty());

        assertNotNull(stats.awaitReportWith("\"coins\":5", false));
        ReportCache.instance = null;
        ReportCache.getInstance().loadEventRecords();
        assertTrue(ReportCache.getInstance().eventRecords.isEmpty());
    }

    @Test
    public void aReportThatCannotBeUploadedIsKept() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        System.setProperty(EventUploader.URL_SETTING, "http://127.0.0.1:" + closed.getLocalPort() + "/report");
        ReportCache cache = ReportCache.getInstance();

        cache.sendEvent("levelup", new HashMap<>(Collections.singletonMap("level", "7")));

        long end = System.currentTimeMillis() + 5000;
        while (cache.eventRecords.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, cache.eventRecords.size());
        assertTrue(cache.eventRecords.keySet().iterator().next().startsWith("levelup"));
    }

    @Test
    public void commonParametersGoWithEveryReport() throws Exception {
        ReportCache cache = ReportCache.getInstance();
        cache.putCommonParams("{\"uid\":\"u1\",\"vip\":2}");

        cache.sendEvent("open", new HashMap<String, String>());

        String report = stats.awaitReport("open");
        assertNotNull(report);
        assertTrue(report, report.contains("\"uid\":\"u1\"") && report.contains("\"vip\":2"));
    }
}
