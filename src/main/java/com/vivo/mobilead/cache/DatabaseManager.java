/*
 * Records tracking events in a local SQLite database, doing all writes on one background
 * HandlerThread. init must run first, because it builds the helper and the thread; until then
 * every public write returns without doing anything. Each posted task gets the shared connection
 * from openDatabase and hands it back in a finally block through closeDatabase. A reference count
 * decides when the connection is really opened and closed. updateRecord inserts a row and stores
 * the returned row id on the event via setDelay, and insertRecord and deleteRecord later find that
 * row by getDelay.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.atomic.AtomicInteger;

import strings.protect.runtime.codec.decoder.PrimaryStringDecoder;
import strings.protect.runtime.codec.decoder.SecondaryStringDecoder;

public class DatabaseManager {
    private static volatile DatabaseManager instance = null;
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    private HandlerThread thread;
    private Handler handler;
    /**
     * Counts the tasks currently holding the connection. It is read and changed only inside the
     * synchronized open and close methods.
     */
    private AtomicInteger orderCache = new AtomicInteger();
    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock on the fast path.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }
    /**
     * Synchronized so the helper, thread and handler are set together. The helper keeps the
     * application context rather than the caller's. Every handler post runs on this one thread, so
     * tasks run one at a time in posting order.
     */
    public synchronized void init(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        thread = new HandlerThread(PrimaryStringDecoder.decode(new byte[]{}, 151));
        thread.start();
        handler = new Handler(thread.getLooper());
    }
    // The database is opened on the first acquire and shared until every user has released it
    private synchronized SQLiteDatabase openDatabase() {
        // Without init there is no helper, so callers get null. Their database call then throws,
        // and their own catch block handles it.
        if (dbHelper == null) {
            LogUtil.info(PrimaryStringDecoder.decode(new byte[]{}, 107), SecondaryStringDecoder.decode(new byte[]{}, 36));
            return null;
        }
        // Only the first caller opens the connection; later ones share the cached one. Example:
        // two acquires take the count from 0 to 1 (open) and then to 2 (reuse).
        if (orderCache.incrementAndGet() == 1) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // Rolls the count back so that a later acquire sees 1 again and retries the open,
                // instead of getting a null connection.
                orderCache.decrementAndGet();
                throw e;
            }
        }
        return database;
    }
    private synchronized void closeDatabase() {
        if (dbHelper == null) {
            LogUtil.info(PrimaryStringDecoder.decode(new byte[]{}, 101), SecondaryStringDecoder.decode(new byte[]{}, 142));
            return;
        }
        // Nothing has been opened, so the count is left unchanged.
        if (database == null) {
            LogUtil.info(SecondaryStringDecoder.decode(new byte[]{}, 37), SecondaryStringDecoder.decode(new byte[]{}, 200));
            return;
        }
        try {
            // Continuing the example, the first release takes the count from 2 to 1 and keeps the
            // connection. The second reaches 0, closes the connection and clears the field, so the
            // next acquire opens a fresh one.
            if (orderCache.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }
    public void insertRecord(final TrackingEvent event) {
        // Read once into a local so the null check and the post use the same handler. A null
        // handler means init has not run, and the event is dropped.
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The null check runs on the worker thread, so a null event still costs one posted
                // task.
                if (event == null) {
                    return;
                }
                String tag = SecondaryStringDecoder.decode(new byte[]{}, 133);
                SQLiteDatabase db = null;
                try {
                    LogUtil.debug(tag, PrimaryStringDecoder.decode(new byte[]{}, 205) + event.getName() + PrimaryStringDecoder.decode(new byte[]{}, 231) + event.getPath() + SecondaryStringDecoder.decode(new byte[]{}, 217) + event.getDelay() + PrimaryStringDecoder.decode(new byte[]{}, 130) + event.getType());
                    db = openDatabase();
                    ContentValues value = new ContentValues();
                    // Only the type column is changed. The row is chosen by the id held in the
                    // event's delay field, which updateRecord filled in from insert.
                    value.put(SecondaryStringDecoder.decode(new byte[]{}, 167), Integer.valueOf(event.getType()));
                    String whereClause = PrimaryStringDecoder.decode(new byte[]{}, 60) + event.getDelay();
                    int ret = db.update(PrimaryStringDecoder.decode(new byte[]{}, 186), value, whereClause, null);
                    LogUtil.debug(PrimaryStringDecoder.decode(new byte[]{}, 6), SecondaryStringDecoder.decode(new byte[]{}, 29) + event.getDelay() + SecondaryStringDecoder.decode(new byte[]{}, 86) + (ret > 0));
                } catch (Exception e) {
                    LogUtil.error(SecondaryStringDecoder.decode(new byte[]{}, 146), SecondaryStringDecoder.decode(new byte[]{}, 78) + e);
                } finally {
                    // Runs even when the update throws, so each acquire in this task is matched by
                    // a release and the count returns to its earlier value.
                    closeDatabase();
                }
            }
        });
    }
    /**
     * Deletes the event's row on the worker thread, following the same acquire, act, release steps
     * as insertRecord.
     */
    public void deleteRecord(final TrackingEvent event) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (event == null) {
                    return;
                }
                String tag = SecondaryStringDecoder.decode(new byte[]{}, 172);
                SQLiteDatabase db = null;
                try {
                    LogUtil.debug(tag, SecondaryStringDecoder.decode(new byte[]{}, 221) + event.getName() + SecondaryStringDecoder.decode(new byte[]{}, 218) + event.getPath() + PrimaryStringDecoder.decode(new byte[]{}, 243) + event.getDelay() + PrimaryStringDecoder.decode(new byte[]{}, 29) + event.getType());
                    db = openDatabase();
                    ContentValues value = new ContentValues();
                    value.put(SecondaryStringDecoder.decode(new byte[]{}, 200), Integer.valueOf(2));
                    String whereClause = SecondaryStringDecoder.decode(new byte[]{}, 12) + event.getDelay();
                    // Removes the row whose id the event carries. ret counts the deleted rows, so
                    // false in the log means no row matched.
                    int ret = db.delete(PrimaryStringDecoder.decode(new byte[]{}, 67), whereClause, null);
                    LogUtil.debug(PrimaryStringDecoder.decode(new byte[]{}, 193), SecondaryStringDecoder.decode(new byte[]{}, 88) + event.getDelay() + SecondaryStringDecoder.decode(new byte[]{}, 244) + (ret > 0));
                } catch (Exception e) {
                    LogUtil.error(SecondaryStringDecoder.decode(new byte[]{}, 193), PrimaryStringDecoder.decode(new byte[]{}, 250) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }
    /**
     * Inserts a new row for the event on the worker thread and writes the new row id back onto the
     * event.
     */
    public void updateRecord(final TrackingEvent event) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The time is taken on the worker thread, so it marks when the task runs, not when
                // it was posted.
                String time = SecondaryStringDecoder.decode(new byte[]{}, 182) + System.currentTimeMillis();
                LogUtil.info(SecondaryStringDecoder.decode(new byte[]{}, 185), time);
                if (event == null) {
                    return;
                }
                String tag = SecondaryStringDecoder.decode(new byte[]{}, 216);
                try {
                    LogUtil.info(tag, PrimaryStringDecoder.decode(new byte[]{}, 190) + event.getName() + SecondaryStringDecoder.decode(new byte[]{}, 29) + event.getPath() + PrimaryStringDecoder.decode(new byte[]{}, 86) + event.getSessionId());
                    SQLiteDatabase db = openDatabase();
                    // insert returns the new row id, or -1 if the insert fails. That value becomes
                    // the event's key for later update and delete calls.
                    long id = db.insert(PrimaryStringDecoder.decode(new byte[]{}, 245), null, toContentValues(event));
                    event.setDelay(id);
                    LogUtil.info(PrimaryStringDecoder.decode(new byte[]{}, 244), SecondaryStringDecoder.decode(new byte[]{}, 222) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(PrimaryStringDecoder.decode(new byte[]{}, 229), SecondaryStringDecoder.decode(new byte[]{}, 109) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }
    /**
     * Copies the event's fields into column values; a null boxed field is stored as SQL NULL.
     */
    private ContentValues toContentValues(TrackingEvent event) {
        ContentValues values = new ContentValues();
        String name = event.getName();
        values.put(PrimaryStringDecoder.decode(new byte[]{}, 89), name);
        Integer status = event.getStatus();
        values.put(PrimaryStringDecoder.decode(new byte[]{}, 90), status);
        Long timestamp = event.getTimestamp();
        values.put(PrimaryStringDecoder.decode(new byte[]{}, 255), timestamp);
        Integer type = event.getType();
        values.put(PrimaryStringDecoder.decode(new byte[]{}, 188), type);
        String path = event.getPath();
        values.put(SecondaryStringDecoder.decode(new byte[]{}, 42), path);
        String channel = event.getChannel();
        values.put(PrimaryStringDecoder.decode(new byte[]{}, 12), channel);
        String adId = event.getAdId();
        values.put(PrimaryStringDecoder.decode(new byte[]{}, 143), adId);
        Integer resultCode = event.getResultCode();
        values.put(PrimaryStringDecoder.decode(new byte[]{}, 68), resultCode);
        Integer errorCode = event.getErrorCode();
        values.put(SecondaryStringDecoder.decode(new byte[]{}, 9), errorCode);
        // The session column is set only for a non-empty session id; otherwise the insert leaves
        // that column at its default.
        if (!TextUtils.isEmpty(event.getSessionId())) {
            String sessionId = event.getSessionId();
            values.put(SecondaryStringDecoder.decode(new byte[]{}, 94), sessionId);
        }
        return values;
    }
}
