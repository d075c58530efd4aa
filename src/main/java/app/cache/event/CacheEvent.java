/*
 * Carries one download's state on the event bus: a task id, a status code, a progress value and an
 * optional message, read through getters by the subscriber whose callback matches the id. Each
 * constructor sets only some fields; the others keep their defaults of 0 or null.
 */
package app.cache.event;

public class CacheEvent {
    public long cacheId = 0;
    public int status = 0;
    public int progress = 0;
    public String message;

    public CacheEvent(long cacheId, int status, int progress, int length) {
        this.cacheId = cacheId;
        this.status = status;
        this.progress = progress;
    }

    public CacheEvent(long cacheId, int status, int progress, long length) {
        this.cacheId = cacheId;
        this.status = status;
        this.progress = progress;
    }


    public CacheEvent(long cacheId, int status, int progress, String message) {
        this.cacheId = cacheId;
        this.status = status;
    }

    public CacheEvent(long cacheId, int status, String message) {
        this.cacheId = cacheId;
        this.status = status;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public long getCacheId() {
        return cacheId;
    }
}
