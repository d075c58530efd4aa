package com.vivo.ic.dm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    private final Map<Long, DownloadInfo> mDownloads = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> mPaused = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return Holder.INSTANCE;
    }

    public List<DownloadInfo> queryDownloads(String selection, String[] urls, String sortOrder) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : mDownloads.values()) {
            if (urls == null || Arrays.asList(urls).contains(info.getUrl())) {
                list.add(info);
            }
        }
        return list;
    }

    public void pause(long id) {
        if (mDownloads.containsKey(id)) {
            mPaused.put(id, true);
        }
    }

    public void cancel(long id) {
        mDownloads.remove(id);
        mPaused.remove(id);
    }

    private static class Holder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }
}
