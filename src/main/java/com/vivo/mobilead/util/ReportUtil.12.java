package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class ReportUtil {

    public static void reportWebViewDownload(final ADItemData itemData,
                                             final String eventID, final int downloadtype) {
        if (itemData == null) {
            return;
        }
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put(StringDecoder3.decode(new byte[]{}, 174), StringDecoder3.decode(new byte[]{}, 191));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 60), itemData.getAdReportType());
        eventParams.put(StringDecoder.decode(new byte[]{}, 13), String.valueOf(downloadtype));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 125), itemData.getToken());
        eventParams.put(StringDecoder3.decode(new byte[]{}, 242), itemData.getAdId());

        StyleData styleData = itemData.getStyleData();
        if (itemData.getAdStyle() == 5 || itemData.getAdStyle() == 12) {
            eventParams.put(StringDecoder3.decode(new byte[]{}, 247), itemData.getLinkUrl());
        } else {
            if (styleData != null) {
                String h5widgetUrl = styleData.getH5WidgetUrl();
                eventParams.put(StringDecoder.decode(new byte[]{}, 1), h5widgetUrl);
            }
        }

        eventParams.put(StringDecoder3.decode(new byte[]{}, 26), String.valueOf(itemData.getDspId()));
        int renderType = -1;
        if (itemData.getADMarkInfo() != null) {
            renderType = itemData.getADMarkInfo().getRenderType();
        }
        eventParams.put(StringDecoder3.decode(new byte[]{}, 63), String.valueOf(renderType));
        if (itemData.getVideo() != null) {
            eventParams.put(StringDecoder3.decode(new byte[]{}, 210), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            eventParams.put(StringDecoder3.decode(new byte[]{}, 167), itemData.getAdMaterial().getUuid());
        }
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), eventID, null, eventParams);
    }

    /**
     * Reports a launch request on a worker thread; failure details are added when status is 1.
     *
     * @param status       launch status
     * @param erroCode     error code, reported when status is 1
     * @param failReason   failure reason, reported when status is 1
     * @param sourceAppend event key of the report
     * @param scene        launch scene, reported for video ads
     * @param dfrom        launch source, reported for video ads
     */
    public static void reportWxReq(final ADItemData itemData, final int status,
                                   final int erroCode, final String failReason,
                                   final String sourceAppend, final int scene,
                                   final int dfrom, final String adType) {
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (itemData == null) {
                    return;
                }
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put(StringDecoder3.decode(new byte[]{}, 23), StringDecoder3.decode(new byte[]{}, 240));
                eventParams.put(StringDecoder.decode(new byte[]{}, 19), adType);
                eventParams.put(StringDecoder.decode(new byte[]{}, 158), itemData.getAdId());
                eventParams.put(StringDecoder3.decode(new byte[]{}, 206), itemData.getToken());
                int renderType = -1;
                if (itemData.getADMarkInfo() != null) {
                    renderType = itemData.getADMarkInfo().getRenderType();
                }
                eventParams.put(StringDecoder.decode(new byte[]{}, 81), String.valueOf(renderType));
                if (itemData.getVideo() != null) {
                    eventParams.put(StringDecoder.decode(new byte[]{}, 128), itemData.getVideo().getVideoId());
                    eventParams.put(StringDecoder.decode(new byte[]{}, 31), String.valueOf(scene));
                    eventParams.put(StringDecoder3.decode(new byte[]{}, 76), String.valueOf(dfrom));
                } else if (itemData.getAdMaterial() != null) {
                    eventParams.put(StringDecoder3.decode(new byte[]{}, 5), itemData.getAdMaterial().getUuid());
                }
                // install status of the ad's app, only off vivo phones
                if (!SystemUtils.isVivoPhone() &&
                        itemData.getNormalAppInfo() != null
                        && !TextUtils.isEmpty(itemData.getNormalAppInfo().getAppPackage())) {
                    int installstatus = PkgUtil.getInstallStatus(VivoAdHelper.from().getContext(),
                            itemData.getNormalAppInfo().getAppPackage());
                    eventParams.put(StringDecoder3.decode(new byte[]{}, 187), String.valueOf(installstatus));
                }
                eventParams.put(StringDecoder.decode(new byte[]{}, 44), String.valueOf(status));
                eventParams.put(StringDecoder.decode(new byte[]{}, 118), String.valueOf(itemData.getDspId()));
                Deeplink deeplink = itemData.getNormalDeeplink();
                if (1 == status) {
                    String url = "";
                    if (deeplink != null) {
                        url = deeplink.getUrl();
                    }
                    eventParams.put(StringDecoder.decode(new byte[]{}, 36), url);
                    eventParams.put(StringDecoder3.decode(new byte[]{}, 74), failReason);
                    eventParams.put(StringDecoder3.decode(new byte[]{}, 123), String.valueOf(erroCode));
                }
                reportEvent(itemData.getRequestID(), itemData.getPositionId(), sourceAppend, null, eventParams);
            }
        });
    }



    public static long splitReqTime(String requestID) {
        if (TextUtils.isEmpty(requestID)) {
            return -1;
        }
        String[] split = requestID.split(StringDecoder.decode(new byte[]{}, 33));
        if (split == null || split.length <= 0 || TextUtils.isEmpty(split[0])) {
            return -1;
        }

        try {
            return Long.parseLong(split[0]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    public static void reportZkDownLoad(ADItemData item, String url, String cachePath, long start, long end, String error_info, int success) {
        if (item == null) {
            return;
        }
        try {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put(StringDecoder3.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 108));
            eventParams.put(StringDecoder.decode(new byte[]{}, 94), url);
            eventParams.put(StringDecoder.decode(new byte[]{}, 199), String.valueOf(success));
            if (1 == success) {
                eventParams.put(StringDecoder3.decode(new byte[]{}, 248), "" + start);
                eventParams.put(StringDecoder3.decode(new byte[]{}, 32), "" + end);
            }
            eventParams.put(StringDecoder3.decode(new byte[]{}, 127), String.valueOf(item.getMaterialType()));
            eventParams.put(StringDecoder3.decode(new byte[]{}, 168), error_info);
            eventParams.put(StringDecoder3.decode(new byte[]{}, 18), cachePath);
            String params = ReportData.buildUrl(StringDecoder3.decode(new byte[]{}, 202), eventParams);
            ReportData reportData = new ReportData(params, StringDecoder3.decode(new byte[]{}, 236));
            reportData.setPosID(item.getPositionId());
            reportData.setReqID(item.getRequestID());
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * Reports the render result of an advanced material.
     *
     * @param success   render status
     * @param exception error code, reported when success is 0
     */
    public static void reportZkRender(ADItemData item, String materialtype, String mainFileModifyTime, String cachePath, int success, int exception) {
        if (item == null) {
            return;
        }
        try {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 83));
            eventParams.put(StringDecoder.decode(new byte[]{}, 19), materialtype);
            eventParams.put(StringDecoder3.decode(new byte[]{}, 23), cachePath);
            eventParams.put(StringDecoder3.decode(new byte[]{}, 242), mainFileModifyTime);
            eventParams.put(StringDecoder.decode(new byte[]{}, 227), String.valueOf(success));
            if (success == 0)
            {
                eventParams.put(StringDecoder3.decode(new byte[]{}, 25), String.valueOf(exception));
            }
            eventParams.put(StringDecoder.decode(new byte[]{}, 99), String.valueOf(item.getMaterialType()));
            String params = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 11), eventParams);
            ReportData reportData = new ReportData(params, StringDecoder3.decode(new byte[]{}, 49));
            reportData.setPosID(item.getPositionId());
            reportData.setReqID(item.getRequestID());
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    public static void reportAdRequest(List<ADItemData> itemDatas, int retryCount, int reqID, int adLoadCache,
                                       String slot_token1, final String channel_id, final String pkg,
                                       String appkey, int subCode, int requestFlag, int netState) {

        JSONArray jsonArray = new JSONArray();
        String[] ecommercel = null;
        int renderStyle = 0;
        Map<String, String> eventParams = new HashMap<>();
        // one entry per ad; the last non-null ad decides render style and e-commerce info
        for (ADItemData itemData : itemDatas) {
            if (itemData == null) {
                continue;
            }
            renderStyle = itemData.getRenderStyle();
            JSONObject pbJson = new JSONObject();
            if (!TextUtils.isEmpty(itemData.getToken())) {
                JsonUtil.put(pbJson, StringDecoder.decode(new byte[]{}, 81), itemData.getToken());
            }
            if (!TextUtils.isEmpty(itemData.getAdId())) {
                JsonUtil.put(pbJson, StringDecoder3.decode(new byte[]{}, 70), itemData.getAdId());
            }
            if (!TextUtils.isEmpty(itemData.getDspId() + "")) {
                JsonUtil.put(pbJson, StringDecoder3.decode(new byte[]{}, 53), itemData.getDspId() + "");
            }

            AdMaterial adMaterial = itemData.getAdMaterial();
            Video video = itemData.getVideo();

            String materialField = "";
            if (adMaterial != null) {
                materialField = adMaterial.getUuid();
            }
            if (video != null) {
                materialField = video.getVideoId();
            }
            if (!TextUtils.isEmpty(materialField)) {
                JsonUtil.put(pbJson, StringDecoder3.decode(new byte[]{}, 198), materialField);
            }
            JsonUtil.put(pbJson, StringDecoder3.decode(new byte[]{}, 176), String.valueOf(netState));
            if (pbJson.length() > 0) {
                jsonArray.put(pbJson);
            }
            ecommercel = getECommercel(itemData);
        }

        eventParams.put(StringDecoder.decode(new byte[]{}, 162), StringDecoder3.decode(new byte[]{}, 245));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 177), reqID + "");
        eventParams.put(StringDecoder.decode(new byte[]{}, 75), appkey);
        eventParams.put(StringDecoder3.decode(new byte[]{}, 207), "1");
        eventParams.put(StringDecoder3.decode(new byte[]{}, 26), String.valueOf(retryCount));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 149), String.valueOf(renderStyle));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 165), String.valueOf(adLoadCache));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 158), String.valueOf(subCode));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 17), String.valueOf(requestFlag));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 125), jsonArray.toString());
        eventParams.put(StringDecoder3.decode(new byte[]{}, 223),
                String.valueOf(System.currentTimeMillis() - splitReqTime(slot_token1)));
        eventParams.put(StringDecoder.decode(new byte[]{}, 177), String.valueOf(getTimeoutByReportType(appkey)));
        if (ecommercel != null) {
            eventParams.put(StringDecoder.decode(new byte[]{}, 48), ecommercel[0]);
            eventParams.put(StringDecoder.decode(new byte[]{}, 57), ecommercel[1]);
        }
        ReportParam param = new ReportParam();
        param.setSource(StringDecoder.decode(new byte[]{}, 173));
        param.setCode(String.valueOf(-99));
        param.setStatus(String.valueOf(netState));
        param.setReason("");
        reportEvent(slot_token1, channel_id, pkg, param.toJsonObject(), eventParams);
    }
}
