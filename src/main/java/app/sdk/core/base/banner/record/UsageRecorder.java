package app.sdk.core.base.banner.record;

public interface UsageRecorder {
    int getCount();

    void report(int amount);
}
