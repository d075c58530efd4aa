/*
 * Creates a new random secure value, stores it with the current timestamp, and hands it to an app
 * store content provider on a background thread, so the caller gets the value back at once.
 * generateAndTransferToAppStore writes storage first and then queues transferToAppStore on a
 * one-thread executor. The provider's JSON reply may carry a reuse time and a timestamp-update
 * limit. These are written back through the same HideSpUtilFunction and so control later reuse
 * decisions in HideSecureValueManager.
 */
package com.vivo.ad.secureappstore;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import FeeInfo.common.util.text.decoder.StringDecoder;
import FeeInfo.common.util.text.decoder.StringDecoder2;

public class HideSecureValueConnect {

    private static final String TAG = null;

    public static String generateAndTransferToAppStore(Context context, HideSpUtilFunction spUtil, long nowTimestamp) {
        // The value is the decimal text of a SecureRandom int passed through Math.abs.
        final String newValue = Integer.toString(Math.abs(new SecureRandom().nextInt()));

        // Saved before the transfer is queued, so the stored value and timestamp are current even
        // if the provider call later fails or never runs.
        spUtil.saveSecureValueAndUpdateTimestamp(newValue, nowTimestamp);

        // The executor is created on first use with core size 0, at most one thread that ends
        // after 3 idle seconds, and an unbounded queue, so transfers run one at a time in
        // submission order.
        if (sExecutorService == null) {
            sExecutorService = new ThreadPoolExecutor(0, 1,
                    3, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }

        sExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                transferToAppStore(context, newValue, spUtil);
            }
        });

        // Returned before the transfer finishes; the caller does not learn whether the provider
        // accepted the value.
        return newValue;
    }

    private static ExecutorService sExecutorService;

    /**
     * Sends the value to the provider in a Bundle. If the reply holds a non-empty JSON string, it
     * reads a code, a reason and two optional limits; a missing limit defaults to -1, which
     * setReuseTimeSecond treats as keeping the stored setting.
     */
    private static void transferToAppStore(Context context, String newValue, HideSpUtilFunction spUtil) {
        boolean usedAppStoreConfig = false;
        try {
            Uri uri = Uri.parse(StringDecoder.timer(new byte[]{}, 235));
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.timer(new byte[]{}, 29), newValue);
            Bundle resultBundle = context.getContentResolver().call(uri, StringDecoder2.timer(new byte[]{}, 28), null, bundle);
            // A null result bundle skips all reply handling and leaves the stored limits
            // unchanged.
            if (resultBundle != null) {
                final String resultJson = resultBundle.getString(StringDecoder.timer(new byte[]{}, 199));
                HideVlog.i(StringDecoder2.timer(new byte[]{}, 109), StringDecoder2.timer(new byte[]{}, 253) + resultJson);
                if (!TextUtils.isEmpty(resultJson)) {
                    // The app store answered; a failure while reading its reply does not reset this
                    usedAppStoreConfig = true;
                    try {
                        JSONObject json = new JSONObject(resultJson);
                        final int code = json.optInt(StringDecoder2.timer(new byte[]{}, 240));
                        final String reason = json.optString(StringDecoder.timer(new byte[]{}, 0));
                        final long reuseTime = json.optLong(StringDecoder2.timer(new byte[]{}, 230), -1);
                        final long updateTimeLimit = json.optLong(StringDecoder2.timer(new byte[]{}, 150), -1);

                        spUtil.setReuseTimeSecond(reuseTime, updateTimeLimit);
                        HideVlog.i(StringDecoder2.timer(new byte[]{}, 172), StringDecoder2.timer(new byte[]{}, 132) + code
                                + StringDecoder.timer(new byte[]{}, 30) + reason + StringDecoder2.timer(new byte[]{}, 106) + reuseTime
                                + StringDecoder2.timer(new byte[]{}, 39) + updateTimeLimit);
                    } catch (JSONException e) {
                        HideVlog.e(StringDecoder2.timer(new byte[]{}, 136), StringDecoder2.timer(new byte[]{}, 139), e);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from parsing the URI, the provider call or reading the reply is logged
            // and swallowed, so the background task never throws.
            HideVlog.e(StringDecoder2.timer(new byte[]{}, 115), StringDecoder2.timer(new byte[]{}, 8), e);
        }
        // Reached when the call threw, returned no bundle or returned empty text; only a log line
        // follows, and the stored limits stay as they were.
        if (!usedAppStoreConfig) {
            HideVlog.i(StringDecoder2.timer(new byte[]{}, 255), StringDecoder2.timer(new byte[]{}, 138));
        }
    }
}
