/*
 * Checks whether a URL answers with a success or redirect status. It opens an HTTP or HTTPS
 * connection, sends one request carrying a configured header and reads only the status code.
 * isUrlReachable gives up at once when a context exists and the network is reported disabled.
 * Every path, normal, failing or rethrowing, tries to disconnect the connection first.
 */
package com.vivo.mobilead.request;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.StringDecoder2;

public class UrlChecker extends BaseNetworkTask {
  /**
   * The cast means a scheme that yields some other connection type throws ClassCastException,
   * which isUrlReachable catches and reports as unreachable.
   */
  private HttpURLConnection openConnection(URL url) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    if (connection instanceof HttpsURLConnection) {
      HttpUtils.applySslFactory((HttpsURLConnection) connection);
    }
    return connection;
  }

  public boolean isUrlReachable(String urlString) {
    // Assigned only as the try block's last step, so every caught failure returns false.
    boolean isReachable = false;
    Context context = AdManager.getInstance().getContext();
    // With no context the disabled check is skipped and the request is still attempted.
    if (context != null && NetworkUtils.isDisabled(AdManager.getInstance().getContext())) {
      return false;
    }
    HttpURLConnection connection = null;
    try {
      try {
        URL url = new URL(urlString);
        connection = openConnection(url);
        // Each phase, connecting and reading, can block for up to ten seconds.
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(10 * 1000);
        // No body is sent and caches are bypassed, so the status comes from the server.
        connection.setDoOutput(false);
        connection.setUseCaches(false);

        connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 60));
        connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 58), ConfigManager.getInstance().getRequestHeaderValue());
        // Sends the request and blocks until the status line arrives or a timeout throws.
        int responseCode = connection.getResponseCode();
        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 207) + responseCode);
        // For example, 204 gives true and 404 or 500 gives false.
        isReachable = responseCode >= 200 && responseCode <= 399;
      } catch (EOFException e) {
        LogUtil.error(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 234), e);
        try {
          IoUtils.closeQuietly((Closeable) null);
          IoUtils.closeQuietly((Closeable) null);
          // connection is still null when the URL is malformed or opening failed.
          if (connection != null) {
            connection.disconnect();
          }
        } catch (Exception closeError) {
          String message = StringDecoder.decode(new byte[]{}, 103) + closeError;
          LogUtil.error(StringDecoder.decode(new byte[]{}, 187), message);
        }
        return isReachable;
      } catch (IOException e) {
        LogUtil.error(StringDecoder2.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 144), e);
        try {
          IoUtils.closeQuietly((Closeable) null);
          IoUtils.closeQuietly((Closeable) null);
          if (connection != null) {
            connection.disconnect();
          }
        } catch (Exception closeError) {
          String message = StringDecoder2.decode(new byte[]{}, 99) + closeError;
          LogUtil.error(StringDecoder.decode(new byte[]{}, 76), message);
        }
        return isReachable;
      } catch (Exception e) {
        LogUtil.error(StringDecoder2.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 241), e);
        try {
          IoUtils.closeQuietly((Closeable) null);
          IoUtils.closeQuietly((Closeable) null);
          if (connection != null) {
            connection.disconnect();
          }
        } catch (Exception closeError) {
          String message = StringDecoder.decode(new byte[]{}, 220) + closeError;
          LogUtil.error(StringDecoder2.decode(new byte[]{}, 253), message);
        }
        return isReachable;
      }
    } catch (Throwable t) {
      // errors still release the connection before propagating
      try {
        IoUtils.closeQuietly((Closeable) null);
        IoUtils.closeQuietly((Closeable) null);
        if (connection != null) {
          connection.disconnect();
        }
      } catch (Exception closeError) {
        String message = StringDecoder2.decode(new byte[]{}, 184) + closeError;
        LogUtil.error(StringDecoder2.decode(new byte[]{}, 120), message);
      }
      throw t;
    }
    // Reached only when the inner try completes normally, because each inner catch returns.
    try {
      IoUtils.closeQuietly((Closeable) null);
      IoUtils.closeQuietly((Closeable) null);
      if (connection != null) {
        connection.disconnect();
      }
    } catch (Exception closeError) {
      String message = StringDecoder2.decode(new byte[]{}, 171) + closeError;
      LogUtil.error(StringDecoder2.decode(new byte[]{}, 59), message);
    }
    return isReachable;
  }
}
