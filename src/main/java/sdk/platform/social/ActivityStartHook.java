package sdk.platform.social;

public interface ActivityStartHook {
    void onResult(String wxAppid);
}
