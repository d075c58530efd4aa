package com.vivo.ic.dm;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager {
    private final Map<Long, DownloadInfo> mDownloads = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> mPaused = new ConcurrentHashMap<>();
    private final Map<Long, ContentValues> mRequests = new ConcurrentHashMap<>();
    private final AtomicLong mNextId = new AtomicLong();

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

    /**
     * 记下一个下载请求（列名和值由调用方给出），返回它的 id
     */
    public long start(ContentValues values) {
        long id = mNextId.incrementAndGet();
        mRequests.put(id, new ContentValues(values));
        return id;
    }

    public void pause(long id) {
        if (mDownloads.containsKey(id) || mRequests.containsKey(id)) {
            mPaused.put(id, true);
        }
    }

    public void resume(long id) {
        mPaused.remove(id);
    }

    public void cancel(long id) {
        mDownloads.remove(id);
        mRequests.remove(id);
        mPaused.remove(id);
    }

    private static class Holder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }
}
