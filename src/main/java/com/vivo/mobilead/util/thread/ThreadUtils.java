/*
 * Sends Runnables to one of four targets: a four-thread background pool, a two-thread pool, one
 * HandlerThread, or the main-thread Handler. Each target sits in its own static nested holder, so
 * it is built by class initialization on the first call that reaches it and is then shared by
 * every caller. The run-or-post helpers compare the caller's Looper with the main Looper to decide
 * between running inline and handing off, and the ui* methods only forward to the main-thread
 * helpers.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stringguard.runtime.core.codec.impl.StringCipher;
import stringguard.runtime.core.codec.impl.StringDecoder;

public class ThreadUtils {

    public static void runInBackground(Runnable runnable) {
        ThreadUtils.BackgroundPool.getPool().execute(runnable);
    }

    /**
     * Offloads only from the main thread; a call from any other thread runs the task synchronously
     * on the caller before this method returns.
     */
    public static void runInBackgroundIfMain(Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();
        Looper currentLooper = Looper.myLooper();
        if (mainLooper == currentLooper) {
            ThreadUtils.BackgroundPool.getPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void commonExecute(Runnable runnable) {
        ThreadUtils.BackgroundPool.getPool().execute(runnable);
    }

    public static void reportExecute(Runnable runnable) {
        ThreadUtils.SerialPool.getPool().execute(runnable);
    }

    public static void runOnSerialPool(Runnable runnable) {
        ThreadUtils.SerialPool.getPool().execute(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();
        Looper currentLooper = Looper.myLooper();
        // Looper.myLooper() is null on a thread without a Looper, which never equals the main
        // Looper, so such callers always post.
        if (mainLooper == currentLooper) {
            runnable.run();
        } else {
            ThreadUtils.MainHandlerHolder.getHandler().post(runnable);
        }
    }

    public static void cancelMainCallbacks(Runnable runnable) {
        // removeCallbacks drops only pending posts of this exact Runnable instance; a run already
        // in progress is not stopped.
        ThreadUtils.MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static void postMainDelayed(Runnable runnable, long delay) {
        ThreadUtils.MainHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    // 在工作线程上执行，发送前先清除该线程上所有待处理的任务
    public static void postMainDelayedReplacing(Runnable runnable, long delay) {
        // A null token clears every pending task on the worker thread, including ones queued by
        // executeTask, not only earlier calls to this method.
        ThreadUtils.WorkerThreadHolder.getHandler().removeCallbacksAndMessages(null);
        ThreadUtils.WorkerThreadHolder.getHandler().postDelayed(runnable, delay);
    }

    public static void removeMainCallbacks(Runnable runnable) {
        ThreadUtils.MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static void uiExecute(Runnable runnable) {
        runOnMain(runnable);
    }

    public static void uiExecute(Runnable runnable, long delay) {
        postMainDelayed(runnable, delay);
    }

    public static void uiRemove(Runnable runnable) {
        removeMainCallbacks(runnable);
    }

    public static void cancelUiExecute(Runnable runnable) {
        removeMainCallbacks(runnable);
    }

    public static void executeTask(Runnable runnable, long delay) {
        // The worker is a single HandlerThread, so these tasks run one at a time, ordered by their
        // due time.
        ThreadUtils.WorkerThreadHolder.getHandler().postDelayed(runnable, delay);
    }

    public static class BackgroundPool {
        /**
         * The queue is unbounded, so once all four threads are busy further tasks wait in it
         * rather than being rejected for capacity.
         */
        private static final ThreadPoolExecutor pool
                = new ThreadPoolExecutor(4, 4, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque()
                , new NamedThreadFactory(StringDecoder.decode(new byte[]{}, 163)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class SerialPool {
        private static final ThreadPoolExecutor pool
                = new ThreadPoolExecutor(2, 2, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque()
                , new NamedThreadFactory(StringCipher.decrypt(new byte[]{}, 205)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class WorkerThreadHolder {
        private static final HandlerThread thread = new HandlerThread(StringCipher.decrypt(new byte[]{}, 16));
        private static Handler handler;

        public static Handler getHandler() {
            return handler;
        }

        static {
            // Static initializers run in textual order, so the thread field is already set here;
            // it must be started first because getLooper returns null for an unstarted thread and
            // otherwise waits until the Looper is ready.
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public static class MainHandlerHolder {
        private static final Handler handler;

        public static Handler getHandler() {
            return handler;
        }

        static {
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
