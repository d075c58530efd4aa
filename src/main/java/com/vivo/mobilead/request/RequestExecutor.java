/*
 * Sends one HTTP request described by a BaseRequest and hands a successful response back to that
 * request for parsing and delivery. executeWithRetry calls execute up to a given number of times
 * and stops at the first return. execute checks network and request state and builds a
 * form-encoded body for type 2. It then opens the connection through openConnection and reads the
 * body only on HTTP 200. Failures after the connection attempt end in a RequestException with code
 * 40216, after the finally block has closed the streams and disconnected.
 */
package com.vivo.mobilead.request;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.StringDecoder2;

public class RequestExecutor extends BaseTask {
    /**
     * Supplies the URL, type, parameters, charset tag and state, and receives the parsed response;
     * set once at construction.
     */
    private BaseRequest request;

    public RequestExecutor(BaseRequest request) {
        this.request = request;
    }

    @Override
    public Object executeWithRetry(int maxRetry) throws RequestException {
        // Each RequestException from execute is logged and the loop tries again; with maxRetry of
        // 3, execute runs at most three times, and a maxRetry of 0 or less goes straight to the
        // exception below.
        for (int i = 0; i < maxRetry; i++) {
            LogUtil.debug(StringDecoder.instance(new byte[]{}, 100),
                    StringDecoder2.timer(new byte[]{}, 138) + i);
            try {
                return execute();
            } catch (RequestException e) {
                LogUtil.error(StringDecoder2.timer(new byte[]{}, 28),
                        StringDecoder2.timer(new byte[]{}, 19));
            }
        }
        // Reached only after every attempt has failed.
        throw new RequestException(40216,
                StringDecoder.instance(new byte[]{}, 31));
    }

    @Override
    public Object execute() throws RequestException {
        Object data = null;
        // The network check is skipped when the manager holds no context, so the request is
        // attempted anyway.
        if (AdManager.getInstance().getContext() != null
                && NetworkUtils.isNetworkUnavailable(AdManager.getInstance().getContext())) {
            throw new RequestException(40216,
                    StringDecoder.instance(new byte[]{}, 233));
        }

        String requestUrl = request.getUrl();
        // Refuses a request that is already started unless it has been cancelled.
        if (request.isStarted() && !request.isCancelled()) {
            throw new RequestException(402127,
                    StringDecoder2.timer(new byte[]{}, 105));
        }

        LogUtil.debug(StringDecoder2.timer(new byte[]{}, 182),
                StringDecoder.instance(new byte[]{}, 152) + requestUrl
                        + StringDecoder2.timer(new byte[]{}, 113));

        String method;
        int type = request.getType();
        String query = null;
        // Type 2 sends the entries of getHeaders as an encoded query string in the body, with a
        // null map treated as empty; other types send no body.
        if (type == 2) {
            method = StringDecoder2.timer(new byte[]{}, 187);
            Uri.Builder builder = new Uri.Builder();

            Map<String, String> params = request.getHeaders();
            if (params == null) {
                params = new HashMap<String, String>();
            }

            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            Uri uri = builder.build();
            query = uri.getEncodedQuery();
        } else {
            method = StringDecoder.instance(new byte[]{}, 190);
        }
        LogUtil.debug(StringDecoder2.timer(new byte[]{}, 212),
                StringDecoder.instance(new byte[]{}, 66) + requestUrl);
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        Map<String, String> headers = null;
        BufferedOutputStream out = null;
        OutputStream os = null;
        try {
            urlConnection = openConnection(requestUrl);
            // Both timeouts are 10 seconds (10 * 1000 milliseconds).
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);

            if (type == 2) {
                urlConnection.setDoOutput(true);
                // Fixed-length mode must be set before getOutputStream; the length is counted with
                // the default charset, and the bytes written below must come to the same count.
                urlConnection.setFixedLengthStreamingMode(query.getBytes().length);
                urlConnection.setRequestMethod(method);
                os = urlConnection.getOutputStream();
                out = new BufferedOutputStream(os);

                out.write(query.getBytes(request.getTag()));
                out.flush();
                out.close();
                // already closed streams are cleared so the finally block skips them
                out = null;
                os.close();
                os = null;
            } else if (type == 1) {
                // Type 1 only sets its method; other types keep the connection's default method.
                urlConnection.setRequestMethod(method);
            }
            // Reading the header fields sends the request and waits for the response, so this
            // comes after the body is written.
            headers = HttpUtils.flattenHeaders(urlConnection.getHeaderFields());
            LogUtil.debug(StringDecoder2.timer(new byte[]{}, 193),
                    StringDecoder.instance(new byte[]{}, 76)
                            + urlConnection.getResponseCode());
            // Only HTTP 200 is handed to the request; any other status is logged and falls through
            // to the exception at the end.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = urlConnection.getInputStream();
                try {
                    // request.execute parses the stream and headers; deliver is called only with a
                    // non-null result, but the result is returned to the caller even when null.
                    data = request.execute(new ResponseData(in, headers));
                    if (data != null) {
                        request.deliver(data);
                    }
                } catch (RequestException e) {
                    throw e;
                }
                return data;
            }
            LogUtil.debug(StringDecoder.instance(new byte[]{}, 230),
                    StringDecoder2.timer(new byte[]{}, 252) + "false");

        } catch (EOFException ee) {
            // EOF, other IO and remaining exceptions are logged and swallowed, so control passes
            // through finally to the final throw.
            LogUtil.error(StringDecoder2.timer(new byte[]{}, 197),
                    StringDecoder2.timer(new byte[]{}, 203), ee);
        } catch (IOException e1) {
            LogUtil.error(StringDecoder.instance(new byte[]{}, 153),
                    StringDecoder2.timer(new byte[]{}, 91), e1);
        } catch (Exception e) {
            LogUtil.error(StringDecoder.instance(new byte[]{}, 106),
                    StringDecoder.instance(new byte[]{}, 107), e);
        } finally {
            // The finally block also runs on return, so the input stream is closed and the
            // connection disconnected after request.execute has consumed it; the write streams are
            // non-null here only after a failure mid-write.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e1) {
                    LogUtil.error(StringDecoder.instance(new byte[]{}, 16),
                            StringDecoder2.timer(new byte[]{}, 182) + e1);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e1) {
                    LogUtil.error(StringDecoder.instance(new byte[]{}, 65),
                            StringDecoder2.timer(new byte[]{}, 196) + e1);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder2.timer(new byte[]{}, 36),
                            StringDecoder2.timer(new byte[]{}, 218) + e);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Reached after a non-200 status or a caught exception.
        throw new RequestException(40216,
                StringDecoder.instance(new byte[]{}, 174));
    }

    private HttpURLConnection openConnection(String url) throws IOException {
        // For https URLs the SSL setup from HttpUtils is applied before any connection is made;
        // plain http connections are returned unchanged.
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        if (urlConnection instanceof HttpsURLConnection) {
            HttpUtils.applySslFactory((HttpsURLConnection) urlConnection);
        }

        return urlConnection;
    }
}
