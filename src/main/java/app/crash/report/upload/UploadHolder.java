package app.crash.report.upload;

import com.p.analytics.AnalyticsManager;

import java.util.HashMap;

public class UploadHolder {

    public static void handle(String logType) {
        AnalyticsManager.getInstance().crashUpload(logType, new HashMap<String, Object>());
    }
}
