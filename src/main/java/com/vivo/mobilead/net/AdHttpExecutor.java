/*
 * Runs one HTTP request described by a Request object and hands the parsed result back to it.
 * doRequest() checks connectivity and the Request's cipher state, opens the connection, writes
 * form-encoded parameters for method code 2, and accepts only an HTTP 200 reply. The Request
 * parses the body and receives a non-null result through deliveryResponse. The retrying
 * doRequest(int) repeats that call and turns the last failure into one DataLoadError, so the
 * Request's URL, method, params and encoding must be set before either call.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import stringguard.runtime.text.codec.decode.StringCipher;
import stringguard.runtime.text.codec.decode.StringDecoder;

public class AdHttpExecutor extends RequestConstants
{
    private static final String TAG = null;
    /**
     * Supplies the URL, method code, parameters and encoding, and parses and receives the
     * response; set once in the constructor and shared by every attempt.
     */
    private Request mRequest;

    public AdHttpExecutor(Request request)
    {
        this.mRequest = request;
    }

    /**
     * Opens a connection for the URL; only HTTPS connections are passed to HttpUtils.defaultSSL12,
     * and plain HTTP ones are returned unchanged.
     */
    private HttpURLConnection createUrlConnection(String url) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.defaultSSL12((HttpsURLConnection)connection);
        }

        return connection;
    }

    /**
     * Makes up to retry attempts and returns the first success. Each DataLoadError is logged and
     * dropped. For retry 3, attempts i = 0, 1 and 2 run before the final throw; for retry 0 or
     * less, nothing is attempted and error 40216 is thrown at once.
     */
    public Object doRequest(int retry) throws DataLoadError
    {
        for (int i = 0; i < retry; i++) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 14) + i);
            try {
                Object response = doRequest();
                return response;
            } catch (DataLoadError e) {
                VADLog.e(StringDecoder.decode(new byte[]{}, 184),
                        StringCipher.decode(new byte[]{}, 146));
            }
        }
        throw new DataLoadError(40216, StringDecoder.decode(new byte[]{}, 9));
    }

    /**
     * @return 解析后的响应数据
     * @Description: 执行网络请求
     */
    public Object doRequest() throws DataLoadError
    {

        // The connectivity check runs only when a context exists; with a null context the request
        // goes ahead unchecked.
        if (VivoAdHelper.from().getContext() != null &&
                NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
            throw new DataLoadError(40216,
                    StringDecoder.decode(new byte[]{}, 41));
        }
        // 获取请求地址
        String url = mRequest.getUrl();

        // A Request that needs ciphering but did not cipher successfully fails with code 402127
        // before any connection opens.
        if (mRequest.isNeedCiper() && !mRequest.isCiperSuccess()) {
            throw new DataLoadError(402127,
                    StringCipher.decode(new byte[]{}, 158));
        }

        VADLog.d(StringDecoder.decode(new byte[]{}, 226),
                StringDecoder.decode(new byte[]{}, 172) + url + StringDecoder.decode(new byte[]{}, 160));
        HttpURLConnection httpConn = null;
        InputStream in = null;
        OutputStream out = null;
        BufferedOutputStream bout = null;

        int method = mRequest.getMethod();

        Uri.Builder builder = new Uri.Builder();
        // Only method code 2 puts its parameters into the body; a null map is treated as empty.
        if (method == 2) {
            Map<String, String> params = mRequest.getParams();
            if (params == null) {
                params = new HashMap<String, String>();
            }
            Iterator localIterator1 = params.entrySet().iterator();
            while (localIterator1.hasNext()) {
                Map.Entry<String, String> param = (Map.Entry<String, String>) localIterator1.next();
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }

        String saveQuery = builder.build().getEncodedQuery();
        VADLog.d(StringDecoder.decode(new byte[]{}, 22),
                StringCipher.decode(new byte[]{}, 97) + url);

        try {
            httpConn = createUrlConnection(url);
            httpConn.setConnectTimeout(10 * 1000); // 10秒连接超时
            httpConn.setReadTimeout(10 * 1000); // 10秒读取超时


            // Fixed-length streaming needs the declared byte count to equal the bytes written to
            // the body.
            if (method == 2) {
                httpConn.setDoOutput(true);
                httpConn.setFixedLengthStreamingMode(saveQuery.getBytes().length);
                httpConn.setRequestMethod(StringCipher.decode(new byte[]{}, 196));
                out = httpConn.getOutputStream();
                bout = new BufferedOutputStream(out);
                bout.write(saveQuery.getBytes(mRequest.getParamsEncoding()));
                bout.flush();
                // The streams are closed and set to null here so the finally block does not close
                // them again.
                bout.close();
                bout = null;
                out.close();
                out = null;
            } else if (method == 1) {


                // Method codes other than 1 and 2 leave HttpURLConnection's default GET.
                httpConn.setRequestMethod(StringDecoder.decode(new byte[]{}, 31));
            }
            // Reading the header fields is what sends the request and waits for the reply.
            Map<String, String> responseHeaders = HttpUtils.convertHeaders(httpConn
                    .getHeaderFields());
            VADLog.d(StringDecoder.decode(new byte[]{}, 17),
                    StringCipher.decode(new byte[]{17, 121, 28, 60, 78, 43, 88, 40, 71, 41, 90, 63, 124, 19, 119, 18, 40}, 69) + httpConn.getResponseCode());
            // Only status 200 counts as success; any other code, including other 2xx codes, drops
            // through to the final throw.
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = httpConn.getInputStream();
                // The finally block closes this stream and disconnects even on this return path,
                // so parseNetworkResponse must finish reading before it returns.
                Object responseData = mRequest.parseNetworkResponse(new DataLoadResponse(in,
                        responseHeaders));
                // A null parse result is still returned, but it is not delivered to the Request.
                if (responseData != null) {
                    mRequest.deliveryResponse(responseData);
                }
                return responseData;
            } else {
                VADLog.d(StringDecoder.decode(new byte[]{}, 206),
                        StringDecoder.decode(new byte[]{}, 87) + String.valueOf(false));
            }
        } catch (EOFException e) {
            VADLog.e(StringCipher.decode(new byte[]{}, 197),
                    StringCipher.decode(new byte[]{}, 149), e);
        } catch (IOException e) {
            VADLog.e(StringCipher.decode(new byte[]{}, 219),
                    StringCipher.decode(new byte[]{}, 89), e);
        } catch (Exception e) {
            VADLog.e(StringCipher.decode(new byte[]{}, 26),
                    StringCipher.decode(new byte[]{}, 157), e);
        } finally {
            // Each resource is closed separately, so a failure closing one does not stop the
            // others from being released.
            if (bout != null) {
                try {
                    bout.close();
                } catch (Exception e) {
                    VADLog.e(StringCipher.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 98) + e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    VADLog.e(StringCipher.decode(new byte[]{}, 47), StringCipher.decode(new byte[]{}, 92) + e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(StringCipher.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 89) + e);
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        // Reached after a non-200 status or any caught exception.
        throw new DataLoadError(40216, StringCipher.decode(new byte[]{}, 193));
    }
}
