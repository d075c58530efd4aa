/*
 * Holds the shared state of one typed network request: a type code, a target URL and a callback
 * that receives results. Subclasses supply execute and the headers. deliver passes a result to the
 * callback, and the volatile started and cancelled flags make a change made on one thread visible
 * to others.
 */
package com.vivo.mobilead.request;

import java.util.Map;

import guard.text.text.codec.codec.StringDecoder;

public abstract class BaseRequest<T> extends BaseNetworkTask {
  private final int type;
  private final String url;
  private volatile boolean started = false;
  private volatile boolean cancelled = false;
  public RequestConfig callback;


  public BaseRequest(int type, String url, RequestConfig callback) {
    this.type = type;
    this.url = url;
    this.callback = callback;
  }

  public abstract T execute(Request2 request2) throws RequestException;

  public abstract Map<String, String> getHeaders();

  public String getTag() {
    return StringDecoder.decode(new byte[]{}, 126);
  }
  public void deliver(T response) {
    // Reads the public field once into a local, so the null check and the call use the same
    // reference even if callback is reassigned meanwhile.
    RequestConfig callback = this.callback;
    if (callback != null) {
      callback.onResponse(response);
    }
  }
  public void setStarted(boolean started) {
    this.started = started;
  }
  public String getUrl() {
    return url;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public boolean isStarted() {
    return started;
  }
  public int getType() {
    return type;
  }
  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
}
