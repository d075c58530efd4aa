/*
 * Checks at runtime that the installed app's components match what the SDK expects, as an
 * AsyncTask whose background step collects problem messages and whose result step logs them and
 * throws if there are any. checkPackage reads a bundled asset into memory and parses it with
 * ManifestParser into the expected ManifestInfo. It then loads the installed ManifestSnapshot
 * through ManifestLoader and runs the activity, intent-filter, service, receiver, meta-data,
 * asset-config and resource checks in a fixed order. Each check appends strings to the shared
 * problems list instead of returning a result, and reportResult reads that list after
 * doInBackground has returned.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ManifestSnapshot;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscator.runtime.strings.codec.decode.StringDecoder;
import obfuscator.runtime.strings.codec.decode.StringDecoder2;

public class PackageCheckTask extends AsyncTask<Void, Void, Void> {
    /**
     * Holds the application context taken in the constructor, not the caller's context, because
     * the task outlives the call that starts it.
     */
    private Context context;
    /**
     * Problem messages as Strings, filled by the checks on the worker thread and read by
     * reportResult; an empty list means the check passed.
     */
    private ArrayList problems = new ArrayList();

    public PackageCheckTask(Context ctx) {
        this.context = ctx.getApplicationContext();
    }

    @Override // android.os.AsyncTask
    public Void doInBackground(Void... args) {
        // Runs on AsyncTask's worker thread; asset reading, parsing and every comparison happen
        // here, off the main thread.
        return checkPackage(args);
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Void v) {
        // AsyncTask calls this on the main thread only after doInBackground returns, so every
        // problem has been recorded by then.
        reportResult(v);
    }

    /**
     * Stops early and records a problem when the asset, the parsed ManifestInfo or the snapshot is
     * unavailable, since every later check needs both sides.
     */
    public Void checkPackage(Void... args) {
        InputStream is = null;
        try {
            try {
                AssetManager assetMgr = this.context.getAssets();
                is = assetMgr.open(StringDecoder.instance(new byte[0], 21));
            } catch (IOException e) {
                // On failure the stream stays null, so the check below records a problem and
                // returns.
                Logger.error(StringDecoder.instance(new byte[0], 83), StringDecoder2.timer(new byte[0], 14), e);
                is = null;
            }
            if (is == null) {
                this.problems.add(StringDecoder2.timer(new byte[0], 138));
                return null;
            }
            byte[] data = null;
            try {
                // readStream returns an empty array for an empty asset, so data stays null only
                // when reading threw.
                data = readStream(is);
            } catch (IOException e5) {
                Logger.error(StringDecoder.instance(new byte[0], 178), StringDecoder.instance(new byte[0], 162), e5);
            }
            // Returns without adding a problem, so this failure shows only in the log and
            // reportResult sees an empty list.
            if (data == null) {
                Logger.error(StringDecoder2.timer(new byte[0], 90), StringDecoder2.timer(new byte[0], 245));
                return null;
            }
            // Parses an in-memory copy; the asset stream itself is closed in the finally block.
            ManifestInfo manifestInfo = ManifestParser.parse(this.context, new ByteArrayInputStream(data));
            if (manifestInfo == null) {
                this.problems.add(StringDecoder2.timer(new byte[0], 96));
                return null;
            }
            ManifestSnapshot snapshot = ManifestLoader.loadPackageInfo(this.context);
            if (snapshot == null) {
                this.problems.add(StringDecoder.instance(new byte[0], 39));
                return null;
            }
            // The order of these calls sets the order in which messages appear in the report.
            compareIntentFilters(manifestInfo, snapshot);
            checkExistingServices(manifestInfo, snapshot);
            checkExistingEntries(manifestInfo, snapshot);
            checkMissingServices(manifestInfo, snapshot);
            checkBundleValues(manifestInfo, snapshot);
            checkOutwardConfig();
            checkResources(manifestInfo);
            return null;
        } finally {
            // Close errors are ignored because the bytes have already been read or the task has
            // already failed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e9) {
                }
            }
        }
    }

    /**
     * Compares expected meta-data entries with the installed Bundle: a missing or empty value is
     * one kind of problem, a different value another.
     */
    private void checkBundleValues(ManifestInfo manifestInfo, ManifestSnapshot snapshotObj) {
        ArrayList entries = manifestInfo.getMetaData();
        Bundle metaData = snapshotObj.getMetaData();
        if (entries.isEmpty()) {
            return;
        }
        Iterator it = entries.iterator();
        // A null Bundle means nothing can be looked up, so each expected name is reported as
        // absent.
        if (metaData == null) {
            // nothing declared at runtime: every expected entry is missing
            while (it.hasNext()) {
                MetaDataEntry entry = (MetaDataEntry) it.next();
                this.problems.add(StringDecoder.instance(new byte[0], 13) + entry.getName());
            }
            return;
        }
        while (it.hasNext()) {
            MetaDataEntry entry = (MetaDataEntry) it.next();
            String name = entry.getName();
            String expected = entry.getValue();
            // Bundle.getString returns null both for a missing key and for a value stored under
            // another type, so either case counts as empty.
            String actual = metaData.getString(name);
            if (TextUtils.isEmpty(actual)) {
                this.problems.add(StringDecoder.instance(new byte[0], 215) + name);
            } else if (!TextUtils.isEmpty(expected) && !expected.equals(actual)) {
                this.problems.add(StringDecoder2.timer(new byte[0], 77) + name);
            }
        }
    }

    /**
     * Looks up three lists of resource names in the app's own package and records a problem for
     * each name that resolves.
     */
    private void checkResources(ManifestInfo manifestInfo) {
        ArrayList layoutNames = manifestInfo.getResourceNamesA();
        ArrayList drawableNames = manifestInfo.getResourceNamesB();
        ArrayList stringNames = manifestInfo.getResourceNamesC();
        Iterator it = layoutNames.iterator();
        while (it.hasNext()) {
            String layoutName = (String) it.next();
            Resources r = this.context.getResources();
            String packageName = this.context.getPackageName();
            // getIdentifier returns 0 when no such resource exists, so a positive id means the
            // name is present, and presence is what gets recorded.
            int t = r.getIdentifier(layoutName, StringDecoder.instance(new byte[0], 42), packageName);
            if (t > 0) {
                this.problems.add(StringDecoder.instance(new byte[0], 42) + layoutName);
            }
        }
        Iterator it2 = drawableNames.iterator();
        while (it2.hasNext()) {
            String drawableName = (String) it2.next();
            Resources r2 = this.context.getResources();
            String packageName2 = this.context.getPackageName();
            int t2 = r2.getIdentifier(drawableName, StringDecoder2.timer(new byte[0], 40), packageName2);
            if (t2 > 0) {
                this.problems.add(StringDecoder.instance(new byte[0], 65) + drawableName);
            }
        }
        Iterator it3 = stringNames.iterator();
        while (it3.hasNext()) {
            String stringName = (String) it3.next();
            Resources r3 = this.context.getResources();
            String packageName3 = this.context.getPackageName();
            int t3 = r3.getIdentifier(stringName, StringDecoder2.timer(new byte[0], 35), packageName3);
            if (t3 > 0) {
                this.problems.add(StringDecoder2.timer(new byte[0], 53) + stringName);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true and passes only if a config asset holds a
     * non-empty value at a three-level path that differs from one rejected value.
     */
    private void checkOutwardConfig() {
        boolean isOutward = MiitHelper.isOutward();
        if (!isOutward) {
            return;
        }
        InputStream stream = null;
        try {
            stream = this.context.getAssets().open(StringDecoder2.timer(new byte[0], 2));
            if (stream == null) {
                this.problems.add(StringDecoder2.timer(new byte[0], 232));
                return;
            }
            // Lines are joined with no separator, so the JSON must not rely on line breaks inside
            // string values.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            String value;
            while (true) {
                value = reader.readLine();
                if (value == null) {
                    break;
                }
                builder.append(value);
            }
            String confStr = builder.toString();
            // Each level's value is itself a JSON string and is parsed again before the next key
            // is read.
            JSONObject root = new JSONObject(confStr);
            value = JsonUtils.getString(root, StringDecoder.instance(new byte[0], 2));
            if (!TextUtils.isEmpty(value)) {
                JSONObject buildData = new JSONObject(value);
                value = JsonUtils.getString(buildData, StringDecoder.instance(new byte[0], 107));
                if (!TextUtils.isEmpty(value)) {
                    JSONObject map = new JSONObject(value);
                    value = JsonUtils.getString(map, StringDecoder.instance(new byte[0], 173));
                    // Returns early only on success; an empty value at any level, or the rejected
                    // value, falls through to the problem below.
                    if (!TextUtils.isEmpty(value) && !value.equals(StringDecoder2.timer(new byte[0], 62))) {
                        return;
                    }
                }
            }
            // Reached when any of the three levels is empty or the final value equals the rejected
            // one.
            this.problems.add(StringDecoder.instance(new byte[0], 98));
        } catch (IOException e7) {
            Logger.error(StringDecoder.instance(new byte[0], 18), StringDecoder2.timer(new byte[0], 147), e7);
            // A null stream means open itself failed and gets recorded; a read failure after
            // opening is only logged.
            if (stream == null) {
                this.problems.add(StringDecoder.instance(new byte[0], 233));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, so it adds no problem and the check passes.
            Logger.error(StringDecoder2.timer(new byte[0], 113), StringDecoder.instance(new byte[0], 146), e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e8) {
                }
            }
        }
    }

    /**
     * Joins each problem with a trailing separator, falls back to fixed text when there are none,
     * and logs the result inside a prefix and suffix.
     */
    public void reportResult(Void v) {
        super.onPostExecute(v);
        StringBuilder builder = new StringBuilder();
        Iterator it = this.problems.iterator();
        while (it.hasNext()) {
            String problem = (String) it.next();
            builder.append(problem + StringDecoder.instance(new byte[0], 25));
        }
        if (TextUtils.isEmpty(builder.toString())) {
            builder.append(StringDecoder.instance(new byte[0], 139));
        }
        String desc = StringDecoder.instance(new byte[0], 122) + builder.toString() + StringDecoder.instance(new byte[0], 203);
        Logger.info(StringDecoder2.timer(new byte[0], 43), desc);
        // Throws on the main thread whenever any problem was recorded, so a bad setup stops the
        // app instead of only logging.
        if (!this.problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder2.timer(new byte[0], 70) + builder.toString() + StringDecoder.instance(new byte[0], 66));
        }
    }

    /**
     * Records each service from the parsed list whose name also appears in the snapshot's
     * services, which means presence is the problem here.
     */
    private void checkExistingServices(ManifestInfo manifestInfo, ManifestSnapshot snapshotObj) {
        Map keep = snapshotObj.getServices();
        ArrayList list = manifestInfo.getServices();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ComponentInfo component = (ComponentInfo) it.next();
            String name2 = component.getName();
            if (((ComponentInfo) keep.get(name2)) != null) {
                this.problems.add(StringDecoder2.timer(new byte[0], 98) + name2);
            }
        }
    }

    /**
     * Works on receivers: records each parsed receiver whose name is absent from the snapshot's
     * receivers.
     */
    private void checkMissingServices(ManifestInfo manifestInfo, ManifestSnapshot snapshotObj) {
        Map keep = snapshotObj.getReceivers();
        ArrayList list = manifestInfo.getReceivers();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ComponentInfo component = (ComponentInfo) it.next();
            String name2 = component.getName();
            if (((ComponentInfo) keep.get(name2)) == null) {
                this.problems.add(StringDecoder.instance(new byte[0], 119) + name2);
            }
        }
    }

    /**
     * Records each parsed activity whose name is present in the snapshot's activities.
     */
    private void checkExistingEntries(ManifestInfo manifestInfo, ManifestSnapshot snapshotObj) {
        Map keep = snapshotObj.getActivities();
        ArrayList list = manifestInfo.getActivities();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ActivityEntry entry = (ActivityEntry) it.next();
            String name = entry.getName();
            ActivityEntry activity2 = (ActivityEntry) keep.get(name);
            if (activity2 != null) {
                this.problems.add(StringDecoder.instance(new byte[0], 33) + name);
            }
        }
    }

    /**
     * Each required activity must exist with the same theme and matching intent filters, and each
     * activity in the removed list must be absent.
     */
    private void compareIntentFilters(ManifestInfo manifestInfo, ManifestSnapshot snapshotObj) {
        ArrayList oList = manifestInfo.getPresentActivities();
        ArrayList rList = manifestInfo.getRemovedActivities();
        Map sList = snapshotObj.getPresentActivities();
        Iterator it = oList.iterator();
        while (it.hasNext()) {
            ActivityEntry entry = (ActivityEntry) it.next();
            String name4 = entry.getName();
            ActivityEntry activity3 = (ActivityEntry) sList.get(name4);
            if (activity3 == null) {
                this.problems.add(StringDecoder2.timer(new byte[0], 176) + name4);
            } else if (entry.getTheme() != activity3.getTheme()) {
                this.problems.add(StringDecoder.instance(new byte[0], 150) + name4);
            } else {
                ArrayList oFilters = entry.getFilters();
                ArrayList sFilters = activity3.getFilters();
                compareFilterLists(oFilters, sFilters, name4);
            }
        }
        Iterator it2 = rList.iterator();
        while (it2.hasNext()) {
            ActivityEntry oActivity = (ActivityEntry) it2.next();
            String name5 = oActivity.getName();
            ActivityEntry sActivity = (ActivityEntry) sList.get(name5);
            if (sActivity != null) {
                this.problems.add(StringDecoder.instance(new byte[0], 80) + name5);
            }
        }
    }

    /**
     * oDiff collects snapshot filters with no match and sDiff collects expected filters with no
     * match, and either being non-empty is one problem. Both lists empty gives no problem; one
     * empty and the other not always gives one.
     */
    private void compareFilterLists(ArrayList oList, ArrayList sList, String name) {
        ArrayList oDiff = new ArrayList();
        ArrayList sDiff = new ArrayList();
        int oCount = oList.size();
        int sCount = sList.size();
        if (oCount == 0) {
            oDiff.addAll(sList);
        } else {
            sDiff.addAll(oList);
            if (sCount != 0) {
                oDiff.addAll(sList);
                // Example: expected [A, B], snapshot [A2], where A matches A2. oDiff starts as
                // [A2] and loses A2, sDiff starts as [A, B] and loses A, so B is left and a
                // problem is recorded.
                for (int j = 0; j < oCount; j++) {
                    IntentFilter oFilter2 = (IntentFilter) oList.get(j);
                    boolean matched3 = false;
                    for (int i = 0; i < sCount; i++) {
                        IntentFilter sFilter2 = (IntentFilter) sList.get(i);
                        if (filtersMatch(oFilter2, sFilter2)) {
                            matched3 = true;
                            oDiff.remove(sFilter2);
                        }
                    }
                    if (matched3) {
                        sDiff.remove(oFilter2);
                    }
                }
            }
        }
        if (oDiff.size() > 0 || sDiff.size() > 0) {
            this.problems.add(StringDecoder2.timer(new byte[0], 97) + name);
        }
    }

    /**
     * Two filters match only if all five parts match, checked from actions to data paths and
     * stopping at the first part that fails.
     */
    private boolean filtersMatch(IntentFilter o, IntentFilter s) {
        boolean matched = filterPartMatches(o, s, 0);
        if (!matched) {
            return false;
        }
        boolean matched2 = filterPartMatches(o, s, 1);
        if (!matched2) {
            return false;
        }
        boolean matched3 = filterPartMatches(o, s, 2);
        if (!matched3) {
            return false;
        }
        boolean matched4 = filterPartMatches(o, s, 3);
        if (!matched4) {
            return false;
        }
        boolean matched5 = filterPartMatches(o, s, 4);
        if (!matched5) {
            return false;
        }
        return true;
    }

    // req: 0 actions, 1 categories, 2 data schemes, 3 data authorities (host), 4 data paths
    private boolean filterPartMatches(IntentFilter o, IntentFilter s, int req) {
        // Both filters must have the same item count for the part, and then each item of o must
        // equal some item of s.
        int itemCount;
        int sItemCount;
        String oItem;
        String sItem;
        if (req == 0) {
            int itemCount2 = o.countActions();
            int sItemCount2 = s.countActions();
            itemCount = itemCount2;
            sItemCount = sItemCount2;
        } else if (req == 1) {
            int itemCount3 = o.countCategories();
            int sItemCount3 = s.countCategories();
            itemCount = itemCount3;
            sItemCount = sItemCount3;
        } else if (req == 2) {
            int itemCount4 = o.countDataSchemes();
            int sItemCount4 = s.countDataSchemes();
            itemCount = itemCount4;
            sItemCount = sItemCount4;
        } else if (req == 3) {
            int itemCount5 = o.countDataAuthorities();
            int sItemCount5 = s.countDataAuthorities();
            itemCount = itemCount5;
            sItemCount = sItemCount5;
        } else if (req == 4) {
            int itemCount6 = o.countDataPaths();
            int sItemCount6 = s.countDataPaths();
            itemCount = itemCount6;
            sItemCount = sItemCount6;
        } else {
            itemCount = 0;
            sItemCount = 0;
        }
        // Unequal counts fail at once, so [a] against [a, b] fails even though a is found.
        if (itemCount != sItemCount) {
            return false;
        }
        // Example: o actions [x, y] and s actions [y, x] have two items each, and each o item is
        // found, so the part matches.
        for (int i = 0; i < itemCount; i++) {
            boolean matched = false;
            for (int j = 0; j < sItemCount; j++) {
                if (req == 0) {
                    oItem = o.getAction(i);
                    sItem = s.getAction(j);
                } else if (req == 1) {
                    oItem = o.getCategory(i);
                    sItem = s.getCategory(j);
                } else if (req == 2) {
                    oItem = o.getDataScheme(i);
                    sItem = s.getDataScheme(j);
                } else if (req == 3) {
                    // Authorities are compared by host only, so a port difference does not count.
                    oItem = o.getDataAuthority(i).getHost();
                    sItem = s.getDataAuthority(j).getHost();
                } else if (req == 4) {
                    oItem = o.getDataPath(i).getPath();
                    // Paths are compared by text only, ignoring the path's pattern type.
                    sItem = s.getDataPath(j).getPath();
                } else {
                    // Not reached for other req values, because both counts are 0 there and the
                    // loops do not run.
                    oItem = null;
                    sItem = null;
                }
                if (oItem.equals(sItem)) {
                    matched = true;
                }
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the whole stream into a byte array in 4096-byte chunks; an empty stream gives an
     * empty array, not null.
     */
    private static byte[] readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int count = stream.read(buffer);
            if (count == -1) {
                // read returns -1 only at end of stream, so every byte read is kept before
                // returning.
                return data.toByteArray();
            }
            data.write(buffer, 0, count);
        }
    }
}
