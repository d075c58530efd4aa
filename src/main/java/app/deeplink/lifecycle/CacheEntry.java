/*
 * A mutable holder that pairs a string key with a long timestamp, accessed only through plain
 * getters and setters.
 */
package app.deeplink.lifecycle;

public class CacheEntry {
    public String key;
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
