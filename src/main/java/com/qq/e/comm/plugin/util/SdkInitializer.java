/*
 * Runs the SDK's startup sequence from GDTADManager's app context on the calling thread:
 * bootstrap, device-id loading, lifecycle and foreground tracking, privacy reports, preloading,
 * stats, monitoring, extension loading, report scheduling and APK management, in that fixed order.
 * Some steps are gated by integers read through getSM() under decoded keys. ID collection, cache
 * cleaning and the background task are handed to other threads. The private helpers are called
 * only from initSdk.
 */
package com.qq.e.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

import protect.text.text.codec.codec.StringResolver;

public class SdkInitializer {
    public static void initSdk() {
        System.currentTimeMillis();
        com.qq.e.comm.plugin.bootstrap.Bootstrap.getInstance().start();
        final Context context = GDTADManager.getInstance().getAppContext();
        com.qq.e.comm.plugin.deviceid.AllID.AAID.load(context);
        registerActivityCallbacks(context);
        ForegroundMonitor.getInstance().init(context);
        IdHelper.init(context);
        PrivacyReporter.reportDeviceIdAgreement();
        PrivacyReporter.reportAndroidIdAgreement();
        // The id from the IMEI provider reaches SdkVersionGate.updateByHash only after IdHelper
        // and the privacy reports above have run.
        String imei = com.qq.e.comm.plugin.deviceid.AllID.IMEI.getProvider().getId(context);
        SdkVersionGate.getInstance().updateByHash(imei);

        PluginClassTracker.getInstance().flush();

        com.qq.e.comm.plugin.preload.Preloader.getInstance().start();

        AdInfoUtil.checkTargetSdkPermission(context);
        AppInstallReporter.reportInstalledApps(context);

        initAllIdIfAllowed(context);
        reservedHook();

        initExtraModules(context);
        com.qq.e.comm.plugin.stats.StatsManager.getInstance().init();
        com.qq.e.comm.plugin.monitor.MonitorStarter.start();

        CrashHandler.scheduleCrashReport();
        com.qq.e.comm.plugin.extension.loader.ExtensionLoader.init(context);

        com.qq.e.comm.plugin.report.ReportScheduler.schedule();
        com.qq.e.comm.plugin.apkmanager.ApkManager.getInstance().init();

        // Only an exact value of 1 enables the background task; the default 0 keeps it off when
        // the setting is absent.
        boolean backgroundTaskEnabled = 1
                == GDTADManager.getInstance().getSM().getInteger(StringResolver.decode(new byte[] {}, 109), 0);
        if (backgroundTaskEnabled) {
            AsyncRunner.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any Throwable from building or running the task is swallowed so it
                        // cannot escape the worker thread.
                        new com.qq.e.comm.plugin.task.BackgroundTask(context).build().execute();
                    } catch (Throwable ignore) {
                    }
                }
            });
        }
    }

    /**
     * Cache cleaning runs only in the main process, so other processes of the app skip it; the
     * cleaning itself is started asynchronously.
     */
    private static void initExtraModules(Context applicationContext) {
        if (!ProcessInfoUtil.isMainProcess(applicationContext)) {
            return;
        }
        new CacheCleaner().cleanAsync();
    }

    private static void reservedHook() {
    }

    /**
     * Two gates apply: the user must have agreed to the privacy strategy, and the remote switch
     * must equal 1, which is its default, so collection runs unless the setting turns it off. It
     * then runs on the cached thread pool with false as the second argument.
     */
    private static void initAllIdIfAllowed(final Context applicationContext) {
        if (!GlobalSetting.isAgreePrivacyStrategy()) {
            return;
        }

        boolean REMOTE_SWITCH_INIT_ALLID = 1 ==
                GDTADManager.getInstance().getSM().getInteger(StringResolver.decode(new byte[] {}, 7), 1);
        if (!REMOTE_SWITCH_INIT_ALLID) {
            return;
        }

        ThreadPools.cachedPool.submit(new Runnable() {
            @Override
            public void run() {
                ((com.qq.e.comm.plugin.deviceid.provider.AllIdProvider) com.qq.e.comm.plugin.deviceid.AllID.ALLID.getProvider())
                        .collect(applicationContext, false);
            }
        });
    }

    /**
     * Registers ActivityLifecycleTracker only when the context is non-null, the switch is nonzero
     * (default 0, so off when absent) and the application context is an Application; any other
     * case returns silently.
     */
    private static void registerActivityCallbacks(Context applicationContext) {
        if (null == applicationContext) {
            return;
        }

        boolean remote_switch_enable_fs = 0
                != GDTADManager.getInstance().getSM().getInteger(StringResolver.decode(new byte[] {}, 125), 0);
        if (!remote_switch_enable_fs)
            return;

        Context toCheckContext = applicationContext.getApplicationContext();
        if (!(toCheckContext instanceof Application)) {
            return;
        }

        Application application = (Application) toCheckContext;
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
    }
}
