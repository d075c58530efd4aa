/*
 * Tracks the download and install of one advertised APK, keyed by the material id, and keeps a set
 * of InstallTextView buttons in step with it. onStatusChanged picks the next step from
 * downloadStatus: start or resume a DownloadManager job, pause it, or hand a finished file to the
 * system installer. Once startDownloadNow launches the installer, either downloadReceiver or the
 * 15-minute checkTask ends the task through markInstalled or markIdle. Both clear the views and
 * remove the task from DownloadCenter. cancelWithStatus drives a separate path that deletes the
 * cache and retries on a timer through timeoutTask.
 */
package com.vivo.mobilead.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.provider.FileProviderHelper;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.unified.base.view.InstallTextView;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.ThreadHelper.SafeRunnable;
import com.vivo.mobilead.util.ThreadHelper.ThreadUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import protect.runtime.runtime.strings.strings.StringDecoder;
import protect.runtime.runtime.strings.strings.StringDecoder2;

/**
 * Status fields are written from the main thread, from background runnables and from listener
 * callbacks. Only the guards and retryCount are atomic; the view list is copy-on-write so
 * main-thread loops iterate a snapshot.
 */
public class ApkDownloadTask {
    /**
     * Buttons that mirror this task; addInstallView skips duplicates, and markIdle, markInstalled
     * and the give-up path of timeoutTask empty it.
     */
    private final CopyOnWriteArrayList<InstallTextView> installViews = new CopyOnWriteArrayList<>();
    private String downloadUrl;
    private String taskKey;
    private String packageName;
    private String appName;
    private long downloadId;
    /**
     * Counts timeoutTask runs since the last cancelDownload, which resets it to 0.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Holds a Downloads.Impl status code; 190 is what isIdle, canStart and getButtonState treat as
     * idle, and it is the value every finishing path restores.
     */
    private int downloadStatus = 190;
    /**
     * One-shot guards for onStatusChanged: startGuard, pauseGuard and downloadingGuard stay set
     * until setStatusAndNotify clears them, while successGuard is only held during the synchronous
     * startDownloadNow call.
     */
    private final AtomicBoolean successGuard = new AtomicBoolean(false);
    private final AtomicBoolean pauseGuard = new AtomicBoolean(false);
    private final AtomicBoolean downloadingGuard = new AtomicBoolean(false);
    private final AtomicBoolean startGuard = new AtomicBoolean(false);
    /**
     * Stored by onStatusChanged and passed to the resume and start reports.
     */
    private int resumeType = 2;
    private int priority = 1;
    /**
     * 0 means nothing launched, 1 means the installer was started by startDownloadNow, and 2 means
     * markInstalled confirmed the package.
     */
    private int installState = 0;
    /**
     * Each report method sends its event at most once per instance, using its own flag.
     */
    private volatile boolean reportedStart = false;
    private volatile boolean reportedProgress = false;
    private volatile boolean reportedCancel = false;

    private AdItem2 adModel;

    /**
     * Copies url, app name, package name and id from the material; taskKey (the material id) is
     * the key for the cache, DownloadCenter and the listener.
     */
    public ApkDownloadTask(AdItem2 adItem2) {
        if (adItem2 == null) {
            // A null item leaves every field at its default, including deviceInfo, and adModel
            // stays null so the status checks that need material skip it.
            return;
        }
        this.adModel = adItem2;
        AdMaterial material = adItem2.getMaterial();
        if (material != null) {
            this.downloadUrl = material.getDownloadUrl();
            this.appName = material.getAppName();
            this.packageName = material.getPackageName();
            this.taskKey = material.getId();
        }
        this.deviceInfo = DeviceUtils.getDeviceInfo();
    }

    /**
     * Resets the task after an install that was not confirmed: buttons get their idle text, state
     * 0 is reported, and the task leaves DownloadCenter so a later lookup starts fresh.
     */
    private void markIdle() {
        installState = 0;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallTextView view : installViews) {
                    view.setInstallText(StringDecoder2.timer(new byte[]{}, 6));
                }
            }
        });
        AdReporter.reportState(adModel, 0);
        installViews.clear();
        //移除任务
        DownloadCenter.getInstance().removeTask(taskKey);
    }

    /**
     * Finishes the task after the package is found installed: buttons get their installed text,
     * the cached APK is deleted off the main thread, and state 1 is reported before the task is
     * removed.
     */
    private void markInstalled() {
        installState = 2;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallTextView view : installViews) {
                    view.setInstallText(StringDecoder.instance(new byte[]{}, 222));
                }
            }
        });
        ThreadUtils.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                CacheUtils.deleteCache(taskKey);
            }
        });
        AdReporter.reportState(adModel, 1);
        installViews.clear();
        //移除任务
        DownloadCenter.getInstance().removeTask(taskKey);
    }

    private void scheduleTimeout() {
        // 15 * 60 * 1000 = 900000 ms; if no install broadcast arrives by then, checkTask decides
        // the outcome.
        ThreadUtils.postMainDelayed(checkTask, 15 * 60 * 1000L);
    }

    /**
     * A complete cached file with nothing launched starts the install again; while an install is
     * pending (state 1), a click runs the same check as checkTask at once instead of waiting.
     */
    public void onButtonClick() {
        if (isFinishedStatus(downloadStatus) && installState == 0) {
            startDownloadNow();
        } else if (installState == 1) {
            downloadStatus = 190;
            ThreadUtils.cancelMainCallbacks(checkTask);
            DownloadCenter.getInstance().resetTask(taskKey);
            if (PackageUtils.isPackageInstalled(AdManager.getInstance().getContext(), packageName)) {
                markInstalled();
            } else {
                markIdle();
            }
        }
    }

    /**
     * True for idle (190), paused or successful statuses; running and error statuses return false.
     */
    public boolean canStart() {
        return downloadStatus == 190 || Downloads.Impl.isStatusPause(downloadStatus) || Downloads.Impl.isStatusSuccess(downloadStatus);
    }

    /**
     * Maps status and installState to a button code, e.g. a successful download with installState
     * 1 gives 6, and a paused one gives 2 whatever installState is.
     */
    public int getButtonState() {
        if (Downloads.Impl.isStatusSuccess(downloadStatus)) {
            if (installState == 2) {
                return 7;
            } else if (installState == 1) {
                return 6;
            } else if (installState == 0) {
                return 4;
            } else {
                return 1;
            }
        } else if (Downloads.Impl.isStatusError(downloadStatus)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(downloadStatus)) {
            return 2;
        } else if (downloadStatus == 190){
            return 1;
        } else if (Downloads.Impl.isDownloading(downloadStatus)) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * The file is checked against the material's expected size before anything else; a short or
     * missing file cancels with 495 and skips the status update.
     */
    public void updateStatus(int status) {
        if (adModel != null) {
            AdMaterial material = adModel.getMaterial();
            if (material != null) {
                long size = material.getFileSize();
                if (!CacheUtils.isCacheComplete(AdManager.getInstance().getContext(), taskKey, size)) {
                    cancelWithStatus(495);
                    return;
                }
            }
        }

        CacheUtils.trimCache();

        this.downloadStatus = status;
        // When the settings flag is on, the install is launched at once; cancelDownload then runs
        // either way, resetting retries and clearing the notification.
        if(SettingsManager.getInstance().isEnabled()) {
            startDownloadNow();
        }
        cancelDownload();
    }

    public boolean isIdle() {
        return downloadStatus == 190;
    }

    public void onRelease(){}

    /**
     * The priority argument goes only into the report; it does not change the stored priority
     * field.
     */
    public void reportDownloadStart(int priority) {
        if (reportedProgress) {
            return;
        }
        reportedProgress = true;
        AdReporter.reportEvent(adModel, 0, priority, deviceInfo);
    }

    /**
     * Queues a fresh job on a background thread, replacing downloadId with the new id when the
     * start succeeds.
     */
    public void retryDownload() {
        ThreadUtils.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                queueDownloadTask();
            }
        });
    }

    public void reportResume() {
        if (reportedStart) {
            return;
        }
        reportedStart = true;
        AdReporter.reportStart(adModel, resumeType, priority, deviceInfo);
    }
    public void reportCancel() {
        if (reportedCancel) {
            return;
        }
        reportedCancel = true;
        AdReporter.reportEvent(adModel, 1, -1, deviceInfo);
    }

    /**
     * A complete, successful download is left alone; otherwise the resume is reported right away,
     * without waiting for the background resume call to finish.
     */
    public void resumeDownload() {
        if (isFinishedStatus(downloadStatus)) return;
        ThreadUtils.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdReporter.reportResume(adModel, resumeType, deviceInfo);
    }

    /**
     * A known download id for this url and key is resumed and shown as running (192); otherwise a
     * new job is queued and a toast naming the package is posted to the main thread.
     */
    public void startDownloadTask() {
        ThreadUtils.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = CacheUtils.findDownloadId(downloadUrl, taskKey);
                if (downloadId != -1L) {
                    resumeDownload();
                    setStatusAndNotify(192);
                } else {
                    // 重新开始下载
                    queueDownloadTask();
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showToast(packageName);
                        }
                    });
                }
            }
        });
    }

    /**
     * Both conditions are needed: a success status whose cached file is shorter than the
     * material's file size still counts as unfinished, and so does a null ad or material.
     */
    public boolean isFinishedStatus(int status) {
        boolean isCacheComplete = false;
        if (adModel != null && adModel.getMaterial() != null) {
            isCacheComplete = CacheUtils.isCacheComplete(AdManager.getInstance().getContext(), taskKey, adModel.getMaterial().getFileSize());
        }
        return isCacheComplete && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Dispatches on the current downloadStatus: success installs, pause resumes, running pauses,
     * error only relabels the buttons, and any other status (such as idle 190) starts or resumes
     * the download.
     */
    public void onStatusChanged(int resumeType, int priority) {
        if (Downloads.Impl.isStatusSuccess(downloadStatus)) {
            if (!successGuard.get()) {
                // The guard is set around a synchronous call, so it only blocks re-entry while
                // startDownloadNow runs, not later clicks.
                successGuard.set(true);
                startDownloadNow();
                successGuard.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(downloadStatus)) {
            if (!pauseGuard.get()) {
                pauseGuard.set(true);
                this.resumeType = resumeType;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(downloadStatus)){
            // A running download is paused unless resumeType is 9, in which case this call does
            // nothing.
            if (resumeType != 9) {
                if (!downloadingGuard.get()) {
                    downloadingGuard.set(true);
                    pauseDownload();
                }
            }
        } else if (Downloads.Impl.isStatusError(downloadStatus)) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (InstallTextView installTextView : installViews) {
                        installTextView.setInstallText(StringDecoder.instance(new byte[]{}, 15));
                    }
                }
            });
        } else {
            // Only the first call until the next setStatusAndNotify starts the task; resumeType is
            // stored before the background start runs, and the priority field afterwards.
            if (!startGuard.get()) {
                startGuard.set(true);
                this.resumeType = resumeType;
                startDownloadTask();
                this.priority = priority;
            }
        }
    }

    /**
     * Builds the request for DownloadManager from the url, the encoded cache name and the task
     * key, plus two fixed values.
     */
    private void queueDownloadTask() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder2.timer(new byte[]{}, 6), downloadUrl);
            values.put(StringDecoder.instance(new byte[]{}, 230), StringDecoder2.timer(new byte[]{}, 81));
            values.put(StringDecoder2.timer(new byte[]{}, 59), CacheUtils.encodeName(taskKey));
            values.put(StringDecoder.instance(new byte[]{}, 142), 3);
            values.put(StringDecoder2.timer(new byte[]{}, 64), taskKey);
            // The returned id is what resume, pause and cancel act on; if start throws, the
            // exception is swallowed and the old id is kept.
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    public void removeInstallView(InstallTextView installTextView) {
        if (installTextView == null) {
            return;
        }
        installViews.remove(installTextView);
    }

    /**
     * Nothing is shown for an empty message or when AdManager has no context; the text is a fixed
     * prefix followed by the message.
     */
    public void showToast(String message) {
        Context context = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(message) && context != null) {
            Toast.makeText(context, StringDecoder.instance(new byte[]{}, 32) + message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastMessage(String packageName) {
        Context context = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(packageName) && context != null) {
            Toast.makeText(context, packageName + StringDecoder2.timer(new byte[]{}, 250), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike setStatusAndNotify, this leaves the guards set and reports the change.
     */
    public void setInstallStatus(int status) {
        downloadStatus = status;

        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallTextView installTextView : installViews) {
                    installTextView.setInstallText(StringDecoder2.timer(new byte[]{}, 180));
                }
            }
        });

        AdReporter.reportStatusChange(adModel, deviceInfo);
    }

    /**
     * Null views and views already in the list are ignored.
     */
    public void addInstallView(InstallTextView installTextView) {
        if (installTextView == null) {
            return;
        }
        if (installViews.contains(installTextView)) {
            return;
        }
        installViews.add(installTextView);
    }

    /**
     * The cancel runs in the background and the notification is cleared on the main thread, so
     * neither has finished when this returns.
     */
    public void cancelDownload() {
        retryCount.set(0);
        ThreadUtils.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().clear();
            }
        });
    }

    /**
     * Same finished check as resumeDownload: a complete download is never paused.
     */
    public void pauseDownload() {
        if (isFinishedStatus(downloadStatus)) return;
        ThreadUtils.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Clearing the three guards lets the next onStatusChanged act again for the new status;
     * successGuard is not touched.
     */
    public void setStatusAndNotify(int status) {
        startGuard.set(false);
        pauseGuard.set(false);
        downloadingGuard.set(false);
        downloadStatus = status;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 192 gets the running text; a paused status gets another text, and any other
                // status leaves the buttons as they are.
                if (status == 192) {
                    for (InstallTextView installTextView : installViews) {
                        installTextView.setInstallText(StringDecoder.instance(new byte[]{}, 105));
                    }
                } else {
                    if (Downloads.Impl.isStatusPause(downloadStatus)) {
                        for (InstallTextView installTextView : installViews) {
                            installTextView.setInstallText(StringDecoder2.timer(new byte[]{}, 153));
                        }
                    }
                }
            }
        });
    }

    /**
     * Hands the cached APK to the system and waits for the outcome; status becomes success (200)
     * and installState 1 before the installer starts.
     */
    public void startDownloadNow() {
        try {
            downloadStatus = 200;
            String cachePath = CacheUtils.getCachePath(AdManager.getInstance().getContext(), taskKey);

            ThreadUtils.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (InstallTextView textView : installViews) {
                        textView.setInstallText(StringDecoder2.timer(new byte[]{}, 223));
                    }
                }
            });

            AdReporter.reportClick(adModel);

            installState = 1;

            // From API 24 the file is shared through a content URI; older releases open the path
            // with a plain Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                installApk(AdManager.getInstance().getContext(), cachePath);
            } else {
                openBrowser(AdManager.getInstance().getContext(), cachePath);
            }

            // The listener and timeout are registered only after the installer launched; if
            // anything above throws, the exception is swallowed and neither is set up.
            DownloadCenter.getInstance().refreshAll();
            DownloadCenter.getInstance().addListener(taskKey, downloadReceiver);

            scheduleTimeout();
        } catch (Exception e) {
        }
    }

    /**
     * NEW_TASK is needed because the context comes from AdManager rather than from an Activity.
     */
    private void openBrowser(Context context, String cachePath) {
        Intent intent = new Intent(StringDecoder.instance(new byte[]{}, 47));
        intent.setDataAndType(Uri.parse(StringDecoder2.timer(new byte[]{}, 88) + cachePath), StringDecoder2.timer(new byte[]{}, 223));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The provider authority is the host app's package name plus a suffix, and the read grant lets
     * the installer open the content URI.
     */
    public void installApk(Context context, String cachePath) {
        File downloadedFile = new File(cachePath);
        Uri contentUri = FileProviderHelper.getUriForFile(context, context.getPackageName() + StringDecoder.instance(new byte[]{}, 220), downloadedFile);

        Intent installIntent = new Intent(StringDecoder.instance(new byte[]{}, 13));
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(contentUri, StringDecoder.instance(new byte[]{}, 15));

        context.startActivity(installIntent);
    }

    /**
     * Work runs on the main thread because it touches views and the notification.
     */
    public void onProgressUpdate(final long curr, final long total) {
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallTextView installTextView : installViews) {
                    CharSequence text = installTextView.getText();

                    if (!StringDecoder.instance(new byte[]{}, 207).equals(text.toString())) {
                        installTextView.setInstallText(StringDecoder.instance(new byte[]{}, 211));
                    }
                }

                // A zero or unknown total would divide by zero, so only the button text is updated
                // then.
                if (total <= 0) {
                    return;
                }

                // Whole percent by long division, e.g. 512 of 2048 bytes gives 512 * 100 / 2048 =
                // 25.
                DownloadNotifier.getInstance().updateProgress(curr * 100 / total, appName);
            }
        });
    }

    /**
     * The install broadcast for this task key ends the wait: the timeout is cancelled and the task
     * is marked installed without checking the package list.
     */
    private DownloadCenter.DownloadListener2 downloadReceiver = new DownloadCenter.DownloadListener2() {
        @Override
        public void onReceive(Context context, Intent intent) {
            downloadStatus = 190;
            ThreadUtils.cancelMainCallbacks(checkTask);
            markInstalled();
        }
    };

    // Retries the download up to four times, then gives up and resets the task
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // The first four runs (counts 1 to 4) each queue a new download; the fifth run (count
            // 5) gives up. Only cancelWithStatus schedules this task.
            int curr = retryCount.incrementAndGet();
            if (curr <= 4) {
                retryDownload();
            } else {
                ThreadUtils.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (InstallTextView textView : installViews) {
                            textView.setInstallText(StringDecoder2.timer(new byte[]{}, 255));
                        }

                        showToastMessage(packageName);
                    }
                });
                // cancelDownload also resets retryCount to 0, so a later cancelWithStatus starts a
                // new round of four retries.
                downloadStatus = 190;
                cancelDownload();
                installViews.clear();
                DownloadCenter.getInstance().removeTask(taskKey);
            }
        }
    };

    /**
     * Used when the cached file fails the size check (status 495): the buttons are relabelled, the
     * job is cancelled on the calling thread and the partial file is deleted.
     */
    public void cancelWithStatus(int status) {
        downloadStatus = status;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallTextView textView : installViews) {
                    textView.setInstallText(StringDecoder2.timer(new byte[]{}, 48));
                }
                DownloadNotifier.getInstance().clear();
            }
        });

        DownloadManager.getInstance().cancel(downloadId);
        CacheUtils.deleteCache(taskKey);

        // A pending timeoutTask is replaced rather than queued again, so repeated cancels within
        // 15000 ms lead to one retry.
        ThreadUtils.postMainDelayedReplacing(timeoutTask, 15000L);
    }

    // Runs when the install was not confirmed in time
    private Runnable checkTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Same outcome as clicking while the install is pending: the task returns to idle 190,
            // and the installed package list decides between markInstalled and markIdle.
            downloadStatus = 190;
            ThreadUtils.cancelMainCallbacks(checkTask);
            DownloadCenter.getInstance().resetTask(taskKey);
            if (PackageUtils.isPackageInstalled(AdManager.getInstance().getContext(), packageName)) {
                markInstalled();
            } else {
                markIdle();
            }
        }
    };

    /**
     * Filled in by the constructor from DeviceUtils and sent with every report.
     */
    private String deviceInfo;
}
