package app.analytics.common.util.bridge;

import java.util.HashMap;

public class EventBridge {
    public static Listener listener;

    public interface Listener {
        void showDialog(String type, HashMap<String, Object> params);
    }
}
