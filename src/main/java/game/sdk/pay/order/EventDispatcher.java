package game.sdk.pay.order;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import game.sdk.pay.common.ActivityEvent;

public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private final List<ResultListener> resultListeners = new ArrayList<>();

    public interface ResultListener {
        void onResult(ActivityEvent event);
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void addResultListener(ResultListener listener) {
        resultListeners.add(listener);
    }

    public void notifyResults(ActivityEvent event) {
        List<ResultListener> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(resultListeners);
            resultListeners.clear();
        }
        for (ResultListener listener : waiting) {
            listener.onResult(event);
        }
    }

    public void notifyListeners(ActivityEvent event) {
        EventBus.getDefault().post(event);
    }
}
