/*
 * Keeps one device identifier in several redundant places, SharedPreferences files of the app and
 * files under the external storage root, and reads it back from them. getInstance hands out one
 * shared collector, and init must run first to build six stores from a device id and a package
 * suffix. Each store extends AbstractIdStore, which runs the subclass's readValue and writeValue
 * under a fair read-write lock, and either PrefsIdStore or FileIdStore, which do the storage work
 * while the concrete classes only supply paths or a preference name and key. saveToAll writes two
 * of the stores; fillInto and getAnyId read them back.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.errors.AppContextHolder;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.util.ReportEncoder;
import com.vivo.mobilead.antifraud.util.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import obfuscation.strings.runtime.cipher.decode.StringDecoder;
import obfuscation.strings.runtime.cipher.decode.StringDecoder3;

public class DeviceIdCollector {
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static DeviceIdCollector instance;

    private static String defaultValue = "";

    /**
     * Every store field stays null until init runs; getFileId, getContextId, getAnyId and
     * saveToAll check for null and then return "" or do nothing.
     */
    private IdStore contextStore;

    private IdStore storageDirStore;

    private IdStore listFileStore;

    private IdStore externalFileStore;

    private IdStore decodedStore;

    private IdStore packagePrefsStore;

    /**
     * Uses one derived string both as the SharedPreferences file name and as the key inside that
     * file.
     */
    public static final class ContextPrefsIdStore extends PrefsIdStore {

        private String packageKey;

        public ContextPrefsIdStore(String name) {
            Context context = AppContextHolder.context;
            // Without an application context packageKey stays null, so PrefsIdStore reads return
            // null and writes are skipped.
            if (context == null) {
                return;
            }
            try {
                // Joins the given name, a decoded separator and the app's package name, then
                // encodes the result with ReportEncoder; any failure leaves packageKey null.
                packageKey = ReportEncoder.encode(name + StringDecoder.decode(new byte[]{}, 231) + context.getPackageName());
            } catch (Exception e) {
            }
        }

        @Override
        public final String prefsName() {
            return packageKey;
        }

        @Override
        public final String prefsKey() {
            return packageKey;
        }
    }

    /**
     * File store whose candidate paths all end in one file name made from a fixed decoded prefix
     * plus the constructor's suffix, which init passes as the device id.
     */
    public static final class ExternalFileIdStore extends FileIdStore {

        private static final String fileSuffix = StringUtil.decode(StringDecoder3.decode(new byte[]{}, 37));

        private static final String[] emptyDirs = {};

        private List<String> paths;

        private String baseName;

        public ExternalFileIdStore(String name, String fileNameSuffix) {
            this.baseName = name;
            String fileName = fileSuffix + fileNameSuffix;
            paths = new ArrayList<String>();
            for (int i = 0; i < 4; i++) {
                // Each entry is a relative path that FileIdStore later resolves against the
                // external storage root.
                paths.add(emptyDirs[i] + File.separator + fileName);
            }
        }

        @Override
        public final List<String> filePaths() {
            return paths;
        }

        // Stores the value prefixed with the base name, encoded.
        @Override
        public final void write(String value) {
            try {
                // The payload is baseName, a decoded separator and the value, converted with the
                // platform default charset and encoded by ReportEncoder.encodeBytes; overriding
                // write rather than writeValue means this encoding happens before AbstractIdStore
                // takes the lock.
                String id = baseName + StringDecoder.decode(new byte[]{}, 38) + value;
                super.write(ReportEncoder.encodeBytes(id.getBytes()));
            } catch (IOException e) {
            }
        }
    }

    /**
     * Looks for the same file name in several external storage directories, tried in array order
     * on read.
     */
    public static final class StorageDirFileIdStore extends FileIdStore {

        private static final String fileNameSuffix = StringUtil.decode(StringDecoder.decode(new byte[]{}, 185));

        /**
         * The empty first entry puts the first path directly under the external storage root.
         */
        private static final String[] storageDirs = {
                "",
                StringUtil.decode(StringDecoder3.decode(new byte[]{}, 97)),
                StringUtil.decode(StringDecoder.decode(new byte[]{}, 98)),
                StringUtil.decode(StringDecoder.decode(new byte[]{}, 226)),
                StringUtil.decode(StringDecoder.decode(new byte[]{}, 59))
        };

        private List<String> paths;

        private String fileName;

        public StorageDirFileIdStore(String nameSuffix) {
            fileName = fileNameSuffix + nameSuffix;
            paths = new ArrayList();
            for (String dir : storageDirs) {
                paths.add(dir + File.separator + fileName);
            }
        }

        @Override
        public final List<String> filePaths() {
            return paths;
        }

        @Override
        public final String readValue() {
            // A null or empty raw read becomes "" here, so SMSDK.xx6 only sees real file content,
            // with the file name as its second argument.
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return SMSDK.xx6(value, fileName);
        }
    }

    /**
     * File store with a single fixed relative path decoded once when the class loads.
     */
    public static final class ListFileIdStore extends FileIdStore {

        private static final String listKey = StringUtil.decode(StringDecoder3.decode(new byte[]{}, 85));

        private List<String> paths = new ArrayList<String>();

        public ListFileIdStore() {
            paths.add(listKey);
        }

        @Override
        public final List<String> filePaths() {
            return paths;
        }
    }

    /**
     * Name and key are decoded again on every call rather than cached.
     */
    public static final class DecodedPrefsIdStore extends PrefsIdStore {

        private DecodedPrefsIdStore() {
        }

        @Override
        public final String prefsName() {
            return StringUtil.decode(StringDecoder3.decode(new byte[]{}, 148));
        }

        @Override
        public final String prefsKey() {
            return StringUtil.decode(StringDecoder.decode(new byte[]{}, 46));
        }
    }

    /**
     * Name and key are decoded once when the class loads; init never creates this store.
     */
    public static final class ConstantPrefsIdStore extends PrefsIdStore {

        private static final String nameValue = StringUtil.decode(StringDecoder3.decode(new byte[]{}, 14));

        private static final String keyValue = StringUtil.decode(StringDecoder3.decode(new byte[]{}, 146));

        public ConstantPrefsIdStore() {
        }

        @Override
        public final String prefsName() {
            return nameValue;
        }

        @Override
        public final String prefsKey() {
            return keyValue;
        }
    }

    /**
     * Name and key are the same string, the encoded package name plus a fixed suffix, recomputed
     * on every call.
     */
    public static final class PackagePrefsIdStore extends PrefsIdStore {

        private final static String suffix = StringUtil.decode(StringDecoder.decode(new byte[]{}, 188));

        private PackagePrefsIdStore() {
        }

        @Override
        public final String prefsName() {
            Context context = AppContextHolder.context;
            if (context == null) {
                // A null name makes the base readValue return null, which the readValue override
                // below turns into "".
                return null;
            }
            return ReportEncoder.encode(context.getPackageName() + suffix);
        }

        @Override
        public final String prefsKey() {
            return prefsName();
        }

        @Override
        public final String readValue() {
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            // Stored text is passed through SMSDK.xx6 with the preference name as its second
            // argument.
            return SMSDK.xx6(value, prefsName());
        }
    }

    /**
     * Both abstract methods must return non-empty strings, or reads yield null and writes are
     * skipped.
     */
    public static abstract class PrefsIdStore extends AbstractIdStore {

        private PrefsIdStore() {
        }

        public abstract String prefsName();

        public abstract String prefsKey();

        @Override
        public final void writeValue(String value) {
            try {
                String prefsName = prefsName();
                String prefsKey = prefsKey();
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(prefsKey)) {
                    SharedPreferences prefs = getPrefs(prefsName);
                    if (prefs == null) {
                        return;
                    }
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(prefsKey, value);
                    // apply updates the in-memory preferences at once and persists them to disk in
                    // the background, so this call does not block on I/O.
                    edit.apply();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public String readValue() {
            try {
                String name = prefsName();
                String key = prefsKey();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return null;
                }
                SharedPreferences prefs = getPrefs(name);
                if (prefs == null) {
                    return null;
                }
                return prefs.getString(key, "");
            } catch (Exception e) {
                return "";
            }
        }

        private static SharedPreferences getPrefs(String name) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            // MODE_PRIVATE keeps the preference file readable only by this app.
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Subclasses list paths relative to the external storage root; reads and writes both resolve
     * them against that root.
     */
    public static abstract class FileIdStore extends AbstractIdStore {

        private FileIdStore() {
        }

        public abstract List<String> filePaths();

        private static String getExternalDir() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        // Writes each missing file through a temporary file that is then renamed into place.
        @Override
        public final void writeValue(String value) {
            try {
                // Nothing is written unless ReportEncoder.hasPermission passes for a decoded
                // permission name and the VivoAntiFraud options do not list a particular function
                // as disabled.
                if (!ReportEncoder.hasPermission(StringDecoder3.decode(new byte[]{}, 61))) {
                    return;
                }
                Set<String> disabledFuncs = VivoAntiFraud.option.getDisabledFunctions();
                if (disabledFuncs != null && disabledFuncs.contains(StringUtil.decode(StringDecoder3.decode(new byte[]{}, 117)))) {
                    return;
                }
                File file;
                List<String> paths = filePaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                FileWriter writer;
                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                for (String path : paths) {
                    path = absolutePath + File.separator + path;
                    File dstFile = new File(path);
                    try {
                        // Existing files are never overwritten, so a value stored earlier at a
                        // path survives later writes and only missing paths are filled; each
                        // path's failure is caught on its own, so one bad directory does not stop
                        // the rest.
                        if (!dstFile.exists()) {
                            // The result of mkdirs is not checked; if the directory cannot be
                            // made, FileWriter throws and the per-path catch moves on to the next
                            // path.
                            dstFile.getParentFile().mkdirs();
                            // The temporary file is the destination path plus a decoded suffix.
                            file = new File(dstFile.getPath() + StringDecoder.decode(new byte[]{}, 231));
                            if (StringUtil.isEmpty(value)) {
                                // Nothing is written; the raised error is swallowed right away.
                                try {
                                    throw new IOException(StringDecoder.decode(new byte[]{-40, -79, -35, -72, -104, -9, -123, -91, -57, -66, -54, -81, -36, -4, -103, -12, -124, -16, -119,}, 190));
                                } catch (Exception e) {
                                }
                            } else {
                                writer = new FileWriter(file);
                                try {
                                    writer.write(value);
                                } finally {
                                    writer.close();
                                }
                                // Renaming only after the writer is closed means the destination
                                // appears with its full content.
                                file.renameTo(dstFile);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public String readValue() {
            try {
                byte[] decodeAsByte = new byte[] {47, 112, 68, 48, 104, 117, 109, 65, 53, 77, 113, 54, 51, 54, 51, 65, 113, 100, 113, 112, 119, 75, 47, 66, 55, 55, 51, 52, 117, 102, 50, 105, 53, 55, 47, 114, 114, 118, 121, 121, 56, 55, 47, 103, 115, 43, 101, 111, 43, 114, 118, 56, 117, 81, 61, 61, 10};
                String decode = StringDecoder3.decode(decodeAsByte, 159);
                if (!ReportEncoder.hasPermission(decode)) {
                    return null;
                }
                Set<String> disabledFuncs = VivoAntiFraud.option.getDisabledFunctions();
                if (disabledFuncs != null && disabledFuncs.contains(StringUtil.decode(StringDecoder.decode(new byte[]{}, 55)))) {
                    return "";
                }
                List<String> paths = filePaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }
                String dir = getExternalDir();
                for (String filePath : paths) {
                    File file = new File(dir + File.separator + filePath);
                    try {
                        if (!file.exists()) {
                            continue;
                        }
                        // The first existing file wins even when its content is empty, and later
                        // paths are then not read.
                        return ReportEncoder.readFile(file);
                    } catch (Exception e) {
                    }
                }
                return "";
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static abstract class AbstractIdStore implements IdStore {

        /**
         * Fair mode hands the lock to waiting threads roughly in the order they arrived.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private AbstractIdStore() {
        }

        // Gives up and returns an empty string if the read lock is not acquired within 50 ms.
        @Override
        public final String read() {
            try {
                // For example, if a writer holds the lock longer than 50 ms, or the thread is
                // interrupted while waiting, read returns "" and callers see the store as empty.
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return readValue();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        public void write(String value) {
            // Null or empty values are dropped before locking, so write cannot clear a stored
            // value.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                // writeValue runs under the exclusive write lock, so no read of the same store
                // overlaps it, and exceptions from writeValue are swallowed.
                lock.writeLock().lock();
                writeValue(value);
            } catch (Exception e) {
            } finally {
                lock.writeLock().unlock();
            }
        }

        public abstract String readValue();

        public abstract void writeValue(String value);
    }

    public interface IdStore {

        String read();

        void write(String value);
    }

    private DeviceIdCollector() {
    }

    /**
     * Double-checked creation under the class monitor, so concurrent first calls still build one
     * collector.
     */
    public static DeviceIdCollector getInstance() {
        if (instance == null) {
            synchronized (DeviceIdCollector.class) {
                if (instance == null) {
                    instance = new DeviceIdCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first non-empty value in list order, catching any Throwable per store and moving
     * on, and "" when every store is empty or fails.
     */
    private static String firstNonEmpty(List<IdStore> stores) {
        for (IdStore store : stores) {
            try {
                String val = store.read();
                if (TextUtils.isEmpty(val)) {
                    continue;
                }
                return val;
            } catch (Throwable t) {
                continue;
            }
        }
        return "";
    }

    /**
     * Requires init to have run first, because the stores are read here without null checks; the
     * last setter receives getAnyId's result, which reads three of the stores again.
     */
    public final void fillInto(IdCallback callback) {
        callback.setContextId(contextStore.read());
        callback.setFileId(externalFileStore.read());
        callback.setDecodedId(decodedStore.read());
        callback.setListId(listFileStore.read());
        callback.setPackageId(packagePrefsStore.read());
        callback.setStorageDirId(storageDirStore.read());
        callback.setAnyId(getAnyId());
    }

    /**
     * Only the context preference store and the external file store are written; the other four
     * stores are never written by this class.
     */
    public final void saveToAll(String value) {
        if (contextStore != null) {
            contextStore.write(value);
        }
        if (externalFileStore != null) {
            externalFileStore.write(value);
        }
    }

    /**
     * Each call replaces the stores with new instances that have fresh locks; if a constructor
     * throws, the stores built before it stay assigned and the rest keep their earlier values.
     */
    public synchronized final void init(String deviceId, String pkgNameHexSuffix) {
        try {
            contextStore = new ContextPrefsIdStore(pkgNameHexSuffix);
            externalFileStore = new ExternalFileIdStore(pkgNameHexSuffix, deviceId);
            decodedStore = new DecodedPrefsIdStore();
            listFileStore = new ListFileIdStore();
            packagePrefsStore = new PackagePrefsIdStore();
            storageDirStore = new StorageDirFileIdStore(deviceId);
        } catch (Exception e) {
        }
    }

    public synchronized final String getFileId() {
        if (externalFileStore == null) {
            return "";
        }
        return externalFileStore.read();
    }

    /**
     * Priority order is context prefs, package prefs, then the decoded prefs store; for example,
     * if the context store reads "" (empty or a lock timeout) and package prefs hold a value, that
     * value is returned.
     */
    public synchronized final String getAnyId() {
        List<IdStore> priority = new ArrayList();
        if (contextStore != null) {
            priority.add(contextStore);
        }
        if (packagePrefsStore != null) {
            priority.add(packagePrefsStore);
        }
        if (decodedStore != null) {
            priority.add(decodedStore);
        }
        for (IdStore store : priority) {
            String val = store.read();
            if (TextUtils.isEmpty(val)) {
                continue;
            }
            return val;
        }
        return "";
    }

    /**
     * Returns "" before init, otherwise the context store's read, which may also be "" after a
     * lock timeout.
     */
    public synchronized final String getContextId() {
        if (contextStore == null) {
            return "";
        }
        return contextStore.read();
    }
}
