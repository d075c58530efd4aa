/*
 * Assigns an ad a fresh random status callback ID when its configuration asks for app-store status
 * updates, built from UUID text with a decoded separator removed.
 */
package com.vivo.mobilead.util.appstore;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.RetentionPopWinStyleConfig;

import java.util.List;
import java.util.UUID;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

public class AppStoreUtil {

    /**
     * 随机id
     */
    public static String getRandomGenerationId() {
        // Every occurrence of the decoded string is removed from the UUID text, and each call
        // yields a new value.
        return UUID.randomUUID().toString().replace(StringDecoder2.decode(new byte[] { }, 85), "");
    }

    /**
     * 根据广告配置设置应用商店状态回调ID
     */
    public static void setAppStoreCallBackId(ADItemData adItemData) {

        if (adItemData == null) {
            return;
        }

        if (adItemData.getAdConfig() == null) {
            return;
        }

        AdConfig adConfig = adItemData.getAdConfig();
        int inAdPage = adConfig.getInAdPage();
        int notInAdPage = adConfig.getNotInAdPage();
        // A nonzero value in either page setting is enough, and it replaces any ID the ad already
        // had.
        if (inAdPage != 0 || notInAdPage != 0) {
            adItemData.setAppStoreStatusCallbackId(AppStoreUtil.getRandomGenerationId());
        }

        // Runs only when the ad still has no ID after the rule above. Only the first style in the
        // list is checked: a triggering behavior of 11 assigns an ID, while 10 does not.
        if (TextUtils.isEmpty(adItemData.getAppStoreStatusCallbackId())) {
            // 触发行为大于10时也需要回调ID
            List<RetentionPopWinStyleConfig> retentionPopWinStyleConfigs = adItemData.getAdConfig().getClickRewardStyleList();
            if (retentionPopWinStyleConfigs != null && retentionPopWinStyleConfigs.size() > 0) {
                RetentionPopWinStyleConfig retentionPopWinStyleConfig = retentionPopWinStyleConfigs.get(0);
                if (null != retentionPopWinStyleConfig) {
                    if (retentionPopWinStyleConfig.getTriggeringBehavior() > 10) {
                        adItemData.setAppStoreStatusCallbackId(AppStoreUtil.getRandomGenerationId());
                    }
                }
            }
        }
    }
}
