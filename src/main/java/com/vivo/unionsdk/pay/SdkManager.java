/*
 * Keeps one process-wide SdkManager that initialises the SDK and chooses which SdkApi
 * implementation serves calls. initSdk checks the caller, configures SdkStarter, and sets up the
 * device-id, channel and config subsystems only when the current process matches the configured
 * one. It then calls initPolicy to compute the overseas flag. On its first call, getStrategy uses
 * that flag to create VivoSdkImpl or LegacyStrategy, so initPolicy must run before getStrategy.
 * Two throttle methods keep separate timestamps for one-second and two-second windows.
 */
package com.vivo.unionsdk.pay;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.PrefsManager;
import com.vivo.unionsdk.SdkBootstrap;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.impl.LegacyStrategy;
import com.vivo.unionsdk.impl.VivoSdkImpl;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.DeviceIdUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import stringguard.runtime.core.decode.tables.PrimaryStringDecoder;
import stringguard.runtime.core.decode.tables.SecondaryStringDecoder;

public class SdkManager {

    private static final long CALL_INTERVAL_SLOW = 2000;
    /**
     * Created lazily by getInstance, which holds the class lock so concurrent first calls still
     * produce one object.
     */
    private static SdkManager instance;
    /**
     * Built once by getStrategy from the overseas flag; only resetStrategy replaces it afterwards.
     */
    private com.vivo.unionsdk.impl.SdkApi strategy;
    /**
     * Set by initSdk when the process name differs from the configured one; nothing shown here
     * clears it.
     */
    private boolean processMismatch;
    private long lastRecentCallTime = 0;
    /**
     * False until initPolicy runs, so calling getStrategy before initSdk yields LegacyStrategy.
     */
    private boolean overseas;
    private long lastCallTime = 0;

    private SdkManager() {
    }

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * On special manufacturers the stored preference is taken as is; otherwise it is inverted, so
     * a stored false makes overseas true. App type 2 forces false, and ConfigManager.resolveFlag
     * gives the final value.
     */
    private void initPolicy(Context ctx, VivoConfigInfo config) {
        String configKey;
        if (AppInfoUtils.isSpecialManufacturer()) {
            overseas = PrefsManager.getInstance(ctx)
                    .getBoolean(PrimaryStringDecoder.decode(new byte[]{}, 15));
            configKey = PrimaryStringDecoder.decode(new byte[]{}, 13);
        } else {
            overseas = !PrefsManager.getInstance(ctx)
                    .getBoolean(SecondaryStringDecoder.decode(new byte[]{}, 4));
            configKey = SecondaryStringDecoder.decode(new byte[]{}, 156);
        }
        // Registration happens before the app-type override and resolveFlag, so the device-match
        // check runs whatever overseas ends up being.
        registerCallback(ctx, configKey);
        String specialMfr = SecondaryStringDecoder.decode(new byte[]{}, 58) + AppInfoUtils.isSpecialManufacturer()
                + SecondaryStringDecoder.decode(new byte[]{}, 219) + overseas;
        Logger.i(SecondaryStringDecoder.decode(new byte[]{}, 66), specialMfr);
        if (config.getAppType() == 2) {
            overseas = false;
        }
        overseas = ConfigManager.getInstance().resolveFlag(overseas);
    }

    /**
     * A null context is skipped without logging. Otherwise the config for this package is loaded,
     * and the callback writes its match result under configKey.
     */
    private void registerCallback(Context ctx, String configKey) {
        if (ctx == null) {
            return;
        }
        ConfigCache.getInstance()
                .loadConfig(ctx.getPackageName(), new PackageCheckCallback(this, configKey, ctx));
    }

    public com.vivo.unionsdk.impl.SdkApi getStrategy() {
        // Once created, the strategy is not rebuilt when overseas changes later.
        if (strategy == null) {
            strategy = overseas
                    ? new VivoSdkImpl()
                    : new LegacyStrategy();
        }
        return strategy;
    }

    // Returns true when called again within one second of the last recorded call.
    public boolean isCalledTooOften() {
        long now = System.currentTimeMillis();
        // The first call sees lastCallTime 0, so the gap is huge and it returns false. With
        // last=10000: now=10500 returns true and keeps 10000, while now=11000 returns false and
        // records 11000. A clock that moved backwards fails the now > last test and resets the
        // timestamp.
        if (now > lastCallTime && now - lastCallTime < 1000L) {
            return true;
        }
        lastCallTime = now;
        return false;
    }

    // Returns true when called again within two seconds of the last recorded call.
    public boolean isCalledRecently() {
        long now = System.currentTimeMillis();
        // Uses its own timestamp, so calls to isCalledTooOften do not affect this two-second
        // window.
        if (now > lastRecentCallTime && now - lastRecentCallTime < CALL_INTERVAL_SLOW) {
            return true;
        }
        lastRecentCallTime = now;
        return false;
    }

    public boolean isOverseas() {
        return overseas;
    }

    /**
     * Always switches to VivoSdkImpl, whatever the overseas flag says.
     */
    public com.vivo.unionsdk.impl.SdkApi resetStrategy() {
        this.strategy = new VivoSdkImpl();
        return strategy;
    }

    public boolean isProcessMismatch() {
        return processMismatch;
    }

    /**
     * Only registers a config callback, with a key chosen by manufacturer, and logs; it neither
     * recomputes overseas nor touches the strategy. SdkStarter.start calls it.
     */
    public void init(Context ctx) {
        if (ctx == null) {
            Logger.w(SecondaryStringDecoder.decode(new byte[]{}, 211), SecondaryStringDecoder.decode(new byte[]{}, 35));
            return;
        }
        registerCallback(ctx, AppInfoUtils.isSpecialManufacturer()
                ? PrimaryStringDecoder.decode(new byte[]{}, 108)
                : SecondaryStringDecoder.decode(new byte[]{}, 90));
        String specialMfr = PrimaryStringDecoder.decode(new byte[]{}, 174) + AppInfoUtils.isSpecialManufacturer();
        Logger.i(SecondaryStringDecoder.decode(new byte[]{}, 118), specialMfr);
    }

    public void initSdk(Context ctx, String appId, boolean debug, VivoConfigInfo config) {
        // Throws unless called on the context's main looper thread.
        if (Looper.myLooper() != ctx.getMainLooper()) {
            throw new IllegalArgumentException(PrimaryStringDecoder.decode(new byte[]{}, 132));
        }
        if (config == null) {
            throw new IllegalArgumentException(SecondaryStringDecoder.decode(new byte[]{}, 141));
        }
        // SdkStarter receives the app type before the -1 default below is applied, so it may get
        // -1.
        SdkStarter.getInstance().configure(config.isPassPrivacy(), config.getAppType());
        String processName = config.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            processName = ctx.getPackageName();
        }
        if (config.getAppType() == -1) {
            config.setAppType(1);
        }
        // On a mismatch the method only flags and logs, skipping all subsystem setup and strategy
        // init.
        if (!processName.equals(AppInfoUtils.getProcessNameWithFallback(ctx))) {
            String configuredProcess = PrimaryStringDecoder.decode(new byte[]{}, 22) + processName
                    + PrimaryStringDecoder.decode(new byte[]{}, 43) + AppInfoUtils.getProcessNameWithFallback(ctx);
            Logger.i(SecondaryStringDecoder.decode(new byte[]{}, 120), configuredProcess);
            processMismatch = true;
        } else {
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException(SecondaryStringDecoder.decode(new byte[]{}, 201));
            }
            if (ctx == null) {
                throw new IllegalArgumentException(SecondaryStringDecoder.decode(new byte[]{}, 123));
            }
            Wave.init();
            MiitHelper.initMiitLibrary();
            // A failure reading device ids is logged, and initialisation carries on.
            try {
                DeviceIdUtils.getMiitIds(ctx);
            } catch (Exception e) {
                Logger.e(SecondaryStringDecoder.decode(new byte[]{}, 251),
                        SecondaryStringDecoder.decode(new byte[]{}, 99));
            }
            SdkBootstrap.init(ctx);
            ChannelManager.getInstance().loadChannel(ctx);
            // ConfigCache is initialised before initPolicy, which uses it through
            // registerCallback.
            ConfigCache.getInstance().init(ctx);
            initPolicy(ctx, config);
            // Runs after initPolicy so the overseas flag is final when the strategy is first
            // created.
            getStrategy().init(ctx, appId, debug, config);
        }
    }
}
