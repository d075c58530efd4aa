package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;

public class FiveElementCheckUtil {
    public static boolean shouldShowElement(ADItemData adItemData) {
        if (adItemData == null || !adItemData.isAppAd()) {
            return false;
        }
        NormalAppInfo appInfo = adItemData.getNormalAppInfo();
        return appInfo != null && !TextUtils.isEmpty(appInfo.getDeveloper())
                && !TextUtils.isEmpty(appInfo.getVersionName())
                && !TextUtils.isEmpty(appInfo.getPrivacyPolicyUrl());
    }
}
