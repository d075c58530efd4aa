package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.model.Analysis;

/**
 * 广告点击跳转：先试深链，再试已安装的应用，最后打开落地页
 */
public class JumpUtil {
    private static final String TAG = "JumpUtil";

    public static int dealClick(Context context, ADItemData adItemData, Analysis analysis) {
        if (context == null || adItemData == null) {
            return 0;
        }
        Deeplink deeplink = adItemData.getNormalDeeplink();
        if (deeplink != null && deeplink.getStatus() == 1 && open(context, deeplink.getUrl())) {
            return 1;
        }
        NormalAppInfo appInfo = adItemData.getNormalAppInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getAppPackage())) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(appInfo.getAppPackage());
            if (launch != null && start(context, launch)) {
                return 1;
            }
        }
        return open(context, adItemData.getLinkUrl()) ? 1 : 0;
    }

    private static boolean open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static boolean start(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            VADLog.e(TAG, "jump failed", e);
            return false;
        }
    }
}
