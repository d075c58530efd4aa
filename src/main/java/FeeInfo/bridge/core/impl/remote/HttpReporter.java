package FeeInfo.bridge.core.impl.remote;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.asset.loader.LogHelper;

public class HttpReporter {
    private static final String TAG = "HttpReporter";
    private static final HttpReporter instance = new HttpReporter();

    public final List<String> pending = new CopyOnWriteArrayList<>();

    public static HttpReporter getInstance() {
        return instance;
    }

    public void enqueue(String message) {
        pending.add(message);
        LogHelper.logDebug(TAG, "queued " + message);
    }
}
