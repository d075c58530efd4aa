package com.vivo.mobilead.download;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdDownloadManager {
    private final Map<String, List<AdInstallView>> mViews = new ConcurrentHashMap<>();
    private final Map<String, Integer> mStatus = new ConcurrentHashMap<>();

    private AdDownloadManager() {
    }

    public static AdDownloadManager from() {
        return Holder.INSTANCE;
    }

    public void addDownload(AdInstallView view, ADItemData adItemData) {
        if (view == null || adItemData == null || adItemData.getNormalAppInfo() == null) {
            return;
        }
        String pkg = adItemData.getNormalAppInfo().getAppPackage();
        List<AdInstallView> views = mViews.get(pkg);
        if (views == null) {
            views = new CopyOnWriteArrayList<>();
            mViews.put(pkg, views);
        }
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void removeDownload(String pkg, AdInstallView view) {
        if (pkg == null) {
            return;
        }
        List<AdInstallView> views = mViews.get(pkg);
        if (views != null) {
            views.remove(view);
        }
    }

    public int getDownloadStatus(String pkg) {
        Integer status = pkg == null ? null : mStatus.get(pkg);
        return status == null ? 0 : status;
    }

    private static class Holder {
        private static final AdDownloadManager INSTANCE = new AdDownloadManager();
    }
}
