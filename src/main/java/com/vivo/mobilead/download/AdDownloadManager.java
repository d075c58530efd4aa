package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按包名管理应用广告的下载任务和显示它的安装按钮，安装完成时通知任务
 */
public class AdDownloadManager {
    private final Map<String, AdDownload> mDownloads = new ConcurrentHashMap<>();
    private final Map<String, InstallCallback> mInstallCallbacks = new ConcurrentHashMap<>();
    private BroadcastReceiver mInstallReceiver;

    public interface InstallCallback {
        void onReceive(Context context, Intent intent);
    }

    private AdDownloadManager() {
    }

    public static AdDownloadManager from() {
        return Holder.INSTANCE;
    }

    public void addDownload(AdInstallView view, ADItemData adItemData) {
        if (view == null || adItemData == null || adItemData.getNormalAppInfo() == null) {
            return;
        }
        String pkg = adItemData.getNormalAppInfo().getAppPackage();
        AdDownload download = mDownloads.get(pkg);
        if (download == null) {
            download = new AdDownload(adItemData);
            mDownloads.put(pkg, download);
        }
        download.addView(view);
    }

    public void removeDownload(String pkg, AdInstallView view) {
        if (pkg == null) {
            return;
        }
        AdDownload download = mDownloads.get(pkg);
        if (download != null) {
            download.removeView(view);
        }
    }

    public void removeDownload(String pkg) {
        if (pkg != null) {
            mDownloads.remove(pkg);
        }
    }

    public int getDownloadStatus(String pkg) {
        AdDownload download = pkg == null ? null : mDownloads.get(pkg);
        return download == null ? 0 : download.getDownloadStatus();
    }

    public void addInstallCallback(String pkg, InstallCallback callback) {
        if (pkg != null && callback != null) {
            mInstallCallbacks.put(pkg, callback);
        }
    }

    public void removeInstallCallback(String pkg) {
        if (pkg != null) {
            mInstallCallbacks.remove(pkg);
        }
    }

    /**
     * 监听应用安装，交给该包名的任务
     */
    public synchronized void registerInstall() {
        Context context = VivoAdHelper.from().getContext();
        if (mInstallReceiver != null || context == null) {
            return;
        }
        mInstallReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getData() == null) {
                    return;
                }
                InstallCallback callback = mInstallCallbacks.remove(intent.getData().getSchemeSpecificPart());
                if (callback != null) {
                    callback.onReceive(context, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(mInstallReceiver, filter);
    }

    private static class Holder {
        private static final AdDownloadManager INSTANCE = new AdDownloadManager();
    }
}
