/*
 * Collects state carried by analytics events into static fields and a JSON array, persists it
 * through KvStore, and attaches it to a status report. handleEvent sends matching events to
 * applyParams, which updates the fields and upserts records into dialogType, saving each change as
 * a string. loadState reads those saved values back into the same static fields, so it should run
 * before reportStatus if earlier values are to be included. reportStatus drops expired records
 * from dialogType, merges ReportCache common parameters, and hands the map to ActivityStartHook.
 * All state is static and shared by every instance.
 */
package app.sdk.analytics.events.launcher;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.asset.loader.KvStore;
import app.asset.loader.Clock;
import app.asset.loader.LogHelper;
import app.common.base.codec.strings.StringDecoder;
import app.common.base.codec.strings.StringDecoder2;
import app.sdk.stats.cache.hook.ActivityStartHook;
import app.stats.cache.report.ReportCache;

public class ActivityLauncher {
    public static String showDialog = "";
    public static String apkName = "";
    public static String bindDownloadProgress = "";
    public static String postDownload = "";
    public static JSONArray dialogType;
    public static ActivityLauncher downloader;
    public static boolean refreshButtonState = false;

    /**
     * 获取ActivityLauncher实例对象
     */
    public static ActivityLauncher getInstance() {
        if (null == downloader) {
            downloader = new ActivityLauncher();
        }
        return downloader;
    }

    /**
     * Skips null or empty values, so an absent parameter never overwrites a value already stored
     * under that key.
     */
    public static void putIfNotEmpty(String key, String source) {
        if (!TextUtils.isEmpty(source)) {
            KvStore.putString(key, source);
        }
    }

    public static void applyParams(Map<String, Object> params) {
        // Any failure, such as a non-String value causing a ClassCastException, is caught and
        // printed, so updates made before the failure remain in memory and in storage.
        try {
            if (params.containsKey(StringDecoder.decode(new byte[]{}, 65))) {
                showDialog = (String) params.get(StringDecoder.decode(new byte[]{}, 201));
                putIfNotEmpty(StringDecoder2.decode(new byte[]{}, 204), showDialog);
            }
            if (params.containsKey(StringDecoder2.decode(new byte[]{}, 131))) {
                // The value of num selects which of three fields receives src; a num matching none
                // of the three compares leaves all fields unchanged.
                String num = (String) params.get(StringDecoder2.decode(new byte[]{}, 244));
                String src = (String) params.get(StringDecoder2.decode(new byte[]{}, 167));

                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 233), num)) {
                    apkName = src;
                    putIfNotEmpty(StringDecoder.decode(new byte[]{}, 247), apkName);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 48), num)) {
                    bindDownloadProgress = src;
                    putIfNotEmpty(StringDecoder.decode(new byte[]{}, 111), bindDownloadProgress);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 7), num)) {
                    postDownload = src;
                    putIfNotEmpty(StringDecoder.decode(new byte[]{}, 32), postDownload);
                }
            }
            if (params.containsKey(StringDecoder.decode(new byte[]{}, 236))) {
                String i_info = (String) params.get(StringDecoder.decode(new byte[]{}, 151));
                // Optional parameters default to an empty string, so an upserted record holds four
                // keys even when some values were not supplied.
                String b_info = "";
                String c_info = "";
                String w_info = "";
                if (params.containsKey(StringDecoder2.decode(new byte[]{}, 53))) {
                    b_info = (String) params.get(StringDecoder.decode(new byte[]{}, 66));
                }
                if (params.containsKey(StringDecoder2.decode(new byte[]{}, 39))) {
                    w_info = (String) params.get(StringDecoder.decode(new byte[]{}, 216));
                }
                if (params.containsKey(StringDecoder2.decode(new byte[]{}, 72))) {
                    c_info = (String) params.get(StringDecoder.decode(new byte[]{}, 69));
                }
                boolean is_new = true;
                // Upsert by identifier: a record whose identifier key equals i_info is overwritten
                // in place and the loop stops at the first match; records missing that key are
                // skipped rather than causing an exception.
                if (dialogType != null && dialogType.length() > 0) {
                    for (int i = 0; i < dialogType.length(); i++) {
                        JSONObject object = (JSONObject) dialogType.get(i);
                        if (!object.has(StringDecoder2.decode(new byte[]{}, 74))) {
                            continue;
                        }
                        if (TextUtils.equals(object.getString(StringDecoder2.decode(new byte[]{}, 109)), i_info)) {
                            is_new = false;
                            object.put(StringDecoder2.decode(new byte[]{}, 62), i_info);
                            object.put(StringDecoder2.decode(new byte[]{}, 83), b_info);
                            object.put(StringDecoder2.decode(new byte[]{}, 45), w_info);
                            object.put(StringDecoder.decode(new byte[]{}, 211), c_info);
                            break;
                        }
                    }
                } else if (dialogType == null) {
                    dialogType = new JSONArray();
                }
                if (is_new) {
                    JSONObject item = new JSONObject();
                    item.put(StringDecoder2.decode(new byte[]{}, 199), i_info);
                    item.put(StringDecoder.decode(new byte[]{}, 95), b_info);
                    item.put(StringDecoder2.decode(new byte[]{}, 86), w_info);
                    item.put(StringDecoder2.decode(new byte[]{}, 23), c_info);
                    dialogType.put(item);
                }
                // The whole array is saved after each upsert, so storage holds the latest full
                // list rather than a single record.
                putIfNotEmpty(StringDecoder.decode(new byte[]{}, 106), dialogType.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops records whose stored date is earlier than the current clock date; the pruning changes
     * only the in-memory array, and the stored copy changes on the next write by applyParams.
     */
    public static void removeExpired() {
        long equipmentsId = Clock.getInstance().getDate().getTime();
        // A zero time is taken as a clock without a usable date, so nothing is pruned.
        if (0 == equipmentsId) {
            return;
        }
        // The flag is set and never cleared in this class, so pruning runs at most once per
        // process even though reportStatus calls it on every report.
        if (refreshButtonState) {
            return;
        }
        refreshButtonState = true;
        if (dialogType != null && dialogType.length() > 0) {
            for (int i = 0; i < dialogType.length(); i++) {
                try {
                    JSONObject object = (JSONObject) dialogType.get(i);
                    if (!object.has(StringDecoder.decode(new byte[]{}, 125))) {
                        continue;
                    }
                    String start_date = object.getString(StringDecoder.decode(new byte[]{}, 32));
                    final String[] startreceiver = start_date.split(StringDecoder.decode(new byte[]{}, 133));
                    Date dberraddress = new Date(Clock.getInstance().getDate().getTime());
                    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 225));
                    String local_date = sdf.format(dberraddress);
                    final String[] st1 = local_date.split(StringDecoder2.decode(new byte[]{}, 212));
                    // Compares the three split parts in order, as numbers: for current parts
                    // [3,1,4] against stored [3,1,2], the first two are equal and 4 > 2, so the
                    // record is removed; an equal or later stored date keeps it.
                    if ((Integer.parseInt(st1[0]) > Integer.parseInt(startreceiver[0]) ||
                            (Integer.parseInt(st1[0]) == Integer.parseInt(startreceiver[0]) &&
                                    Integer.parseInt(st1[1]) > Integer.parseInt(startreceiver[1])) ||
                            (Integer.parseInt(st1[0]) == Integer.parseInt(startreceiver[0]) &&
                                    Integer.parseInt(st1[1]) == Integer.parseInt(startreceiver[1]) &&
                                    Integer.parseInt(st1[2]) > Integer.parseInt(startreceiver[2])))
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        dialogType.remove(i);
                        // Removing shifts later elements left, so the index steps back to avoid
                        // skipping the element that moved into slot i.
                        i--;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One event name sets showDialog directly; two other names delegate to applyParams, and any
     * other name is ignored.
     */
    public void handleEvent(String event_name, Map<String, Object> params) {
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 70), event_name)
                && params.containsKey(StringDecoder2.decode(new byte[]{}, 79))) {
            showDialog = (String) params.get(StringDecoder.decode(new byte[]{}, 64));
            putIfNotEmpty(StringDecoder.decode(new byte[]{}, 117), showDialog);
        }
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 31), event_name)
                || TextUtils.equals(StringDecoder2.decode(new byte[]{}, 139), event_name)) {
            applyParams(params);
        }
    }

    /**
     * Packs the three arguments under fixed keys; status stays an Integer here, unlike in
     * reportStatus, where it is stored as a String.
     */
    public HashMap<String, Object> buildParams(int status, String deviceId, String token) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecoder.decode(new byte[]{}, 113), status);
        params.put(StringDecoder2.decode(new byte[]{}, 41), deviceId);
        params.put(StringDecoder.decode(new byte[]{}, 133), token);
        return params;
    }

    public void reportStatus(int status) {
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 215));
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Each optional field is added only when non-empty, so the report omits values that were
        // never received or restored.
        params.put(StringDecoder.decode(new byte[]{}, 35), status + "");
        if (!TextUtils.isEmpty(showDialog)) {
            params.put(StringDecoder2.decode(new byte[]{}, 131), showDialog);
        }
        if (!TextUtils.isEmpty(apkName)) {
            params.put(StringDecoder.decode(new byte[]{}, 181), apkName);
        }
        if (!TextUtils.isEmpty(bindDownloadProgress)) {
            params.put(StringDecoder2.decode(new byte[]{}, 183), bindDownloadProgress);
        }
        if (!TextUtils.isEmpty(postDownload)) {
            params.put(StringDecoder2.decode(new byte[]{}, 37), postDownload);
        }
        if (dialogType != null && dialogType.length() > 0) {
            // 去掉已过期的记录
            removeExpired();
            if (dialogType.length() > 0) {
                params.put(StringDecoder2.decode(new byte[]{}, 116), dialogType.toString());
            }
        }

        HashMap additionalParams = ReportCache.getInstance().commonParams;
        if (additionalParams != null && additionalParams.size() > 0) {
            // putAll runs last, so a common parameter whose key matches one set above replaces
            // that value.
            params.putAll(additionalParams);
            LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 63) + additionalParams.size());
        }
        ActivityStartHook.getInstance().track(StringDecoder2.decode(new byte[]{}, 16), params);
    }

    public void loadState() {
        // Each field falls back to an empty string when nothing is stored, which the non-empty
        // checks in reportStatus treat as absent.
        showDialog = KvStore.getString(StringDecoder.decode(new byte[]{}, 148), "");
        apkName = KvStore.getString(StringDecoder2.decode(new byte[]{}, 252), "");
        bindDownloadProgress = KvStore.getString(StringDecoder.decode(new byte[]{}, 171), "");
        postDownload = KvStore.getString(StringDecoder.decode(new byte[]{}, 119), "");
        String s = KvStore.getString(StringDecoder2.decode(new byte[]{}, 78), "");
        if (s.length() > 0) {
            try {
                // Malformed stored JSON is printed and dialogType keeps its previous value; an
                // empty stored string leaves it untouched.
                dialogType = new JSONArray(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
