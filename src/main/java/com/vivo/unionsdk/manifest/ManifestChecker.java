/*
 * Runs a one-shot integration check on a worker thread. doInBackground hands off to runCheck,
 * which reads a bundled asset, parses it with ManifestParser into a ManifestInfo and loads the
 * installed package's AppConfig through PackageParser. It then runs several check methods, and
 * each one appends text to the shared messages list. onPostExecute hands off to reportResult on
 * the main thread, which joins those messages into one report, logs it and throws
 * IllegalArgumentException when the list is non-empty. Components, meta-data and resources are
 * compared by name; intent filters are compared part by part through compareFilters, filtersMatch
 * and filterPartMatch.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonParseUtil;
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

import guard.guard.guard.codec.codec.StringDecoder;
import guard.guard.guard.codec.codec.StringDecoder3;

/**
 * Compares the manifest parsed from a bundled asset with the configuration of the
 * installed package, collects every mismatch and throws if any was found.
 */
public class ManifestChecker extends AsyncTask<Void, Void, Void> {
    private Context context;
    /**
     * Shared accumulator: runCheck fills it on the worker thread and reportResult reads it
     * afterwards. An empty list at report time means the check passed. Since AsyncTask allows one
     * execution per instance, each check needs a new instance and so starts with a new list.
     */
    private ArrayList<String> messages = new ArrayList<String>();

    public ManifestChecker(Context context) {
        // Keeps the application context, so the background task holds no reference to a
        // shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
    }


    /**
     * Reports meta-data problems. When the installed Bundle is null, every declared name is
     * reported. Otherwise a name is reported when its installed value is null or empty, or when
     * the declared value is non-empty and differs. A declared entry with an empty value therefore
     * only requires the key: declared "" against installed "abc" passes.
     */
    private void checkMetaData(ManifestInfo manifestInfo, AppConfig appConfig) {
        ArrayList<MetaDataInfo> metaDataInfos = manifestInfo.getMetaData();
        Bundle metaData = appConfig.getMetaData();

        if (metaDataInfos.isEmpty()) {
            return;
        }
        Iterator<MetaDataInfo> iterator = metaDataInfos.iterator();
        if (metaData == null) {
            while (iterator.hasNext()) {
                MetaDataInfo next = iterator.next();
                messages.add(StringDecoder.decode(new byte[]{}, 98) + next.getName());
            }
        } else {
            while (iterator.hasNext()) {
                MetaDataInfo next = iterator.next();
                String mmKey = next.getName();
                String mmValue = next.getValue();
                // Bundle.getString yields null for a missing key and also for a value stored as a
                // non-String type, so an integer meta-data value lands in the empty branch.
                String metaDataValue = metaData.getString(mmKey);
                if (TextUtils.isEmpty(metaDataValue)) {
                    messages.add(StringDecoder.decode(new byte[]{}, 206) + mmKey);
                } else {
                    if (!TextUtils.isEmpty(mmValue) && !mmValue.equals(metaDataValue))
                        messages.add(StringDecoder3.decode(new byte[]{}, 32) + mmKey);
                }
            }
        }
    }

    /**
     * Looks up each activity name from the parsed manifest in the installed activities map, and
     * adds a message for every name that maps to a non-null entry.
     */
    private void checkActivities(ManifestInfo manifestInfo, AppConfig appConfig) {
        Map<String, ActivityEntry> activitys = appConfig.getActivities();
        ArrayList<ActivityEntry> activityInfos = manifestInfo.getActivities();
        Iterator<ActivityEntry> iterator = activityInfos.iterator();
        while (iterator.hasNext()) {
            ActivityEntry next = iterator.next();
            String mmKey = next.getName();

            if (activitys.get(mmKey) != null) {
                messages.add(StringDecoder3.decode(new byte[]{}, 48) + mmKey);
            }
        }
    }

    /**
     * Same lookup as checkActivities, applied to providers: a message is added for every parsed
     * provider name whose installed map entry is non-null.
     */
    private void checkProviders(ManifestInfo manifestInfo, AppConfig appConfig) {
        Map<String, ComponentInfo> providers = appConfig.getProviders();
        ArrayList<ComponentInfo> providerInfos = manifestInfo.getProviders();

        Iterator<ComponentInfo> iterator = providerInfos.iterator();
        while (iterator.hasNext()) {
            ComponentInfo next = iterator.next();
            String mmKey = next.getName();

            if (providers.get(mmKey) != null) {
                messages.add(StringDecoder.decode(new byte[]{}, 208) + mmKey);
            }
        }
    }

    /**
     * Reports every receiver named in the parsed manifest that is absent from the installed
     * receivers map; a key mapped to null counts as absent.
     */
    private void checkMissingReceivers(ManifestInfo manifestInfo, AppConfig appConfig) {
        Map<String, ComponentInfo> receivers = appConfig.getReceivers();
        ArrayList<ComponentInfo> receiverInfos = manifestInfo.getReceivers();

        Iterator<ComponentInfo> iterator = receiverInfos.iterator();
        while (iterator.hasNext()) {
            ComponentInfo next = iterator.next();
            String mmKey = next.getName();

            if (receivers.get(mmKey) == null) {
                messages.add(StringDecoder.decode(new byte[]{}, 152) + mmKey);
            }
        }
    }

    /**
     * Does nothing unless MiitHelper.isOutward() is true. It reads a second asset as text and
     * walks three levels of JSON, where each level's field holds another JSON document as a
     * string. An empty field at any level adds the same message and stops, as does an innermost
     * value equal to a fixed text.
     */
    private void checkAssetConfig() {
        if (!MiitHelper.isOutward()) return;

        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(StringDecoder3.decode(new byte[]{}, 120));
            if (inputStream == null) {
                messages.add(StringDecoder.decode(new byte[]{}, 252));
                return;
            } else {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line terminators, so the lines are joined without separators;
                // JSON needs no newlines between tokens, so the parse is unaffected.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                JSONObject jsonObject = new JSONObject(sb.toString());
                String miitObj = JsonParseUtil.getString(jsonObject, StringDecoder.decode(new byte[]{}, 181));
                if (TextUtils.isEmpty(miitObj)) {
                    messages.add(StringDecoder.decode(new byte[]{}, 53));
                    return;
                }

                // The field holds JSON as a string rather than a nested object, so it is parsed a
                // second time; the same applies to the next level.
                JSONObject miitJson = new JSONObject(miitObj);
                String appXmlStr = JsonParseUtil.getString(miitJson, StringDecoder.decode(new byte[]{}, 92));
                if (TextUtils.isEmpty(appXmlStr)) {
                    messages.add(StringDecoder.decode(new byte[]{}, 53));
                    return;
                }

                JSONObject appXmlJson = new JSONObject(appXmlStr);
                String certDigest = JsonParseUtil.getString(appXmlJson, StringDecoder.decode(new byte[]{}, 236));
                if (TextUtils.isEmpty(certDigest) || certDigest.equals(StringDecoder.decode(new byte[]{}, 10))) {
                    messages.add(StringDecoder.decode(new byte[]{}, 53));
                    return;
                }

            }
        } catch (IOException e) {
            // An IOException that leaves inputStream null came from opening the asset and is
            // recorded as a message; a failure while reading after a successful open is only
            // logged.
            Logger.error(StringDecoder.decode(new byte[]{}, 242), StringDecoder3.decode(new byte[]{}, 16), e);
            if (inputStream == null) {
                messages.add(StringDecoder3.decode(new byte[]{}, 80));
            }
        } catch (JSONException e) {
            // Malformed JSON at any level is logged but adds no message, so it alone does not make
            // reportResult throw.
            Logger.error(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 176), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Looks up each name from the three lists as a resource identifier in the app's own package,
     * each list under its own type string. getIdentifier returns 0 when nothing matches, so a
     * message is added exactly for each name that resolves to an existing resource.
     */
    private void checkResources(ManifestInfo manifestInfo) {
        ArrayList<String> appNames = manifestInfo.getAppNames();
        ArrayList<String> icons = manifestInfo.getIcons();
        ArrayList<String> roundIcons = manifestInfo.getRoundIcons();
        Iterator<String> iterator = appNames.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (context.getResources().getIdentifier(next, StringDecoder.decode(new byte[]{}, 166), context.getPackageName()) > 0) {
                messages.add(StringDecoder.decode(new byte[]{}, 239) + next);
            }
        }

        iterator = icons.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (context.getResources().getIdentifier(next, StringDecoder.decode(new byte[]{}, 206), context.getPackageName()) > 0) {
                messages.add(StringDecoder.decode(new byte[]{}, 195) + next);
            }

        }
        iterator = roundIcons.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (context.getResources().getIdentifier(next, StringDecoder.decode(new byte[]{}, 113), context.getPackageName()) > 0) {
                messages.add(StringDecoder.decode(new byte[]{}, 220) + next);
            }
        }
    }

    /**
     * For each exported activity in the parsed manifest, first requires a same-named entry in the
     * installed exported map, then an equal theme, and only then compares intent filters. Each
     * continue stops after the first problem, so an activity gets at most one message from these
     * early checks. Aliases are reported when their name appears in the exported map.
     */
    private void checkIntentFilters(ManifestInfo manifestInfo, AppConfig appConfig) {
        ArrayList<ActivityEntry> activities = manifestInfo.getExportedActivities();
        ArrayList<ActivityEntry> aliases = manifestInfo.getActivityAliases();

        Map<String, ActivityEntry> exportActivityRefs = appConfig.getExportedActivities();

        for (ActivityEntry node : activities) {
            String mmKey = node.getName();
            ActivityEntry aly = exportActivityRefs.get(mmKey);
            if (aly == null) {
                messages.add(StringDecoder.decode(new byte[]{}, 197) + mmKey);
                continue;
            }

            if (node.getTheme() != aly.getTheme()) {
                messages.add(StringDecoder3.decode(new byte[]{}, 206) + mmKey);
                continue;
            }

            compareFilters(node.getFilters(), aly.getFilters(), mmKey);

        }

        for (ActivityEntry node : aliases) {
            String mmKey = node.getName();
            ActivityEntry ref = exportActivityRefs.get(mmKey);
            if (ref == null) {
                continue;
            }
            messages.add(StringDecoder.decode(new byte[]{}, 140) + mmKey);
        }

    }

    /**
     * Builds two leftover lists: registered filters that no declared filter matched, and declared
     * filters that matched none. The activity is reported once if either list is non-empty.
     * Example: declared [A, B] and registered [A'] where A matches A'. A' leaves the first list
     * and A the second, but B remains, so a message is added. Two empty inputs produce no message.
     */
    private void compareFilters(ArrayList<IntentFilter> declared,
          ArrayList<IntentFilter> registered, String name) {
        ArrayList<IntentFilter> differentToDeclare = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> differentToRegistered = new ArrayList<IntentFilter>();
        int declaredSize = declared.size();
        int registeredSize = registered.size();
        // With nothing declared, every registered filter is left over, so any registered filter
        // triggers the message.
        if (declaredSize == 0) {
            differentToDeclare.addAll(registered);
        } else {
            differentToRegistered.addAll(declared);
            if (registeredSize != 0) {
                differentToDeclare.addAll(registered);
                for (int i = 0; i < declaredSize; i++) {
                    boolean declaredMatchRegistered = false;
                    IntentFilter declaredItem = declared.get(i);
                    for (int j = 0; j < registeredSize; j++) {
                        IntentFilter registeredItem = registered.get(j);

                        if (filtersMatch(declaredItem, registeredItem)) {
                            declaredMatchRegistered = true;
                            // List.remove(Object) removes one occurrence and does nothing when an
                            // earlier declared filter already removed this registered item, so
                            // several declared filters may match the same registered one.
                            differentToDeclare.remove(registeredItem);
                        }
                    }
                    if (declaredMatchRegistered) {
                        differentToRegistered.remove(declaredItem);
                    }
                }
            }
        }
        if (differentToDeclare.size() > 0 || differentToRegistered.size() > 0) {
            messages.add(StringDecoder3.decode(new byte[]{}, 176) + name);

        }

    }

    /**
     * Stage selectors for filterPartMatch; filtersMatch tests them in this order and returns at
     * the first part that differs.
     */
    private static final int EV_ACTIONS = 0;
    private static final int EV_CATEGORIES = 1;
    private static final int EV_DATA_SCHEMES = 2;
    private static final int EV_DATA_AUTHORITIES = 3;
    private static final int EV_DATA_PATHS = 4;

    /**
     * Two filters match only when all five parts match. Authorities are compared by host and paths
     * by path string only; ports, MIME types and path pattern types are not examined.
     */
    private boolean filtersMatch(IntentFilter a, IntentFilter b) {
        if (!filterPartMatch(a, b, EV_ACTIONS)) {
            return false;
        }
        if (!filterPartMatch(a, b, EV_CATEGORIES)) {
            return false;
        }
        if (!filterPartMatch(a, b, EV_DATA_SCHEMES)
                ) {
            return false;
        }
        if (!filterPartMatch(a, b, EV_DATA_AUTHORITIES)
                ) {
            return false;
        }
        if (!filterPartMatch(a, b, EV_DATA_PATHS)) {
            return false;
        }

        return true;
    }

    /**
     * Compares one part as an unordered collection: the counts must be equal and every item of a
     * must appear somewhere in b. Example: actions [X, X] against [X, Y] have count 2 each, and
     * both X entries find X in b, so they match. Containment is not checked in the reverse
     * direction.
     */
    private boolean filterPartMatch(IntentFilter a, IntentFilter b, int stage) {
        int countA = 0;
        int countB = 0;
        String itemA = null;
        String itemB = null;

        switch (stage) {
            case EV_ACTIONS:
                countA = a.countActions();
                countB = b.countActions();
                break;

            case EV_CATEGORIES:
                countA = a.countCategories();
                countB = b.countCategories();
                break;

            case EV_DATA_SCHEMES:
                countA = a.countDataSchemes();
                countB = b.countDataSchemes();
                break;

            case EV_DATA_AUTHORITIES:
                countA = a.countDataAuthorities();
                countB = b.countDataAuthorities();
                break;

            case EV_DATA_PATHS:
                countA = a.countDataPaths();
                countB = b.countDataPaths();
                break;
        }

        if (countA != countB) {
            return false;
        }

        for (int i = 0; i < countA; i++) {
            boolean exist = false;

            for (int j = 0; j < countB; j++) {
                // Both items are reset on every inner pass, so a value from the previous
                // comparison never carries over.
                itemA = itemB = null;

                switch (stage) {
                    case EV_ACTIONS:
                        itemA = a.getAction(i);
                        itemB = b.getAction(j);
                        break;

                    case EV_CATEGORIES:
                        itemA = a.getCategory(i);
                        itemB = b.getCategory(j);
                        break;

                    case EV_DATA_SCHEMES:
                        itemA = a.getDataScheme(i);
                        itemB = b.getDataScheme(j);
                        break;

                    case EV_DATA_AUTHORITIES:
                        // An authority is reduced to its host and a path to its path string before
                        // the string comparison.
                        itemA = a.getDataAuthority(i).getHost();
                        itemB = b.getDataAuthority(j).getHost();
                        break;

                    case EV_DATA_PATHS:
                        itemA = a.getDataPath(i).getPath();
                        itemB = b.getDataPath(j).getPath();
                        break;
                }

                // stage must be one of the five constants; otherwise both items stay null and this
                // call throws NullPointerException. The inner loop does not break on a hit, so it
                // scans all of b each time.
                if (itemA.equals(itemB)) {
                    exist = true;
                }

            }

            if (!exist) {
                return false;
            }
        }

        return true;
    }

    /**
     * Copies the whole stream into memory in 4096-byte chunks until read returns -1; closing the
     * stream is left to the caller.
     */
    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length = 0;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return out.toByteArray();
    }

    @Override
    public Void doInBackground(Void... voids) {
        return runCheck(voids);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        reportResult(aVoid);
    }


    /**
     * Stops before any comparison at the first stage that fails. A missing asset, a null parsed
     * manifest or a null AppConfig each add a message, while a read failure is only logged and
     * therefore adds none. The seven checks run only when both the manifest and AppConfig exist,
     * and each appends to messages independently of the others.
     */
    public Void runCheck(Void... voids) {
        InputStream inputStream = null;
        try {
            try {
                inputStream = context.getAssets().open(StringDecoder.decode(new byte[]{}, 211));
            } catch (IOException e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 178),
                        StringDecoder.decode(new byte[]{}, 91), e);
            }
            if (inputStream == null) {
                messages.add(StringDecoder3.decode(new byte[]{}, 11));
            } else {
                byte[] bytes = null;
                try {
                    bytes = readStream(inputStream);
                } catch (IOException e) {
                    Logger.error(StringDecoder3.decode(new byte[]{}, 152),
                            StringDecoder3.decode(new byte[]{}, 21), e);
                }

                if (bytes == null) {
                    Logger.error(StringDecoder3.decode(new byte[]{}, 248),
                            StringDecoder3.decode(new byte[]{}, 199));
                } else {
                    // Wrapping the bytes in a fresh in-memory stream gives the parser a complete
                    // copy that does not depend on the asset stream closed in finally.
                    InputStream apkInputStream = new ByteArrayInputStream(bytes);
                    ManifestInfo manifest = ManifestParser.parse(context, apkInputStream);
                    if (manifest == null) {
                        messages.add(StringDecoder.decode(new byte[]{}, 203));
                    } else {
                        AppConfig appConfig = PackageParser.loadPackageInfo(context);
                        if (appConfig == null) {
                            messages.add(StringDecoder.decode(new byte[]{}, 244));
                        } else {
                            checkIntentFilters(manifest, appConfig);
                            checkProviders(manifest, appConfig);
                            checkActivities(manifest, appConfig);
                            checkMissingReceivers(manifest, appConfig);
                            checkMetaData(manifest, appConfig);
                            checkAssetConfig();
                            checkResources(manifest);
                        }
                    }
                }
            }
        } finally {
            // The asset stream is closed on every path, including after an exception from parsing
            // or checking; errors while closing are ignored.
            if (inputStream != null) {

                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }


    /**
     * Joins the messages with a separator text, substitutes a fixed text when nothing was joined,
     * and logs the wrapped report. It then throws if any message exists, so callers learn of a
     * failed check only through that exception.
     */
    public void reportResult(Void aVoid) {
        super.onPostExecute(aVoid);
        StringBuilder stringBuilder = new StringBuilder();

        Iterator<String> iterator = messages.iterator();
        while (iterator.hasNext()) {
            String nextMessage = iterator.next();
            stringBuilder.append(nextMessage + StringDecoder.decode(new byte[]{}, 222));
        }
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.append(StringDecoder.decode(new byte[]{},
                    174));
        }
        // The report is logged whether the check passed or failed; only the exception below
        // depends on the message count.
        String report = StringDecoder3.decode(new byte[]{},
                79) + stringBuilder.toString() + StringDecoder3.decode(new byte[]{}, 214);
        Logger.info(StringDecoder3.decode(new byte[]{}, 125), report);
        // Any collected mismatch aborts with the full report.
        if (!messages.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 180) + stringBuilder.toString() + StringDecoder3.decode(new byte[]{}, 37));
        }
    }
}
