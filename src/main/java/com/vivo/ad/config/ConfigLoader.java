/*
 * Gets the config timestamps in the background. startRequest makes a random id, stores it with the
 * request time through ConfigPrefs, then queues requestConfig on a single-worker executor and
 * returns the id at once. queryProvider calls a content provider method with that id, parses the
 * returned JSON, and passes the two timestamps to ConfigPrefs.saveTimestamps. Failures are logged
 * and never reach the caller.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscated.strings.runtime.decoder.impl.StringDecoder;
import obfuscated.strings.runtime.decoder.impl.StringDecoder2;

/**
 * 配置数据
 */
public class ConfigLoader {

    /**
     * Created on the first startRequest call and reused by every later one.
     */
    private static ExecutorService executor;

    public static void requestConfig(Context context, String requestId, ConfigPrefs prefs) {
        queryProvider(context, requestId, prefs);
    }

    /**
     * query the config content provider and store the returned timestamps
     */
    private static void queryProvider(Context context, String requestId, ConfigPrefs prefs) {
        // Cleared only when the provider returns no Bundle, returns an empty response, or the call
        // throws; the closing info log depends on it.
        boolean isSuccess = true;

        try {
            Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 90));
            Bundle args = new Bundle();
            args.putString(StringDecoder.instance(new byte[]{}, 2), requestId);
            // ContentResolver.call runs a method defined by the provider and may return null,
            // which the next check handles.
            Bundle data = context.getContentResolver()
                .call(uri, StringDecoder2.decode(new byte[]{}, 188), null, args);

            if (data != null) {
                String response = data.getString(StringDecoder2.decode(new byte[]{}, 50));
                Logger.info(StringDecoder2.decode(new byte[]{}, 168),
                    StringDecoder.instance(new byte[]{}, 117) + response);

                if (!TextUtils.isEmpty(response)) {
                    // errors while handling the response are logged, but don't mark the query as failed
                    try {
                        // The inner catch handles malformed JSON. The outer catch takes any other
                        // exception, including one from saveTimestamps. Neither one clears
                        // isSuccess.
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.optInt(StringDecoder.instance(new byte[]{}, 13));
                            String msg = json.optString(StringDecoder.instance(new byte[]{}, 128));
                            // A missing field gives -1, which saveTimestamps skips. For example, a
                            // response that has only the first value, 3600, stores 3600 and leaves
                            // the second stored value as it was.
                            long maxAge = json.optLong(StringDecoder.instance(new byte[]{}, 39), -1);
                            long expImpl = json.optLong(StringDecoder.instance(new byte[]{}, 64), -1);
                            // save results
                            prefs.saveTimestamps(maxAge, expImpl);

                            Logger.info(StringDecoder.instance(new byte[]{}, 146),
                                StringDecoder2.decode(new byte[]{}, 196) + code
                                    + StringDecoder2.decode(new byte[]{}, 52) + msg
                                    + StringDecoder.instance(new byte[]{}, 229) + maxAge
                                    + StringDecoder.instance(new byte[]{}, 207) + expImpl);
                        } catch (JSONException e) {
                            Logger.error(StringDecoder.instance(new byte[]{}, 32),
                                StringDecoder.instance(new byte[]{}, 209), e);
                        }
                    } catch (Exception e) {
                        Logger.error(StringDecoder2.decode(new byte[]{}, 11),
                            StringDecoder2.decode(new byte[]{}, 89), e);
                    }
                } else {
                    isSuccess = false;
                }
            } else {
                isSuccess = false;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 11),
                StringDecoder2.decode(new byte[]{}, 89), e);
            isSuccess = false;
        }

        if (!isSuccess) {
            Logger.info(StringDecoder.instance(new byte[]{}, 77),
                StringDecoder.instance(new byte[]{}, 241));
        }
    }

    public static String startRequest(final Context context, final ConfigPrefs prefs, long time) {
        // Random int made non-negative and turned into a decimal string; the provider receives
        // this id and the caller gets it back.
        String randId = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the query is queued, so the next resolver call sees a stored id and a fresh
        // time and does not start a second request.
        prefs.saveRequest(randId, time);
        if (executor == null) {
            // Core size 0, maximum 1, an unbounded queue and a 3-second keep-alive. One worker
            // runs the queued queries in order and exits after 3 idle seconds.
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override public void run() {
                requestConfig(context, randId, prefs);
            }
        });
        // Returned before the provider query has run, so the timestamps may still hold their older
        // values.
        return randId;
    }
}
