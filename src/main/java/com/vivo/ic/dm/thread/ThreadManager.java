/*
 * A process-wide singleton that offers two ways to run work: a cached thread pool for one-off
 * tasks and per-name looper threads for serial work. Each name maps to an IdleQuitHandler on its
 * own PriorityHandlerThread. getHandler creates it on the first post, and removeHandler drops it
 * once the handler has sat idle long enough. The posting methods and removeHandler synchronize on
 * the instance, so a lookup and its post happen as one step relative to removal.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.StringDecoder2;

public class ThreadManager {

    public static final int PRIORITY_HIGH = 1;

    public static final int PRIORITY_LOW = 2;

    private static final int CORE_POOL_SIZE = 4;

    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;

    private static final int KEEP_ALIVE_SECONDS = 10;

    private static ThreadManager sInstance;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // Numbering starts at 1 and is shared by all pool threads.
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable, StringDecoder.instance(new byte[] {}, 30) + threadCounter.getAndIncrement());
        }
    };

    private static final String TAG = StringDecoder.instance(new byte[] {}, 139);

    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<String, IdleQuitHandler>();

    private final ExecutorService executor;

    private ThreadManager() {
        // With a SynchronousQueue no task waits in a queue: each goes to an idle thread or to a
        // new one, with no practical limit. allowCoreThreadTimeOut lets even the four core threads
        // exit after 10 idle seconds.
        BlockingQueue<Runnable> queue = new SynchronousQueue<Runnable>();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, THREAD_FACTORY);
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    /**
     * Created lazily. Synchronizing on the class keeps two callers from each building an instance.
     */
    public static synchronized ThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadManager();
        }
        return sInstance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    private synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            VLog.d(StringDecoder.instance(new byte[] {}, 74), StringDecoder2.timer(new byte[] {}, 102) + name);
            HandlerThread thread = new PriorityHandlerThread(name);
            // Started before getLooper is called, since getLooper waits only on a started thread
            // for its looper.
            thread.start();

            handler = new IdleQuitHandler(name, thread.getLooper());
            handlers.put(name, (IdleQuitHandler) handler);
        }
        return handler;
    }

    public synchronized void removeHandler(String name) {
        VLog.d(StringDecoder.instance(new byte[] {}, 62), StringDecoder.instance(new byte[] {}, 243) + name);
        Handler handler = handlers.remove(name);
        // Quitting the looper discards still-queued messages and lets the thread finish. The next
        // post under this name builds a fresh thread and handler.
        if (null != handler && null != handler.getLooper()) {
            handler.getLooper().quit();
        }
    }

    public synchronized void post2(final Runnable runnable, final String name) {
        Handler handler = getHandler(name);
        handler.post(runnable);
    }

    public synchronized void postDelayed2(final Runnable runnable, final String name, final long delayMillis) {
        Handler handler = getHandler(name);
        handler.postDelayed(runnable, delayMillis);
    }

    public synchronized void postReplacing(Runnable runnable, String name, int msgWhat) {
        Handler handler = getHandler(name);
        // Clearing messages with the same what first keeps at most one pending runnable per
        // msgWhat, e.g. three quick calls with what 5 leave only the last.
        handler.removeMessages(msgWhat);
        Message msg = Message.obtain(handler, runnable);
        msg.what = msgWhat;
        msg.sendToTarget();
    }

    public synchronized void postReplacingDelayed(Runnable runnable, String name, int msgWhat, long delay) {
        Handler handler = getHandler(name);
        handler.removeMessages(msgWhat);
        Message msg = Message.obtain(handler, runnable);
        msg.what = msgWhat;
        // The send goes through IdleQuitHandler.sendMessageAtTime, so the delay also pushes back
        // that handler's idle quit.
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Unlike the named handlers, tasks here may run concurrently on different pool threads.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
