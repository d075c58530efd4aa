/*
 * Keeps one lazily built singleton that owns five background HandlerThreads and a handler for the
 * main looper, each under a small integer id. Callers post Runnables by id through post,
 * postDelayed or postWithOptions. They can ask which id the current thread belongs to through a
 * thread-id map filled in the constructor. releaseAll stops the worker loopers and drops the
 * singleton, so a later getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import stringcodec.runtime.internal.decode.core.StringDecoder;

public class ThreadManager {
    private static String threadNamePrefix = "";
    /**
     * Id 3 is kept out of handlerIds, so the main handler never collides with a worker id.
     */
    private static int mainHandlerId = 3; // hardcoded to main thread

    private static int[] handlerIds = {1, 2, 4, 6, 7};
    private static int workerIdSeven = 7;
    private static int workerIdSix = 6;
    private static int workerIdOne = 1;
    private static int workerIdFour = 4;
    private static int workerIdTwo = 2;

    /**
     * Maps each owned looper thread's id to its handler id. It is filled only in the constructor.
     */
    private  Map<Long, Integer> threadIdToHandlerId;
    private  SparseArray<Handler> handlers;
    private static ThreadManager instance = null;
    private ThreadManager() {
        threadIdToHandlerId = new HashMap<>();
        handlers = new SparseArray<>();
        for (int id : handlerIds) {
            // Thread names are the decoded prefix followed by the id.
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 98) + id);
            handlerThread.start();

            // getLooper blocks until the new thread has prepared its looper, so the handler is
            // ready before the constructor returns.
            Handler handler = new Handler(handlerThread.getLooper());
            threadIdToHandlerId.put(handlerThread.getLooper().getThread().getId(), id);
            handlers.put(id, handler);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        threadIdToHandlerId.put(mainHandler.getLooper().getThread().getId(), mainHandlerId);
        handlers.put(mainHandlerId, mainHandler);
    }

    /**
     * Only registered threads have an entry. For any other thread the lookup yields null, and
     * unboxing it throws NullPointerException.
     */
    private int getHandlerIdForThread(long threadId) {
        return threadIdToHandlerId.get(threadId);
    }

    /**
     * It holds the same class lock as getInstance, so teardown and creation cannot interleave. On
     * API 18 and above, quitSafely still runs messages already due; quit drops every pending one.
     */
    public static synchronized void releaseAll() {
        if (instance != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry : instance.threadIdToHandlerId.entrySet()) {
                // The main looper is skipped because the process owns it and it must not be quit.
                if (entry.getKey() != mainHandler.getLooper().getThread().getId()) {
                    Handler handler = instance.getHandler(entry.getValue());
                    handler.removeCallbacksAndMessages(null);
                    if (Build.VERSION.SDK_INT >= 18) {
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }
                }
            }

            instance.threadIdToHandlerId.clear();
            instance.handlers.clear();
            instance = null;
        }
    }

    public static ThreadManager getInstance() {
        ThreadManager result;
        synchronized (ThreadManager.class) {
            if (instance == null) {
                instance = new ThreadManager();
            }
            result = instance;
        }
        return result;
    }

    public final int currentHandlerId() {
        // Calling this from an unregistered thread throws NullPointerException on unboxing.
        return threadIdToHandlerId.get(Thread.currentThread().getId());
    }

    public final Handler getHandler(int handlerId) {
        // Returns null for an unknown id.
        return handlers.get(handlerId);
    }

    public final void post(Runnable action, int handlerId) {
        postWithOptions(action, handlerId, false, 0L, false);
    }

    public final void postDelayed(Runnable action, int handlerId, long delay, boolean cancelQueued) {
        postWithOptions(action, handlerId, false, delay, cancelQueued);
    }

    /**
     * With front set, the delay is ignored. With cancelQueued set, every pending post of the same
     * Runnable is removed first. For example, calling postDelayed(r, 1, 500, true) twice within
     * 500 ms leaves only the second post to run.
     */
    public final void postWithOptions(Runnable r, int handlerId, boolean front, long delay, boolean cancelQueued) {
        Handler handler = getHandler(handlerId);
        if (handler == null) {
            return;
        }

        if (cancelQueued) {
            handler.removeCallbacks(r);
        }

        if (front) {
            handler.postAtFrontOfQueue(r);
        } else {
            handler.postDelayed(r, delay);
        }
    }
}
