package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;

import java.util.HashMap;
import java.util.Map;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.StringDecoder2;

public class ReportUtil {

    public static void reportVideoAdClick(ADItemData adItemData,
                                          int countdown,
                                          Analysis analysis,
                                          String style,
                                          boolean isAutoClick,
                                          String position) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 142));
        map.put(StringDecoder.decode(new byte[]{}, 198), adItemData.getAdId());
        if (adItemData.getVideo() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 130), adItemData.getVideo().getVideoId());
        }
        map.put(StringDecoder.decode(new byte[]{}, 188), adItemData.getToken());
        map.put(StringDecoder.decode(new byte[]{}, 124), String.valueOf(adItemData.getDspId()));
        map.put(StringDecoder.decode(new byte[]{}, 9), style);

        String sourceAppend = "";
        if (analysis != null) {
            map.put(StringDecoder2.decode(new byte[]{}, 104), String.valueOf(analysis.rawY));
            map.put(StringDecoder.decode(new byte[]{}, 137), String.valueOf(analysis.rawY));
            map.put(StringDecoder2.decode(new byte[]{}, 251), String.valueOf(analysis.x));
            map.put(StringDecoder2.decode(new byte[]{}, 117), String.valueOf(analysis.y));
            map.put(StringDecoder2.decode(new byte[]{}, 37), String.valueOf(analysis.scene));
            map.put(StringDecoder.decode(new byte[]{}, 23), String.valueOf(analysis.btnClickArea));
            map.put(StringDecoder2.decode(new byte[]{}, 151), String.valueOf(analysis.clickResponse));
            int scene = analysis.scene;
            if (scene == 1 || scene == 4) {
                map.put(StringDecoder.decode(new byte[]{}, 16), String.valueOf(countdown));
            }
            map.put(StringDecoder.decode(new byte[]{}, 180), String.valueOf(analysis.area));
            map.put(StringDecoder2.decode(new byte[]{}, 79), analysis.adType);
            map.put(StringDecoder.decode(new byte[]{}, 6), "" + analysis.interfaceVersion);
            sourceAppend = analysis.sourceAppend;
        }
        if (adItemData.getNormalAppInfo() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 247), adItemData.getNormalAppInfo().getEncryptParam());
        }
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        map.put(StringDecoder.decode(new byte[]{}, 100), String.valueOf(renderType));
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            map.put(StringDecoder2.decode(new byte[]{}, 95), isAutoClick ? String.valueOf(1) : String.valueOf(0));
        }
        if (adItemData.getAdType() == 9) {
            map.put(StringDecoder.decode(new byte[]{}, 185), String.valueOf(adItemData.getMaterialType()));
        }
        if (!TextUtils.isEmpty(position)) {
            map.put(StringDecoder.decode(new byte[]{}, 241), position);
        }
        if (adItemData.getNormalAppInfo() != null) {
            String appPackage = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(appPackage)) {
                map.put(StringDecoder2.decode(new byte[]{}, 71), String.valueOf(AdDownloadManager.from().getDownloadStatus(appPackage)));
            }
        }
        long clickTime = System.currentTimeMillis();
        map.put(StringDecoder2.decode(new byte[]{}, 43), String.valueOf(clickTime - splitReqTime(adItemData.getRequestID())));
        ADECommerceMarkUtils.putReportECommercel(adItemData, map);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, map);
    }

    public static void reportAdClosed(
            ADItemData adItemData,
            String reason,
            String requestType,
            int innerClose,
            int playSeconds,
            int videoClicked,
            String reportType) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 83));
        map.put(StringDecoder2.decode(new byte[]{}, 176), requestType);
        map.put(StringDecoder.decode(new byte[]{}, 217), adItemData.getAdId());
        map.put(StringDecoder2.decode(new byte[]{}, 110), adItemData.getToken());

        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        map.put(StringDecoder2.decode(new byte[]{}, 188), String.valueOf(renderType));
        map.put(StringDecoder2.decode(new byte[]{}, 148), String.valueOf(adItemData.getRenderStyle()));

        if (adItemData.getVideo() != null) {
            if (TextUtils.isEmpty(reportType)) {
                if (innerClose == 1) {
                    map.put(StringDecoder.decode(new byte[]{}, 249), String.valueOf(playSeconds));
                    map.put(StringDecoder2.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 254));
                } else {
                    map.put(StringDecoder2.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 206));
                }
            } else if (StringDecoder.decode(new byte[]{}, 155).equals(reportType)) {
                map.put(StringDecoder.decode(new byte[]{}, 157), String.valueOf(playSeconds));
                map.put(StringDecoder.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 242));
            } else {
                map.put(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 116));
            }

            map.put(StringDecoder2.decode(new byte[]{}, 166), String.valueOf(innerClose));
            map.put(StringDecoder.decode(new byte[]{}, 125), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 199), adItemData.getAdMaterial().getUuid());
        }
        map.put(StringDecoder.decode(new byte[]{}, 156), String.valueOf(adItemData.getMaterialType()));
        map.put(StringDecoder2.decode(new byte[]{}, 200), String.valueOf(adItemData.getDspId()));
        map.put(StringDecoder.decode(new byte[]{}, 133), String.valueOf(videoClicked));

        long time = System.currentTimeMillis() - adItemData.getAdExposureTime();
        map.put(StringDecoder2.decode(new byte[]{}, 129), String.valueOf(time));
        time = System.currentTimeMillis() - splitReqTime(adItemData.getRequestID());
        map.put(StringDecoder2.decode(new byte[]{}, 141), String.valueOf(time));
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), reason, null, map);
    }

    public static void reportAdShow(ADItemData adItemData, int scene, String source, String adTagFromServer, String tag, int num, int type) {
        reportAdShow(adItemData, scene, source, adTagFromServer, tag, num, type, Integer.MAX_VALUE);
    }

    public static void reportAdShow(ADItemData adItemData, int scene, String source, String source2, String tag, int num, int type, int adItemDataSize) {
        if (adItemData == null) {
            return;
        }
        adItemData.setAdExposureTime(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 36), StringDecoder2.decode(new byte[]{}, 154));
        map.put(StringDecoder.decode(new byte[]{}, 74), source2);
        map.put(StringDecoder.decode(new byte[]{}, 200), adItemData.getAdId());
        map.put(StringDecoder2.decode(new byte[]{}, 26), adItemData.getToken());
        if (adItemDataSize < 0 || adItemDataSize == Integer.MAX_VALUE) {
        } else {
            map.put(StringDecoder.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 151));
        }
        map.put(StringDecoder.decode(new byte[]{}, 162), "" + num);
        if (type != -999) {
            map.put(StringDecoder2.decode(new byte[]{}, 30), String.valueOf(type));
        }

        if (adItemData.getVideo() != null) {
            map.put(StringDecoder2.decode(new byte[]{}, 167), adItemData.getVideo().getVideoId());
            map.put(StringDecoder.decode(new byte[]{}, 68), String.valueOf(1));
        } else if (adItemData.getAdMaterial() != null) {
            map.put(StringDecoder2.decode(new byte[]{}, 224), adItemData.getAdMaterial().getUuid());
        }
        map.put(StringDecoder2.decode(new byte[]{}, 11), tag);

        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        map.put(StringDecoder.decode(new byte[]{}, 238), String.valueOf(renderType));
        map.put(StringDecoder2.decode(new byte[]{}, 234), String.valueOf(adItemData.getDspId()));
        map.put(StringDecoder2.decode(new byte[]{}, 203), String.valueOf(scene));
        if (adItemData.getAdType() == 9) {
            map.put(StringDecoder.decode(new byte[]{}, 4), String.valueOf(adItemData.getMaterialType()));
        }
        String buttonAnimationType;
        if (adItemData.isNewActiveButton()) {
            ActiveButton activeButton = adItemData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                buttonAnimationType = Base64.encodeToString(activeButton.getUrl().getBytes(), 2);
                map.put(StringDecoder.decode(new byte[]{}, 35), buttonAnimationType);
            }
        }
        int btnAnim = 1;
        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            int anim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            if (anim == 1 || anim == 2) {
                btnAnim = anim + 1;
            }
        }
        map.put(StringDecoder.decode(new byte[]{}, 189), String.valueOf(btnAnim));
        if (adItemData.getAdType() == 9) {
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null && styleData.isLoadSuccess()) {
                if (styleData.isDirectionMatch()) {
                    map.put(StringDecoder2.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 242));
                } else {
                    map.put(StringDecoder2.decode(new byte[]{}, 133), StringDecoder2.decode(new byte[]{}, 153));
                }
            }
        }
        long time = System.currentTimeMillis();
        time -= adItemData.getAdReadyTime();
        map.put(StringDecoder2.decode(new byte[]{}, 76), String.valueOf(time));
        time = System.currentTimeMillis() - splitReqTime(adItemData.getRequestID());
        map.put(StringDecoder2.decode(new byte[]{}, 60), String.valueOf(time));
        ADECommerceMarkUtils.putReportECommercel(adItemData, map);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), source, null, map);
    }

}
