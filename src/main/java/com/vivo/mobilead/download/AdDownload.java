/*
 * Tracks one advertised app through download and installation, driving a download-manager task
 * identified by mDownloadId and mirroring each state onto every attached AdInstallView. Callers
 * feed it events from the download library (downloadStatusChanged, downloadSizeChange,
 * downloadPaused, downloadFailed, downloadSucceed), while click(), toFront() and start() drive it
 * from the UI side. Two shared states decide the behaviour: mStatus holds the library status code,
 * with 190 as the idle value, and mInstallStatus moves NO_INSTALL to INSTALLING to INSTALLED or
 * back to NO_INSTALL. Failures are retried after a delay through mRunnable, and an install is
 * settled by a package callback, by a 15-minute timeout or by toFront(), whichever comes first.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.provider.VIVOFileProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class AdDownload {

    private ADItemData mAdItemData;
    private String mTaskId;

    private String mUrl;
    private String mIconUrl;
    private String mAppName;
    private String mPkgName;
    private long mDownloadId;
    /**
     * Copy-on-write so the UI thread can iterate the views while other threads add, remove or
     * clear them without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<AdInstallView> mViews = new CopyOnWriteArrayList<>();

    /**
     * Counts retries scheduled by downloadFailed; cancel() resets it to 0.
     */
    private final AtomicInteger mRetryCount = new AtomicInteger(0);
    /**
     * Library status code; 190 is the idle value that isInit(), isDownloading() and enableClick()
     * test against.
     */
    private int mStatus = 190;
    /**
     * Guard flags that stop repeated clicks from issuing the same action twice;
     * downloadStatusChanged clears the start, resume and pause flags.
     */
    private final AtomicBoolean mAtomicInstall = new AtomicBoolean(false);
    private final AtomicBoolean mAtomicResume = new AtomicBoolean(false);
    private final AtomicBoolean mAtomicPause = new AtomicBoolean(false);
    private final AtomicBoolean mAtomicStart = new AtomicBoolean(false);
    private int mInstallStatus = NO_INSTALL;

    private static final int NO_INSTALL = 0;
    private static final int INSTALLING = 1;
    private static final int INSTALLED = 2;

    /**
     * Defaults passed to the start and resume reports until click() supplies real values.
     */
    private int mClickArea = 9;
    private int mPopup = 1;

    /**
     * Each report method below fires at most once per instance; these flags record that it has
     * fired.
     */
    private volatile boolean isReportStart;
    private volatile boolean isReportFailed;
    private volatile boolean isReportSuccess;

    /**
     * 1000 * 60 * 15 = 900,000 ms, the time allowed for an install before it is checked and
     * settled.
     */
    private static final long INSTALL_TIME = 1000 * 60 * 15;
    private static final long INTERVAL = 15 * 1000L;


    /**
     * With a null item every field stays null or at its default, and later reports receive a null
     * item.
     */
    public AdDownload(ADItemData adItemData) {
        if (adItemData == null) {
            return;
        }

        isReportStart = false;
        isReportFailed = false;
        isReportSuccess = false;

        mAdItemData = adItemData;
        final NormalAppInfo appInfo = adItemData.getNormalAppInfo();
        if (appInfo != null) {
            mUrl = appInfo.getDownloadUrl();
            mIconUrl = appInfo.getIconUrl();
            mAppName = appInfo.getName();
            mPkgName = appInfo.getAppPackage();
        }
        // Request id that ties this instance's pause, resume, start and complete reports together.
        mTaskId = MD5Util.createReqId();
    }

    /**
     * Runs INTERVAL ms after each downloadFailed. Calls 1 to 4 restart the download; on the fifth
     * the retry gives up, shows the failure text and toast, returns to idle, and unregisters this
     * download from the manager.
     */
    private SafeRunnable mRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            int count = mRetryCount.incrementAndGet();
            if (count <= 4) {
                reStart();
            } else {
                ThreadUtils.uiExecute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdInstallView installView : mViews) {
                            installView.setInstallText(StringDecoder.decode(new byte[]{}, 242));
                        }
                        showFailToast(mAppName);
                    }
                });
                mStatus = 190;
                // cancel() also resets mRetryCount to 0, so a later start gets a fresh set of
                // retries.
                cancel();
                mViews.clear();
                AdDownloadManager.from().removeDownload(mPkgName);
            }
        }
    };

    /**
     * Registered per package in installApp; the manager calls it when an intent arrives for
     * mPkgName, which settles the install as complete without waiting for the timeout.
     */
    private AdDownloadManager.InstallCallback installCallback = new AdDownloadManager.InstallCallback() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mStatus = 190;
            // Drops the pending 15-minute check so completeInstall does not run a second time.
            ThreadUtils.uiRemove(mInstallRunnable);
            completeInstall();
        }
    };

    /**
     * Timeout path: after INSTALL_TIME it unregisters the package callback and decides success
     * only by whether the package is now installed.
     */
    private Runnable mInstallRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            mStatus = 190;
            ThreadUtils.uiRemove(mInstallRunnable);
            AdDownloadManager.from().removeInstallCallback(mPkgName);

            if (CommonHelper.isAppInstalled(VivoAdHelper.from().getContext(), mPkgName)) {
                completeInstall();
            } else {
                failInstall();
            }
        }
    };

    /**
     * Terminal success: updates the views, deletes the downloaded file on a background thread,
     * reports result 1, then detaches all views and removes this download from the manager.
     */
    private void completeInstall() {
        mInstallStatus = INSTALLED;

        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView installView : mViews) {
                    installView.setInstallText(StringDecoder.decode(new byte[]{}, 0));
                }
            }
        });

        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadUtil.deleteFile(mPkgName);
            }
        });

        ReportUtil.reportCompleteInstall(mAdItemData, 1);

        mViews.clear();
        AdDownloadManager.from().removeDownload(mPkgName);
    }

    /**
     * Terminal failure of the install step only; mStatus is left unchanged, so a download that is
     * still verified as successful can be installed again by toFront() or click().
     */
    private void failInstall() {
        // 失败之后，状态恢复为安装之前状态
        mInstallStatus = NO_INSTALL;

        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView installView : mViews) {
                    installView.setInstallText(StringDecoder3.decode(new byte[]{}, 84));
                }
            }
        });

        ReportUtil.reportCompleteInstall(mAdItemData, 0);

        mViews.clear();
        AdDownloadManager.from().removeDownload(mPkgName);
    }

    private void startMonitorInstall() {
        ThreadUtils.uiExecute(mInstallRunnable, INSTALL_TIME);
    }

    /**
     * Called when the host returns to the foreground. A verified download that has not been
     * installed is installed now, which covers downloadSucceed skipping the install while in the
     * background. An install in progress is settled right away rather than after the timeout.
     */
    public void toFront() {
        if (isDownloadSuccess(mStatus) && mInstallStatus == NO_INSTALL) {
            installApp();
        } else {
            if (mInstallStatus == INSTALLING) {
                mStatus = 190;
                ThreadUtils.uiRemove(mInstallRunnable);
                AdDownloadManager.from().removeInstallCallback(mPkgName);

                if (CommonHelper.isAppInstalled(VivoAdHelper.from().getContext(), mPkgName)) {
                    completeInstall();
                } else {
                    failInstall();
                }
            }
        }
    }

    /**
     * Intentionally empty; nothing is done when the host goes to the background.
     */
    public void toBackground() {
    }

    /**
     * 开始下载，已存在的任务会继续下载
     */
    public void start() {
        // The task lookup runs on a background thread; -1 means no task exists for this url and
        // package.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                mDownloadId = DownloadUtil.queryTask(mUrl, mPkgName);
                if (mDownloadId != -1) {
                    resume();
                    // The library may not report a status for a resumed task, so 192 is pushed
                    // here to refresh the views and clear the click guards.
                    downloadStatusChanged(192);
                } else {
                    // 通知广告开始下载
                    doStart();

                    ThreadUtils.uiExecute(new Runnable() {
                        @Override
                        public void run() {
                            showStartToast(mAppName);
                        }
                    });
                }
            }
        });
    }

    //处理点击安装事件
    public void click(int clickArea, int popup) {
        // Actions follow the current status in this order: install when finished, resume when
        // paused, pause when downloading, show an error text on error, and otherwise start a new
        // download.
        if (Downloads.Impl.isStatusSuccess(mStatus)) {
            if (!mAtomicInstall.get()) {
                mAtomicInstall.set(true);
                installApp();
                mAtomicInstall.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(mStatus)) {
            if (!mAtomicResume.get()) {
                mAtomicResume.set(true);

                this.mClickArea = clickArea;
                resume();
            }
        } else if (Downloads.Impl.isDownloading(mStatus)) {
            // Click area 14 never pauses a running download; any other area does.
            if((clickArea != 14) && !mAtomicPause.get()){
                mAtomicPause.set(true);

                pause();
            }
        } else if (Downloads.Impl.isStatusError(mStatus)) {
            ThreadUtils.uiExecute(new Runnable() {
                @Override
                public void run() {
                    for (AdInstallView installView : mViews) {
                        installView.setInstallText(StringDecoder.decode(new byte[]{}, 86));
                    }
                }
            });
        } else {
            if (!mAtomicStart.get()) {
                mAtomicStart.set(true);

                this.mClickArea = clickArea;
                start();
                // start() works asynchronously, so mPopup is stored after the call but before the
                // background task has run.
                this.mPopup = popup;
            }
        }
    }

    //参数需要跟库里面的状态码一样
    public void downloadStatusChanged(final int status) {
        // Any status event ends the pending start, resume or pause, so the guards are reopened for
        // the next click.
        mAtomicStart.set(false);
        mAtomicResume.set(false);
        mAtomicPause.set(false);

        mStatus = status;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Only 192 and paused statuses change the view text; other codes just update
                // mStatus.
                if (status == 192) {
                    for (AdInstallView installView : mViews) {
                        installView.setInstallText(StringDecoder.decode(new byte[]{}, 29));
                    }
                } else {
                    if (Downloads.Impl.isStatusPause(mStatus)) {
                        for (AdInstallView installView : mViews) {
                            installView.setInstallText(StringDecoder3.decode(new byte[]{}, 119));
                        }
                    }
                }
            }
        });
    }

    /**
     * Views whose text differs from one decoded text are switched to another, so views already
     * showing the first text are left alone.
     */
    public void downloadSizeChange(final long cur, final long total) {
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView installView : mViews) {
                    String text = StringDecoder3.decode(new byte[]{}, 59);
                    String viewText = installView.getText().toString();
                    if (!text.equals(viewText)) {
                        installView.setInstallText(StringDecoder3.decode(new byte[]{}, 179));
                    }
                }

                // A non-positive total skips the notification and avoids division by zero; the
                // views have already been updated by then.
                if (total <= 0) {
                    return;
                }
                // Whole percent, truncated: cur = 25,000,000 and total = 100,000,000 give 25.
                long progress = cur * 100 / total;
                AdNotificaitonManager.from().showNotification(progress, mIconUrl);
            }
        });
    }

    //参数需要跟库里面的状态码一样
    public void downloadFailed(final int status) {
        // The failed task is cancelled and its partial file deleted, so the next attempt made by
        // mRunnable starts from scratch.
        mStatus = status;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView installView : mViews) {
                    installView.setInstallText(StringDecoder3.decode(new byte[]{}, 155));
                }

                AdNotificaitonManager.from().cancel();
            }
        });
        //移除任务
        DownloadManager.getInstance().cancel(mDownloadId);
        DownloadUtil.deleteFile(mPkgName);
        ThreadUtils.executeTask(mRunnable, INTERVAL);
    }

    public void downloadPaused(int status) {
        mStatus = status;

        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView installView : mViews) {
                    installView.setInstallText(StringDecoder.decode(new byte[]{}, 217));
                }
            }
        });

        ReportUtil.reportPauseDownload(mAdItemData, mTaskId);
    }

    /**
     * Verifies the file against the expected size before accepting success; a mismatch is turned
     * into a 495 failure, which enters the retry path.
     */
    public void downloadSucceed(final int status) {
        if (mAdItemData != null) {
            final NormalAppInfo appInfo = mAdItemData.getNormalAppInfo();
            if (appInfo != null
                    && !DownloadUtil.isDownload(VivoAdHelper.from().getContext(), mPkgName, appInfo.getSize())) {
                downloadFailed(495);
                return;
            }
        }

        DownloadUtil.removeOldTask();

        mStatus = status;

        // In the background the install is deferred, and toFront() starts it once the status is a
        // verified success.
        if (!InstallToastHelper.from().isBackground()) {
            installApp();
        }

        // Resets the retry count and removes the notification once the download is finished.
        cancel();
    }

    /**
     * Used only by the retry path; unlike start() it neither looks for an existing task nor shows
     * the start toast.
     */
    public void reStart() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                doStart();
            }
        });
    }

    /**
     * pause() and resume() do nothing once the download is verified as complete, so a finished
     * task is not touched.
     */
    public void pause() {
        if (isDownloadSuccess(mStatus)) {
            return;
        }

        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(mDownloadId);
            }
        });
    }

    public void resume() {
        if (isDownloadSuccess(mStatus)) {
            return;
        }

        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(mDownloadId);
            }
        });

        // The resume report is sent on the calling thread, before the background resume may have
        // run.
        ReportUtil.reportResumeDownload(mAdItemData, mClickArea, mTaskId);
    }

    public void cancel() {
        mRetryCount.set(0);

        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(mDownloadId);
            }
        });

        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdNotificaitonManager.from().cancel();
            }
        });
    }

    /**
     * Builds the library's task description: url, a fixed value, file name from the package, the
     * integer 3 and the package name. Any exception is dropped, leaving mDownloadId at its earlier
     * value.
     */
    private void doStart() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder3.decode(new byte[]{}, 207), mUrl);
            values.put(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 61));
            values.put(StringDecoder.decode(new byte[]{}, 55), DownloadUtil.getFileName(mPkgName));
            values.put(StringDecoder3.decode(new byte[]{}, 87), Integer.valueOf(3));
            values.put(StringDecoder3.decode(new byte[]{}, 238), mPkgName);

            mDownloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    public void reportStartDownload() {
        if (isReportStart) {
            return;
        }
        isReportStart = true;

        ReportUtil.reportStartDownload(mAdItemData, mClickArea, mPopup, mTaskId);
    }

    public void reportFailedDownload(int code) {
        if (isReportFailed) {
            return;
        }
        isReportFailed = true;

        ReportUtil.reportCompleteDownload(mAdItemData, 0, code, mTaskId);
    }

    public void reportSuccessDownload() {
        if (isReportSuccess) {
            return;
        }
        isReportSuccess = true;

        ReportUtil.reportCompleteDownload(mAdItemData, 1, -1, mTaskId);
    }

    /**
     * True for every non-idle status that is not a success, paused and error codes included.
     */
    public boolean isDownloading() {
        return !Downloads.Impl.isStatusSuccess(mStatus) && (mStatus != 190);
    }

    public boolean isInit() {
        return mStatus == 190;
    }

    /**
     * Clicks are accepted when idle, paused or finished, but not while running or after an error.
     */
    public boolean enableClick() {
        return (mStatus == 190)
                || Downloads.Impl.isStatusPause(mStatus)
                || Downloads.Impl.isStatusSuccess(mStatus);
    }

    /**
     * Maps the state to a code for callers: 7 installed, 6 installing, 4 downloaded but not
     * installed, 5 error, 2 paused, 3 downloading, 1 otherwise. Success is tested first, so
     * install states only count after a successful download.
     */
    public int getDownloadStatus() {
        if (Downloads.Impl.isStatusSuccess(mStatus)) {
            if (mInstallStatus == INSTALLED) {
                return 7;
            } else if (mInstallStatus == INSTALLING) {
                return 6;
            } else {
                if (mInstallStatus == NO_INSTALL) {
                    return 4;
                }
            }
        } else if (Downloads.Impl.isStatusError(mStatus)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(mStatus)) {
            return 2;
        } else {
            if ((mStatus != 190)
                    && Downloads.Impl.isDownloading(mStatus)) {
                return 3;
            }
        }

        return 1;
    }

    /**
     * Null and duplicate views are ignored, so each view receives each text update only once.
     */
    public void addView(AdInstallView installView) {
        if (installView == null) {
            return;
        }

        if (mViews.contains(installView)) {
            return;
        }

        mViews.add(installView);
    }

    public void removeView(AdInstallView installView) {
        if (installView == null) {
            return;
        }

        mViews.remove(installView);
    }

    /**
     * Needs both a success status and a file on disk that DownloadUtil accepts against the
     * expected size; with no item or app info it returns false.
     */
    public boolean isDownloadSuccess(int status) {
        boolean b = false;
        if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
            b = DownloadUtil.isDownload(VivoAdHelper.from().getContext(),
                    mPkgName, mAdItemData.getNormalAppInfo().getSize());
        }

        return b && Downloads.Impl.isStatusSuccess(status);
    }

    public void installApp() {
        try {
            // Set before anything else, so an exception later in the method still leaves mStatus
            // at 200.
            mStatus = 200;
            // 开启SDK安装
            String path = DownloadUtil.getFilePath(VivoAdHelper.from().getContext(), mPkgName);

            ThreadUtils.uiExecute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdInstallView installView : mViews) {
                        installView.setInstallText(StringDecoder3.decode(new byte[]{}, 196));
                    }
                }
            });

            ReportUtil.reportStartInstall(mAdItemData);

            // 设置安装中状态
            mInstallStatus = INSTALLING;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                startInstallN(VivoAdHelper.from().getContext(), path);
            } else {
                startInstall(VivoAdHelper.from().getContext(), path);
            }

            // Both the receiver and the timeout are armed here, and whichever fires first settles
            // the install and cancels the other.
            AdDownloadManager.from().registerInstall();
            AdDownloadManager.from().addInstallCallback(mPkgName, installCallback);

            //开启安装监听
            startMonitorInstall();
        } catch (Exception e) {
        }
    }

    /**
     * Pre-Android 7 path: the URI is a decoded prefix joined with the raw file path.
     */
    private void startInstall(Context context, String path) {
        Intent intent = new Intent(StringDecoder3.decode(new byte[]{}, 246));
        intent.setDataAndType(Uri.parse(StringDecoder.decode(new byte[]{}, 153) + path),
                StringDecoder3.decode(new byte[]{}, 152));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startInstallN(Context context, String path) {
        // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致, 参数3 共享的文件
        Uri apkUri = VIVOFileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 229), new File(path));
        Intent install = new Intent(StringDecoder.decode(new byte[]{}, 233)); // 由于没有在Activity环境下启动Activity,设置下面的标签
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
        install.setDataAndType(apkUri, StringDecoder.decode(new byte[]{}, 202));
        context.startActivity(install);
    }

    /**
     * Does nothing when the app name is empty or no context is available; the same holds for
     * showFailToast.
     */
    public void showStartToast(String appName) {
        Context context = VivoAdHelper.from().getContext();

        if (!TextUtils.isEmpty(appName) && (context != null)) {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, 117) +
                    appName, Toast.LENGTH_SHORT).show();
        }
    }

    public void showFailToast(String appName) {
        Context context = VivoAdHelper.from().getContext();

        if (!TextUtils.isEmpty(appName) && (context != null)) {
            Toast.makeText(context, appName +
                    StringDecoder.decode(new byte[]{}, 173), Toast.LENGTH_SHORT).show();
        }
    }
}
