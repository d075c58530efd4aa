package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;

import java.util.HashMap;
import java.util.Map;

import textcodec.core.runtime.decoder.impl.StringDecoder;
import textcodec.core.runtime.decoder.impl.StringDecrypter;

public class ReportUtil {

    /**
     * 容器错误上报
     * @param position 请求广告返回的广告数据相关的信息
     */
    public static void reportContainerError(ADItemData position, int errorCode, String adSourceId) {
        if (position == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 88));
        params.put(StringDecoder.decode(new byte[]{}, 220), String.valueOf(errorCode));
        params.put(StringDecrypter.decode(new byte[]{}, 17), position.getToken());
        params.put(StringDecrypter.decode(new byte[]{}, 254), position.getAdReportType());
        int renderType = position.getADMarkInfo() == null ? -1 : position.getADMarkInfo().getRenderType();
        params.put(StringDecrypter.decode(new byte[]{}, 253), String.valueOf(renderType));
        if (position.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 225), position.getVideo().getVideoId());
        } else if (position.getAdMaterial() != null) {
            params.put(StringDecrypter.decode(new byte[]{}, 126), position.getAdMaterial().getUuid());
        }
        ReportData data = new ReportData(ReportData.buildUrl(StringDecrypter.decode(new byte[]{}, 186), params), StringDecoder.decode(new byte[]{}, 154));
        data.setReqID(position.getRequestID());
        data.setPosID(position.getPositionId());
        data.setSourceAppend(adSourceId);
        reportEvent(data);
    }

    /**
     * 下载内弹窗点击
     * @param position  请求广告返回的广告数据相关的信息
     */
    public static void reportDownloadPopupClick(ADItemData position, int openType, int targetUrlType) {
        if (position == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 33));
        params.put(StringDecoder.decode(new byte[]{}, 194), position.getAdReportType());
        params.put(StringDecoder.decode(new byte[]{}, 196), position.getToken());
        params.put(StringDecrypter.decode(new byte[]{}, 84), position.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 76), String.valueOf(position.getDspId()));
        if (position.getVideo() != null) {
            params.put(StringDecrypter.decode(new byte[]{}, 242), position.getVideo().getVideoId());
        } else if (position.getAdMaterial() !=null) {
            params.put(StringDecrypter.decode(new byte[]{}, 225), position.getAdMaterial().getUuid());
        }

        AppAdInfo appAdInfo = position.getNormalAppInfo();
        if (appAdInfo != null) {
            params.put(StringDecoder.decode(new byte[]{}, 155), String.valueOf(appAdInfo.getId()));
            params.put(StringDecrypter.decode(new byte[]{}, 103), appAdInfo.getAppPackage());
        }
        params.put(StringDecrypter.decode(new byte[]{}, 166), String.valueOf(openType));
        params.put(StringDecoder.decode(new byte[]{}, 97), String.valueOf(targetUrlType));
        ReportData data = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 211), params), StringDecoder.decode(new byte[]{}, 106));
        data.setPosID(position.getPositionId());
        data.setReqID(position.getRequestID());
        reportEvent(data);
    }

    /**
     * 下载内弹窗曝光
     * @param position 请求广告返回的广告数据相关的信息
     */
    public static void reportDownloadPopupExposure(ADItemData position, int isFullVideoUrlcheckType) {
        if (position == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecrypter.decode(new byte[]{}, 224), StringDecrypter.decode(new byte[]{}, 92));
        params.put(StringDecoder.decode(new byte[]{}, 206), position.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 32), position.getAdReportType());
        params.put(StringDecoder.decode(new byte[]{}, 149), position.getAdId());
        params.put(StringDecrypter.decode(new byte[]{}, 255), String.valueOf(position.getDspId()));
        if (position.getVideo() != null) {
            params.put(StringDecrypter.decode(new byte[]{}, 174), position.getVideo().getVideoId());
        } else if (position.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 117), position.getAdMaterial().getUuid());
        }
        AppAdInfo appAdInfo = position.getNormalAppInfo();
        if (appAdInfo != null) {
            params.put(StringDecoder.decode(new byte[]{}, 218), String.valueOf(appAdInfo.getId()));
            params.put(StringDecrypter.decode(new byte[]{}, 219), appAdInfo.getAppPackage());
        }
        params.put(StringDecrypter.decode(new byte[]{}, 127), String.valueOf(isFullVideoUrlcheckType));

        ReportData data = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 16), params),
                StringDecoder.decode(new byte[]{}, 223));
        data.setPosID(position.getPositionId());
        data.setReqID(position.getRequestID());
        reportEvent(data);
    }

    /**
     * 下载url上报
     */
    public static void reportDownloadUrl(ADItemData position, int openType, String url) {
        if (position == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 9), StringDecrypter.decode(new byte[]{}, 191));
        params.put(StringDecrypter.decode(new byte[]{}, 5), position.getAdReportType());
        params.put(StringDecrypter.decode(new byte[]{}, 63), position.getToken());
        params.put(StringDecrypter.decode(new byte[]{}, 93), position.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 85), String.valueOf(position.getDspId()));
        if (position.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 8), position.getVideo().getVideoId());
        } else if (position.getAdMaterial() != null) {
            params.put(StringDecrypter.decode(new byte[]{}, 79), position.getAdMaterial().getUuid());
        }
        params.put(StringDecoder.decode(new byte[]{}, 179), url);
        params.put(StringDecoder.decode(new byte[]{}, 101), String.valueOf(openType));
        reportEvent(position.getRequestID(), position.getPositionId(), null, null, params);
    }

    /**
     * 上报广告点击
     * @param position 请求广告返回的广告数据相关的信息
     */
    public static void reportDynamicVideoAdClick(ADItemData position, Analysis data, String pageType, String uuid, String checkInfo, int sceneType, String reqInfo) {
        if (position == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecrypter.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 110));
        params.put(StringDecrypter.decode(new byte[]{}, 104), position.getAdId());
        if (position.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 110), position.getVideo().getVideoId());
        }
        params.put(StringDecoder.decode(new byte[]{}, 114), position.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 209), String.valueOf(position.getDspId()));
        if (data != null) {
            params.put(StringDecrypter.decode(new byte[]{}, 225), data.adType);
            params.put(StringDecrypter.decode(new byte[]{}, 195), data.interfaceVersion+"");
            params.put(StringDecrypter.decode(new byte[]{}, 39), String.valueOf(data.rawX));
            params.put(StringDecrypter.decode(new byte[]{}, 200), String.valueOf(data.rawY));
            params.put(StringDecrypter.decode(new byte[]{}, 251), String.valueOf(data.x));
            params.put(StringDecoder.decode(new byte[]{}, 78), String.valueOf(data.y));
            params.put(StringDecoder.decode(new byte[]{}, 149), String.valueOf(data.area));
            params.put(StringDecoder.decode(new byte[]{}, 117), String.valueOf(data.clickResponse));
        }
        if (position.getNormalAppInfo() != null) {
            String encryptParam = position.getNormalAppInfo().getEncryptParam();
            params.put(StringDecrypter.decode(new byte[]{}, 167), encryptParam);
        }
        StyleData styleData = position.getStyleData();
        if (styleData!=null){
            if (styleData.isLoadSuccess()&&styleData.isDirectionMatch()){
                if (!TextUtils.isEmpty(pageType)){
                    params.put(StringDecrypter.decode(new byte[]{}, 3),pageType);
                }
                if (sceneType!=-1){
                    params.put(StringDecrypter.decode(new byte[]{}, 213),sceneType+"");
                }
                params.put(StringDecoder.decode(new byte[]{}, 158),styleData.getStyleId());
                params.put(StringDecoder.decode(new byte[]{}, 212),styleData.getTemplateId());
                params.put(StringDecrypter.decode(new byte[]{}, 45),styleData.getStyleDirection()+"");
            }
            if (position.getAdType()==9){
                if (styleData.isDirectionMatch()){
                    params.put(StringDecoder.decode(new byte[]{}, 5),StringDecoder.decode(new byte[]{}, 232));
                }else {
                    params.put(StringDecoder.decode(new byte[]{}, 21),StringDecrypter.decode(new byte[]{}, 147));
                }
            }
        }
        params.put(StringDecoder.decode(new byte[]{}, 169), uuid);
        if (position.getNormalAppInfo() != null) {
            String packageName = position.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(packageName)) {
                int status = AdDownloadManager.from().getDownloadStatus(packageName);
                params.put(StringDecrypter.decode(new byte[]{}, 102), String.valueOf(status));
            }
        }
        int renderType = -1;
        if (position != null && position.getADMarkInfo() != null) {
            renderType = position.getADMarkInfo().getRenderType();
        }
        params.put(StringDecrypter.decode(new byte[]{}, 1), String.valueOf(renderType));
        if (position.getAdType() == 9) {
            params.put(StringDecoder.decode(new byte[]{}, 251),String.valueOf(position.getMaterialType()));
        }
        if (!TextUtils.isEmpty(checkInfo)) {
            params.put(StringDecoder.decode(new byte[]{}, 210), checkInfo);
        }
        if (!TextUtils.isEmpty(reqInfo)) {
            params.put(StringDecoder.decode(new byte[]{}, 106), Base64.encodeToString(reqInfo.getBytes(), Base64.NO_WRAP));
        }
        long endReqTimes = System.currentTimeMillis();
        long reqTime = endReqTimes - ReportUtil.splitReqTime(position.getRequestID());
        params.put(StringDecoder.decode(new byte[]{}, 154), String.valueOf(reqTime));
        ADECommerceMarkUtils.putReportECommercel(position, params);
        reportEvent(position.getRequestID(), position.getPositionId(), "", null, params);
    }

}
