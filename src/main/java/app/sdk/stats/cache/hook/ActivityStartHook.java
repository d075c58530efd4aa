package app.sdk.stats.cache.hook;

import org.json.JSONObject;

import java.util.HashMap;

import app.sdk.stats.cache.upload.EventUploader;
import app.stats.cache.report.ReportCache;

public class ActivityStartHook {
    private static ActivityStartHook instance;

    public long startTime = System.currentTimeMillis();

    public static synchronized ActivityStartHook getInstance() {
        if (instance == null) {
            instance = new ActivityStartHook();
        }
        return instance;
    }

    public void track(String event, HashMap<String, Object> params) {
        ReportCache cache = ReportCache.getInstance();
        HashMap<String, Object> report = new HashMap<>(cache.commonParams);
        report.putAll(cache.sessionParams);
        report.putAll(cache.buildEventInfo(cache.getSessionId(), 0));
        report.putAll(params);
        EventUploader.getInstance().send(event, new JSONObject(report).toString());
    }
}
