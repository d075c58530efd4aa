package app.asset.loader;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.support.text.codec.strings.StringDecoder;
import app.support.text.codec.strings.StringDecoder2;

public final class KvStore {

    private static final String storeId = new String(decodeBytes(new byte[] {}, 29));
    private static boolean initialized = false;

    private KvStore() {
    }

    // One-time move of older stored values into this store.
    private static void migrateLegacy(Context context) {
        if (getInt(StringDecoder2.decode(new byte[] {}, 0), 0) != 0 || getBoolean(StringDecoder2.decode(new byte[] {}, 3), false)) {
            return;
        }
        if (MMKV.defaultMMKV().getInt(StringDecoder2.decode(new byte[] {}, 72), 0) == 0) {
            putInt(StringDecoder.decode(new byte[] {}, 154), MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[] {}, 26), 0));
        } else {
            getMMKV().importFromSharedPreferences(context.getSharedPreferences(StringDecoder2.decode(new byte[] {}, 103), 0));
        }
        putBoolean(StringDecoder.decode(new byte[] {}, 41), true);
    }

    // Undoes a chained XOR: each byte with its predecessor, the first byte with the key.
    private static byte[] decodeBytes(byte[] bArr, Integer num) {
        if (bArr.length == 0) {
            return bArr;
        }
        for (int i = 0; i < bArr.length - 1; i++) {
            int i2 = (bArr.length - 1) - i;
            bArr[i2] = (byte) (bArr[i2] ^ bArr[i2 - 1]);
        }
        bArr[0] = (byte) (num.byteValue() ^ bArr[0]);
        return bArr;
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(storeId, 2);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void init(Context context) {
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacy(context);
        }
        WarmerHandle.getInstance().fetchIpCity();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
