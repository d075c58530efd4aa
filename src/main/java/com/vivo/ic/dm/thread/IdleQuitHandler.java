/*
 * Runs a named worker looper that shuts itself down after a stretch with nothing scheduled.
 * sendMessageAtTime records the latest due time of any non-quit message and cancels a pending
 * quit, and dispatchMessage, after each message is handled, arms a new quit message
 * IDLE_TIMEOUT_MS ahead. When that quit message arrives, handleMessage checks again under the
 * ThreadManager lock and, if still idle, has ThreadManager drop this handler and quit its looper.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.StringDecoder2;

/**
 * Handler that removes itself from {@link ThreadManager} and quits its looper
 * once no message has been scheduled for {@link #IDLE_TIMEOUT_MS}.
 */
public class IdleQuitHandler extends Handler {

    private static final boolean DEBUG = true;
    private static final String TAG = null;
    private static final int IDLE_TIMEOUT_MS = 10000;
    private static final int MSG_QUIT = -27;

    private final String name;
    private boolean quit = false;

    /**
     * Latest uptime at which a non-quit message is due, or -1 before the first send.
     */
    private long lastMessageTime = -1;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        this.name = name;
        log(StringDecoder.instance(new byte[] {}, 164));
    }

    private void scheduleQuitCheck() {
        if (quit) return;
        // delta is negative while a later message is still queued, e.g. one posted 5000 ms ahead,
        // so the quit is only armed once that message has dispatched.
        long delta = SystemClock.uptimeMillis() - lastMessageTime;
        log(StringDecoder2.timer(new byte[] {}, 100) + delta + StringDecoder2.timer(new byte[] {}, 68));
        if (delta >= 0) {
            removeMessages(MSG_QUIT);
            sendEmptyMessageDelayed(MSG_QUIT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecoder.instance(new byte[] {}, 211) + msg.what);
        super.dispatchMessage(msg);
        scheduleQuitCheck();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecoder.instance(new byte[] {}, 73) + msg.what);
        if (msg.what == MSG_QUIT) {
            // Holding the ThreadManager lock, which its posting methods also take, lets a post for
            // this name either land before this check or find the handler already removed.
            synchronized (ThreadManager.getInstance()) {
                // a message sent while this quit was on its way keeps the looper
                if (SystemClock.uptimeMillis() - lastMessageTime < IDLE_TIMEOUT_MS) {
                    return;
                }
                ThreadManager.getInstance().removeHandler(name);
                removeMessages(MSG_QUIT);
                // Stops scheduleQuitCheck from arming another quit for the messages still
                // dispatched before the looper ends.
                quit = true;
            }
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoder.instance(new byte[] {}, 186) + msg.what);
        // postpone the quit;
        if (msg.what != MSG_QUIT) {
            // Only a later due time replaces the stamp, so a short post never shortens the wait
            // owed to a longer delayed one.
            if (lastMessageTime < uptimeMillis) {
                lastMessageTime = uptimeMillis;
                removeMessages(MSG_QUIT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String message) {
        if (DEBUG) {
            VLog.d(StringDecoder.instance(new byte[] {}, 123), name + StringDecoder.instance(new byte[] {}, 59) + message);
        }
    }
}
