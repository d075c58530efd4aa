package sdk.core.internal.platform.activity;

public class ActivityState {
    private static int state;

    public static void update(int newState) {
        state = newState;
    }
}
