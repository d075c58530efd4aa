package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.Deeplink;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

/**
 * 负责上报事件的相关操作
 */
public class ReportUtil {


    public static void reportAdClosed(ADItemData itemData,
                                      int videoStatus,
                                      int vOffset,
                                      int useTime,
                                      String closeType,
                                      String sourceAppend) {

        if (itemData == null) return;

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 106), StringDecoder3.decode(new byte[]{}, 23));
        params.put(StringDecoder.decode(new byte[]{}, 10), closeType);
        params.put(StringDecoder.decode(new byte[]{}, 25), itemData.getAdId());

        params.put(StringDecoder3.decode(new byte[]{}, 90), itemData.getToken());


        int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
        params.put(StringDecoder3.decode(new byte[]{}, 13), String.valueOf(renderType));

        if (itemData.getVideo() != null) {
            if (videoStatus == 1) {
                params.put(StringDecoder3.decode(new byte[]{}, 180), String.valueOf(vOffset));
                params.put(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 230));
            } else {
                params.put(StringDecoder.decode(new byte[]{}, 156), StringDecoder3.decode(new byte[]{}, 100));
            }
            params.put(StringDecoder.decode(new byte[]{}, 149), String.valueOf(videoStatus));
            params.put(StringDecoder.decode(new byte[]{}, 19), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecoder3.decode(new byte[]{}, 199), itemData.getAdMaterial().getUuid());
        }


        params.put(StringDecoder.decode(new byte[]{}, 151), String.valueOf(itemData.getDspId()));

        params.put(StringDecoder3.decode(new byte[]{}, 162), String.valueOf(useTime));

        params.put(StringDecoder3.decode(new byte[]{}, 15), String.valueOf(System.currentTimeMillis() - itemData.getAdExposureTime()));

        params.put(StringDecoder3.decode(new byte[]{}, 122), String.valueOf(System.currentTimeMillis() - splitReqTime(itemData.getRequestID())));


        ReportData reportData = new ReportData(
                ReportData.buildUrl(StringDecoder3.decode(new byte[]{}, 207), params),
                StringDecoder3.decode(new byte[]{}, 68));

        reportEvent(itemData.getRequestID(), itemData.getPositionId(),
                sourceAppend, null, params);
    }

    public static void reportAdDeepLink(final ADItemData itemData, final int type, final int errorCode,
                                        final String errorMsg, final String sourceAppend, final int clickPosition, final int clickArea,
                                        final String interactiveType) {

        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (itemData == null) return;

                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 201));
                params.put(StringDecoder.decode(new byte[]{}, 224), interactiveType);
                params.put(StringDecoder3.decode(new byte[]{}, 210), itemData.getAdId());

                params.put(StringDecoder3.decode(new byte[]{}, 50), itemData.getToken());

                int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
                params.put(StringDecoder.decode(new byte[]{}, 175), String.valueOf(renderType));

                if (itemData.getVideo() != null) {
                    params.put(StringDecoder3.decode(new byte[]{}, 244), itemData.getVideo().getVideoId());
                    params.put(StringDecoder3.decode(new byte[]{}, 208), String.valueOf(clickPosition));
                    params.put(StringDecoder3.decode(new byte[]{}, 78), String.valueOf(clickArea));
                } else if (itemData.getAdMaterial() != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 196), itemData.getAdMaterial().getUuid());
                }

                if (!SystemUtils.isVivoPhone() && itemData.getNormalAppInfo() != null
                        && !TextUtils.isEmpty(itemData.getNormalAppInfo().getAppPackage())) {
                    params.put(StringDecoder3.decode(new byte[]{}, 26), String.valueOf(PkgUtil.getInstallStatus(VivoAdHelper.from().getContext(), itemData.getNormalAppInfo().getAppPackage())));
                }
                params.put(StringDecoder.decode(new byte[]{}, 193), String.valueOf(type));
                params.put(StringDecoder3.decode(new byte[]{}, 32), String.valueOf(itemData.getDspId()));

                Deeplink normalDeeplink = itemData.getNormalDeeplink();

                if (1 == type) {

                    String url = "";

                    if (normalDeeplink != null) {
                        url = normalDeeplink.getUrl();
                    }
                    params.put(StringDecoder.decode(new byte[]{}, 92), url);
                    params.put(StringDecoder.decode(new byte[]{}, 100), errorMsg);
                    params.put(StringDecoder3.decode(new byte[]{}, 142), String.valueOf(errorCode));
                }

                reportEvent(itemData.getRequestID(), itemData.getPositionId(),
                        sourceAppend, null, params);
            }
        });
    }

    /**
     * 上报vivo广告结束的事件
     *
     * @param itemData
     * @param sourceAppend
     */
    public static void reportAdOver(final ADItemData itemData, final String sourceAppend, final double price, final double bidPrice, final double realPrice) {
        if (itemData == null) return;

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder3.decode(new byte[]{}, 108), StringDecoder3.decode(new byte[]{}, 199));
        params.put(StringDecoder3.decode(new byte[]{}, 163), itemData.getAdReportType());
        params.put(StringDecoder.decode(new byte[]{}, 173), itemData.getToken());
        params.put(StringDecoder3.decode(new byte[]{}, 254), itemData.getAdId());

        params.put(StringDecoder.decode(new byte[]{}, 163), String.valueOf(itemData.getDspId()));

        if (itemData.getVideo() != null) {
            params.put(StringDecoder3.decode(new byte[]{}, 217), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 111), itemData.getAdMaterial().getUuid());
        }

        params.put(StringDecoder.decode(new byte[]{}, 228), String.valueOf(itemData.getADMarkInfo().getRenderType()));

        params.put(StringDecoder3.decode(new byte[]{}, 135), ParserField.MediaSource.VIVO + "");
        //适配新下载按钮，上报字段为1 表示老按钮，上报字段为2 表示新按钮
        params.put(StringDecoder3.decode(new byte[]{}, 180), itemData.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
        //适配新下载按钮，上报字段，当为新按钮的时候，传url的base64,当为老下载按钮时，不传该字段
        if (itemData.isNewActiveButton()) {
            ActiveButton activeButton = itemData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                params.put(StringDecoder.decode(new byte[]{}, 18), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
            }
            params.put(StringDecoder.decode(new byte[]{}, 68), price + "");
            params.put(StringDecoder.decode(new byte[]{}, 191), realPrice + "");
            params.put(StringDecoder.decode(new byte[]{}, 123), bidPrice + "");
        }

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 163), params), StringDecoder3.decode(new byte[]{}, 199));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportData.setPosID(itemData.getPositionId());

        DBManager.getInstance().insertReportData(reportData);

        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * 当请求开始后就触发上报接口
     *
     * @param reportType   上报类型
     * @param requestID    请求ID
     * @param posID        广告位ID
     * @param sourceAppend 渠道信息
     */
    public static void reportAdRequest(final String reportType, final String requestID, final String posID,
                                       final String sourceAppend, final int orientation, int materialId, int reqType, int interfaceVersion, int templateId, int templatePlayType, int floorPrice, int bidding, boolean isSupportAdSdkAdn) {


        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder3.decode(new byte[]{}, 104), StringDecoder3.decode(new byte[]{}, 46));
                params.put(StringDecoder.decode(new byte[]{}, 41), reportType);
                params.put(StringDecoder.decode(new byte[]{}, 201), interfaceVersion + "");
                params.put(StringDecoder.decode(new byte[]{}, 225), String.valueOf(reqType));
                params.put(StringDecoder3.decode(new byte[]{}, 5), String.valueOf(materialId));
                params.put(StringDecoder.decode(new byte[]{}, 168), String.valueOf(templateId));
                params.put(StringDecoder3.decode(new byte[]{}, 145), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                if (isSupportAdSdkAdn) {
                    params.put(StringDecoder.decode(new byte[]{}, 195), String.valueOf(bidding));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 227), String.valueOf(bidding));
                }
                params.put(StringDecoder.decode(new byte[]{}, 229), String.valueOf(templatePlayType));
                if (floorPrice != -1) {
                    params.put(StringDecoder3.decode(new byte[]{}, 117), String.valueOf(floorPrice));
                }
                if (orientation != -1) {
                    params.put(StringDecoder3.decode(new byte[]{}, 223), String.valueOf(orientation));
                }
                params.put(StringDecoder.decode(new byte[]{}, 189), String.valueOf(System.currentTimeMillis() - splitReqTime(requestID)));
                reportEvent(requestID, posID, sourceAppend, null, params);
            }
        });
    }

}
