/*
 * A HandlerThread whose single-argument constructor picks background priority when
 * PriorityThread.enabled is set and default priority otherwise, logging the choice. The
 * two-argument constructor passes the given priority straight through.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.StringDecoder2;

public class PriorityHandlerThread extends HandlerThread {

    private static final String TAG = null;

    public PriorityHandlerThread(String name) {
        super(name, isPriorityEnabled(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * Static so it can be evaluated inside the super(...) argument, before the object exists.
     */
    private static boolean isPriorityEnabled(String name) {
        boolean enable = PriorityThread.enabled;
        VLog.d(StringDecoder2.timer(new byte[] {}, 90), StringDecoder2.timer(new byte[] {}, 237) + enable +
                StringDecoder.instance(new byte[] {}, 238) + name);
        return enable;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }

}
