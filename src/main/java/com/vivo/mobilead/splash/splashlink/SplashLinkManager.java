package com.vivo.mobilead.splash.splashlink;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class SplashLinkManager {
    private final ConcurrentHashMap<String, SplashLink> mTasks = new ConcurrentHashMap<>();

    private SplashLinkManager() {
    }

    public static SplashLinkManager getInstance() {
        return Holder.INSTANCE;
    }

    public void putLink(String taskKey, String linkKey) {
        if (TextUtils.isEmpty(taskKey)) {
            return;
        }
        SplashLink link = mTasks.get(taskKey);
        if (link != null) {
            link.putLink(linkKey, System.currentTimeMillis());
        }
    }

    public void removeTask(String taskKey) {
        if (!TextUtils.isEmpty(taskKey)) {
            mTasks.remove(taskKey);
        }
    }

    private static class Holder {
        private static final SplashLinkManager INSTANCE = new SplashLinkManager();
    }
}
