package app.sdk.stats.cache.state;

public class ActiveState {
    private static final ActiveState instance = new ActiveState();

    public long timestamp;

    public static ActiveState getInstance() {
        return instance;
    }
}
