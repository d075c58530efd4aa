/*
 * Looks up string configuration values per package by asking an ordered list of providers, first
 * one backed by SharedPreferences and then one backed by a file, and returning the first non-empty
 * answer or the caller's default. A singleton holds the application context set by init, and it
 * caches one provider list per package name. init must run before getString can return anything
 * but the default. The preferences provider copies key/value pairs from a JSON file into
 * SharedPreferences, but only when the file name's prefix equals the CRC32 of its content and
 * differs from the last recorded CRC. Both providers read files through readBytes and parseMap.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.strings.decoder.decoder.StringDecoder;
import obfuscation.strings.strings.decoder.decoder.StringDecoder2;

public class ConfigManager {
    private static final String TAG = StringDecoder2.decode(new byte[] {}, 1);

    private static final String CRC_FORMAT = StringDecoder.decode(
            new byte[] {}, 193);

    private static final String DECODED_124 = StringDecoder.decode(new byte[] {}, 124);

    private static final String DECODED_51 = StringDecoder.decode(new byte[] {}, 51);

    private static final String DECODED_253 = StringDecoder2.decode(new byte[] {}, 253);

    private static final String DECODED_115 = StringDecoder.decode(new byte[] {}, 115);

    private static final String DECODED_166 = StringDecoder2.decode(new byte[] {}, 166);

    private static final String DECODED_172 = StringDecoder.decode(new byte[] {}, 172);

    private static final String NULL_STRING = null;

    private Context appContext;

    /**
     * Created lazily in getString and keyed by package name; each list is built once and reused,
     * so the providers' load-once state lasts as long as the singleton.
     */
    private Map< String, List< ConfigProvider >> providersByPackage;

    private static ConfigManager instance;

    /**
     * The second null check under the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private ConfigManager() {
    }

    /**
     * Keeps the application context rather than the one passed in; a null argument only logs and
     * leaves any earlier context in place.
     */
    public void init(final Context appContext) {
        if (appContext == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {}, 228));
        } else {
            this.appContext = appContext.getApplicationContext();
        }
    }

    public String getString(final String key, final String defVal) {
        return getString(key, defVal, StringDecoder.decode(new byte[] {}, 24));
    }

    /**
     * Synchronized so that the lazy map creation and the per-package list insertion cannot
     * interleave between callers. It returns defVal when there is no context, when the key is
     * empty, or when no provider yields a non-empty value.
     */
    public synchronized String getString(final String key, final String defVal, String packageName) {
        if (appContext == null) {
            Log.e(TAG, StringDecoder.decode(
                    new byte[] {}, 117));
            return defVal;
        }

        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoder.decode(
                    new byte[] {}, 206));
            return defVal;
        }

        // default use application package name
        if (packageName == null) {
            packageName = appContext.getPackageName();
        }

        if (this.providersByPackage == null) {
            this.providersByPackage = new HashMap< String, List< ConfigProvider >>();
        }

        Log.d(TAG, StringDecoder.decode(
                new byte[] {}, 112)
                + providersByPackage.size());

        // The first call for a package builds its list and later calls reuse it, so each
        // provider's one-time file load happens at most once per package.
        List< ConfigProvider > providers = providersByPackage.get(packageName);
        if (providers == null) {
            providers = new ArrayList< ConfigManager.ConfigProvider >();

            // providers are queried in the order they are added
            providers.add(new PrefsConfigProvider(packageName));
            providers.add(new FileConfigProvider(packageName));

            this.providersByPackage.put(packageName, providers);
        }

        // findValue gives "" rather than null on a miss, which the check below turns into defVal.
        String value = findValue(key, providers);

        if (TextUtils.isEmpty(value) || "".equals(value)) {
            return defVal;
        }

        return value;
    }

    /**
     * Walks the providers in list order, skips unavailable ones and stops at the first non-empty
     * value. For example, if preferences give "" for a key and the file gives "x", the result is
     * "x". The result is never null.
     */
    private String findValue(final String key, final List< ConfigProvider > providers) {
        String value = null;

        for (final ConfigProvider provider : providers) {
            if (!provider.isAvailable()) {
                continue;
            }

            value = provider.get(key);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }

        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    public class PrefsConfigProvider extends BaseProvider implements ConfigProvider {
        /**
         * Set before any work is done, so a failed or skipped import is not retried on later
         * calls.
         */
        private boolean loaded = false;

        /**
         * Snapshot taken by getAll on the first get; writes to those preferences made after that
         * point are not seen by this provider.
         */
        private Map< String, ? > prefsCache;

        public PrefsConfigProvider(final String fileName) {
            super(fileName);
        }

        @SuppressWarnings("unchecked")
        private void loadPrefs() {
            if (this.loaded) {
                return;
            }

            this.loaded = true;

            final File prefsDir = new File(StringDecoder2
                    .decode(new byte[] {}, 44));
            File prefsFile = null;
            if (prefsDir.exists()) {
                // Accepts files whose path ends with the provider's fileName; only the first match
                // is used, and listFiles gives no guaranteed order.
                final File[] files = prefsDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(final File file) {
                        if (file == null) {
                            return false;
                        }
                        final String filePath = file.getPath();
                        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(fileName)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                if (files != null && files.length > 0) {
                    prefsFile = files[0];
                }
            }

            if (prefsFile == null || !prefsFile.exists()) {
                return;
            }

            try {
                final String prefsFileName = prefsFile.getName();
                final int index = prefsFileName.lastIndexOf(fileName);
                // An index of 0 means the name is exactly fileName with no prefix, so there is no
                // CRC to compare and nothing is imported.
                if (index <= 0) {
                    return;
                }

                final SharedPreferences preferences = ConfigManager.this.appContext
                        .getSharedPreferences(StringDecoder.decode(new byte[] {}, 123), 0);

                // The prefix before fileName is the expected checksum; for a file named "ABCcfg"
                // with fileName "cfg", index is 3 and crc is "ABC".
                final String crc = prefsFileName.substring(0, index);
                final String lastCrc = preferences.getString(
                        StringDecoder2.decode(new byte[] {}, 6) + fileName, "");

                // A prefix equal to the recorded one means this content was already imported, so
                // the file is not read again.
                if (lastCrc.equals(crc)) {
                    Log.i(TAG, StringDecoder2.decode(new byte[] {}, 171));
                    return;
                }

                final byte[] bytes = readBytes(prefsFile);
                if (bytes == null) {
                    Log.e(TAG, StringDecoder.decode(new byte[] {}, 171));
                    return;
                }

                final CRC32 crc32 = new CRC32();
                crc32.update(bytes);
                // The formatted CRC32 of the bytes must equal the prefix exactly, so any
                // difference in case or padding rejects the file.
                final String fileCrc = String.format(CRC_FORMAT, crc32.getValue());
                if (!crc.equals(fileCrc)) {
                    Log.e(TAG, StringDecoder2.decode(new byte[] {}, 7));
                    return;
                }

                // parseMap may throw on bad JSON; the catch below logs it and nothing is written.
                final Map< String, String > keyValues = parseMap(bytes);
                if (keyValues != null && keyValues.size() > 0) {
                    // The CRC record and every pair go into one editor and are written by a single
                    // synchronous commit.
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(
                            StringDecoder2.decode(new byte[] {}, 97) + fileName,
                            fileCrc);

                    final Set< Map.Entry< String, String > > entries = keyValues.entrySet();
                    for (final Map.Entry< String, String > entry : entries) {
                        editor.putString(entry.getKey(), entry.getValue());
                    }

                    final boolean result = editor.commit();
                    if (!result) {
                        Log.e(TAG, StringDecoder.decode(
                                new byte[] {}, 38));
                    }
                }

            } catch (final Exception e) {
                Log.e(TAG,
                        StringDecoder.decode(new byte[] {}, 120),
                        e);
            }
        }

        /**
         * Runs the import as a side effect and returns true in every case, so this provider is
         * always asked before the file provider.
         */
        @Override
        public boolean isAvailable() {
            loadPrefs();
            return true;
        }

        @Override
        public String get(final String key) {
            final SharedPreferences sp = ConfigManager.this.appContext.getSharedPreferences(
                    StringDecoder2.decode(new byte[] {}, 209),
                    0);
            String value = "";

            if (prefsCache == null) {
                prefsCache = sp.getAll();
            }

            // A missing key or a non-String value, such as a stored int, yields "".
            final Object result = prefsCache.get(key);
            if (result == null) {
                value = "";
            } else if (result instanceof String) {
                value = (String) result;
            }

            return value;
        }
    }

    public class FileConfigProvider extends BaseProvider implements ConfigProvider {
        private Map< String, String > entries;

        public FileConfigProvider(final String fileName) {
            super(fileName);
        }

        /**
         * entries is assigned before the file is read, so a missing or unparsable file leaves an
         * empty map and the file is never reread.
         */
        private void loadEntries() {
            // load the entries only once
            if (this.entries != null) {
                return;
            }

            this.entries = new HashMap< String, String >();

            final File file = new File(
                    StringDecoder.decode(new byte[] {}, 235) + fileName);
            final byte[] bytes = readBytes(file);
            if (bytes == null) {
                Log.e(TAG,
                        StringDecoder.decode(new byte[] {}, 91));
                return;
            }

            try {
                final Map< String, String > keyValues = parseMap(bytes);
                if (keyValues != null) {
                    this.entries.putAll(keyValues);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isAvailable() {
            // True once entries has been loaded, or while a file exists at the decoded prefix
            // followed by fileName.
            return this.entries != null
                    || new File(StringDecoder2.decode(new byte[] {}, 110) + fileName)
                            .exists();
        }

        @Override
        public String get(final String key) {
            loadEntries();

            // Empty and missing values both come back as "", so findValue moves on to the next
            // provider.
            String value = this.entries.get(key);
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            return value;
        }
    }

    public interface ConfigProvider {
        boolean isAvailable();

        String get(String key);
    }

    public abstract class BaseProvider implements ConfigProvider {
        public String fileName;

        public BaseProvider(final String fileName) {
            this.fileName = fileName;
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks and returns null after logging on any exception,
     * including a missing file; both streams are closed in finally on every path.
     */
    private byte[] readBytes(final File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;

        try {
            fis = new FileInputStream(file);

            final byte[] buffer = new byte[1024];
            baos = new ByteArrayOutputStream(1024);

            int read = 0;
            while ((read = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }

            return baos.toByteArray();
        } catch (final Exception e) {
            Log.e(TAG,
                    StringDecoder.decode(
                            new byte[] {}, 170),
                    e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Reads the array of key/value objects from the JSON content into a map.
     * 
     * @param bytes
     * @return
     * @throws UnsupportedEncodingException
     * @throws JSONException
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Map< String, String > parseMap(final byte[] bytes) throws UnsupportedEncodingException, JSONException {

        JSONObject jsonObject = null;
        // The charset name comes from the decoder, and an unsupported name throws
        // UnsupportedEncodingException to the caller. trim lets leading or trailing whitespace in
        // the file pass.
        final String content = new String(bytes, StringDecoder2.decode(new byte[] {}, 13)).trim();
        jsonObject = new JSONObject(content);

        // When the array field is absent the result is null, which both callers treat as having no
        // entries.
        if (!jsonObject.has(StringDecoder.decode(
                new byte[] {}, 142))) {
            return null;
        }

        final JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder2.decode(new byte[] {}, 214));
        Map< String, String > resultMap = null;

        resultMap = new HashMap< String, String >();
        // Every element must be an object holding both fields, because getString throws
        // JSONException on a missing one and that aborts the whole parse. Pairs with an empty key
        // or value are dropped, and a repeated key keeps its last value.
        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject object = jsonArray.getJSONObject(i);
            final String key = object.getString(StringDecoder.decode(
                    new byte[] {}, 206));
            final String value = object.getString(StringDecoder.decode(
                    new byte[] {}, 180));

            if ((!TextUtils.isEmpty(key)) && !TextUtils.isEmpty(value)) {
                resultMap.put(key, value);
            }
        }

        return resultMap;
    }
}
