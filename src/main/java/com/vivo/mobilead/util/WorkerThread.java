package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.mobilead.util.thread.NamedThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkerThread {
    private static final HandlerThread sThread = new HandlerThread("vivo-ad-worker");
    private static final Handler sHandler;
    private static final ExecutorService sExecutor;

    static {
        sThread.start();
        sHandler = new Handler(sThread.getLooper());
        sExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new NamedThreadFactory("vivo-ad-executor-"));
    }

    public static void runOnWorkerThread(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void runOnWorkerThread(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        sHandler.removeCallbacks(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        MainHandlerManager.getInstance().runOnUIThread(runnable);
    }

    public static void runOnExecutor(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static void runExecute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static <T> Future<T> submitOnExecutor(Callable<T> callable) {
        return sExecutor.submit(callable);
    }
}
