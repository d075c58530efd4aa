/*
 * A Thread that, when the shared static flag enabled is set, lowers its own priority to background
 * at the start of run and then runs its body as a plain Thread would. The constructors only
 * forward to Thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.StringDecoder2;

public class PriorityThread extends Thread {

    private static final String TAG = StringDecoder.instance(new byte[] {}, 183);

    /**
     * Read by each PriorityThread as it starts and by PriorityHandlerThread when it is built, so
     * threads already running keep the priority they had.
     */
    public static boolean enabled = false;

    public PriorityThread() {
        super();
    }

    @Override
    public void run() {
        if (enabled) {
            try {
                // Done inside run because setThreadPriority with one argument acts on the calling
                // thread. If it fails, the exception is logged and the body still runs.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(StringDecoder2.timer(new byte[] {}, 67), StringDecoder.instance(new byte[] {}, 212) + e.getMessage());
            }
        }
        super.run();
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(ThreadGroup threadGroup, Runnable runnable) {
        super(threadGroup, runnable);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String name) {
        super(group, runnable, name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String name, long stackSize) {
        super(group, runnable, name, stackSize);
    }
}
