/*
 * Builds a per-device UUID, keeps it in the key-value store and hands it out through a lazily
 * created shared instance. getUuid reads the stored value. When that value is empty and the
 * activity tracker is initialized, getUuid times repeated calls and, past a 1500 ms gap, forces
 * store. store keeps a stored id that already passes isValidId. Otherwise it hashes a usable
 * custom id, or falls back to generateUuid, which tries hardware sources in a fixed order. The
 * fields uuid, rawId, retryCount and lastRequestTime are shared mutable state read and written by
 * every path.
 */
package device.identity;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.zicexh.AdIdHelper;

import java.util.UUID;
import java.util.regex.Pattern;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.KvStore;
import app.asset.loader.HttpResponse;
import app.asset.loader.LogHelper;
import app.app.app.util.util.StringDecoder2;
import app.app.app.util.util.StringDecoder;

public class DeviceIdManager {

    /**
     * Set on the first getInstance call; every caller then shares the fields below through it.
     */
    public static DeviceIdManager instance;
    public String uuid;
    public String rawId;
    /**
     * Raised by getUuid after the delay and by store when it gets no custom id; once positive,
     * store goes on even with an empty custom id.
     */
    public int retryCount = 0;

    /**
     * Zero means no request has been timed yet; getUuid sets it only once and never moves it
     * forward.
     */
    public long lastRequestTime = 0;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    // An id is usable when it is non-empty and does not match the rejected pattern
    public boolean isValidId(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        // The pattern is compiled again on each call, and matches() must cover the whole input, so
        // a value that only partly matches still counts as valid.
        Pattern pattern = Pattern.compile(StringDecoder2.decode(new byte[]{}, 253));
        return !pattern.matcher(input).matches();
    }

    public String getUuid() {
        // The field is overwritten with the stored value on every call, discarding anything set
        // earlier in memory.
        uuid = KvStore.getString(StringDecoder2.decode(new byte[]{}, 96), "");
        if (TextUtils.isEmpty(uuid) && ActivityTracker.getInstance().isInitialized()) {
            long previousTime = lastRequestTime;
            long currentTime = System.currentTimeMillis();
            if (previousTime == 0) {
                lastRequestTime = currentTime;
            } else {
                // Example: a first call at 10000 only records the time; a call at 11200 does
                // nothing; a call at 11600 retries. Because lastRequestTime stays put, every later
                // call past the gap retries again.
                if (currentTime - previousTime > 1500) {
                    retryCount++;
                    store(AdIdHelper.getStoredDeviceId(), true);
                }
            }
        }
        return uuid;
    }

    public void updateId(String customId) {
        // Not forced, so a fallback generation needs a current activity.
        store(customId, false);
    }

    public void store(String customId, boolean isForced) {
        uuid = KvStore.getString(StringDecoder.decode(new byte[]{}, 184), "");
        // A valid stored id always wins, so the custom id is then ignored.
        if (isValidId(uuid)) {
            return;
        }

        // With retryCount at 0 and an empty custom id, the first call only increments retryCount,
        // which lets a second call proceed.
        if (retryCount > 0 || !TextUtils.isEmpty(customId)) {

            String message = StringDecoder2.decode(new byte[]{}, 252) + customId;
            LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 115), message);

            if (isValidId(customId)) {
                rawId = StringDecoder2.decode(new byte[]{}, 128);
                // nameUUIDFromBytes gives a name-based MD5 UUID, so the same custom id always maps
                // to the same uuid; getBytes uses the platform default charset.
                uuid = UUID.nameUUIDFromBytes(customId.getBytes()).toString();
                KvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 248), uuid);
                KvStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 109), rawId);
                return;
            }

            // An unusable custom id leads to generation only when an activity is showing or the
            // call is forced.
            if (ActivityTracker.getInstance().getCurrentActivity() != null || isForced) {
                generateUuid();
            }
        } else {
            retryCount++;
        }
    }

    public String getEncodedId() {
        // rawId is loaded lazily, first from the store and then from a fixed default when the
        // store has none.
        if (TextUtils.isEmpty(rawId)) {
            rawId = KvStore.getMMKV().getString(StringDecoder2.decode(new byte[]{}, 179), "");
            if (TextUtils.isEmpty(rawId)) {
                rawId = StringDecoder.decode(new byte[]{}, 111);
            }
        }

        String encoded = HttpResponse.body(rawId.getBytes());
        String logMessage = StringDecoder.decode(new byte[]{}, 174) + encoded;
        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 96), logMessage);
        return encoded;
    }

    // Tries each device source in turn until a usable id is derived, then persists it
    public final void generateUuid() {
        // Java concatenation turns a null part into the text null, so base is rarely empty here.
        if (Build.VERSION.SDK_INT < 26) {
            String base = AdIdHelper.getOrCreateDeviceId();
            base = base + AdIdHelper.getHardwareName();
            if (!TextUtils.isEmpty(base)) {
                rawId = AdIdHelper.getHardwareName() + StringDecoder2.decode(new byte[]{}, 123);
                uuid = UUID.nameUUIDFromBytes(base.getBytes()).toString();
            }

            String msg1 = StringDecoder.decode(new byte[]{}, 94) + base;
            LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 173), msg1);
        }

        // Each later step runs only while uuid still fails isValidId, so the first source that
        // yields a usable id wins.
        if (!isValidId(uuid)) {
            String base = AdIdHelper.getSerialNumber2();
            if (!TextUtils.isEmpty(base)) {
                rawId = base + StringDecoder.decode(new byte[]{}, 203);
                uuid = UUID.nameUUIDFromBytes(base.getBytes()).toString();
            }

            String msg2 = StringDecoder.decode(new byte[]{}, 182) + base;
            LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 7), msg2);
        }

        if (!isValidId(uuid)) {
            String base = AdIdHelper.getOrCreateKey();
            if (!TextUtils.isEmpty(base)) {
                rawId = base + StringDecoder.decode(new byte[]{}, 17);
                uuid = UUID.nameUUIDFromBytes(base.getBytes()).toString();
            }

            String msg3 = StringDecoder.decode(new byte[]{}, 179) + base;
            LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 139), msg3);
        }

        if (!isValidId(uuid)) {
            String brand = AdIdHelper.getBrand();
            if (!TextUtils.isEmpty(brand)) {
                // Only two lower-cased brand values try the system-property source, read with an
                // empty property name.
                if (brand.toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 70)) || brand.toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 216))) {

                    String property = AdIdHelper.readSystemProperty("");
                    String merged = property + AdIdHelper.getHardwareName();

                    if (!TextUtils.isEmpty(merged)) {
                        rawId = AdIdHelper.getHardwareName() + StringDecoder.decode(new byte[]{}, 128);
                        uuid = UUID.nameUUIDFromBytes(merged.getBytes()).toString();
                    }

                    String msg4 = StringDecoder2.decode(new byte[]{}, 108) + merged;
                    LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 173), msg4);
                }
            }
        }

        // Used only on API 26 and above; the serial must be non-empty and differ from one decoded
        // value.
        if (!isValidId(uuid) && Build.VERSION.SDK_INT >= 26) {
            String base = AdIdHelper.getSerialNumber();
            if (!TextUtils.isEmpty(base) && !base.equals(StringDecoder2.decode(new byte[]{}, 40))) {
                String merged = AdIdHelper.getSerialNumber() + AdIdHelper.getBuildId();
                if (!TextUtils.isEmpty(merged)) {
                    rawId = AdIdHelper.getBuildId() + StringDecoder.decode(new byte[]{}, 143);
                    uuid = UUID.nameUUIDFromBytes(merged.getBytes()).toString();
                }

                String msg5 = StringDecoder2.decode(new byte[]{}, 15) + merged;
                LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 168), msg5);
            }
        }

        if (!isValidId(uuid)) {
            // Boot time plus hardware name is the last derived source before the fixed fallback.
            String base = AdIdHelper.getBootTime() + AdIdHelper.getHardwareName();
            if (!TextUtils.isEmpty(base)) {
                rawId = AdIdHelper.getHardwareName() + StringDecoder.decode(new byte[]{}, 223);
                uuid = UUID.nameUUIDFromBytes(base.getBytes()).toString();
            }

            String msg6 = StringDecoder.decode(new byte[]{}, 1) + base;
            LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 78), msg6);
        }

        // The fixed fallback leaves rawId as earlier steps left it.
        if (!isValidId(uuid)) {
            LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 252));
            uuid = StringDecoder.decode(new byte[]{}, 141);
        }

        // Both values are persisted unless uuid equals one decoded value.
        if (!uuid.equals(StringDecoder2.decode(new byte[]{}, 171))) {
            KvStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 181), uuid);
            KvStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 255), rawId);
        }
    }
}
