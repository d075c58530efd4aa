/*
 * Fetches a string value through a content query that runs on a background handler thread, caches
 * it, and refreshes it when observed content changes. getInstance sets the application context,
 * starts the handler thread, creates the StringDecoder3 query object and sets the supported flag,
 * so it must run before getValue or request. getValue calls request, which posts a message and
 * waits on the shared lock for up to two seconds. The handler thread runs queryContent, puts the
 * result in pendingResult and notifies the lock. request then moves the result into cachedValue.
 * Content observers call notifyChanged, which runs request again.
 */
package app.identity.provider.client.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import app.ids.provider.client.core.ActivityLauncher;
import app.ids.provider.client.core.ContentChangeListener;
import app.ids.provider.client.core.StringDecoder3;
import lib.text.decoder.resources.strings.StringPool;
import lib.text.decoder.resources.strings.StringTable;

public class StringDecoder implements ContentChangeListener {

    /**
     * Application context set by getInstance and later used by getValue to register the content
     * observer.
     */
    public static Context appContext;

    /**
     * Result of a type-0 request; once it is non-null, getValue returns it without querying again.
     */
    public static String cachedValue;

    /**
     * Handoff slot that the handler thread writes and request reads and clears while holding lock.
     */
    public static String pendingResult;

    /**
     * Monitor that request waits on and that the handler thread notifies after each query.
     */
    public static Object lock = new Object();

    public static HandlerThread handlerThread;

    public static Handler handler;

    /**
     * Query object used by the handler thread; getInstance creates it only after initHandler has
     * run.
     */
    public static volatile StringDecoder3 bodyView = null;

    /**
     * Shared instance that getInstance returns and that every observer calls back into.
     */
    public static volatile StringDecoder summaryView = null;

    /**
     * Observers for request types 0, 1 and 2; getValue checks secondaryList for null so the type-0
     * observer is registered only once.
     */
    public static ActivityLauncher secondaryList;
    public static ActivityLauncher fallbackList;
    public static ActivityLauncher instance;

    static {
        StringTable.decode(new byte[]{}, 254);
        StringPool.decode(new byte[]{}, 245);
        StringTable.decode(new byte[]{}, 186);
        StringTable.decode(new byte[]{}, 216);
        StringPool.decode(new byte[]{}, 176);
        StringTable.decode(new byte[]{}, 180);
        StringPool.decode(new byte[]{}, 98);
        StringTable.decode(new byte[]{}, 187);
    }

    /**
     * The two null checks are independent: the first creates the returned instance, and the second
     * starts the thread, builds the query object and computes supported.
     */
    public static StringDecoder getInstance(Context context) {
        if (summaryView == null) {
            synchronized (StringDecoder.class) {
                appContext = context.getApplicationContext();
                summaryView = new StringDecoder();
            }
        }
        if (bodyView == null) {
            synchronized (StringDecoder.class) {
                appContext = context.getApplicationContext();
                initHandler();
                bodyView = new StringDecoder3(appContext);
                checkSupport();
            }
        }
        return summaryView;

    }

    public static void checkSupport() {
        // supported is true only when the looked-up property equals the decoded constant; a failed
        // lookup compares the fallback value instead.
        supported = StringTable.decode(new byte[]{}, 40).equals(getSystemProperty(StringPool.decode(new byte[]{}, 230), StringPool.decode(new byte[]{}, 165)));
    }

    /**
     * Returns null when unsupported. The first call can block for up to two seconds and still
     * return null if the query timed out or produced nothing.
     */
    public String getValue() {
        if (!isSupported()) {
            return null;
        }
        if (cachedValue != null) {
            return cachedValue;
        }
        request(0, null);
        if (secondaryList == null) {
            registerObserver(appContext, 0, null);
        }
        return cachedValue;

    }

    /**
     * Called on the handler thread to hand the query result to the request that is waiting.
     */
    public static String getSafeAreaRect(String str) {
        pendingResult = str;
        return str;
    }

    // Reads a property through a reflectively looked-up static getter; falls back to str2 on any failure.
    public static String getSystemProperty(String str, String str2) {
        try {
            Class cls = Class.forName(StringPool.decode(new byte[]{}, 93));
            return (String) cls.getMethod(StringPool.decode(new byte[]{}, 210), new Class[]{String.class, String.class}).invoke(cls, new Object[]{str, StringPool.decode(new byte[]{}, 234)});
        } catch (Exception e) {
            e.printStackTrace();
            return str2;
        } catch (Throwable th) {
            return str2;
        }
    }

    public static StringDecoder3 getBodyView() {
        return bodyView;
    }

    public boolean isSupported() {
        return supported;
    }

    public static boolean supported = false;

    /**
     * what = 11 is the only code that handleMessage acts on. The string goes into the bundle only
     * for types 1 and 2, and handler must already exist.
     */
    public final void sendRequest(int i, String str) {
        Message obtainMessage = handler.obtainMessage();
        obtainMessage.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(StringPool.decode(new byte[]{}, 191), i);
        if (i == 1 || i == 2) {
            bundle.putString(StringPool.decode(new byte[]{}, 237), str);
        }
        obtainMessage.setData(bundle);
        handler.sendMessage(obtainMessage);
    }

    // Posts the request to the handler thread and waits up to two seconds for it to notify the lock.
    public void request(int i, String str) {
        // Posting while holding lock means the handler's synchronized notify cannot run until wait
        // releases the monitor, so the wakeup cannot be lost.
        synchronized (lock) {
            sendRequest(i, str);
            long uptimeMillis = SystemClock.uptimeMillis();
            try {
                lock.wait(2000);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A wakeup that arrives before the timeout counts as an answer. For example, a wakeup
            // after 150 ms gives 150 < 2000, so the result is used, while a full 2000 ms wait only
            // logs.
            if (SystemClock.uptimeMillis() - uptimeMillis < 2000) {
                switch (i) {
                    case 0:
                        // Caches whatever arrived, including null, then clears the slot for the
                        // next request.
                        cachedValue = pendingResult;
                        pendingResult = null;
                        break;
                    case 1:
                        if (pendingResult != null) {
                            pendingResult = null;
                        } else {
                            Log.e(StringTable.decode(new byte[]{}, 197), StringPool.decode(new byte[]{}, 48));
                        }
                        break;
                    case 2:
                        if (pendingResult != null) {
                            pendingResult = null;
                        } else {
                            Log.e(StringPool.decode(new byte[]{}, 220), StringTable.decode(new byte[]{}, 173));
                        }
                        pendingResult = null;
                        break;
                    case 4:
                        pendingResult = null;
                        break;
                }
            } else {
                Log.d(StringPool.decode(new byte[]{}, 248), StringPool.decode(new byte[]{}, 185));
            }
        }
    }

    @Override
    public void notifyChanged(int type, String packageName) {
        // Observer callback that repeats the request type it was registered with; type 0 refreshes
        // cachedValue.
        request(type, packageName);
    }

    /**
     * Type 0 watches a fixed URI together with its descendants. Types 1 and 2 append arg1 to a
     * base URI and watch only that exact URI. Any other value registers nothing, and summaryView
     * must already exist.
     */
    public static void registerObserver(Context context, int what, String arg1) {
        switch (what) {
            case 0:
                secondaryList = new ActivityLauncher(summaryView, 0, (String) null);
                context.getContentResolver().registerContentObserver(Uri.parse(StringPool.decode(new byte[]{}, 102)), true, secondaryList);
                break;
            case 1:
                fallbackList = new ActivityLauncher(summaryView, 1, arg1);
                context.getContentResolver().registerContentObserver(Uri.parse(StringTable.decode(new byte[]{}, 237) + arg1), false, fallbackList);
                break;
            case 2:
                instance = new ActivityLauncher(summaryView, 2, arg1);
                context.getContentResolver().registerContentObserver(Uri.parse(StringPool.decode(new byte[]{}, 11) + arg1), false, instance);
                break;
            default:
                break;
        }
    }

    public static void initHandler() {
        // A dedicated looper thread runs the queries while callers block in request.
        handlerThread = new HandlerThread(StringTable.decode(new byte[]{}, 177));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message message) {
                if (message.what == 11) {
                    // getString returns null for type 0 because sendRequest puts no string into
                    // the bundle for that type.
                    int i = message.getData().getInt(StringTable.decode(new byte[]{}, 168));
                    String string = message.getData().getString(StringTable.decode(new byte[]{}, 134));

                    // The result is stored before notify so that request reads it as soon as it
                    // wakes.
                    StringDecoder.getSafeAreaRect(StringDecoder.getBodyView().queryContent(i, string));
                    synchronized (StringDecoder.getLock()) {
                        StringDecoder.getLock().notify();
                    }
                } else {
                    Log.e(StringPool.decode(new byte[]{}, 113), StringPool.decode(new byte[]{}, 120));
                }
            }
        };
    }

    public static Object getLock() {
        return lock;
    }
}
