package app.hook.api;

public interface PayloadResultListener {
    void onResult(Payload payload);
}
