/*
 * Sends one report request to a URL and reports whether the server answered with a 2xx or 3xx
 * status. doRequestReport skips the request when a known context shows no network. Otherwise it
 * opens the connection through createUrlConnection, sets timeouts, the method and one header whose
 * value comes from PrivacyHelper.getVivoUa, and reads the response code. Each exit path records an
 * outcome code, so that if releasing the connection in the finally block fails, the logged message
 * matches how the request ended.
 */
package com.vivo.mobilead.net;

import android.content.Context;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class ReporterUrlConnection extends RequestConstants {
    private static final String TAG = null;

    // How the request ended; selects the log strings used when releasing the connection fails
    private static final int OUTCOME_THROWN = 0;
    private static final int OUTCOME_SUCCESS = 1;
    private static final int OUTCOME_EOF = 2;
    private static final int OUTCOME_IO = 3;
    private static final int OUTCOME_ERROR = 4;

    public ReporterUrlConnection() {
    }

    private HttpURLConnection createUrlConnection(URL url) throws IOException {
        // A URL whose connection is not an HttpURLConnection throws ClassCastException here, which
        // doRequestReport catches as a general Exception and then returns false.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Only HTTPS connections get the SSL setup from HttpUtils.defaultSSL12, and plain HTTP
        // connections are returned as opened.
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.defaultSSL12((HttpsURLConnection) connection);
        }

        return connection;
    }

    public boolean doRequestReport(String postUrl) {
        Context context = VivoAdHelper.from().getContext();
        // With a null context the network check is skipped and the request is still attempted.
        if (context != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
            return false;
        }
        // S: [FUNC] 网络请求 创建连接
        HttpURLConnection connection = null;
        boolean result = false;
        // Stays OUTCOME_THROWN only when an Error, which none of these catches handles, escapes
        // the try block. The finally block then logs through the default case and the Error
        // propagates.
        int outcome = OUTCOME_THROWN;
        try {
            connection = createUrlConnection(new URL(postUrl));

            // Both limits are 10000 ms, so a stalled server makes the call fail with an
            // IOException rather than block.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(StringDecoder3.timer(new byte[]{}, 108));
            connection.setRequestProperty(StringDecoder.client(new byte[]{}, 204), PrivacyHelper.from().getVivoUa());
            int responseCode = connection.getResponseCode();
            VADLog.d(StringDecoder3.timer(new byte[]{}, 73), StringDecoder.client(new byte[]{}, 157) + responseCode);
            // Accepts codes from 200 to 399 inclusive: 200 and 302 give true, while 404 or 500
            // leave result false.
            if (responseCode >= 200 && responseCode <= 399) {
                result = true;
            }
            outcome = OUTCOME_SUCCESS;
        } catch (EOFException e) {
            VADLog.e(StringDecoder.client(new byte[]{}, 0), StringDecoder3.timer(new byte[]{}, 195), e);
            outcome = OUTCOME_EOF;
        } catch (IOException e) {
            VADLog.e(StringDecoder3.timer(new byte[]{}, 107), StringDecoder3.timer(new byte[]{}, 15), e);
            outcome = OUTCOME_IO;
        } catch (Exception e) {
            VADLog.e(StringDecoder.client(new byte[]{}, 97), StringDecoder.client(new byte[]{}, 255), e);
            outcome = OUTCOME_ERROR;
        } finally {
            // E: [FUNC] 请求关闭释放资源
            try {
                StreamUtility.closeQuietly(new Closeable[]{null});
                StreamUtility.closeQuietly(new Closeable[]{null});
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                switch (outcome) {
                    case OUTCOME_SUCCESS:
                        VADLog.e(StringDecoder.client(new byte[]{}, 25), StringDecoder3.timer(new byte[]{}, 214) + e);
                        break;
                    case OUTCOME_EOF:
                        VADLog.e(StringDecoder.client(new byte[]{}, 64), StringDecoder3.timer(new byte[]{}, 168) + e);
                        break;
                    case OUTCOME_IO:
                        VADLog.e(StringDecoder.client(new byte[]{}, 191), StringDecoder3.timer(new byte[]{}, 171) + e);
                        break;
                    case OUTCOME_ERROR:
                        VADLog.e(StringDecoder.client(new byte[]{}, 54), StringDecoder.client(new byte[]{}, 104) + e);
                        break;
                    default:
                        VADLog.e(StringDecoder3.timer(new byte[]{}, 177), StringDecoder3.timer(new byte[]{}, 74) + e);
                        break;
                }
            }
        }
        return result;
    }


}
