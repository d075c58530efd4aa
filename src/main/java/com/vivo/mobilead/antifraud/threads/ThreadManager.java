/*
 * Lazily creates one shared set of message loops: background HandlerThreads under keys 1, 2, 4, 6
 * and 7, plus the main looper under key 3. Callers post Runnables by key, and getCurrentKey maps
 * the running thread back to its key. quitAll stops the background loopers and drops the instance,
 * so the next getInstance starts new threads. Posting to an unknown key does nothing.
 */
package com.vivo.mobilead.antifraud.threads;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import stringguard.core.runtime.codec.impl.StringDecoder2;

public class ThreadManager {

    /**
     * This maps each looper thread's id to its key, and getCurrentKey reads it.
     */
    private Map<Long, Integer> threadKeys;
    private SparseArray<Handler> handlers;
    /**
     * These are the background keys only; key 3 is reserved for the main looper.
     */
    private static int[] threadIds = new int[]{1, 2, 4, 6, 7};
    private static int threadIdThree = 3;
    private static int threadIdOne = 1;
    private static int threadIdTwo = 2;
    private static int threadIdFour = 4;
    private static int threadIdSix = 6;
    private static int threadIdSeven = 7;

    private ThreadManager() {
        this.threadKeys = new HashMap();
        this.handlers = new SparseArray();
        int[] ids = threadIds;
        int count = threadIds.length;

        for (int i = 0; i < count; ++i) {
            int threadId = ids[i];
            // Each name is one shared prefix followed by the key, for example prefix plus "4".
            // getLooper waits for the started thread's looper, so start must come first.
            HandlerThread thread = new HandlerThread(StringDecoder2.decode(new byte[0], 168) + threadId);
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            this.threadKeys.put(thread.getLooper().getThread().getId(), threadId);
            this.handlers.put(threadId, handler);
        }

        // the main looper is registered under key 3
        Handler handler = new Handler(Looper.getMainLooper());
        this.threadKeys.put(handler.getLooper().getThread().getId(), threadIdThree);
        this.handlers.put(threadIdThree, handler);
    }

    private static String tag = "";
    private int getKeyByThreadId(long threadId) {
        // Unboxing throws NullPointerException for an id that is not registered.
        return (Integer) this.threadKeys.get(threadId);
    }

    /**
     * This synchronizes on the same class lock as getInstance, so teardown and creation never
     * interleave.
     */
    public static synchronized void quitAll() {
        if (instance != null) {
            Handler handlerMain = new Handler(Looper.getMainLooper());
            Iterator iterator = instance.threadKeys.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Long, Integer> entry = (Map.Entry) iterator.next();
                // The main looper is skipped because quitting it throws. It is only removed from
                // the maps.
                if (entry.getKey() != handlerMain.getLooper().getThread().getId()) {
                    Handler handler = instance.getHandler((Integer) entry.getValue());
                    handler.removeCallbacksAndMessages((Object) null);
                    if (Build.VERSION.SDK_INT >= 18) {
                        // quitSafely needs API 18; pending callbacks were already removed just
                        // above.
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }
                }
            }

            instance.threadKeys.clear();
            instance.handlers.clear();
            instance = null;
        }

    }

    public static ThreadManager getInstance() {
        synchronized (ThreadManager.class) {
            if (instance == null) {
                instance = new ThreadManager();
            }
            return instance;
        }
    }

    public final int getCurrentKey() {
        // Running on a thread this class did not register finds no entry, and the unboxing throws
        // NullPointerException.
        return (Integer) this.threadKeys.get(Thread.currentThread().getId());
    }

    public final Handler getHandler(int key) {
        return (Handler) this.handlers.get(key);
    }

    public final void postTask(Runnable task, int key) {
        this.postTaskWithOptions(task, key, false, 0L, false);
    }

    public final void postDelayedTask(Runnable task, int key, long delayMills, boolean needClean) {
        this.postTaskWithOptions(task, key, false, delayMills, needClean);
    }

    /**
     * With needClean, earlier pending posts of this Runnable are removed first, so only the new
     * post remains. With atFrontOfQueue, delayMills is ignored.
     */
    public final void postTaskWithOptions(Runnable task, int key, boolean atFrontOfQueue, long delayMills, boolean needClean) {
        Handler handler = this.getHandler(key);
        if (handler != null) {
            if (needClean) {
                handler.removeCallbacks(task);
            }

            if (atFrontOfQueue) {
                handler.postAtFrontOfQueue(task);
            } else {
                handler.postDelayed(task, delayMills);
            }
        }

    }

    /**
     * getInstance creates this and quitAll sets it back to null, both under the class lock.
     */
    private static ThreadManager instance;

}
