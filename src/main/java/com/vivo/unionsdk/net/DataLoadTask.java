/*
 * Sends one HTTP request in the background and reports the outcome to a DataLoadListener. When the
 * report switch is off, doInBackground does nothing. Otherwise it writes params as the body, reads
 * the whole response, builds a JSONObject from it and lets the DataParser turn that into a
 * LoadResult. Failures are reported as LoadError codes: 2 for a non-200 status or a missing
 * parser, 1 when JSON building, parsing or the success callback throws, and 0 for any other
 * exception. Every path that returns yields null, so results reach the caller only through the
 * listener.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.core.ReportSwitch;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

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

import protect.strings.runtime.text.decode.StringDecoder;
import protect.strings.runtime.text.decode.StringDecoder3;

public class DataLoadTask extends AsyncTask {
    private HashMap params;

    private String url;

    /**
     * When true, the body is a JSON object and an extra request property is set. The constructor
     * sets it to false.
     */
    private boolean useJson;

    private DataParser parser;

    private DataLoadListener listener;

    public DataLoadTask(HashMap params, String url, DataLoadListener listener, DataParser parser) {
        this.useJson = false;
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
    }

    /**
     * Form-encodes every entry as key=value followed by '&', so a non-empty map ends with '&' and
     * an empty map gives an empty string. A null value becomes an empty value, and an unsupported
     * charset makes the whole result null.
     */
    private String encodeParams(Map map, String charset) {
        StringBuilder sb = new StringBuilder();

        try {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                sb.append(URLEncoder.encode((String) entry.getKey(), charset));
                sb.append('=');

                String value = (String) entry.getValue();
                if (value == null) {
                    value = "";
                } else {
                    value = URLEncoder.encode((String) entry.getValue(), charset);
                }
                sb.append(value);

                sb.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        return sb.toString();
    }

    @Override
    public Object doInBackground(Object[] args) {
        // With reporting off, no connection is opened and the listener is never called.
        if (!ReportSwitch.getInstance().isEnabled()) {
            return null;
        }

        HttpURLConnection connection = null;
        InputStream inputStream = null;
        // Selects the log message used if closing the stream fails:
        // 0 after a normal run, 1 after a handled exception, 2 when a throwable escapes
        int closeStage = 2;

        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(StringDecoder3.timer(new byte[] {}, 121));
            // Only the connect phase is limited to 5000 ms; no read timeout is set here.
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            if (useJson) {
                connection.setRequestProperty(StringDecoder3.timer(new byte[] {}, 90),
                        StringDecoder.client(new byte[] {}, 105));
            }

            if (params != null) {
                // Only a result with at least two elements is used, taking its first two as key
                // and value. Both must be non-empty before the pair is put into params, which
                // changes the caller's map.
                String[] pair = ParamUtils.firstEntry(params);

                String key = null;
                String value = null;

                if (pair.length > 1) {
                    key = pair[0];
                    value = pair[1];
                }

                if (!TextUtils.isEmpty(key)) {
                    if (!TextUtils.isEmpty(value)) {
                        params.put(key, value);
                    }
                }
                PrintWriter printwriter = new PrintWriter(connection.getOutputStream());
                printwriter.write(
                        useJson ? new JSONObject(params).toString() : encodeParams(params,
                                StringDecoder3.timer(new byte[] {}, 30)));
                printwriter.flush();
                printwriter.close();
            }

            // The parser is checked before reading, so a missing parser fails with code 2 without
            // touching the response body.
            if (connection.getResponseCode() != 200 || parser == null) {
                if (listener != null) {
                    listener.onDataLoadFailed(new LoadError(2));
                }

                closeStage = 0;
                return null;
            }

            inputStream = connection.getInputStream();

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, StringDecoder.client(new byte[] {}, 24)));

            StringBuffer stringBuffer = new StringBuffer();
            String line;
            // readLine strips line terminators, so the separator string is appended after each
            // line, including the last.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
                stringBuffer.append(StringDecoder3.timer(new byte[] {}, 83));

            }

            // Errors here are caught separately, so a bad body reports code 1 rather than code 0.
            try {
                JSONObject jsonObject = new JSONObject(stringBuffer.toString());
                LoadResult loadResult = parser.parseData(jsonObject);

                if (listener != null) {
                    listener.onDataLoadSucceeded(loadResult);
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onDataLoadFailed(new LoadError(1));
                }

                Logger.e(StringDecoder3.timer(new byte[] {}, 207),
                        StringDecoder3.timer(new byte[] {}, 26), e);
            }
            closeStage = 0;
        } catch (Exception e) {
            if (listener != null) {
                listener.onDataLoadFailed(new LoadError(0));
            }

            Logger.e(StringDecoder3.timer(new byte[] {}, 127),
                    StringDecoder3.timer(new byte[] {}, 64), e);
            closeStage = 1;
        } finally {
            // A close failure logs with the message chosen by closeStage and calls
            // onDataLoadFailed with null, even if the listener already received a success or
            // failure callback.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                if (closeStage == 0) {
                    Logger.e(StringDecoder.client(new byte[] {}, 227),
                            StringDecoder.client(new byte[] {}, 154), e);
                } else if (closeStage == 1) {
                    Logger.e(StringDecoder3.timer(new byte[] {}, 244),
                            StringDecoder3.timer(new byte[] {}, 18), e);
                } else {
                    Logger.e(StringDecoder.client(new byte[] {}, 249),
                            StringDecoder.client(new byte[] {}, 60), e);
                }
                if (listener != null) {
                    listener.onDataLoadFailed(null);
                }
            }

            // disconnect runs on every path that opened a connection, after the stream is closed.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }
}
