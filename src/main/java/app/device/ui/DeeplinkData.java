/*
 * Mutable holder pairing a deeplink URL with a long timestamp; its fields are public as well as
 * reachable through accessors.
 */
package app.device.ui;

public class DeeplinkData {

  public long timestamp;
  public String url;

  public long getTimestamp() {
    return timestamp;
  }

  public String getUrl() {
    return url;
  }

  public void setTimestamp(long time) {
    timestamp = time;
  }

  public void setUrl(String url) {
    this.url = url;
  }

}
