package com.vivo.mobilead.util.appstore;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;

/**
 * 单个广告位对应用商店安装状态的监听
 */
public class PartAppStoreNofityHandler {
    private static final int STATUS_INSTALLED = 3;

    public static void register(ADItemData adItemData, AppStoreNotifyCallback callback) {
        if (adItemData == null || callback == null) {
            return;
        }
        String id = adItemData.getAppStoreStatusCallbackId();
        if (!AppStoreNotifyUtil.getInstance().isObserve(id, callback)) {
            AppStoreNotifyUtil.getInstance().observeAppStoreNotify(id, callback);
        }
        AppStoreNotifyUtil.getInstance().bindAppStoreNotify(id);
    }

    public static void part2Global(ADItemData adItemData) {
        if (adItemData == null) {
            return;
        }
        AppStoreNotifyUtil.getInstance().unBindAppStoreNotify(adItemData.getAppStoreStatusCallbackId());
    }

    /**
     * 应用安装完成后拉起该应用
     */
    public static void handlerJump(AppStoreNotifyData data, ADItemData adItemData, Context context) {
        if (data == null || adItemData == null || context == null || data.getStatus() != STATUS_INSTALLED
                || !TextUtils.equals(data.getStatusCallbackID(), adItemData.getAppStoreStatusCallbackId())) {
            return;
        }
        NormalAppInfo appInfo = adItemData.getNormalAppInfo();
        if (appInfo == null || TextUtils.isEmpty(appInfo.getAppPackage())) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getAppPackage());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
