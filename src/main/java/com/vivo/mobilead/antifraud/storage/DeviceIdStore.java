/*
 * Keeps one device identifier in several places at once, in app-private SharedPreferences files
 * and in files under external storage, and reads it back from whichever copy is present. The
 * singleton's init builds six IdStore objects from a base key and a salt seed. saveAll writes a
 * value to the salted-prefs store and the external-file store, while getAnyId, getFileId,
 * getPrefsId and fillInfo read values back. All six stores extend BaseIdStore, which guards access
 * with a fair read-write lock; subclasses only supply a location (a prefs name and key, or
 * relative file paths). The null-checking getters return "" until init runs, and the prefs-based
 * stores need AppContextHolder.context to be set first.
 */
package com.vivo.mobilead.antifraud.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.encoding.IoUtils;
import com.vivo.mobilead.antifraud.encoding.StringCodec;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import stringguard.codec.core.runtime.impl.StringDecoder;
import stringguard.codec.core.runtime.impl.StringDecoder2;

public class DeviceIdStore {
    private static String defaultValue = "";
    /**
     * Each store field stays null until init assigns it, and init assigns them in this order, so
     * an exception partway through leaves the later ones null.
     */
    private IdStore prefsStore;
    private IdStore fileStore;
    private IdStore defaultStore;
    private IdStore listStore;
    private IdStore packageStore;
    private IdStore hashedStore;
    private static DeviceIdStore instance = null;

    /**
     * Creates the single instance lazily with double-checked locking: the outer check skips the
     * lock once the instance exists, and the inner check stops two threads that both saw null from
     * creating two objects.
     */
    public static DeviceIdStore getInstance() {
        if (instance == null) {
            synchronized (DeviceIdStore.class) {
                if (instance == null) {
                    instance = new DeviceIdStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first non-empty value in list order and treats a store that throws as empty. For
     * example, stores reading null, then "", then "abc" yield "abc", and an empty list yields "".
     */
    private static String firstNonEmpty(List<IdStore> stores) {
        for (IdStore store : stores) {
            try {
                String s = store.read();
                if (!TextUtils.isEmpty(s)) {
                    return s;
                }
            } catch (Throwable ignore) {}
        }
        return "";
    }

    private DeviceIdStore() {}

    /**
     * Copies each store's current value into the callback, plus the fallback pick from getAnyId.
     * Every store is read, so init must already have run; each value is whatever that store
     * returns, which may be null or "".
     */
    public final void fillInfo(IdCallback callback) {
        callback.setPrefsId(prefsStore.read());
        callback.setFileId(fileStore.read());
        callback.setDefaultId(defaultStore.read());
        callback.setListId(listStore.read());
        callback.setPackageId(packageStore.read());
        callback.setHashedId(hashedStore.read());
        callback.setAnyId(getAnyId());
    }

    /**
     * Only the salted prefs store and the external-file store receive the id. BaseIdStore skips
     * empty values, and ExternalFileStore prefixes and Base64-encodes the value before it reaches
     * its files.
     */
    public final void saveAll(String deviceId) {
        if (prefsStore != null) {
            prefsStore.write(deviceId);
        }
        if (fileStore != null) {
            fileStore.write(deviceId);
        }
    }

    /**
     * Synchronized so that concurrent calls don't interleave store creation. saltSeed feeds the
     * composed prefs hash and the prefix written into external files, and baseKey names the
     * external and hashed files. A second call replaces every store with a fresh one, and a
     * swallowed exception leaves any store not yet reached unchanged.
     */
    public final synchronized void init(String baseKey, String saltSeed) {
        try {
            prefsStore = new ComposedKeyStore(saltSeed);
            fileStore = new ExternalFileStore(saltSeed, baseKey);
            defaultStore = new DefaultPrefsStore();
            listStore = new ListFileStore();
            packageStore = new PackageScopedPrefsStore();
            hashedStore = new HashedFileStore(baseKey);
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns "" before init. Otherwise it returns the content of the first existing external
     * file, still Base64-encoded, because readValue does not decode it.
     */
    public final synchronized String getFileId() {
        if (fileStore == null) {
            return "";
        }
        return fileStore.read();
    }

    /**
     * Tries salted prefs, then package-scoped prefs, then default prefs, and the first non-empty
     * value wins. It returns "" when all are empty or init has not run. No try block is needed
     * here because BaseIdStore.read already turns failures into "".
     */
    public final synchronized String getAnyId() {
        List<IdStore> list = new ArrayList();
        if (prefsStore != null) {
            list.add(prefsStore);
        }
        if (packageStore != null) {
            list.add(packageStore);
        }
        if (defaultStore != null) {
            list.add(defaultStore);
        }
        for (IdStore store : list) {
            String s = store.read();
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        }
        return "";
    }

    /**
     * Returns "" before init; otherwise the raw value that saveAll stored under the salted prefs
     * key.
     */
    public final synchronized String getPrefsId() {
        if (prefsStore == null) {
            return "";
        }

        return prefsStore.read();
    }

    /**
     * Wraps every store: read (final) and write take the fair lock and delegate to readValue and
     * persist. Fairness hands the lock out in arrival order, so a steady stream of readers cannot
     * starve a writer. write stays overridable so a subclass can transform the value before
     * calling super.write.
     */
    public abstract static class BaseIdStore implements IdStore {
        /**
         * Read write locks to avoid concurrency issues.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        /**
         * A timeout, interrupt or any exception yields "", but a null from readValue passes
         * through unchanged, so callers must treat both null and "" as no value.
         */
        @Override
        public final String read() {
            try {
                // If failed to get the locked lock immediately, it will return back after trying for 50ms
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return readValue();
                    } finally {
                        // Release read lock
                        lock.readLock().unlock();
                    }
                } else {
                    return "";
                }
            } catch (Exception ignore) {
            }
            return "";
        }

        /**
         * Unlike read, this waits for the write lock with no timeout. Exceptions from persist are
         * swallowed, so the caller never learns whether anything was stored.
         */
        @Override
        public void write(String encodedValue) {
            if (TextUtils.isEmpty(encodedValue)) {
                // Empty values are not stored.
                return;
            }
            try {
                // Write lock
                lock.writeLock().lock();
                persist(encodedValue);
            } catch (Exception ignore) {
            } finally {
                // Release the write lock
                lock.writeLock().unlock();
            }
        }

        /**
         * Called with the read lock held; may return null or "" to mean nothing is stored.
         */
        public abstract String readValue();

        /**
         * Called with the write lock held, and only with a non-empty value.
         */
        public abstract void persist(String encodedValue);
    }

    /**
     * Stores the value as one string entry in a private SharedPreferences file whose file name and
     * key the subclass chooses.
     */
    public abstract static class PrefsIdStore extends BaseIdStore {
        public abstract String getPrefsName();

        public abstract String getKeyName();

        /**
         * Returns null when no application context has been registered, which readValue and
         * persist both treat as nothing to do.
         */
        private static SharedPreferences getPrefs(String appId) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences(appId, Context.MODE_PRIVATE);
        }

        /**
         * Returns null when the name, key or context is missing. It returns "" when the key is
         * absent or an exception occurs, and the stored string otherwise.
         */
        @Override
        public String readValue() {
            try {
                String prefsName = getPrefsName();
                String keyName = getKeyName();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(keyName)) {
                    return null;
                }
                SharedPreferences prefs = getPrefs(prefsName);
                if (prefs == null) {
                    return null;
                }
                return prefs.getString(keyName, "");
            } catch (Exception ignore) {
            }
            return "";
        }

        /**
         * Does nothing when the name, key or context is missing. apply() updates the in-memory
         * prefs at once and writes to disk in the background, so a following read already sees the
         * new value.
         */
        @Override
        public final void persist(String encodedValue) {
            try {
                String prefsName = getPrefsName();
                String keyName = getKeyName();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(keyName)) {
                    return;
                }
                SharedPreferences prefs = getPrefs(prefsName);
                if (prefs == null) {
                    return;
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(keyName, encodedValue);
                editor.apply();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Uses one hash of the salt seed, a decoded constant and the package name as both the prefs
     * file name and the key, so the location differs per salt and per app. If the context is
     * missing or hashing throws, value stays null, reads return null and writes are skipped.
     */
    public static final class ComposedKeyStore extends PrefsIdStore {
        private String value;

        public ComposedKeyStore(String appId) {
            try {
                Context context = AppContextHolder.context;
                if (context == null) {
                    return;
                }
                value = IoUtils.hash(appId + StringDecoder2.decode(new byte[]{}, 50) + context.getPackageName());
            } catch (Exception ignore) {
            }
        }

        @Override
        public String getPrefsName() {
            return value;
        }

        @Override
        public String getKeyName() {
            return value;
        }
    }

    /**
     * Stores the value as a plain file under the external storage root, at each relative path that
     * getFilePaths returns.
     */
    public abstract static class FileIdStore extends BaseIdStore {
        private static String getExternalDir() {
            File sdDir = Environment.getExternalStorageDirectory();
            return sdDir.getAbsolutePath();
        }

        public abstract List<String> getFilePaths();

        /**
         * Returns early when IoUtils.isAvailable rejects its decoded argument or when the option's
         * disabled-item set contains the decoded entry. Existing files are left untouched, so the
         * first value written to a path sticks. For a new path it creates the parent directories,
         * writes to a sibling file named with a decoded suffix and renames that file over the
         * target. A failure at one path is caught, so the remaining paths are still tried.
         */
        @Override
        public final void persist(String encodedValue) {
            try {
                if (!IoUtils.isAvailable(StringDecoder.decode(new byte[]{}, 220))) {
                    return;
                }
                Set<String> strings = VivoAntiFraud.option.getDisabledItems();
                boolean val = strings != null && strings.contains(StringCodec.decode(StringDecoder.decode(new byte[]{}, 46)));
                if (val) {
                    return;
                }
                List<String> paths = getFilePaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                String externalDir = getExternalDir();
                for (String path : paths) {
                    path = externalDir + File.separator + path;
                    File target = new File(path);

                    try {
                        if (target.exists()) {
                            continue;
                        } else {
                            target.getParentFile().mkdirs();
                            String tmpPath = target.getPath() + StringDecoder2.decode(new byte[]{}, 111);
                            File tmp = new File(tmpPath);
                            FileWriter writer = null;
                            try {
                                // Throwing before the writer opens means the temporary file is
                                // never created and the rename is skipped.
                                if (StringCodec.isEmpty(encodedValue)) {
                                    throw new IOException(StringDecoder2.decode(new byte[]{71, 88, 65, 99, 101, 86, 107, 50, 82,
                                            71, 81, 71, 102, 119, 116, 117, 72, 84, 49, 89, 78, 85, 85, 120, 83, 65, 61, 61, 10}, 127));
                                }
                                writer = new FileWriter(tmp);
                                writer.write(encodedValue);
                            } finally {
                                if (writer != null) {
                                    writer.close();
                                }
                            }
                            // Only a completely written temporary file replaces the target
                            tmp.renameTo(target);
                        }
                    } catch (Exception ignore) {
                    }
                }
            } catch (Exception ignore) {
            }
        }

        /**
         * Returns null if the availability check fails or there are no paths, and "" when the item
         * is disabled or no file exists. Otherwise it returns the content of the first existing
         * path in list order; if reading that file throws, the next path is tried.
         */
        @Override
        public String readValue() {
            try {
                if (!IoUtils.isAvailable(StringDecoder.decode(new byte[]{40, 70, 34, 80, 63, 86, 50, 28, 108, 9, 123, 22, 127,
                        12, 127, 22, 121, 23, 57, 107, 46, 111, 43, 116, 49, 105, 61, 120, 42, 100, 37, 105, 54, 101, 49, 126,
                        44, 109, 42, 111}, 73))) {
                    return null;
                }
                Set<String> strings = VivoAntiFraud.option.getDisabledItems();
                boolean val = strings != null && strings.contains(StringCodec.decode(StringDecoder.decode(new byte[]{}, 136)));
                if (val) {
                    return "";
                }
                List<String> paths = getFilePaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }
                String externalDir = getExternalDir();
                for (String path : paths) {
                    path = externalDir + File.separator + path;
                    File target = new File(path);
                    try {
                        if (!target.exists()) {
                            continue;
                        }

                        return IoUtils.readFile(target);
                    } catch (Exception ignore) {
                    }
                }
            } catch (Exception ignore) {
            }

            return "";
        }
    }

    /**
     * Reads one prefs file and key, both decoded constants that do not depend on the init
     * arguments.
     */
    public static final class DefaultPrefsStore extends PrefsIdStore {
        @Override
        public String getPrefsName() {
            return StringCodec.decode(StringDecoder.decode(new byte[]{}, 209));
        }

        @Override
        public String getKeyName() {
            return StringCodec.decode(StringDecoder.decode(new byte[]{}, 250));
        }
    }

    /**
     * Works like DefaultPrefsStore, but its name and key are decoded once into static fields when
     * the class initializes.
     */
    public static final class KeyedPrefsStore extends PrefsIdStore {
        @Override
        public String getPrefsName() {
            return prefsName;
        }

        @Override
        public String getKeyName() {
            return keyName;
        }

        private static final String prefsName = StringCodec.decode(StringDecoder2.decode(new byte[]{}, 212));
        private static final String keyName = StringCodec.decode(StringDecoder.decode(new byte[]{}, 69));
    }

    /**
     * Checks a single fixed relative path under external storage, decoded once when the class
     * loads.
     */
    public static final class ListFileStore extends FileIdStore {
        private static final String fileName = StringCodec.decode(StringDecoder2.decode(new byte[]{}, 14));
        private List<String> paths = new ArrayList<>();

        public ListFileStore() {
            paths.add(fileName);
        }

        @Override
        public List<String> getFilePaths(){
            return paths;
        }
    }

    /**
     * Builds one path for each index 0 to 3 of dirs by joining the dirs entry with the decoded
     * prefix plus baseName; the first constructor argument is kept for prefixing written values.
     */
    public static final class ExternalFileStore extends FileIdStore {
        private String dirName;
        private List<String> paths;

        private static final String baseName = StringCodec.decode(StringDecoder.decode(new byte[]{}, 116));
        private static final String[] dirs = new String[]{};

        /**
         * init passes the salt seed as dirName and baseKey as baseName.
         */
        public ExternalFileStore(String dirName, String baseName) {
            this.dirName = dirName;
            String name = ExternalFileStore.baseName + baseName;
            this.paths = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                this.paths.add(ExternalFileStore.dirs[i] + File.separator + name);
            }
        }

        @Override
        public List<String> getFilePaths(){
            return paths;
        }

        /**
         * Prepends dirName and a decoded string, then Base64-encodes the bytes in the platform
         * default charset. For example, dirName "s1" and id "abc" store the Base64 of "s1", that
         * string and "abc" joined together. An IOException from encoding drops the write silently.
         */
        @Override
        public void write(String encodedValue) {
            try {
                encodedValue = dirName + StringDecoder.decode(new byte[]{}, 238) + encodedValue;
                encodedValue = IoUtils.toBase64(encodedValue.getBytes());
                super.write(encodedValue);
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Looks for fileBase plus baseKey under each dirNames entry. The empty first entry gives the
     * relative path "/name", which joined to the root gives root//name; java.io.File collapses the
     * doubled separator, so that file sits directly under the root.
     */
    public static final class HashedFileStore extends FileIdStore {
        private String fileName;
        private List<String> paths;

        private static final String fileBase = StringCodec.decode(StringDecoder2.decode(new byte[]{}, 152));
        private static final String[] dirNames = new String[]{"",
                                                              StringCodec.decode(StringDecoder.decode(new byte[]{}, 233)),
                                                              StringCodec.decode(StringDecoder2.decode(new byte[]{}, 182)),
                                                              StringCodec.decode(StringDecoder.decode(new byte[]{}, 26)),
                                                              StringCodec.decode(StringDecoder2.decode(new byte[]{}, 26))};

        public HashedFileStore(String baseName) {
            this.fileName = fileBase + baseName;
            this.paths = new ArrayList<>();
            for (int i = 0; i < dirNames.length; i++) {
                this.paths.add(dirNames[i] + File.separator + fileName);
            }
        }

        @Override
        public List<String> getFilePaths() {
            return paths;
        }

        /**
         * Returns "" for a null or empty stored value; otherwise it passes the text through
         * SMSDK.xx6 keyed by the file name. saveAll does not write this store, so a value appears
         * only if a file already exists at one of the paths.
         */
        @Override
        public String readValue() {
            String encoded = super.readValue();
            if (TextUtils.isEmpty(encoded)) {
                return "";
            }
            return SMSDK.xx6(encoded, fileName);
        }
    }

    /**
     * Uses the hash of the package name plus a decoded suffix as both the prefs name and the key,
     * recomputed on every call, so the location depends only on the app.
     */
    public static final class PackageScopedPrefsStore extends PrefsIdStore {
        private static final String suffix = StringCodec.decode(StringDecoder2.decode(new byte[]{}, 250));

        @Override
        public String getPrefsName() {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return IoUtils.hash(context.getPackageName() + suffix);
        }

        @Override
        public String getKeyName() {
            return getPrefsName();
        }

        /**
         * Null or empty stored values become "". Otherwise the stored text goes through SMSDK.xx6,
         * keyed by the same hashed prefs name used to locate it.
         */
        @Override
        public String readValue() {
            String encoded = super.readValue();
            if (TextUtils.isEmpty(encoded)) {
                return "";
            }
            return SMSDK.xx6(encoded, getPrefsName());
        }
    }

    /**
     * Callers treat both null and "" from read as no value, and BaseIdStore's write ignores empty
     * input.
     */
    public interface IdStore {
        String read();

        void write(String encodedValue);
    }
}
