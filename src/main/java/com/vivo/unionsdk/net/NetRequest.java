package com.vivo.unionsdk.net;

import android.os.AsyncTask;

import java.util.HashMap;

public class NetRequest {
    public static void send(String url, HashMap params, DataLoadListener listener, DataParser parser) {
        new DataLoadTask(params, url, listener, parser).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
