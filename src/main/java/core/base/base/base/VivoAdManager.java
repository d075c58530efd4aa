package core.base.base.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.download.AdNotificaitonManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.SensitiveParamsHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

public class VivoAdManager {
    private static final String TAG = "VivoAdManager";
    private final List<AppInfo> mAppInfos = new ArrayList<>();

    public interface InitCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init(final Application application, final String appId, final InitCallback callback) {
        if (application == null || TextUtils.isEmpty(appId)) {
            VADLog.e(TAG, "init failed: application or appId is empty");
            notifyResult(callback, false);
            return;
        }
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                VivoAdHelper.from().init(application, appId);
                SensitiveParamsHelper.from().init(application);
                AdNotificaitonManager.from().init(application);
                synchronized (mAppInfos) {
                    mAppInfos.clear();
                    mAppInfos.add(new AppInfo(appId, application));
                }
                VivoAdHelper.from().setInit(true);
                ReportManager.getInstance().beginToRetryReporter();
                notifyResult(callback, true);
            }
        });
    }

    private void notifyResult(final InitCallback callback, final boolean success) {
        if (callback == null) {
            return;
        }
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(402111, "init failed: application or appId is empty");
                }
            }
        });
    }

    public AppInfo getAppInfo(int appIndex) {
        synchronized (mAppInfos) {
            return appIndex >= 0 && appIndex < mAppInfos.size() ? mAppInfos.get(appIndex) : null;
        }
    }

    public static class AppInfo {
        private final String appId;
        private final String packageName;

        AppInfo(String appId, Context context) {
            this.appId = appId;
            this.packageName = context.getPackageName();
        }

        public String getAppId() {
            return appId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return DeviceInfo.PackageUtil.getVerName();
        }

        public String getVersionCode() {
            return String.valueOf(DeviceInfo.PackageUtil.getVerCode());
        }
    }

    private static class Holder {
        private static final VivoAdManager INSTANCE = new VivoAdManager();
    }
}
