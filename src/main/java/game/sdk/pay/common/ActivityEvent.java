package game.sdk.pay.common;

public class ActivityEvent {
    private final String token;
    private final int status;

    public ActivityEvent(String token, int status) {
        this.token = token;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
