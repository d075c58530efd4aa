package game.sdk.pay.order;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import game.sdk.pay.common.ActivityEvent;

public class EventDispatcher {
    private static EventDispatcher instance;
    private final List<ResultListener> resultListeners = new ArrayList<>();

    public interface ResultListener {
        void onResult(ActivityEvent event);
    }

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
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
