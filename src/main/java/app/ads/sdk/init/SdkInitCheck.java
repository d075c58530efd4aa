package app.ads.sdk.init;

import android.app.Application;

import app.asset.loader.LogHelper;
import core.base.base.base.VivoAdManager;

/**
 * 广告 SDK 的初始化：记录是否成功和完成时间，成功时通知等待的一方
 */
public class SdkInitCheck {
    private static final String TAG = "SdkInitCheck";
    private static final SdkInitCheck INSTANCE = new SdkInitCheck();

    private volatile boolean initSuccess;
    private volatile long initTime;
    private InitCallback initCallback;

    public interface InitCallback {
        void onSuccess();
    }

    public static SdkInitCheck getInstance() {
        return INSTANCE;
    }

    public void setInitCallback(InitCallback callback) {
        initCallback = callback;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public long getInitTime() {
        return initTime;
    }

    public void init(Application application, String appId) {
        VivoAdManager.getInstance().init(application, appId, new VivoAdManager.InitCallback() {
            @Override
            public void onSuccess() {
                initSuccess = true;
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogHelper.logErrorMessage(TAG, "ad sdk init failed: " + code + " " + msg);
            }
        });
    }
}
