/*
 * Schedules file downloads as WorkManager jobs and sends their progress events back to
 * per-download callbacks. A caller builds a StringDecoder3 request and passes it to enqueue, which
 * records the request's flags under its timer string and hands it to startDownload. startDownload
 * derives a directory and an int-sized id from the timer, stores the request under that id and
 * enqueues a unique work tagged with it. CacheEvent posts on the default EventBus reach the
 * callback bound to the same id on the main thread. postDownload clears all state for a timer.
 */
package app.cache.event;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ads.manager.text.codec.StringDecoder2;
import app.ads.manager.text.codec.TextDecoder;
import app.core.push.notify.notice.DownloadDatabase;
import app.asset.loader.LogHelper;
import app.asset.loader.PrefsHelper;

public class StringDecoder {

    /**
     * Requests keyed by task id; filled by startDownload and searched and cleared by postDownload.
     */
    public HashMap<Long, StringDecoder3> tasks;
    /**
     * Keyed by timer string with the request's flag as given to enqueue; cleared by postDownload.
     */
    public HashMap<String, Boolean> completed;
    /**
     * A true entry makes postDownload also call DownloadDatabase for that timer.
     */
    public HashMap<String, Boolean> channels;

    public Context downloader;
    /**
     * Shared instance, built lazily by refreshButtonState.
     */
    public static StringDecoder instance;
    public HashMap<Long, DownloadCallback> callbacks;

    /**
     * Cancels all work tagged with the id and drops its callback, leaving the tasks entry for the
     * caller. startDownload calls this when an id is already known, so a callback bound before
     * re-enqueueing the same timer is lost and must be bound again.
     */
    public final void cancelWork(long id) {
        WorkManager.getInstance(downloader).cancelAllWorkByTag(String.valueOf(id));
        if (callbacks != null && callbacks.containsKey(id)) {
            callbacks.remove(id);
        }
    }


    public StringDecoder(Context downloader) {
        this.downloader = downloader;
        tasks = new HashMap<>();
        completed = new HashMap<>();
        channels = new HashMap<>();
        callbacks = new HashMap<>();

        // CacheEvent posts reach onMessageEvent only after this registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the shared instance, building it on the first call; later calls ignore their context
     * and keep the first one.
     */
    public static StringDecoder refreshButtonState(Context context) {
        if (instance == null) {
            instance = new StringDecoder(context);
        }
        return instance;
    }

    /**
     * Runs on the main thread for each posted CacheEvent; an event whose id has no bound callback
     * is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CacheEvent event) {
        if (event != null) {
            if (callbacks.get(event.getCacheId()) != null) {
                callbacks.get(event.getCacheId()).onEvent(event);
            }
        }
    }

    /**
     * Default download directory: the external cache dir, or the internal cache dir when the
     * external one is null, followed by a decoded suffix.
     */
    public final String showDialog(@NonNull Context context) {
        StringBuilder builder = new StringBuilder();
        File externalCacheDir = context.getExternalCacheDir();
        return builder.append(externalCacheDir == null ? context.getCacheDir().getPath() : externalCacheDir.getPath())
                .append(StringDecoder2.decode(new byte[]{}, 69)).toString();
    }

    /**
     * A later call with the same id replaces the earlier callback.
     */
    public void bindDownloadProgress(long cacheId, DownloadCallback downloadCallback) {
        callbacks.put(cacheId, downloadCallback);
    }

    /**
     * Returns the id from startDownload, or 0 for a null request. A null or empty currentSeconds
     * is filled with the current epoch milliseconds, so the worker receives a non-empty value.
     */
    public long enqueue(StringDecoder3 request) {
        long cacheId = 0;
        if (request != null) {
            String timer = StringDecoder3.getTimer(request);
            completed.put(timer, StringDecoder3.getFirstCount(request));
            channels.put(timer, StringDecoder3.isChannel(request));
            if (TextUtils.isEmpty(StringDecoder3.getCurrentSeconds(request))) {
                request.setCurrentSeconds(String.valueOf(System.currentTimeMillis()));
            }
            cacheId = startDownload(request);
        }
        return cacheId;
    }

    public void postDownload(String timer) {
        try {
            // Look up the task id registered for this timer; 0 if none
            long cacheId = 0;
            // Linear scan of tasks; with no match cacheId stays 0 and the steps below act on id 0.
            if (tasks != null) {
                for (Long id : tasks.keySet()) {
                    StringDecoder3 request = tasks.get(id);
                    String timer2 = StringDecoder3.getTimer(request);
                    if (!TextUtils.isEmpty(timer2) && timer.equals(timer2)) {
                        cacheId = id;
                        break;
                    }
                }
            }
            // containsKey is checked first so the Boolean is never unboxed from null.
            if (channels != null && channels.containsKey(timer) && channels.get(timer)) {
                DownloadDatabase.init(downloader).postDownload(timer);
            }

            // Work is cancelled before its state is dropped.
            WorkManager.getInstance(downloader).cancelAllWorkByTag(String.valueOf(cacheId));
            if (callbacks != null && callbacks.containsKey(cacheId)) {
                callbacks.remove(cacheId);
            }

            if (tasks != null && tasks.containsKey(cacheId)) {
                tasks.remove(cacheId);
            }
            if (completed != null && completed.containsKey(timer)) {
                completed.remove(timer);
            }
            if (channels != null && channels.containsKey(timer)) {
                channels.remove(timer);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    public final long startDownload(StringDecoder3 request) {
        String currentSeconds = StringDecoder3.getCurrentSeconds(request);
        String itemMap = StringDecoder3.getItemMap(request);
        String timer = StringDecoder3.getTimer(request);
        String fileName = "";
        // The file name is the timer's text after the last decoded separator, taken only when the
        // timer holds the decoded marker; otherwise it stays empty and the path below is the
        // directory itself.
        if (timer.indexOf(StringDecoder2.decode(new byte[]{}, 165)) != -1) {
            fileName = timer.substring(timer.lastIndexOf(TextDecoder.decode(new byte[]{}, 54)) + 1);
        }
        if (fileName.contains(StringDecoder2.decode(new byte[]{}, 113))) {
            // replaceAll treats the decoded pattern as a regular expression.
            fileName = fileName.replaceAll(StringDecoder2.decode(new byte[]{}, 175), "");
        }
        // This path is only logged.
        String path = StringDecoder2.decode(new byte[]{}, 133) + fileName;
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 55), path);
        File filePath;
        // A non-empty itemMap chooses the directory; otherwise the cache directory from showDialog
        // is used.
        if (!TextUtils.isEmpty(itemMap)) {
            filePath = new File(itemMap, fileName);
        } else {
            filePath = new File(showDialog(downloader), fileName);
        }
        // mkdirs creates filePath itself, file name included, as a directory together with any
        // missing parents; its result is ignored.
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        // The task id is the timer's hash, truncated to an int
        long cacheId = (int) DownloadDatabase.init(downloader).hashId(timer.getBytes());
        // The cast keeps the low 32 bits, so a hash of 0x100000005 gives id 5 and ids can be
        // negative; two timers whose hashes share those bits get one id, and the second cancels
        // the first.
        if (tasks.containsKey(cacheId)) {
            cancelWork(cacheId);
        }
        tasks.put(cacheId, request);

        // Worker input keyed by decoded strings: the timer, the chosen path, the id and the
        // request's flags, counts and strings.
        Data data = new Data.Builder()
                .putString(TextDecoder.decode(new byte[]{}, 151), timer)
                .putString(StringDecoder2.decode(new byte[]{}, 163), filePath.getPath())
                .putLong(TextDecoder.decode(new byte[]{}, 237), cacheId)
                .putBoolean(TextDecoder.decode(new byte[]{}, 115), StringDecoder3.isChannel(request))
                .putInt(TextDecoder.decode(new byte[]{}, 237), StringDecoder3.getSortedIds(request))
                .putInt(StringDecoder2.decode(new byte[]{}, 184), StringDecoder3.getCount(request))
                .putBoolean(StringDecoder2.decode(new byte[]{}, 241), StringDecoder3.getFirstCount(request))
                .putString(TextDecoder.decode(new byte[]{}, 92), currentSeconds)
                .putString(TextDecoder.decode(new byte[]{}, 12), StringDecoder3.getConfirmButton(request))
                .build();


        // Tagging with the id lets cancelWork and postDownload cancel by tag.
        OneTimeWorkRequest downloadWorkRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(cacheId))
                .setInputData(data)
                .build();
        // KEEP leaves unfinished work of the same name in place and drops this request; the cancel
        // above lets a re-enqueued id start anew.
        WorkManager.getInstance(downloader).enqueueUniqueWork(String.valueOf(cacheId),
                ExistingWorkPolicy.KEEP, downloadWorkRequest);
        // Saves the latest id in preferences as a string.
        PrefsHelper.putString2(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 116), String.valueOf(cacheId));
        return cacheId;
    }

    /**
     * Request built with chained setters around a required timer; the static getters read it for
     * StringDecoder. itemMap has no setter, so unless the public field is set it stays empty and
     * startDownload uses the cache directory.
     */
    public static class StringDecoder3 {
        public String itemMap = "";
        public String timer;
        public int sortedIds = 1;
        public int count = 1;
        public boolean firstCount;
        public boolean channel;
        public String currentSeconds;
        public String confirmButton = "";

        public StringDecoder3(String timer) {
            this.timer = timer;
        }

        public StringDecoder3 setSortedIds(int sortedIds) {
            this.sortedIds = sortedIds;
            return this;
        }

        public StringDecoder3 setCount(int count) {
            this.count = count;
            return this;
        }

        public StringDecoder3 setFirstCount(boolean firstCount) {
            this.firstCount = firstCount;
            return this;
        }

        public StringDecoder3 setChannel(boolean channel) {
            this.channel = channel;
            return this;
        }

        public StringDecoder3 setCurrentSeconds(String currentSeconds) {
            this.currentSeconds = currentSeconds;
            return this;
        }

        public StringDecoder3 setConfirmButton(String confirmButton) {
            this.confirmButton = confirmButton;
            return this;
        }

        public static String getTimer(StringDecoder3 request) {
            return request.timer;
        }

        public static String getItemMap(StringDecoder3 request) {
            return request.itemMap;
        }

        public static boolean isChannel(StringDecoder3 request) {
            return request.channel;
        }

        public static String getCurrentSeconds(StringDecoder3 request) {
            return request.currentSeconds;
        }

        public static String getConfirmButton(StringDecoder3 request) {
            return request.confirmButton;
        }

        public static int getCount(StringDecoder3 request) {
            return request.count;
        }

        public static boolean getFirstCount(StringDecoder3 request) {
            return request.firstCount;
        }

        public static int getSortedIds(StringDecoder3 request) {
            return request.sortedIds;
        }
    }

    /**
     * Receives each CacheEvent whose id matches the one it was bound to, on the main thread.
     */
    public interface DownloadCallback {
        void onEvent(CacheEvent event);
    }
}
