package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

public class AccountLoginTask implements Runnable {
    public final UnionSdkCore core;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public AccountLoginTask(UnionSdkCore core, Activity activity, VivoAccountCallback callback) {
        this.core = core;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (activity == null || callback == null) {
            return;
        }
        HashMap callbacks = UnionSdkCore.getAccountCallbacks(core);
        if (callbacks == null) {
            callbacks = UnionSdkCore.setAccountCallbacks(core, new HashMap());
        }
        String key = activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(key);
        if (set == null) {
            set = new HashSet();
            callbacks.put(key, set);
        }
        set.add(callback);
    }
}
