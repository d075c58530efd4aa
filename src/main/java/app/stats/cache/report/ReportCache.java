/*
 * Keeps three in-memory maps of reporting data (common parameters, session parameters and
 * per-event records) and mirrors each to KvStore as JSON text. The load methods merge stored JSON
 * back into a map, and the save methods write the whole map out. restoreEvents hands each stored
 * event entry to EventUploader and then clears both the stored text and the map. sendEvent
 * converts a string event map, maps known names to an id and passes the result to
 * ActivityStartHook.track. The other methods read counters and settings from KvStore with
 * defaults, gzip and gunzip byte arrays, read an asset, check connectivity and build a timing map
 * for events.
 */
package app.stats.cache.report;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.zicexh.AdIdHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.common.res.text.strings.StringPool;
import app.resources.text.StringTable;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.sdk.core.util.helper.AssetChecker;
import app.sdk.core.util.helper.AssetPaths;
import app.asset.loader.Clock;
import app.asset.loader.KvStore;
import app.asset.loader.LogHelper;
import app.asset.loader.SessionInfo;
import app.asset.store.zip.util.StringDecoder2;
import app.sdk.stats.cache.hook.ActivityStartHook;
import app.sdk.stats.cache.state.ActiveState;
import app.sdk.stats.cache.upload.EventUploader;

public class ReportCache {

    public static ReportCache instance;

    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards; there is no locking around the null check.
     */
    public static ReportCache getInstance() {
        if (instance == null) {
            instance = new ReportCache();
        }

        return instance;
    }

    /**
     * Top-level JSON values from putCommonParams or loadCommonParams, keyed by JSON key; nested
     * objects stay as JSONObject or JSONArray values.
     */
    public HashMap<String, Object> commonParams = new HashMap<>();

    public HashMap<String, Object> sessionParams = new HashMap<>();

    /**
     * Event records keyed by record name plus a millisecond stamp from recordEvents, or by the
     * stored keys from loadEventRecords; each value is a flat map of that event's fields.
     */
    public HashMap<String, Map<String, Object>> eventRecords = new HashMap<>();

    /**
     * Stores the current wall-clock milliseconds on the ActiveState singleton; nothing here reads
     * it back.
     */
    public void updateLastActive() {
        ActiveState.getInstance().timestamp = System.currentTimeMillis();
    }

    public void saveSessionParams() {
        // An empty map writes nothing, so any previously stored session JSON stays in KvStore
        // unchanged.
        if (sessionParams != null && sessionParams.size() > 0) {

            JSONObject jsonObject = new JSONObject(sessionParams);


            KvStore.putString(StringTable.decode(new byte[]{}, 140), jsonObject.toString());
        }
    }

    /**
     * Copies only the top level of the JSON object into a new map. If parsing fails, the error is
     * printed and the map is returned as filled so far, which is empty when the constructor itself
     * throws.
     */
    public final HashMap<String, Object> parseJson(String jsonStr) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                map.put(key, jsonObject.get(key));
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return map;
    }

    /**
     * Adds one event and then rewrites the whole record map to KvStore, so each call serializes
     * every record held so far.
     */
    public void recordEvents(String recordName, Map<String, Object> kvs) {
        try {
            if (kvs != null && kvs.size() > 0 && eventRecords != null) {
                // The key is the name with the current milliseconds appended, for example "open"
                // and 12345 give "open12345". Two calls with the same name in the same millisecond
                // overwrite each other.
                long date = System.currentTimeMillis();
                eventRecords.put(recordName + date, kvs);


                JSONObject jsonObject = new JSONObject(eventRecords);


                KvStore.putString(StringPool.decode(new byte[]{}, 221), jsonObject.toString());
            }

            // The debug log runs even when kvs is null or empty and nothing was recorded.
            LogHelper.logDebugDetail(StringPool.decode(new byte[]{}, 111), StringPool.decode(new byte[]{}, 192) + recordName);

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Each stored entry is parsed into a map and sent on its own. The first argument to send is
     * String.valueOf of one field, which becomes the text "null" when that field is absent.
     */
    public void restoreEvents() {

        try {
            String str = KvStore.getString(StringTable.decode(new byte[]{}, 104), "");

            if (TextUtils.isEmpty(str) == false) {


                JSONObject jsonObject = new JSONObject(str);
                Iterator<String> iterator = jsonObject.keys();
                String key = null;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    HashMap<String, Object> map = parseJson(jsonObject.get(key).toString());
                    EventUploader.getInstance().send(String.valueOf(map.get(StringTable.decode(new byte[]{}, 129))), new JSONObject(map).toString());
                }

                // The stored text and the in-memory records are cleared only after every entry was
                // sent; an exception partway through skips both clears.
                KvStore.putString(StringPool.decode(new byte[]{}, 198), "");
                if (eventRecords != null) {
                    eventRecords.clear();
                }

            }
        } catch (Throwable ex) {
            ex.printStackTrace();

        }


    }


    /**
     * Merges stored records into eventRecords without clearing it first, so records with the same
     * key are replaced and others are kept.
     */
    public void loadEventRecords() {
        try {
            String str = KvStore.getString(StringTable.decode(new byte[]{}, 242), "");

            if (TextUtils.isEmpty(str) == false) {

                LogHelper.logDebugDetail(StringPool.decode(new byte[]{}, 112), StringTable.decode(new byte[]{}, 235) + str);

                JSONObject jsonObject = new JSONObject(str);

                Iterator<String> iterator = jsonObject.keys();
                String key = null;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    // Each value is turned back into text and parsed again, so a record's fields
                    // become a fresh HashMap rather than a JSONObject.
                    HashMap<String, Object> map = parseJson(jsonObject.get(key).toString());

                    if (eventRecords != null) {
                        eventRecords.put(key, map);
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            LogHelper.logDebugDetail(StringTable.decode(new byte[]{}, 165), StringTable.decode(new byte[]{}, 36) + ex);
        }
    }

    /**
     * Merges stored session values into sessionParams; existing keys are overwritten and keys
     * absent from the stored JSON are kept.
     */
    public void loadSessionParams() {
        try {
            String str = KvStore.getString(StringPool.decode(new byte[]{}, 121), "");

            if (TextUtils.isEmpty(str) == false) {

                LogHelper.logDebugDetail(StringPool.decode(new byte[]{}, 36), StringTable.decode(new byte[]{}, 229) + str);

                JSONObject jsonObject = new JSONObject(str);
                Iterator<String> iterator = jsonObject.keys();
                String key = null;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    sessionParams.put(key, jsonObject.get(key));
                }

            }

        } catch (Throwable ex) {
            ex.printStackTrace();
            LogHelper.logDebugDetail(StringTable.decode(new byte[]{}, 247), StringTable.decode(new byte[]{}, 136) + ex);
        }
    }


    /**
     * Same merge as loadSessionParams, but into commonParams; on a parse error nothing is added,
     * because the JSONObject constructor fails before any put.
     */
    public void loadCommonParams() {
        try {
            String str = KvStore.getString(StringPool.decode(new byte[]{}, 173), "");

            if (TextUtils.isEmpty(str) == false) {

                LogHelper.logDebugDetail(StringTable.decode(new byte[]{}, 224), StringTable.decode(new byte[]{}, 189) + str);

                JSONObject jsonObject = new JSONObject(str);
                Iterator<String> iterator = jsonObject.keys();
                String key = null;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    commonParams.put(key, jsonObject.get(key));
                }

            }

        } catch (Throwable ex) {
            ex.printStackTrace();
            LogHelper.logDebugDetail(StringPool.decode(new byte[]{}, 89), StringTable.decode(new byte[]{}, 189) + ex);
        }
    }

    /**
     * Merges the given JSON into commonParams and then saves the whole map. Invalid JSON throws
     * before any key is merged or anything is saved.
     */
    public void putCommonParams(String json) {

        LogHelper.logDebugDetail(StringTable.decode(new byte[]{}, 45), StringTable.decode(new byte[]{}, 149) + json);

        try {
            if (TextUtils.isEmpty(json) == false) {

                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iterator = jsonObject.keys();
                String key = null;
                Object vaule = null;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    vaule = jsonObject.get(key);
                    commonParams.put(key, vaule);

                    LogHelper.logDebugDetail(StringPool.decode(new byte[]{}, 236), StringPool.decode(new byte[]{}, 55) + key + StringTable.decode(new byte[]{}, 69) + vaule);
                }

            }

            // Runs even when json is empty, so the existing map is written again if it holds
            // anything.
            saveCommonParams();

        } catch (Throwable ex) {
            ex.printStackTrace();
            LogHelper.logDebugDetail(StringTable.decode(new byte[]{}, 72), StringTable.decode(new byte[]{}, 54) + ex);
        }
    }

    /**
     * Replaces sessionParams wholesale rather than merging. A null or empty kvs leaves the current
     * values and the stored copy untouched.
     */
    public void updateSessionParams(Map<String, Object> kvs) {

        try {
            if (kvs != null && kvs.size() > 0) {
                LogHelper.logDebugDetail(StringPool.decode(new byte[]{}, 137), StringTable.decode(new byte[]{}, 15) + kvs);
                if (sessionParams != null) {
                    sessionParams.clear();
                    sessionParams.putAll(kvs);

                    saveSessionParams();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            LogHelper.logDebugDetail(StringTable.decode(new byte[]{}, 34), StringPool.decode(new byte[]{}, 58) + ex);
        }
    }

    public void saveCommonParams() {
        if (commonParams != null && commonParams.size() > 0) {

            JSONObject jsonObject = new JSONObject(commonParams);
            KvStore.putString(StringPool.decode(new byte[]{}, 103), jsonObject.toString());
        }
    }

    /**
     * Prefers the stored id and otherwise uses SessionInfo's id as text. The fallback is not
     * written back, so each call with nothing stored asks SessionInfo again.
     */
    public String getSessionId() {
        String sessionId = KvStore.getString(StringPool.decode(new byte[]{}, 215), "");
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "" + SessionInfo.getInstance().getId();
        }
        return sessionId;
    }

    public String getUserId() {
        return KvStore.getString(StringPool.decode(new byte[]{}, 146), "");
    }

    /**
     * Returns 30 when nothing is stored.
     */
    public int getExpireSeconds() {
        return KvStore.getInt(StringTable.decode(new byte[]{}, 32), 30);
    }

    public void saveInt(String key, int value) {
        KvStore.putInt(key, value);
    }

    /**
     * Synchronized so that read, add and write happen as one step on this instance. The event name
     * is used directly as the KvStore key, with a default of 0. For example, a stored 3 plus value
     * 2 stores and returns 5; a negative value lowers the count.
     */
    public synchronized int increaseCounter(String eventName, int value) {
        int count = KvStore.getInt(eventName, 0);
        count += value;
        KvStore.putInt(eventName, count);
        return count;
    }

    /**
     * Returns 1 when nothing is stored.
     */
    public int getOpenCount() {
        return KvStore.getInt(StringPool.decode(new byte[]{}, 27), 1);
    }

    public boolean isUploadPending() {
        return KvStore.getBoolean(StringTable.decode(new byte[]{}, 133), false);
    }

    /**
     * Resolves an asset path from the device IMEI, reads that asset, gunzips it and passes the
     * text through StringDecoder2.decryptFromBase64 with the caller's key. Returns "" when the
     * asset is absent or any step throws; a null result from decompress also ends here, because
     * new String(null) throws.
     */
    public String readConfigFile(String key) {
        String maintainencePath = AssetPaths.resolve(AdIdHelper.getDeviceImei());

        String retFileContent = "";
        try {
            byte[] buffer_in = readAsset(maintainencePath, ActivityTracker.getInstance().getContext());
            if (buffer_in != null) {
                byte[] buffer_out = decompress(buffer_in);
                retFileContent = StringDecoder2.decryptFromBase64(new String(buffer_out), key);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            LogHelper.logDebugDetail(StringPool.decode(new byte[]{}, 164), StringTable.decode(new byte[]{}, 74) + ex);
        }
        return retFileContent;
    }

    /**
     * The event id selects between two ways of tracking. With an id, the name is rebuilt from
     * eventMap fields and the id; without one, the raw event name is tracked. In both cases the
     * converted map goes with it.
     */
    public void sendEvent(String event, HashMap<String, String> eventMap) {
        String eventName = event;
        HashMap<String, Object> hashMap = new HashMap<>();
        // Maps known event names to their tracking id; unknown names get none
        String eventId;
        if (eventName.equals(StringTable.decode(new byte[]{}, 178))) {
            eventId = StringPool.decode(new byte[]{}, 164);
        } else if (eventName.equals(StringTable.decode(new byte[]{}, 91))) {
            eventId = StringPool.decode(new byte[]{}, 55);
        } else if (eventName.equals(StringTable.decode(new byte[]{}, 108))) {
            eventId = StringTable.decode(new byte[]{}, 65);
        } else if (eventName.equals(StringTable.decode(new byte[]{}, 20))) {
            eventId = StringPool.decode(new byte[]{}, 231);
        } else if (eventName.equals(StringPool.decode(new byte[]{}, 2))) {
            eventId = StringPool.decode(new byte[]{}, 104);
        } else if (eventName.equals(StringTable.decode(new byte[]{}, 93))) {
            eventId = StringPool.decode(new byte[]{}, 212);
        } else {
            eventId = "";
        }
        // One key is dropped from the copy. Keys containing a given substring have non-empty
        // values parsed as integers, for example "7" becomes Integer 7, while "abc" fails to parse
        // and stays a string.
        for (String key : eventMap.keySet()) {
            if (StringTable.decode(new byte[]{}, 194).equals(key)) {
                continue;
            }
            String value = eventMap.get(key);
            if (key.contains(StringPool.decode(new byte[]{}, 154)) && TextUtils.isEmpty(value) == false) {
                try {
                    hashMap.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    hashMap.put(key, value);
                }
                continue;
            }
            hashMap.put(key, value);
        }
        if (eventId.length() > 0) {
            // For these three names an extra track call is made before the general one, so they
            // are tracked twice.
            if (eventName.equals(StringTable.decode(new byte[]{}, 161)) || eventName.equals(StringTable.decode(new byte[]{}, 232)) || eventName.equals(StringTable.decode(new byte[]{}, 56))) {
                ActivityStartHook.getInstance().track(StringPool.decode(new byte[]{}, 94) + eventMap.get(StringPool.decode(new byte[]{}, 152)) + StringPool.decode(new byte[]{}, 179) + eventId, hashMap);
            }

            // The type comes from eventMap unless the id contains a given substring, in which case
            // a fixed value replaces it. A missing eventMap field is concatenated as the text
            // "null".
            String type = eventMap.get(StringPool.decode(new byte[]{}, 132));
            if (eventId.contains(StringPool.decode(new byte[]{}, 243))) {
                type = StringTable.decode(new byte[]{}, 95);
            }
            String mEvent = StringTable.decode(new byte[]{}, 135) + eventMap.get(StringTable.decode(new byte[]{}, 186)) + StringPool.decode(new byte[]{}, 140) + type + StringTable.decode(new byte[]{}, 202) + eventId;
            ActivityStartHook.getInstance().track(mEvent, hashMap);
        } else {
            ActivityStartHook.getInstance().track(eventName, hashMap);
        }

    }

    /**
     * Falls back to a system property read through AdIdHelper, with a default passed as the second
     * argument; the fallback is not stored.
     */
    public String getChannel() {
        String channel = KvStore.getString(StringPool.decode(new byte[]{}, 65), "");
        if (TextUtils.isEmpty(channel)) {
            channel = AdIdHelper.readSystemProperty(StringPool.decode(new byte[]{}, 52), StringTable.decode(new byte[]{}, 182));
        }
        return channel;
    }

    // Returns the stored ZID, falling back to the one from Umeng
    public String getZid(Context context) {
        // When a stored value exists it is returned without contacting Umeng. Otherwise a
        // non-empty ZID from UMConfigure is written to KvStore before being returned, and an empty
        // one gives "".
        String zid = KvStore.getString(StringTable.decode(new byte[]{}, 50), "");
        try {
            if (TextUtils.isEmpty(zid)) {
                zid = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(zid)) {
                    return "";
                }
                KvStore.putString(StringPool.decode(new byte[]{}, 240), zid);
                return zid;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return zid;
    }

    /**
     * Uses the platform default charset for the bytes. The output buffer is presized to the raw
     * length.
     */
    public byte[] gzipCompress(String uncompressedStr) {
        byte[] compressed = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream(
                uncompressedStr.getBytes().length);
        GZIPOutputStream gzout = null;
        try {
            gzout = new GZIPOutputStream(out);
            gzout.write(uncompressedStr.getBytes());
            // The gzip stream must be closed before toByteArray, because closing writes the
            // trailer; reading earlier would give a truncated stream. On IOException the method
            // returns null.
            gzout.close();
            compressed = out.toByteArray();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressed;
    }

    public boolean isNetworkAvailable(Context context) {
        try {
            // Any exception during the check counts as connected and returns true; only a missing
            // manager, no active network or an unavailable network returns false.
            android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getApplicationContext().getSystemService(StringTable.decode(new byte[]{}, 213));
            if (manager == null) {
                return false;
            }
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo == null || networkinfo.isAvailable() == false) {
                return false;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            LogHelper.logError(StringPool.decode(new byte[]{}, 91), StringPool.decode(new byte[]{}, 65) + ex);
            return true;
        }
        return true;
    }

    /**
     * Gunzips in 1024-byte chunks into a growing buffer. On success the streams are closed after
     * the try. On failure the error is logged, the streams are closed and result is returned,
     * which stays null unless the failure came after toByteArray.
     */
    public static byte[] decompress(final byte[] zippedBytes) {
        ByteArrayInputStream in = null;
        GZIPInputStream gzin = null;
        ByteArrayOutputStream out = null;
        byte[] buffer = null;
        byte[] result = null;
        try {
            in = new ByteArrayInputStream(zippedBytes);
            gzin = new GZIPInputStream(in);
            buffer = new byte[1024];
            int offset = -1;
            out = new ByteArrayOutputStream();
            while ((offset = gzin.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, offset);
            }
            result = out.toByteArray();
            out.flush();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                LogHelper.logError(StringTable.decode(new byte[]{}, 45), StringPool.decode(new byte[]{}, 37) + e);
            } catch (Throwable logFailure) {
                // Streams are still closed before the failure propagates
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (gzin != null) {
                        gzin.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    LogHelper.logError(StringPool.decode(new byte[]{}, 111), StringTable.decode(new byte[]{}, 77) + ex);
                }
                throw logFailure;
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (gzin != null) {
                    gzin.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
                LogHelper.logError(StringPool.decode(new byte[]{}, 104), StringTable.decode(new byte[]{}, 168) + ex);
            }
            return result;
        }
        try {
            out.close();
            gzin.close();
            in.close();
        } catch (Throwable ex) {
            ex.printStackTrace();
            LogHelper.logError(StringPool.decode(new byte[]{}, 234), StringTable.decode(new byte[]{}, 193) + ex);
        }
        return result;
    }

    /**
     * Reads the asset only when AssetChecker reports it exists, sizing the buffer from available()
     * and filling it with a single read. Returns null when the asset is absent or opening it
     * throws.
     */
    public byte[] readAsset(String fileName, Context context) {
        byte[] buffer = null;
        if (AssetChecker.exists(fileName, context)) {
            try {
                InputStream is = context.getAssets().open(fileName);
                int length = is.available();
                buffer = new byte[length];
                is.read(buffer);
                is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * Returns 60 when nothing is stored.
     */
    public int getRetryCount() {
        int count = KvStore.getInt(StringTable.decode(new byte[]{}, 28), 60);
        return count;
    }

    public HashMap<String, Object> buildEventInfo(String sesssionId, int beforeResume) {
        HashMap<String, Object> map2Add = new HashMap<>();
        // Milliseconds since ActivityStartHook's start time, clamped at 0 when the clock reads
        // earlier than that start.
        int delta = (int) (Clock.getInstance().getDate().getTime() - ActivityStartHook.getInstance().startTime);
        if (delta < 0) {
            delta = 0;
        }
        map2Add.put(StringTable.decode(new byte[]{}, 8), delta);
        // A non-zero beforeResume is used as given; zero means the seconds are computed from the
        // session start.
        int duration = beforeResume;
        if (duration == 0) {
            // Seconds since launch; the millisecond difference is narrowed to int first
            duration = (int) (Clock.getInstance().getDate().getTime() - SessionInfo.getInstance().sessionStartTime) / 1000;
        }
        // Durations above 40 are capped and stored under two keys along with a third flag entry;
        // for example 55 stores 40 twice. Otherwise the duration is stored under two different
        // keys, and a negative value also takes this branch.
        if (duration > 40) {
            map2Add.put(StringTable.decode(new byte[]{}, 25), 40);
            map2Add.put(StringTable.decode(new byte[]{}, 36), 40);
            map2Add.put(StringTable.decode(new byte[]{}, 19), StringPool.decode(new byte[]{}, 53));
        } else {
            map2Add.put(StringPool.decode(new byte[]{}, 160), duration);
            map2Add.put(StringPool.decode(new byte[]{}, 242), duration);
        }
        return map2Add;
    }

}
