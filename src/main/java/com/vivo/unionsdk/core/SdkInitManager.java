/*
 * Process-wide singleton that starts the SDK and picks which SdkApi implementation serves it.
 * startSdk must be called on the main thread with a config, and it returns early in any process
 * other than the configured one. It then initializes the support libraries and caches and decides
 * useNewSdk in initConfig. getChannel builds the channel lazily, which fixes that choice unless
 * switchToNewChannel replaces it. Cache refreshes write readiness flags to preferences through
 * InitCallback, and two timestamps back simple repeat checks.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.Bootstrap;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.impl.LegacySdkImpl;
import com.vivo.unionsdk.impl.SdkApi;
import com.vivo.unionsdk.impl.SdkImpl;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.DeviceIdUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import protection.strings.runtime.codec.decoders.StringDecoder;
import protection.strings.runtime.codec.decoders.StringDecoder3;

public class SdkInitManager {

    private static SdkInitManager instance;

    private SdkApi channel;
    private boolean useNewSdk;
    private boolean wrongProcess;

    private long lastCheckTime = 0;
    private long lastActionTime = 0;

    private SdkInitManager() {}

    public static synchronized SdkInitManager getInstance() {
        if (instance == null) {
            instance = new SdkInitManager();
        }
        return instance;
    }

    /**
     * The preference flag has opposite meanings in the two modes: enabled mode uses it directly,
     * and otherwise useNewSdk is its negation. App type 2 then forces the legacy implementation
     * before InitManager has the last word.
     */
    private void initConfig(Context context, VivoConfigInfo configInfo) {
        String key;
        if (BoolUtils.isEnabled()) {
            useNewSdk = ChannelPrefs.getInstance(context).getBoolean(StringDecoder.decode(new byte[]{}, 128), false);
            key = StringDecoder3.decode(new byte[]{}, 206);
        } else {
            useNewSdk = !ChannelPrefs.getInstance(context).getBoolean(StringDecoder.decode(new byte[]{}, 39), false);
            key = StringDecoder.decode(new byte[]{}, 122);
        }
        // Each mode refreshes state under its own key, and the outcome goes to preferences through
        // InitCallback, not into useNewSdk.
        loadAppState(context, key);

        Logger.i(StringDecoder.decode(new byte[]{}, 37), StringDecoder3.decode(new byte[]{}, 182) + BoolUtils.isEnabled() + StringDecoder3.decode(new byte[]{}, 190) + useNewSdk);

        if (configInfo.getAppType() == 2) {
            useNewSdk = false;
        }

        useNewSdk = InitManager.getInstance().isInitialized(useNewSdk);
    }

    private void loadAppState(Context context, String key) {
        if (context == null) return;
        ConfigCache.getInstance().refresh(context.getPackageName(), new InitCallback(this, key, context));
    }

    public SdkApi getChannel() {
        // Created once, so a later change to useNewSdk does not affect an existing channel.
        if (channel == null) {
            channel = useNewSdk ? new SdkImpl() : new LegacySdkImpl();
        }
        return channel;
    }

    /**
     * Returns true only for a call less than 1000 ms after the last accepted one. For example, if
     * a call is accepted at 5000, a call at 5600 is repeated, and one at 6000 is accepted and
     * moves the mark. A time equal to or before the mark also counts as accepted, and repeated
     * calls leave the mark unchanged.
     */
    public boolean isRepeatedWithin1s() {
        long currentTime = System.currentTimeMillis();
        if (currentTime <= lastActionTime || currentTime - lastActionTime >= 1000) {
            lastActionTime = currentTime;
            return false;
        }
        return true;
    }

    /**
     * Same rule with a 2000 ms window and its own timestamp, so the two checks do not affect each
     * other.
     */
    public boolean isRepeatedWithin2s() {
        long currentTime = System.currentTimeMillis();
        if (currentTime <= lastCheckTime || currentTime - lastCheckTime >= 2000) {
            lastCheckTime = currentTime;
            return false;
        }
        return true;
    }

    public boolean isNewSdk() {
        return useNewSdk;
    }

    public SdkApi switchToNewChannel() {
        channel = new SdkImpl();
        return channel;
    }

    public boolean isWrongProcess() {
        return wrongProcess;
    }

    public void init(Context context) {
        if (context == null) {
            Logger.w(StringDecoder3.decode(new byte[]{}, 202), StringDecoder3.decode(new byte[]{}, 156));
            return;
        }
        loadAppState(context, BoolUtils.isEnabled() ? StringDecoder3.decode(new byte[]{}, 48) : StringDecoder3.decode(new byte[]{}, 60));
        Logger.i(StringDecoder.decode(new byte[]{}, 197), StringDecoder3.decode(new byte[]{}, 146) + BoolUtils.isEnabled());
    }

    public void startSdk(Context context, String str, boolean z, VivoConfigInfo configInfo) {
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 160));
        }
        if (configInfo == null) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 73));
        }

        // Reporting is configured before the process check, so it also runs in processes that stop
        // early.
        ReportSwitch.getInstance().configure(configInfo.isPassPrivacy(), configInfo.getAppType());
        String processName = configInfo.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }

        // An app type of -1 becomes 1 before initConfig reads it.
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }

        // Only the configured process initializes the SDK
        if (!processName.equals(BoolUtils.getProcessName(context))) {
            Logger.i(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 142) + processName + StringDecoder3.decode(new byte[]{}, 23) + BoolUtils.getProcessName(context));
            wrongProcess = true;
            return;
        }

        // Reached only in the configured process, because other processes have already returned.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 10));
        }
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 216));
        }

        Wave.init();
        MiitHelper.initMiitLibrary();
        // A failure to fetch the device ids is logged and does not stop startup.
        try {
            DeviceIdUtils.getMiitIds(context);
        } catch (Exception e) {
            Logger.e(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 150));
        }
        Bootstrap.init(context);
        ChannelInfoLoader.getInstance().init(context);
        ConfigCache.getInstance().init(context);

        // initConfig must run before getChannel, because the channel is built from useNewSdk on
        // first access.
        initConfig(context, configInfo);
        getChannel().init(context, str, z, configInfo);
    }
}
