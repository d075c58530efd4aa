package app.sdk.stats.cache.upload;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import app.ads.manager.task.TaskExecutor;
import app.asset.loader.LogHelper;
import app.cache.config.HttpClient;
import app.cache.config.HttpResponse;
import app.stats.cache.report.ReportCache;

public class EventUploader {
    public static final String URL_SETTING = "stats.upload.url";
    private static final String TAG = "EventUploader";
    private static EventUploader instance;

    public static synchronized EventUploader getInstance() {
        if (instance == null) {
            instance = new EventUploader();
        }
        return instance;
    }

    public void send(final String event, final String json) {
        final String url = System.getProperty(URL_SETTING);
        if (TextUtils.isEmpty(url)) {
            LogHelper.logDebugDetail(TAG, "no upload url, not sent: " + event);
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ReportCache cache = ReportCache.getInstance();
                String target = Uri.parse(url).buildUpon().appendQueryParameter("event", event).build().toString();
                HttpResponse response = HttpClient.getInstance().postBytes(target, cache.gzipCompress(json));
                if (response.getCode() != 200) {
                    HashMap<String, Object> report = cache.parseJson(json);
                    cache.recordEvents(event, report);
                }
            }
        });
    }
}
