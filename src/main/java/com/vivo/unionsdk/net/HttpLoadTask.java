/*
 * Sends one HTTP request to a fixed URL on the AsyncTask worker thread and reports the outcome
 * only through the DataLoadListener, since doInBackground always returns null. The params map, if
 * present, first gets a signature pair from UrlUtils.signParams and is then written as the body,
 * either as a JSON object or as form-encoded pairs from encodeParams. A 200 response is read
 * whole, turned into a JSONObject and passed to the DataParser. Failures map to LoadError codes 2
 * (bad status or no parser), 1 (parse failure) and 0 (any other exception), and on every path the
 * stream is closed and the connection disconnected.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.pay.SdkStarter;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import strings.protect.runtime.codec.impl.StringCodec;
import strings.protect.runtime.codec.impl.StringDecoder;

public class HttpLoadTask extends AsyncTask{
    /**
     * Request parameters; when null, no body is written. The map is changed in place when the
     * signature pair is added.
     */
    private HashMap params;
    private String url;
    private DataLoadListener listener;
    /**
     * Turns the JSON response into a DataResult; when null, even a 200 response is reported as
     * LoadError(2).
     */
    private DataParser parser;
    /**
     * Starts false; when true the body is sent as JSON and an extra request property is set
     * instead of form encoding.
     */
    private boolean jsonBody = false;

    public HttpLoadTask(HashMap params, String basecmd, DataLoadListener listener, DataParser parser) {
        this.params = params;
        this.url = basecmd;
        this.listener = listener;
        this.parser = parser;
    }

    /**
     * Appends "key=value&" for every entry, leaving a trailing '&', so {a:"1", b:null} gives
     * "a=1&b=&" in the map's iteration order. Keys and values are cast to String, so other types
     * throw ClassCastException. Returns null if the charset is not supported.
     */
    private String encodeParams(Map map, String charset) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                encodedParams.append(URLEncoder.encode((String) entry.getKey(), charset));
                encodedParams.append('=');
                String value = (String) entry.getValue();
                encodedParams.append(value == null ? "" : URLEncoder.encode(value, charset));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // With the SDK disabled the task ends without contacting the server or calling the
        // listener.
        if (!SdkStarter.getInstance().isEnabled()) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream connInputStream = null;
        boolean requestFailed = false;
        try {
            try {
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(StringDecoder.timer(new byte[0], 55));
                // Only the connect phase is bounded, at 5000 ms.
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                if (this.jsonBody) {
                    conn.setRequestProperty(StringDecoder.timer(new byte[0], 224),
                            StringDecoder.timer(new byte[0], 113));
                }
                if (this.params != null) {
                    // The signature is taken from the first two array elements and added only when
                    // the array has at least two entries and both are non-empty; otherwise the
                    // body goes out without it.
                    String[] sign = UrlUtils.signParams(this.params);
                    String signKey = null, signVal = null;
                    if (sign.length > 1) {
                        signKey = sign[0];
                        signVal = sign[1];
                    }
                    if (!TextUtils.isEmpty(signKey) && !TextUtils.isEmpty(signVal)) {
                        this.params.put(signKey, signVal);
                    }
                    // The body is fully written and the writer closed before getResponseCode,
                    // which then waits for the reply.
                    PrintWriter out = new PrintWriter(conn.getOutputStream());
                    out.write(this.jsonBody ? new JSONObject(this.params).toString() : encodeParams(this.params,
                            StringCodec.instance(new byte[0], 52)));
                    out.flush();
                    out.close();
                }
                // Any status other than exactly 200, including other 2xx codes, fails with code 2
                // without reading the body.
                if (conn.getResponseCode() != 200 || this.parser == null) {
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(new LoadError(2));
                    }
                } else {
                    connInputStream = conn.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(connInputStream,
                            StringDecoder.timer(new byte[0], 251)));
                    StringBuffer buffer = new StringBuffer();
                    while (true) {
                        String line = in.readLine();
                        if (line == null) {
                            break;
                        }
                        buffer.append(line);
                        // A fixed separator is appended after every line read, including the last,
                        // before the whole buffer is parsed as one JSON object.
                        buffer.append(StringCodec.instance(new byte[0], 142));
                    }
                    try {
                        DataResult result = this.parser.parseData(new JSONObject(buffer.toString()));
                        if (this.listener != null) {
                            this.listener.onDataLoadSucceeded(result);
                        }
                    } catch (Exception e) {
                        // Errors from JSON parsing and from parseData both end here as
                        // LoadError(1); an exception thrown by onDataLoadSucceeded also lands
                        // here, so the listener can see a success followed by a failure.
                        if (this.listener != null) {
                            this.listener.onDataLoadFailed(new LoadError(1));
                        }
                        Logger.error(StringCodec.instance(new byte[0], 2), StringCodec.instance(new byte[0], 183), e);
                    }
                }
            } catch (Exception e2) {
                // Connection, write and read errors, including a malformed URL, become
                // LoadError(0) and mark the request as failed for the cleanup below.
                if (this.listener != null) {
                    this.listener.onDataLoadFailed(new LoadError(0));
                }
                Logger.error(StringCodec.instance(new byte[0], 164), StringCodec.instance(new byte[0], 178), e2);
                requestFailed = true;
            }
        } catch (Throwable th) {
            // release the connection, then pass the unchecked failure on
            if (connInputStream != null) {
                try {
                    connInputStream.close();
                } catch (IOException e4) {
                    Logger.error(StringDecoder.timer(new byte[0], 182), StringCodec.instance(new byte[0], 135), e4);
                    if (this.listener != null) {
                        // A failure to close the stream is reported with a null LoadError, which
                        // listeners must tolerate; this can follow an earlier success or failure
                        // callback for the same request.
                        this.listener.onDataLoadFailed(null);
                    }
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            // Reached only by throwables that escape the inner handler, such as Errors or an
            // exception thrown by a listener inside it; they are rethrown after cleanup.
            throw th;
        }
        // The failed and the normal paths run the same cleanup and both return null.
        if (requestFailed) {
            if (connInputStream != null) {
                try {
                    connInputStream.close();
                } catch (IOException e3) {
                    Logger.error(StringDecoder.timer(new byte[0], 93), StringCodec.instance(new byte[0], 241), e3);
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(null);
                    }
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        }
        if (connInputStream != null) {
            try {
                connInputStream.close();
            } catch (IOException e5) {
                Logger.error(StringDecoder.timer(new byte[0], 188), StringCodec.instance(new byte[0], 72), e5);
                if (this.listener != null) {
                    this.listener.onDataLoadFailed(null);
                }
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
        return null;
    }
}
