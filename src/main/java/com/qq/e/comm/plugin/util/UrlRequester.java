/*
 * Sends HTTP GET requests through the shared NetworkManager. Each overload fills in defaults (high
 * priority, no headers, no callback) and ends in getWithHeaders. That method builds the request,
 * copies any headers and submits it. Without a caller callback, the outcome is only logged.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.net.NetworkClient;
import com.qq.e.comm.plugin.net.NetworkManager;
import com.qq.e.comm.plugin.net.ResponseCallback;
import com.qq.e.comm.plugin.net.http.DefaultRequest;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

import java.util.Map;

import protect.text.text.decode.decode.StringDecoder;
import protect.text.text.decode.decode.StringDecoder2;

public class UrlRequester {
    public static void get(String url) {
        get(url, true, null);
    }

    public static void get(String url, ResponseCallback callback) {
        get(url, true, callback);
    }

    public static void get(String url, boolean highestPriority) {
        get(url, highestPriority, null);
    }

    public static void get(String url, boolean highestPriority, ResponseCallback callback) {
        getWithHeaders(url, highestPriority, null, callback);
    }

    public static void getWithHeaders(final String url, boolean highestPriority, Map<String, String> headers, ResponseCallback callback) {
        // A null or empty URL is only logged: no request is built and the callback is never
        // called.
        if (TextUtils.isEmpty(url)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 165), new Object[]{});
        } else {
            Logger.log(StringDecoder2.decode(new byte[]{}, 111) + url, new Object[]{});
            // A GET request is built with no body.
            Request request = new DefaultRequest(url, Request.Method.GET, null);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
            Logger.log(StringDecoder2.decode(new byte[]{}, 219), Logger.describe(request));
            // highestPriority true maps to High and false to Low. A null callback is replaced by
            // one that logs the URL with the status code, or with the exception message on
            // failure.
            NetworkManager.getInstance().submit(request, highestPriority ? NetworkClient.Priority.High : NetworkClient.Priority.Low, callback == null ? new ResponseCallback() {

                @Override
                public void onResponse(Request request, Response response) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 160) + url
                            + StringDecoder2.decode(new byte[]{}, 121) + response.getStatusCode(), new Object[]{});
                }

                @Override
                public void onException(Exception exception) {
                    Logger.logMessage(StringDecoder2.decode(new byte[]{}, 148) + url
                            + StringDecoder.decode(new byte[]{}, 169) + exception.getMessage());
                }
            } : callback);
        }
    }
}
