package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class BackgroundRunner {
    private static HandlerThread thread;
    private static Handler handler;

    static {
        thread = new PriorityHandlerThread(StringDecoder3.decode(new byte[]{}, 13));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Removes pending messages with the given id from the background handler
     * and posts the runnable as a message with that id.
     *
     * @param id id to assign to the message
     * @param runnable task to execute
     */
    public static void postReplacing(int id, Runnable runnable) {
        handler.removeMessages(id);

        Message message = Message.obtain(handler, runnable);
        message.what = id;
        message.sendToTarget();
    }

    /**
     * Posts a runnable task on a background thread.
     *
     * @param runnable task to execute
     */
    public static void post(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }
    /**
     * Posts a runnable task on a background thread.
     *
     * @param runnable task to execute
     * @param priority priority of the thread
     */
    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    /**
     * Posts a delayed runnable task on a background thread.
     * Runs the task directly when called from the background thread itself.
     *
     * @param runnable task to execute
     * @param delayMillis delay in millis
     * @param priority priority of the thread
     */
    public static void postDelayedWithPriority(Runnable runnable, long delayMillis, int priority) {

        thread.setPriority(priority);

        if (thread.getThreadId() == Process.myTid()) {
            runnable.run();

        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Remove a runnable callback from the queue.
     */
    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public interface ResultCallback {
        void onResult(Object result);
    }
}
