package com.vivo.unionsdk.cache;

import java.util.ArrayList;
import java.util.List;

public class CallbackDispatcher implements Runnable {
    public final ConfigCache cache;

    public CallbackDispatcher(ConfigCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        List<ConfigCache.RefreshCallback> listeners = ConfigCache.getListeners(cache);
        List<ConfigCache.RefreshCallback> pending = new ArrayList<>(listeners);
        listeners.clear();
        for (ConfigCache.RefreshCallback callback : pending) {
            callback.onFinished();
        }
    }
}
