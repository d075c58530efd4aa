/*
 * Provides one shared background looper thread, started when the class loads, for posting
 * runnables. postWithWhat replaces any pending message with the same what. runOrPostDelayed sets
 * the thread's priority on each call, then runs the task at once when called on that thread and
 * posts it otherwise.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import protect.strings.strings.decoder.decoder.StringDecoder2;

public class ThreadUtils {
    private static HandlerThread sThread = new PriorityHandlerThread(StringDecoder2.timer(new byte[] {}, 58));
    private static Handler sHandler;

    static {
        sThread.start();
        sHandler = new Handler(sThread.getLooper());
    }

    public static void postWithWhat(int msgWhat, Runnable runnable) {
        sHandler.removeMessages(msgWhat);
        Message msg = Message.obtain(sHandler, runnable);
        msg.what = msgWhat;
        msg.sendToTarget();
    }

    public static void postDefault(Runnable runnable) {
        runOrPostDelayed(runnable, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        runOrPostDelayed(runnable, 0, priority);
    }

    public static void runOrPostDelayed(Runnable runnable, long delayMillis, int priority) {
        // The priority is applied even when the runnable is only posted, and it stays in effect
        // for all later work on the thread.
        sThread.setPriority(priority);
        // The looper thread's id is compared with the caller's thread id to find calls made from
        // that thread itself. Those run inline and ignore delayMillis.
        if (sThread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            sHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static void cancel(Runnable runnable) {
        sHandler.removeCallbacks(runnable);
    }

    public static interface Callback2 {
        void onResult(Object result);
    }
}
