package com.vivo.mobilead.util;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.ECommerce;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.sp.CrashSpManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItemInfo;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;
import core.base.base.base.VivoAdManager;
import core.core.core.base.base.StringPool;
import core.core.core.base.base.StringTable;
import strings.decoder.runtime.core.impl.StringDecoder;
import strings.decoder.runtime.core.impl.StringDecoder2;
import textcodec.core.runtime.decoder.impl.StringDecrypter;

/**
 * 负责上报事件的相关操作
 */
/**
 * 上报
 *
 */
/**
 * 上报工具类
 */
/*
 * 点展上报工具类
 */
/**
 * 数据上报类
 */
public class ReportUtil {

    public static void dynamicReportAdShow(ADItemData data, String sourceAppend, String cid, String
            md5, int area, String dynamicParams) {
        if (data == null) {
            return;
        }
        data.setAdExposureTime(System.currentTimeMillis());
        Map<String, String> reportData = new HashMap<>();
        reportData.put(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 106));
        reportData.put(StringDecoder2.decode(new byte[]{}, 254), cid);
        reportData.put(StringDecoder2.decode(new byte[]{}, 34), data.getAdId());
        reportData.put(StringDecoder2.decode(new byte[]{}, 167), data.getToken());

        reportData.put(StringDecoder2.decode(new byte[]{}, 30), String.valueOf(area));
        if (data.getVideo() != null) {
            reportData.put(StringDecoder.decode(new byte[]{}, 42), data.getVideo().getVideoId());
            reportData.put(StringDecoder.decode(new byte[]{}, 218), String.valueOf(1));
        } else if (data.getAdMaterial() != null) {
            reportData.put(StringDecoder2.decode(new byte[]{}, 236), data.getAdMaterial().getUuid());
        }
        reportData.put(StringDecoder.decode(new byte[]{}, 199), md5);

        int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        reportData.put(StringDecoder2.decode(new byte[]{}, 190), String.valueOf(renderType));
        reportData.put(StringDecoder.decode(new byte[]{}, 125), String.valueOf(data.getDspId()));
        if (data.getAdType() == 9) {
            reportData.put(StringDecoder.decode(new byte[]{}, 35), String.valueOf(data.getMaterialType()));
        }

        if(!TextUtils.isEmpty(dynamicParams)) {
            reportData.put(StringDecoder2.decode(new byte[]{}, 134), Base64.encodeToString(dynamicParams.getBytes(), 2));
        }

        if (data.getAdType() == 9) {
            StyleData styleData = data.getStyleData();
            if (styleData != null) {
                if (styleData.isDirectionMatch()) {
                    reportData.put(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 196));
                } else {
                    reportData.put(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 142));
                }
            }
        }

        reportData.put(StringDecoder2.decode(new byte[]{}, 76), String.valueOf(System.currentTimeMillis() - data.getAdReadyTime()));
        reportData.put(StringDecoder2.decode(new byte[]{}, 217), String.valueOf(System.currentTimeMillis() - splitReqTime(data.getRequestID())));

        ADECommerceMarkUtils.putReportECommercel(data, reportData);

         reportEvent(data.getRequestID(), data.getPositionId(), sourceAppend, null, reportData);
    }

    /**
     * Maps the config's sp render type to a compatible type:
     * 1 by default, 2 for render type 1, 3 for render type 2.
     */
    public static int getCompatibleType(ADItemData data) {
        int compatibleType = 1;
        if (data == null) {
            return compatibleType;
        }
        AdConfig cfg = data.getAdConfig();
        if (null != cfg) {
            int spRenderType = cfg.getSpRenderType();
            switch (spRenderType) {
                case 1:
                    compatibleType = 2;
                    break;
                case 2:
                    compatibleType = 3;
                    break;
            }
        }
        return compatibleType;
    }

    private static String[] getECommercel(ADItemData data) {
        StringBuilder builder = new StringBuilder();
        StringBuilder typeBuilder = new StringBuilder();
        if (data != null && data.getAdConfig() != null &&
                data.getAdConfig().getECommerceList() != null) {
            for (ECommerce e : data.getAdConfig().getECommerceList().values()) {
                if (e == null) {
                    continue;
                }
                builder.append(e.getTargetType());
                builder.append(StringDecoder.decode(new byte[]{}, 201));
                if (typeBuilder.length() == 0) {
                    typeBuilder.append(e.getType());
                }
            }
            if (builder.length() != 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        if (builder.length() != 0) {
            return new String[]{builder.toString(), typeBuilder.toString()};
        }
        return null;
    }

    public static long getTimeoutByReportType(String type) {
        if (type == null) {
            return -1L;
        }
        long timeout = -1L;
        if (type.equals(StringDecoder.decode(new byte[]{}, 189))) {
            timeout = PositionHelper.getTimeout(4);
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 236))) {
            timeout = PositionHelper.getTimeout(3);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 226))) {
            timeout = PositionHelper.getTimeout(2);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 229))) {
            timeout = PositionHelper.getTimeout(5);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 41))) {
            timeout = PositionHelper.getTimeout(9);
        }
        return timeout;
    }

    public static void materialExpired(ADItemData data, String cid, String reason) {
        if (data == null) {
            return;
        }
        Map<String, String> reportData = new HashMap<>();
        reportData.put(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 60));
        reportData.put(StringDecoder.decode(new byte[]{}, 214), cid);
        reportData.put(StringDecoder.decode(new byte[]{}, 182), data.getAdId());
        reportData.put(StringDecoder.decode(new byte[]{}, 253), data.getToken());

        if (data.getVideo() != null) {
            reportData.put(StringDecoder2.decode(new byte[]{}, 46), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            reportData.put(StringDecoder.decode(new byte[]{}, 102), data.getAdMaterial().getUuid());
        }
        reportEvent(data.getRequestID(), data.getPositionId(), reason, null, reportData);
    }

    public static void reportAdClick(ADItemData data, Analysis analysis) {
        if (data == null) {
            return;
        }
        String cid = "";
        Map<String, String> reportData = new HashMap<>();
        reportData.put(StringDecoder2.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 186));
        reportData.put(StringDecoder.decode(new byte[]{}, 23), data.getAdId());
        if (data.getVideo() != null) {
            reportData.put(StringDecoder.decode(new byte[]{}, 227), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            reportData.put(StringDecoder.decode(new byte[]{}, 221), data.getAdMaterial().getUuid());
        }
        reportData.put(StringDecoder.decode(new byte[]{}, 169), data.getToken());
        
        int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        reportData.put(StringDecoder.decode(new byte[]{}, 144), String.valueOf(renderType));
        reportData.put(StringDecoder2.decode(new byte[]{}, 82), String.valueOf(data.getDspId()));
       
        if (analysis != null) {
            reportData.put(StringDecoder.decode(new byte[]{}, 139), String.valueOf(analysis.rawX));
            reportData.put(StringDecoder2.decode(new byte[]{}, 57), String.valueOf(analysis.rawY));
            reportData.put(StringDecoder2.decode(new byte[]{}, 107), String.valueOf(analysis.x));
            reportData.put(StringDecoder2.decode(new byte[]{}, 51), String.valueOf(analysis.y));
            reportData.put(StringDecoder2.decode(new byte[]{}, 125), String.valueOf(analysis.area));
            reportData.put(StringDecoder.decode(new byte[]{}, 44), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));

            reportData.put(StringDecoder2.decode(new byte[]{}, 228), analysis.interfaceVersion + "");
            reportData.put(StringDecoder2.decode(new byte[]{}, 203), String.valueOf(analysis.clickResponse));
            reportData.put(StringDecoder2.decode(new byte[]{}, 65), analysis.adType);
            cid = analysis.sourceAppend;
        }
        
        if (data.getNormalAppInfo() != null) {
            reportData.put(StringDecoder.decode(new byte[]{}, 242), data.getNormalAppInfo().getEncryptParam());
        }
        reportData.put(StringDecoder2.decode(new byte[]{}, 225), ParserField.MediaSource.VIVO + "");

        reportData.put(StringDecoder2.decode(new byte[]{}, 255), String.valueOf(data.getRenderStyle()));

        if (data.getAdType() == 2) {
            reportData.put(StringDecoder2.decode(new byte[]{}, 168), data.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
            if (data.isNewActiveButton()) {
               ActiveButton activeButton = data.getActiveButton();
                if (activeButton != null && activeButton.isUsable()) {
                    reportData.put(StringDecoder.decode(new byte[]{}, 131), Base64.encodeToString(activeButton.getUrl().getBytes(), 2));
                }
            }
        }

        if (data.getNormalAppInfo() != null) {
            String pkg = data.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(pkg)) {
                int status = AdDownloadManager.from().getDownloadStatus(pkg);
                reportData.put(StringDecoder.decode(new byte[]{}, 16), String.valueOf(status));
            }
        }

        // 1 by default; button animations 1 and 2 are reported as 2 and 3
        int animType = 1;
        if (data.getAdConfig() != null && data.getAdConfig().getButtonStyle() != null) {
            int btnAnim = data.getAdConfig().getButtonStyle().getBtnAnim();
            if (btnAnim == 1 || btnAnim == 2) {
                animType = 1 + btnAnim;
            }
        }

        reportData.put(StringDecoder.decode(new byte[]{}, 183), String.valueOf(animType));
        reportData.put(StringDecoder.decode(new byte[]{}, 226), String.valueOf(System.currentTimeMillis()
                - splitReqTime(data.getRequestID())));

        ADECommerceMarkUtils.putReportECommercel(data, reportData);

        reportEvent(data.getRequestID(), data.getPositionId(), cid, null, reportData);
    }


    public static void reportAdClosed(ADItemData itemData,
                                      int videoStatus,
                                      int vOffset,
                                      int useTime,
                                      String closeType,
                                      String sourceAppend) {

        if (itemData == null) return;

        Map<String, String> params = new HashMap<>();
        params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 106), StringDecoder3.decode(new byte[]{}, 23));
        params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 10), closeType);
        params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 25), itemData.getAdId());

        params.put(StringDecoder3.decode(new byte[]{}, 90), itemData.getToken());


        int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
        params.put(StringDecoder3.decode(new byte[]{}, 13), String.valueOf(renderType));

        if (itemData.getVideo() != null) {
            if (videoStatus == 1) {
                params.put(StringDecoder3.decode(new byte[]{}, 180), String.valueOf(vOffset));
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 44), FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 230));
            } else {
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 156), StringDecoder3.decode(new byte[]{}, 100));
            }
            params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 149), String.valueOf(videoStatus));
            params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 19), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecoder3.decode(new byte[]{}, 199), itemData.getAdMaterial().getUuid());
        }


        params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 151), String.valueOf(itemData.getDspId()));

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
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 140), FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 201));
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 224), interactiveType);
                params.put(StringDecoder3.decode(new byte[]{}, 210), itemData.getAdId());

                params.put(StringDecoder3.decode(new byte[]{}, 50), itemData.getToken());

                int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 175), String.valueOf(renderType));

                if (itemData.getVideo() != null) {
                    params.put(StringDecoder3.decode(new byte[]{}, 244), itemData.getVideo().getVideoId());
                    params.put(StringDecoder3.decode(new byte[]{}, 208), String.valueOf(clickPosition));
                    params.put(StringDecoder3.decode(new byte[]{}, 78), String.valueOf(clickArea));
                } else if (itemData.getAdMaterial() != null) {
                    params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 196), itemData.getAdMaterial().getUuid());
                }

                if (!SystemUtils.isVivoPhone() && itemData.getNormalAppInfo() != null
                        && !TextUtils.isEmpty(itemData.getNormalAppInfo().getAppPackage())) {
                    params.put(StringDecoder3.decode(new byte[]{}, 26), String.valueOf(PkgUtil.getInstallStatus(VivoAdHelper.from().getContext(), itemData.getNormalAppInfo().getAppPackage())));
                }
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 193), String.valueOf(type));
                params.put(StringDecoder3.decode(new byte[]{}, 32), String.valueOf(itemData.getDspId()));

                Deeplink normalDeeplink = itemData.getNormalDeeplink();

                if (1 == type) {

                    String url = "";

                    if (normalDeeplink != null) {
                        url = normalDeeplink.getUrl();
                    }
                    params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 92), url);
                    params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 100), errorMsg);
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
        params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 173), itemData.getToken());
        params.put(StringDecoder3.decode(new byte[]{}, 254), itemData.getAdId());

        params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 163), String.valueOf(itemData.getDspId()));

        if (itemData.getVideo() != null) {
            params.put(StringDecoder3.decode(new byte[]{}, 217), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 111), itemData.getAdMaterial().getUuid());
        }

        params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 228), String.valueOf(itemData.getADMarkInfo().getRenderType()));

        params.put(StringDecoder3.decode(new byte[]{}, 135), ParserField.MediaSource.VIVO + "");
        //适配新下载按钮，上报字段为1 表示老按钮，上报字段为2 表示新按钮
        params.put(StringDecoder3.decode(new byte[]{}, 180), itemData.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
        //适配新下载按钮，上报字段，当为新按钮的时候，传url的base64,当为老下载按钮时，不传该字段
        if (itemData.isNewActiveButton()) {
            ActiveButton activeButton = itemData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 18), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
            }
            params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 68), price + "");
            params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 191), realPrice + "");
            params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 123), bidPrice + "");
        }

        ReportData reportData = new ReportData(ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 163), params), StringDecoder3.decode(new byte[]{}, 199));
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
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 41), reportType);
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 201), interfaceVersion + "");
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 225), String.valueOf(reqType));
                params.put(StringDecoder3.decode(new byte[]{}, 5), String.valueOf(materialId));
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 168), String.valueOf(templateId));
                params.put(StringDecoder3.decode(new byte[]{}, 145), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                if (isSupportAdSdkAdn) {
                    params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 195), String.valueOf(bidding));
                } else {
                    params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 227), String.valueOf(bidding));
                }
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 229), String.valueOf(templatePlayType));
                if (floorPrice != -1) {
                    params.put(StringDecoder3.decode(new byte[]{}, 117), String.valueOf(floorPrice));
                }
                if (orientation != -1) {
                    params.put(StringDecoder3.decode(new byte[]{}, 223), String.valueOf(orientation));
                }
                params.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 189), String.valueOf(System.currentTimeMillis() - splitReqTime(requestID)));
                reportEvent(requestID, posID, sourceAppend, null, params);
            }
        });
    }

	
	public static void reportAdRequestFailed(AdError adError, String positonId, String sourceAppend, String source, int errorSequence, int requestId, int materialApplicationId,
											 int materialId, int materialRequsId, int failedSequence, boolean isExternalSource) {
		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 41), stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 92));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 156), source);
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 5), "" + materialApplicationId);
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 57), String.valueOf(2));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 132), adError.getADID());
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 16), adError.getToken());
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 53), adError.getMaterialsIDs());
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 109), String.valueOf(requestId));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 16), "" + adError.getErrorCode());
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 48), String.valueOf(materialId));
			
		if (isExternalSource) {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 174), String.valueOf(materialRequsId));
		} else {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 116), String.valueOf(materialRequsId));
		}
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 206), String.valueOf(failedSequence));

		if (stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 133).equals(source) || stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 140).equals(source)) {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 105), String.valueOf(errorSequence));
		}
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 117), String.valueOf(System.currentTimeMillis() - splitReqTime(adError.getRequestId())));
		
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 134), String.valueOf(getTimeoutByReportType(source)));

		ReportParam reportParam = new ReportParam();
		reportParam.setSource(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 25));
		reportParam.setCode(String.valueOf(-99));
		reportParam.setStatus(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 65));
		reportParam.setReason(adError.getErrorMsg());
		reportEvent(adError.getRequestId(), positonId, sourceAppend, reportParam.toJsonObject(), extraParams);
	}

	public static void reportAdRequestSuccess(List<ADItemData> adDatas, String posId, String sourceAppend, int whichApplySequence,
			int apiVersion, int materialApplicationId, int materialId, int materialRequestId, boolean isExternalSource) {
		if(adDatas == null || adDatas.isEmpty()) {
			return;
		}
		ADItemData adItemData = adDatas.get(0);
		if (adItemData == null) {
			return;
		}
		String adId = "", materialUuid = "", requestId = "", tokenId = "";
		int dspId = 0;
		if(adItemData != null) {
			adId = adItemData.getAdId();
			AdMaterial admaterail = adItemData.getAdMaterial();
			Video video = adItemData.getVideo();
			materialUuid = admaterail != null ? admaterail.getUuid() : adId;
			if(video != null) {
				materialUuid = video.getVideoId();
			}

			dspId = adItemData.getDspId();
			requestId = adItemData.getRequestID();
			tokenId = adItemData.getToken();
		}

		VADLog.d(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 23), stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 131) + adId);

		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 123), stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 189));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 158), "" + materialApplicationId);
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 7), posId);
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 27), String.valueOf(1));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 166), adId);
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 248), materialUuid);
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 248), tokenId);
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 178), String.valueOf(apiVersion));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 239), String.valueOf(adItemData.getRenderStyle()));

		if (isExternalSource) {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 63), String.valueOf(materialId));
		} else {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 213), String.valueOf(materialId));
		}
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 134), String.valueOf(materialRequestId));


		if (adItemData.getAdType() == 4) {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 213), String.valueOf(adItemData.getVideo() != null? 2 : 1));
		}
		int renderType = -1;
		if (adItemData.getADMarkInfo() != null) {
			renderType = adItemData.getADMarkInfo().getRenderType();
		}
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 65),String.valueOf(renderType));

		if(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 209).equals(posId) || stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 142).equals(posId)) {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 113), String.valueOf(whichApplySequence));
			int typeValue = getCompatibleType(adItemData);
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 20), typeValue+"");
		}
		if(adItemData != null) {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 216), String.valueOf(dspId));
		}
		
		if (9 == adItemData.getAdType()) {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 15), String.valueOf(adItemData.getMaterialType()));
		}
		ActiveButton activeButton = adItemData.getActiveButton();
		if (activeButton != null && activeButton.isUsable()) {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 184), Base64.encodeToString(activeButton.getUrl().getBytes(), 2));
		}
		// Button animation 1 or 2 is reported as 2 or 3; anything else as 1.
		int buttonStyle = 1;
		if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
			buttonStyle = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
			if (buttonStyle == 1 || buttonStyle == 2) {
				buttonStyle += 1;
			} else {
				buttonStyle = 1;
			}
		}
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 64), String.valueOf(buttonStyle));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 30), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 228), String.valueOf(getTimeoutByReportType(posId)));
		ADECommerceMarkUtils.putReportECommercel(adItemData, extraParams);

		ReportParam reportParam = new ReportParam();
		reportParam.setSource(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 36));
		reportParam.setCode(String.valueOf(-99));
		reportParam.setStatus(String.valueOf(1));
		reportParam.setReason("");
		reportEvent(requestId, adItemData.getPositionId(), sourceAppend, reportParam.toJsonObject(), extraParams);
	}

	public static void reportAdShow(ADItemData adData, int materialApplySequence,
			int materialRequestId, int materialId,
			int apiVersion, String posId, String sourceAppend, int failedSequence) {

		if(adData == null) {
			return;
		}

		adData.setAdExposureTime(System.currentTimeMillis());
		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 240), stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 132));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 143), posId);
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 87), adData.getAdId());
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 228), adData.getToken());
		Video video = adData.getVideo();
		if(video != null) {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 182), adData.getVideo().getVideoId());
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 80), String.valueOf(1));
		} else if(adData.getAdMaterial() != null) {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 49), adData.getAdMaterial().getUuid());
		}
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 249), String.valueOf(adData.getDspId()));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 65), String.valueOf(materialApplySequence));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 94), String.valueOf(materialRequestId));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 70), String.valueOf(materialId));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 126), String.valueOf(apiVersion));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 50), "" + failedSequence);
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 249), "" + ParserField.MediaSource.VIVO);
		if (adData.isNewActiveButton()) {
			ActiveButton activeButton = adData.getActiveButton();
			if (activeButton != null && activeButton.isUsable()) {
				extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 178), Base64.encodeToString(activeButton.getUrl().getBytes(), 2));
			}
		}
		// Button animation 1 or 2 is reported as 2 or 3; anything else as 1.
		int buttonStyle = 1;
		if (adData.getAdConfig() != null && adData.getAdConfig().getButtonStyle() != null) {
			buttonStyle = adData.getAdConfig().getButtonStyle().getBtnAnim();
			if (buttonStyle == 1 || buttonStyle == 2) {
				buttonStyle += 1;
			} else {
				buttonStyle = 1;
			}
		}
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 204), String.valueOf(buttonStyle));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 12), String.valueOf(adData.getRenderStyle()));

		int renderType = -1;
		if (adData.getADMarkInfo() != null) {
			renderType = adData.getADMarkInfo().getRenderType();
		}
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 169),String.valueOf(renderType));

		StyleData styleData = adData.getStyleData();
		if(styleData != null && styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 125), styleData.getStyleId());
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 44), styleData.getTemplateId());
			extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 14), styleData.getStyleDirection()+"");
		}

		long currentTime = System.currentTimeMillis();
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 28), String.valueOf(currentTime - splitReqTime(adData.getRequestID())));
		extraParams.put(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 55), String.valueOf(currentTime - adData.getAdReadyTime()));
		ADECommerceMarkUtils.putReportECommercel(adData, extraParams);

		String adReportUrl = ReportData.buildUrl(stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder.decode(new byte[] {}, 175), extraParams);
		ReportData reportData = new ReportData(adReportUrl, stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3.decode(new byte[] {}, 146));
		reportData.setPosID(adData.getPositionId());
		reportData.setReqID(adData.getRequestID());
		reportData.setSourceAppend(sourceAppend);
		reportData.setBiddingPrice(adData.getBiddingPrice());
		reportEvent(reportData);
	}

	public static void reportAdShowFailed(ADItemData adData, int code, String message, String sourceAppend) {
		reportAdShowFailed(adData, code, message, sourceAppend, null);
	}
	


	/**
	 * 点击跳过上报
	 */
	public static void reportAdSkip(ADItemData data, long showTime, int clickArea, String eventType, String sourceAppend) {
		if (null == data) {
			return;
		}

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 137), FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 104));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 156), String.valueOf(eventType));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 119), data.getAdId());

        if (data.getAdMaterial() != null) {
            paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 250), data.getAdMaterial().getUuid());
        }
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 106), String.valueOf(data.getLoadTimestamp()));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 191), String.valueOf(showTime));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 148), String.valueOf(data.getDspId()));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 204), data.getToken());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 190), String.valueOf(clickArea));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 245), String.valueOf(System.currentTimeMillis() - data.getAdExposureTime()));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 225), String.valueOf(System.currentTimeMillis() - splitReqTime(data.getRequestID())));

		ReportData reportData = new ReportData(ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 211), paramsMap), FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 173));
		reportData.setReqID(data.getRequestID());
		reportData.setSourceAppend(sourceAppend);
		reportEvent(reportData);
	}

	/**
	 * 向第三方上报
	 */
	public static void reportAdThirdPartyEvent(ADItemData data, Constants.AdEventType eventType, String sourceAppend) {
		ThirdReportUtil.reportAdThirdPartyEvent(data, eventType, -999, -999, -999, -999, -999, -999, -999, -999, sourceAppend, null);
	}

	/**
	 * 应用商店风格点击上报
	 */
	public static void reportAppHome(ADItemData data, String actDataFrom, String altitude, String REQ, String CB) {
		if (null == data) return;

		Deeplink deeplink = data.getNormalDeeplink();

		int deeplinkReport = 0;
		if (null != deeplink && 1 == deeplink.getStatus())
			deeplinkReport = 1;
		//视频id
		AdMaterial adMaterial = data.getAdMaterial();
		Video video = data.getVideo();
		String videoId, material = "";

		if (adMaterial != null)
			material = adMaterial.getUuid();

		if (video != null)
			videoId = video.getVideoId();
		else
			videoId = material;

		final Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 244), FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 32));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 242), data.getAdReportType());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 64), altitude);
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 9), data.getToken());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 130), data.getAdId());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 216), videoId);
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 166), String.valueOf(data.getAdStyle()));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 104), String.valueOf(deeplinkReport));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 251), REQ);
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 142), CB);

		reportEvent(data.getRequestID(), data.getPositionId(), actDataFrom, null, paramsMap);
	}

	/**
	 * 应用列表数据上报
	 */
	public static void reportApplist() {
		if (SystemUtils.isVivoPhone()) {
			return;
		}
		if (PkgUtil.isTimeout()) {
			if (!PkgUtil.isCanUseAppList()) {
				//没有权限跳出
				return;
			}
		} else {
			return;
		}

		//记录上报时间
		PkgUtil.saveAppListTime(System.currentTimeMillis());

		WorkerThread.runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				if (VivoAdHelper.from().getContext() == null) {
					return;
				}
				final Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 67), FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 246));
				paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 239), PkgUtil.getPkgs(VivoAdHelper.from().getContext()));

				reportEvent(null, null, null, null, paramsMap);
			}
		});
	}

	/**
	 * 竞价报告上报
	 */
	public static void reportBidResult(ADItemData adItemData, int result, int winnerPrice, int reason, String altitude) {
		if (null != adItemData) {
			String noticeUrl = adItemData.getNoticeUrl();
			if (TextUtils.isEmpty(noticeUrl)) {
				return;
			}
		} else {
			return;
		}

		final Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 108), FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 150));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 140), adItemData.getAdReportType());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 66), adItemData.getToken());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 145), adItemData.getAdId());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 127), String.valueOf(adItemData.getDspId()));
        if(!TextUtils.isEmpty(adItemData.getDealId())){
            paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 230), String.valueOf(adItemData.getDealId()));
        }
		int renderType = -1;
		if (null != adItemData.getADMarkInfo()) {
			renderType = adItemData.getADMarkInfo().getRenderType();
		}
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 151), String.valueOf(renderType));
		if (adItemData.getVideo() != null) {
			paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 234), adItemData.getVideo().getVideoId());
		} else if (adItemData.getAdMaterial() != null) {
			paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 184), adItemData.getAdMaterial().getUuid());
		}

		if (result == 1) {
			paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 250), FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 97));
			if (adItemData.getBidMode() == 2) {
				paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 35), String.valueOf(winnerPrice));
			} else {
				paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 122), String.valueOf(adItemData.getPrice()));
			}
			if (adItemData.getBidMode() == 2 && (winnerPrice <= 0 || winnerPrice > adItemData.getPrice())) {
				paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 253), String.valueOf(10001));
			}
		} else {
			paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 145), FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 161));
			// 原因码只接受 1~3，其余统一为 10001
			if (reason < 1 || reason > 3) {
				reason = 10001;
			}
			paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 222), String.valueOf(reason));
			paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 161), String.valueOf(winnerPrice));
		}
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 174),
				String.valueOf(adItemData.getPrice()));

		reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), altitude, null, paramsMap);
	}

	/**
	 * 竞价报告上报（回传给服务器）
	 */
	public static void reportBidResultForServer(ADItemData adItemData, int result, int winnerPrice, int reason, String sourceAppend) {
		String noticeUrl;
		if (null == adItemData) {
			return;
		} else {
			noticeUrl = adItemData.getNoticeUrl();
			if (TextUtils.isEmpty(noticeUrl)) {
				return;
			}
		}

		if (result == 1) {
			if (adItemData.getBidMode() == 2 && (winnerPrice <= 0 || winnerPrice > adItemData.getPrice())
					&& (noticeUrl.contains(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 195)))) {
				noticeUrl = noticeUrl.replace(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 254), HttpUtils.paramsEncode(String.valueOf(10001)));
			}
		} else {
			if (noticeUrl.contains(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 145))) {
				// 原因码只接受 1~3，其余统一为 10001
				if (reason < 1 || reason > 3) {
					reason = 10001;
				}
				noticeUrl = noticeUrl.replace(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 180), HttpUtils.paramsEncode(String.valueOf(reason)));
			}
		}

		if (noticeUrl.contains(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 81))) {
			noticeUrl = noticeUrl.replace(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 92), HttpUtils.paramsEncode(String.valueOf(winnerPrice)));
		}

		ReportData reportData = new ReportData(noticeUrl, FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 190));
		reportData.setLevel(1);
		reportData.setIsThirdReport(1);
		reportData.setSourceAppend(sourceAppend);
		reportData.setReportType(Constants.AdEventType.SHOW);
		reportEvent(reportData);
	}

	/**
	 * 下载完成时回传数据
	 */
	public static void reportCompleteDownload(ADItemData data, int result, int reason, String adSource) {
		if (null == data) {
			return;
		}
		final Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 154), FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 45));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 199), data.getAdReportType());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 149), data.getToken());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 23), data.getAdId());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 97), String.valueOf(data.getDspId()));
		//优先取视频ID，其次取素材ID，都没有时为空字符串
		String videoId, materialId = "";
		AdMaterial material = data.getAdMaterial();
		Video video = data.getVideo();
		if (null != video) {
			videoId = video.getVideoId();
		} else if (null != material) {
			videoId = material.getUuid();
		} else {
			videoId = materialId;
		}
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 15), videoId);

		AppAdInfo adInfo = data.getNormalAppInfo();

		if (adInfo != null) {
			if (!TextUtils.isEmpty(adInfo.getAppPackage())) {
				paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 224), adInfo.getAppPackage());
			}
			paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 253), String.valueOf(adInfo.getId()));

		}

		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 193), String.valueOf(result));

		if (result == 0) {
			paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 65), String.valueOf(reason));
		}

		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 109), adSource);

		reportEvent(data.getRequestID(), data.getPositionId(), null, null, paramsMap);
	}

	/**
	 * 安装完成上报 回传数据
	 */
	public static void reportCompleteInstall(ADItemData data, int result) {
		if (null == data) {
			return;
		}
		final Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 158), FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 45));
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 127), data.getAdReportType());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 205), data.getToken());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 216), data.getAdId());
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 54), String.valueOf(data.getDspId()));

		//优先取视频ID，其次取素材ID，都没有时为空字符串
		String videoId, materialId = "";
		AdMaterial material = data.getAdMaterial();
		Video video = data.getVideo();
		if (null != video) {
			videoId = video.getVideoId();
		} else if (null != material) {
			videoId = material.getUuid();
		} else {
			videoId = materialId;
		}
		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 191), videoId);

		AppAdInfo adInfo = data.getNormalAppInfo();

		if (adInfo != null) {
			if (!TextUtils.isEmpty(adInfo.getAppPackage())) {
				paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder.decode(new byte[]{}, 36), adInfo.getAppPackage());
			}
			paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 218), String.valueOf(adInfo.getId()));

		}

		paramsMap.put(FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2.decode(new byte[]{}, 215), String.valueOf(result));

		reportEvent(data.getRequestID(), data.getPositionId(), null, null, paramsMap);
	}

    /**
     * 容器错误上报
     * @param position 请求广告返回的广告数据相关的信息
     */
    public static void reportContainerError(ADItemData position, int errorCode, String adSourceId) {
        if (position == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 53), textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 88));
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 220), String.valueOf(errorCode));
        params.put(StringDecrypter.decode(new byte[]{}, 17), position.getToken());
        params.put(StringDecrypter.decode(new byte[]{}, 254), position.getAdReportType());
        int renderType = position.getADMarkInfo() == null ? -1 : position.getADMarkInfo().getRenderType();
        params.put(StringDecrypter.decode(new byte[]{}, 253), String.valueOf(renderType));
        if (position.getVideo() != null) {
            params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 225), position.getVideo().getVideoId());
        } else if (position.getAdMaterial() != null) {
            params.put(StringDecrypter.decode(new byte[]{}, 126), position.getAdMaterial().getUuid());
        }
        ReportData data = new ReportData(ReportData.buildUrl(StringDecrypter.decode(new byte[]{}, 186), params), textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 154));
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
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 173), textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 33));
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 194), position.getAdReportType());
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 196), position.getToken());
        params.put(StringDecrypter.decode(new byte[]{}, 84), position.getAdId());
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 76), String.valueOf(position.getDspId()));
        if (position.getVideo() != null) {
            params.put(StringDecrypter.decode(new byte[]{}, 242), position.getVideo().getVideoId());
        } else if (position.getAdMaterial() !=null) {
            params.put(StringDecrypter.decode(new byte[]{}, 225), position.getAdMaterial().getUuid());
        }

        AppAdInfo appAdInfo = position.getNormalAppInfo();
        if (appAdInfo != null) {
            params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 155), String.valueOf(appAdInfo.getId()));
            params.put(StringDecrypter.decode(new byte[]{}, 103), appAdInfo.getAppPackage());
        }
        params.put(StringDecrypter.decode(new byte[]{}, 166), String.valueOf(openType));
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 97), String.valueOf(targetUrlType));
        ReportData data = new ReportData(ReportData.buildUrl(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 211), params), textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 106));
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
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 206), position.getToken());
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 32), position.getAdReportType());
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 149), position.getAdId());
        params.put(StringDecrypter.decode(new byte[]{}, 255), String.valueOf(position.getDspId()));
        if (position.getVideo() != null) {
            params.put(StringDecrypter.decode(new byte[]{}, 174), position.getVideo().getVideoId());
        } else if (position.getAdMaterial() != null) {
            params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 117), position.getAdMaterial().getUuid());
        }
        AppAdInfo appAdInfo = position.getNormalAppInfo();
        if (appAdInfo != null) {
            params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 218), String.valueOf(appAdInfo.getId()));
            params.put(StringDecrypter.decode(new byte[]{}, 219), appAdInfo.getAppPackage());
        }
        params.put(StringDecrypter.decode(new byte[]{}, 127), String.valueOf(isFullVideoUrlcheckType));

        ReportData data = new ReportData(ReportData.buildUrl(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 16), params),
                textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 223));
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
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 9), StringDecrypter.decode(new byte[]{}, 191));
        params.put(StringDecrypter.decode(new byte[]{}, 5), position.getAdReportType());
        params.put(StringDecrypter.decode(new byte[]{}, 63), position.getToken());
        params.put(StringDecrypter.decode(new byte[]{}, 93), position.getAdId());
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 85), String.valueOf(position.getDspId()));
        if (position.getVideo() != null) {
            params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 8), position.getVideo().getVideoId());
        } else if (position.getAdMaterial() != null) {
            params.put(StringDecrypter.decode(new byte[]{}, 79), position.getAdMaterial().getUuid());
        }
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 179), url);
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 101), String.valueOf(openType));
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
        params.put(StringDecrypter.decode(new byte[]{}, 39), textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 110));
        params.put(StringDecrypter.decode(new byte[]{}, 104), position.getAdId());
        if (position.getVideo() != null) {
            params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 110), position.getVideo().getVideoId());
        }
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 114), position.getToken());
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 209), String.valueOf(position.getDspId()));
        if (data != null) {
            params.put(StringDecrypter.decode(new byte[]{}, 225), data.adType);
            params.put(StringDecrypter.decode(new byte[]{}, 195), data.interfaceVersion+"");
            params.put(StringDecrypter.decode(new byte[]{}, 39), String.valueOf(data.rawX));
            params.put(StringDecrypter.decode(new byte[]{}, 200), String.valueOf(data.rawY));
            params.put(StringDecrypter.decode(new byte[]{}, 251), String.valueOf(data.x));
            params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 78), String.valueOf(data.y));
            params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 149), String.valueOf(data.area));
            params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 117), String.valueOf(data.clickResponse));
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
                params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 158),styleData.getStyleId());
                params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 212),styleData.getTemplateId());
                params.put(StringDecrypter.decode(new byte[]{}, 45),styleData.getStyleDirection()+"");
            }
            if (position.getAdType()==9){
                if (styleData.isDirectionMatch()){
                    params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 5),textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 232));
                }else {
                    params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 21),StringDecrypter.decode(new byte[]{}, 147));
                }
            }
        }
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 169), uuid);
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
            params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 251),String.valueOf(position.getMaterialType()));
        }
        if (!TextUtils.isEmpty(checkInfo)) {
            params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 210), checkInfo);
        }
        if (!TextUtils.isEmpty(reqInfo)) {
            params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 106), Base64.encodeToString(reqInfo.getBytes(), Base64.NO_WRAP));
        }
        long endReqTimes = System.currentTimeMillis();
        long reqTime = endReqTimes - ReportUtil.splitReqTime(position.getRequestID());
        params.put(textcodec.core.runtime.decoder.impl.StringDecoder.decode(new byte[]{}, 154), String.valueOf(reqTime));
        ADECommerceMarkUtils.putReportECommercel(position, params);
        reportEvent(position.getRequestID(), position.getPositionId(), "", null, params);
    }


    public static void reportErrorEvent(Throwable th) {
        String stackTraceString = Log.getStackTraceString(th);
        CrashSpManager.getInstance().putSp(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 180), Log.getStackTraceString(th));
        if (!TextUtils.isEmpty(stackTraceString) && stackTraceString.contains(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 194))) {
            HashMap hashMap = new HashMap();
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 4), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 69));
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 12), Log.getStackTraceString(th));
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 8), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 38), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 23), Uri.encode(PrivacyHelper.from().getVivoAndroidId()));
            // Crash reports are sent right away and not stored in the database
            ReportManager.getInstance().sendRequest(new ReportData(ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 156), hashMap), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 1)));
        }
    }

    private static void reportEvent(ReportData reportData) {
        if (reportData != null) {
            DBManager.getInstance().insertReportData(reportData);
            ReportManager.getInstance().sendRequest(reportData);
        }
    }

    public static void reportFeedback(ADItemData adItemData, String str, String str2) {
        if (adItemData != null && !TextUtils.isEmpty(str)) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 72), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 23));
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 155), adItemData.getAdReportType());
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 38), adItemData.getToken());
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 74), adItemData.getAdId());
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 172), String.valueOf(adItemData.getDspId()));
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 157), str);
            int i = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 82), String.valueOf(i));
            if (adItemData.getVideo() != null) {
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 0), adItemData.getVideo().getVideoId());
            } else if (adItemData.getAdMaterial() != null) {
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 113), adItemData.getAdMaterial().getUuid());
            }
            reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), str2, null, hashMap);
        }
    }

    public static void reportHasLibrary() {
        HashMap hashMap = new HashMap();
        hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 119), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 85));
        hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 116), String.valueOf(DeviceInfo.PackageUtil.getVerName()));
        if (VivoAdHelper.from().getContext() != null) {
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 246), VivoAdHelper.from().getContext().getPackageName());
        }
        reportEvent(null, null, null, null, hashMap);
    }

    public static void reportJSEvent(ADItemData adItemData, String key, String value) {
        if (adItemData != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 189), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 97));
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 161), adItemData.getAdId());
            hashMap.put(key, value);
            ReportData reportData = new ReportData(ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 10), hashMap), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 104));
            reportData.setPosID(adItemData.getPositionId());
            reportData.setReqID(adItemData.getRequestID());
            reportEvent(reportData);
        }
    }

    public static void reportLandingPage(ADItemData adItemData, String str, String sourceAppend, String pageSrc) {
        if (adItemData != null) {
            try {
                HashMap hashMap = new HashMap();
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 2), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 99));
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 114), str);
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 62), adItemData.getAdReportType());
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 161), adItemData.getAdId());
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 123), adItemData.getToken());
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 247), String.valueOf(adItemData.getADMarkInfo().getRenderType()));
                if (adItemData.getVideo() != null) {
                    hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 161), adItemData.getVideo().getVideoId());
                } else {
                    hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 75), adItemData.getAdMaterial().getUuid());
                }
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 122), String.valueOf(adItemData.getDspId()));
                ReportData reportData = new ReportData(ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 42), hashMap), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 36));
                reportData.setReqID(adItemData.getRequestID());
                reportData.setSourceAppend(sourceAppend);
                reportData.setPageSrc(pageSrc);
                reportEvent(reportData);
            } catch (Exception unused) {
            }
        }
    }

    public static void reportLightComponentsError(ADItemData adItemData, String str, int i) {
        if (adItemData != null) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 250), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 34));
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 213), adItemData.getAdReportType());
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 84), adItemData.getToken());
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 134), adItemData.getAdId());
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 163), String.valueOf(i));
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null) {
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 147), styleData.getH5WidgetUrl());
            }
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 125), String.valueOf(adItemData.getDspId()));
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 136), String.valueOf(adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType()));
            if (adItemData.getVideo() != null) {
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 115), adItemData.getVideo().getVideoId());
            } else if (adItemData.getAdMaterial() != null) {
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 239), adItemData.getAdMaterial().getUuid());
            }
            reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), str, null, hashMap);
        }
    }

    public static void reportMaterialInfo(String str, String str2, String str3, String posId, String reqId, String str6, boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 210), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 121));
        hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 239), str);
        hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 124), str2);
        hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 199), str6);
        if (z) {
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 83), str3);
        } else {
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 63), str3);
        }
        ReportData reportData = new ReportData(ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 153), hashMap), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 229));
        reportData.setPosID(posId);
        reportData.setReqID(reqId);
        reportEvent(reportData);
    }

    public static void reportMaterialRequest(String str, ADItemData adItemData, String str2, long startTime, int i) {
        if (adItemData != null) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 230), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 127));
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 230), str);
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 236), adItemData.getToken());
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 151), adItemData.getAdId());
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 192), String.valueOf(i));
            long currentTimeMillis = System.currentTimeMillis();
            if (!adItemData.isFromCache()) {
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 98), String.valueOf(adItemData.getMaterialSize()));
                hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 87), String.valueOf(currentTimeMillis - startTime));
            }
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 112), String.valueOf(currentTimeMillis - splitReqTime(str2)));
            hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 105), adItemData.isFromCache() ? FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 108) : FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 153));
            ReportData reportData = new ReportData(ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 88), hashMap), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 163));
            reportData.setPosID(adItemData.getPositionId());
            reportData.setReqID(adItemData.getRequestID());
            reportEvent(reportData);
        }
    }

    public static void reportMoreRequest(String str, String str2, String str3, String str4) {
        reportMoreRequest(str, str2, str3, str4, 1, false);
    }

    public static void reportMoreResponse(String str, String str2, String str3, int i, String str4, String str5, String str6, String str7, String str8, boolean z) {
        reportMoreResponse(str, str2, str3, i, str4, str5, str6, str7, str8, -999, 1, z);
    }

    public static void reportNoWritePermission(int i) {
        Map hashMap = new HashMap();
        hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 100), FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 60));
        hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2.decode(new byte[]{}, 218), "" + i);
        hashMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder.decode(new byte[]{}, 154), DeviceInfo.getPkgName());
        reportEvent(null, null, null, null, hashMap);
    }

    /**
     * 打开应用市场
     */
    public static void reportOpenAppStore(final ADItemData itemData, final int jumpType, final int clickFrom, String financeExt, String errorCode) {
        if (itemData == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 71), protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 191));
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 122), itemData.getAdReportType());
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 241), itemData.getAdId());
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 194), itemData.getToken());
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 210), String.valueOf(jumpType));
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 237), String.valueOf(itemData.getADMarkInfo().getRenderType()));
        if (itemData.getVideo() != null) {
            map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 82), itemData.getVideo().getVideoId());
        }
        else if (itemData.getAdMaterial() != null) {
            map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 196), itemData.getAdMaterial().getUuid());
        }
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 117), String.valueOf(clickFrom));
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 223), financeExt);
        ReportData reportData = new ReportData(ReportData.buildUrl(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 194), map), protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 126));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(errorCode);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);

    }

    /**
     * 暂停下载
     */
    public static void reportPauseDownload(final ADItemData itemData, String financeExt) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 211), protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 25));
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 142), itemData.getAdReportType());
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 75), itemData.getToken());
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 122), itemData.getAdId());
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 157), String.valueOf(itemData.getDspId()));
        if (itemData.getVideo() != null) {
            map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 212), itemData.getVideo().getVideoId());
        }
        else if (itemData.getAdMaterial() != null) {
            map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 23), itemData.getAdMaterial().getUuid());
        }
        AppAdInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo != null) {
            map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 140), String.valueOf(appAdInfo.getId()));
            map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 181), appAdInfo.getAppPackage());
        }
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 81), financeExt);
        ReportData reportData = new ReportData(ReportData.buildUrl(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 186), map), protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 216));
        reportData.setPosID(itemData.getPositionId());
        reportData.setReqID(itemData.getRequestID());
        reportEvent(reportData);
    }

    public static void reportPlayerBehavior(String videoUrl, String adType, String actionType, String actionName, int value, String result,
            String positionId, String requestId, List<Long> buffer) {

        Map<String, String> map = new HashMap<>();
        if (buffer != null && buffer.size() > 0) {
            long bufferTotal = 0;
            for (int j = 0; j < buffer.size(); j++) {
                bufferTotal += buffer.get(j);
            }
            map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 121), String.valueOf(bufferTotal));
            map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 228), String.valueOf(buffer.size()));
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            SourceInfo info = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
            if (info != null) {
                boolean isProxy = FPSetting.getInstance().getVideoOptFlag()
                        && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl));
                map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 178), String.valueOf(isProxy ? 1 : 0));
                map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 32), String.valueOf(info.time));
                map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 21), String.valueOf(info.length));
                map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 63), String.valueOf(info.mime));
            }
        }
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 49), protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 137));
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 21), videoUrl);
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 52), adType);
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 139), actionType);
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 175), actionName);
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 132), "" + value);
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 214), result);
        reportEvent(requestId, positionId, null, null, map);

    }

    /**
     * 上报点赞
     */
    public static void reportPraise(final ADItemData itemData, final String feedbackId, final String sourceAppend) {
        if (itemData == null || TextUtils.isEmpty(feedbackId)) {
            return;
        }
        ThreadUtils.reportExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> map = new HashMap<String, String>();
                map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 156), protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 153));
                map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 181), itemData.getAdReportType());
                map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 103), itemData.getToken());
                map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 157), itemData.getAdId());
                map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 69), String.valueOf(itemData.getDspId()));
                map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 118), feedbackId);
                int renderType = -1;
                if(itemData.getADMarkInfo() != null){
                    renderType = itemData.getADMarkInfo().getRenderType();
                }
                map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 119), String.valueOf(renderType));

                if (itemData.getVideo() != null) {
                    map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 41), itemData.getVideo() != null ? itemData.getVideo().getVideoId() : "");
                } else {
                    map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 11), itemData.getAdMaterial() != null ? itemData.getAdMaterial().getUuid() : "");
                }
                reportEvent(itemData.getRequestID(), itemData.getPositionId(), sourceAppend, null, map);

            }
        });
    }

    /**
     * 隐私协议提示弹窗点击
     */
    public static void reportPrivacyPolicyDialogClick(ADItemData itemData, String financeExt) {
        if (itemData == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 49), protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 214));
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 250), itemData.getAdReportType());
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 212), itemData.getToken());
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 40), itemData.getAdId());
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 197), String.valueOf(itemData.getDspId()));

        if (itemData.getVideo() != null) {
            map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 200), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 118), itemData.getAdMaterial().getUuid());
        }
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 148), String.valueOf(itemData.getADMarkInfo().getRenderType()));
        ReportData reportData = new ReportData(ReportData.buildUrl(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 174), map), protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 185));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(financeExt);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);

    }

    /**
     * 隐私协议提示弹窗关闭
     */
    public static void reportPrivacyPolicyDialogClose(ADItemData itemData, String financeExt) {
        if (itemData == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 160), protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 111));
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 82), itemData.getAdReportType());
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 253), itemData.getToken());
        map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 94), itemData.getAdId());
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 152), String.valueOf(itemData.getDspId()));

        if (itemData.getVideo() != null) {
            map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 75), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            map.put(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 34), itemData.getAdMaterial().getUuid());
        }
        map.put(protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 218), String.valueOf(itemData.getADMarkInfo().getRenderType()));
        ReportData reportData = new ReportData(ReportData.buildUrl(protect.strings.runtime.codec.text.StringDecoder.decode(new byte[]{}, 221), map), protect.strings.runtime.codec.text.StringDecoder3.decode(new byte[]{}, 48));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(financeExt);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }


    public static void reportPrivacyPolicyDialogShow(ADItemData adItemData, String agreeOrDisagree) {
        if (null == adItemData) {
            return;
        }

        final Map<String, String> map = new HashMap<>();
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 207), FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 103));
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 93), adItemData.getAdReportType());
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 166), adItemData.getToken());
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 61), adItemData.getAdId());
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 161), String.valueOf(adItemData.getDspId()));
        if (adItemData.getVideo() != null) {
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 15), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 250), adItemData.getAdMaterial().getUuid());
        }
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 113), String.valueOf(adItemData.getADMarkInfo().getRenderType()));
        String url = ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 5), map);
        ReportData data = new ReportData(url, FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 82));
        data.setReqID(adItemData.getRequestID());
        data.setSourceAppend(agreeOrDisagree);
        data.setPosID(adItemData.getPositionId());
        DBManager.getInstance().insertReportData(data);
        ReportManager.getInstance().sendRequest(data);
    }

    public static void reportResumeDownload(ADItemData adItemData, int count, String posId) {
        final Map<String, String> map = new HashMap<>();
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 83), FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 146));
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 199), adItemData.getAdReportType());
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 162), adItemData.getToken());
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 114), adItemData.getAdId());
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 76), String.valueOf(adItemData.getDspId()));
        if (adItemData.getVideo() != null) {
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 75), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 226), adItemData.getAdMaterial().getUuid());
        }
        final AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        if (null != appAdInfo) {
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 62), String.valueOf(appAdInfo.getId()));
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 163), appAdInfo.getAppPackage());
        }
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 223), String.valueOf(count));
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 196), posId);
        final String url = ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 199), map);
        final ReportData reportData =
                new ReportData(url, FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 227));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportEvent(reportData);
    }

    public static void reportRewardBannerOrRetainPopupShow(int adType, int mode,
                                                           ADItemData adItemDataParam,
                                                           String desc, String sourceAppend,
                                                           String clickArea, int retainAdNum) {

        if (null == adItemDataParam) {
            return;
        }

        final Map<String, String> map = new HashMap<>();
        if (adType == 0) {
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 224), FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 142));
        } else if (adType == 1) {
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 73), FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 156));
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 95), String.valueOf(mode));
        }
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 26), sourceAppend);
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 150), adItemDataParam.getToken());
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 248), adItemDataParam.getAdId());
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 94), "" + retainAdNum);
        if (adItemDataParam.getVideo() != null) {
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 86), adItemDataParam.getVideo().getVideoId());
        } else if (adItemDataParam.getAdMaterial() != null) {
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 60), adItemDataParam.getAdMaterial().getUuid());
        }
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 123), clickArea);
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 94), String.valueOf(adItemDataParam.getDspId()));
        if (null != adItemDataParam && adItemDataParam.getAdConfig() != null
                && adItemDataParam.getAdConfig().getClickRewardStyleList() != null) {
            List<RetentionPopWinStyleConfig> clickRewardStyleList = adItemDataParam.getAdConfig().getClickRewardStyleList();
            if (clickRewardStyleList != null && clickRewardStyleList.size() > 0) {
                RetentionPopWinStyleConfig retentionPopWinStyleConfig = clickRewardStyleList.get(0);
                if (retentionPopWinStyleConfig != null) {
                    int triggeringBehavior = retentionPopWinStyleConfig.getTriggeringBehavior();
                    if (triggeringBehavior > 0) {
                        if (null != adItemDataParam && adItemDataParam.getAdConfig() != null
                                && adItemDataParam.getAdConfig().getClickRewardStyleType() == 1) {
                            if (adType == 0) {
                                map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 183),
                                        String.valueOf(triggeringBehavior));
                            } else if (adType == 1) {
                                map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 20),
                                        String.valueOf(10));
                            }
                        }
                    }
                }
            }

        }
        reportEvent(adItemDataParam.getRequestID(), adItemDataParam.getPositionId(), desc, null, map);
    }

    /**
     * rpk deeplink 上报
     */
    public static void reportRpkAdDeepLink(ADItemData adItemDataParam, int deepLinkType, String eventType,
                                           int playTime, int totalTime, String deeplinkUrl) {
        if (null == adItemDataParam) {
            return;
        }

        final Map<String, String> map = new HashMap<>();
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 186), FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 72));
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 180), deeplinkUrl);
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 115), adItemDataParam.getAdId());
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 230), adItemDataParam.getToken());
        int renderType = -1;
        if (adItemDataParam.getADMarkInfo() != null) {
            renderType = adItemDataParam.getADMarkInfo().getRenderType();
        }
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 86), String.valueOf(renderType));
        if (adItemDataParam.getVideo() != null) {
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 35), adItemDataParam.getVideo().getVideoId());
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 58), String.valueOf(playTime));
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 253), String.valueOf(totalTime));
        } else if (adItemDataParam.getAdMaterial() != null) {
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 90), adItemDataParam.getAdMaterial().getUuid());
        }
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 208), String.valueOf(deepLinkType));
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 101), String.valueOf(adItemDataParam.getDspId()));
        reportEvent(adItemDataParam.getRequestID(), adItemDataParam.getPositionId(), eventType, null, map);
    }

    public static void reportSplashAdLink(String adReportType, String reportType, int clickAreaRegion, ADItemData adItemData) {
        final Map<String, String> map = new HashMap<>();
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 6), FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 131));
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 93), adReportType);
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 36), String.valueOf(clickAreaRegion));
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 167), reportType);
        if (null != adItemData) {
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 252), adItemData.getToken());
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 203), adItemData.getAdId());
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 204), String.valueOf(adItemData.getDspId()));
            if (adItemData.getVideo() != null) {
                map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 20), adItemData.getVideo().getVideoId());
            } else {
                AdMaterial material = adItemData.getAdMaterial();
                if (material != null) {
                    map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 75), material.getUuid());
                }
            }
        }
        String url = ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 59), map);
        ReportData data = new ReportData(url, FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 160));
        if (adItemData != null) {
            data.setPosID(adItemData.getPositionId());
            data.setReqID(adItemData.getRequestID());
        }
        reportEvent(data);
    }

    public static void reportSplashOrientationError(String desc) {
        final Map<String, String> map = new HashMap<>();
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 13), FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 22));
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 209), FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 58));
        String url = ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 205), map);
        ReportData data = new ReportData(url, FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 190));
        data.setSourceAppend(desc);
        reportEvent(data);
    }

    public static void reportStartDownload(ADItemData adItemData, int type, int retainAdNum,
                                           String sourceAppend) {

        if (null == adItemData) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 179), FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 220));
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 225), adItemData.getAdReportType());
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 210), adItemData.getToken());
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 172), adItemData.getAdId());
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 49), String.valueOf(adItemData.getDspId()));
        AdMaterial adMaterial = adItemData.getAdMaterial();
        Video video = adItemData.getVideo();
        String mediaId = "";
        if (video != null) {
            mediaId = video.getVideoId();
        } else if (adMaterial != null) {
            mediaId = adMaterial.getUuid();
        }

        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 108), mediaId);
        AppAdInfo appInfo = adItemData.getNormalAppInfo();
        if (appInfo != null) {
            if (!TextUtils.isEmpty(appInfo.getAppPackage())) {
                map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 172), appInfo.getAppPackage());
            }
            map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 205), String.valueOf(appInfo.getId()));
        }
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 201), String.valueOf(type));
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder.decode(new byte[]{}, 97), String.valueOf(retainAdNum));
        map.put(FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2.decode(new byte[]{}, 243), sourceAppend);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, map);
    }

  public static void reportStartInstall(ADItemData adItemData) {
    if (adItemData == null) {
      return;
    }
    Map<String, String> map = new HashMap<>();
    map.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 30),
        sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 75));
    map.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 148),
        adItemData.getAdReportType());

    map.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 107),
        adItemData.getToken());
    map.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 141), adItemData.getAdId());
    map.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 250),
        String.valueOf(adItemData.getDspId()));
    AdMaterial adMaterial = adItemData.getAdMaterial();
    Video video = adItemData.getVideo();
    String materialId = "";
    if (video != null) {
      materialId = video.getVideoId();
    } else if (adMaterial != null) {
      materialId = adMaterial.getUuid();
    }
    map.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 82), materialId);
    AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
    if (appAdInfo != null) {  //应用
      if (!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
        map.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 224),
            appAdInfo.getAppPackage());
      }
      map.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 152),
          String.valueOf(appAdInfo.getId()));
    }
    reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, map);
  }

  public static void reportStyleDownload(String posId, ADItemData adItemData,
                                         int module,
                                         int downloadResult, String failedMsg) {
    if (adItemData != null) {
      Map<String, String> params = new HashMap<>();
      // 通用参数
      params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 74),
          sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 199));
      params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 0),
          posId);
      params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 94),
          adItemData.getToken());
      params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 159),
          adItemData.getAdId());
      params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 107),
          String.valueOf(module));
      if (module == 0) {
        params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 109), failedMsg);
        params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 109), String.valueOf(downloadResult));
      }
      // 动态化专有参数
      StyleData styleData = adItemData.getStyleData();
      if (styleData != null) {
        params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 41),
            styleData.getStyleId()); // 动态化样式Id
        params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 76),
            styleData.getTemplateId()); // 动态化模板Id
        params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 84),
            styleData.getStyleDirection() + ""); // 动态化方向
      }
      ReportData data = new ReportData(
          ReportData.buildUrl(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 171), params),
          sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 160));

      data.setPosID(adItemData.getPositionId());
      data.setReqID(adItemData.getRequestID());
      reportEvent(data);

    }
  }

  public static void reportStyleLoad(String posId, ADItemData adItemData,
      int module,
      int loadResult, String failedMsg) {
    if (adItemData != null) {
      Map<String, String> params = new HashMap<>();
      // 通用参数
      params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 18),
          sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 122));
      params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 227),
          posId);
      params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 255),
          adItemData.getToken());
      params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 140),
          adItemData.getAdId());
      params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 201),
          String.valueOf(module));
      if (module == 0) {
        params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 142), failedMsg);
        params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 238),
            String.valueOf(loadResult));
      }
      // 动态化专有参数
      StyleData styleData = adItemData.getStyleData();
      if (styleData != null) {
        params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 52), styleData.getStyleId()); // 动态化样式Id
        params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 15),
            styleData.getTemplateId()); // 动态化模板Id
        params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 180),
            styleData.getStyleDirection() + ""); // 动态化方向
      }
      ReportData data = new ReportData(
          ReportData.buildUrl(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 106), params),
          sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 139));

      data.setPosID(adItemData.getPositionId());
      data.setReqID(adItemData.getRequestID());
      reportEvent(data);

    }
  }

  public static void reportTTAdClick(String id, int posType) {
    reportThirdSdkAdClick(id, posType, 1);
  }

  public static void reportTTAdExposure(String id, int posType) {
    reportThirdSdkAdExposure(id, posType, 1);
  }

  public static void reportTTAdRequest(String id, int posType) {
    reportThirdSdkAdRequest(id, posType, 1);
  }

  public static void reportTTAdResponse(String id, int posType) {
    reportThirdSdkAdResponse(id, posType, 1);
  }

  /**
   * 上报第三方广告点击情况
   */
  public static void reportThirdAdClick(String posId, String uuId, String adId, String reqId,
      String reqTime, int clickType,
      boolean isSkip, boolean isLand) {
    Map<String, String> params = new HashMap<>();
    params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 195),
        sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 155));
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 184), posId);
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 250), adId);
    params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 177), clickType + "");
    if (isLand) {
      params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 45), uuId);
    } else {
      params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 147), uuId);
    }
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 198),
        isSkip ? sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{49, 119, 61, 61, 10}, 229)
            : sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{121, 119, 61, 61, 10}, 250));
    params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 127),
        String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));
    reportEvent(reqId, reqTime, null, null, params);
  }

  public static void reportThirdAdRequest(final String posId, final String reqId,
      final String reportAdType,
      final int reqType, final int uiVersion, final int renderType, final int adSdk,
      final int materialType, final int orientation, final boolean isBidding) {
    WorkerThread.runExecute(new Runnable() {
      @Override
      public void run() {
        Map<String, String> params = new HashMap<>();
        params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 104),
            sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 2));
        params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 228), reportAdType);
        params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 2), String.valueOf(reqType));
        params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 129), String.valueOf(renderType));
        params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 201), String.valueOf(uiVersion));
        if (isBidding) {
          params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 190),
              String.valueOf(adSdk));
        } else {
          params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 226), String.valueOf(adSdk));
        }
        params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 192),
            String.valueOf(PrivacyHelper.from().getDefaultConfig()));
        params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 21), String.valueOf(materialType));
        if (orientation != -1) {
          params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 237), String.valueOf(orientation));
        }
        params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 175),
            String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));

        ReportData data = new ReportData(
            ReportData.buildUrl(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 171), params),
            sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 24));

        data.setPosID(posId);
        data.setReqID(reqId);
        reportEvent(data);
      }
    });
  }

  public static void reportThirdAdResponse(String posId, String reqId, String reportAdType, String token,
      int state,
      int failCode, int adCode, int chooseCode, String failMsg, int localAdRequestNum,
      boolean isLand) {
    Map<String, String> params = new HashMap<>();
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 143),
        sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 33));
    params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 171), reportAdType);
    params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 52), token);
    params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 6), String.valueOf(state));
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 231), String.valueOf(failCode));
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 231), String.valueOf(adCode));
    params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 32), String.valueOf(chooseCode));
    params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 69), failMsg);
    if (isLand) {
      params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 156),
          String.valueOf(localAdRequestNum));
    } else {
      params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 229),
          String.valueOf(localAdRequestNum));
    }
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 15),
        String.valueOf(System.currentTimeMillis() - splitReqTime(reqId))); //接口请求耗时
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 55),
        String.valueOf(getTimeoutByReportType(reportAdType)));
    ReportData data = new ReportData(
        ReportData.buildUrl(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 196), params),
        sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 181));

    data.setPosID(posId);
    data.setReqID(reqId);
    reportEvent(data);
  }

  public static void reportThirdAdShow(String posId, String uuId, String token, String reqId,
      String reqTime, long showDuration, int showType, boolean isLand) {
    Map<String, String> params = new HashMap<>();
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 213),
        sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 57));
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 216), posId);
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 40), token);
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 166),
        String.valueOf(showDuration));
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 66), showType + "");
    if (isLand) {
      params.put(sdk.support.strings.text.codec.StringDecoder3.decode(new byte[]{}, 136), uuId);
    } else {
      params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 193), uuId);
    }
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 180),
        String.valueOf(showDuration));
    params.put(sdk.support.strings.text.codec.StringDecoder.decode(new byte[]{}, 67),
        String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));
    reportEvent(reqId, reqTime, null, null, params);
  }


    public static void reportThirdSdkAdClick(String sdk, int adposId, int appIndex) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringPool.client(new byte[]{}, 97), StringTable.timer(new byte[]{}, 212));
            params.put(StringTable.timer(new byte[]{}, 222), sdk);
            params.put(StringTable.timer(new byte[]{}, 240), VivoAdManager.getInstance().getAppInfo(appIndex).getAppId());
            params.put(StringTable.timer(new byte[]{}, 214), VivoAdManager.getInstance().getAppInfo(appIndex).getPackageName());
            params.put(StringTable.timer(new byte[]{}, 53), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionName());
            params.put(StringTable.timer(new byte[]{}, 140), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionCode());
            params.put(StringPool.client(new byte[]{}, 127), String.valueOf(appIndex));
            params.put(StringTable.timer(new byte[]{}, 1), String.valueOf(adposId));
            String reportUrl = ReportData.buildUrl(StringTable.timer(new byte[]{}, 203), params);
            ReportData data = new ReportData(reportUrl, StringTable.timer(new byte[]{}, 133));
            reportEvent(data);
        } catch (Exception e) {

        }

    }

    public static void reportThirdSdkAdExposure(String sdk, int adposId, int appIndex) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringPool.client(new byte[]{}, 91), StringPool.client(new byte[]{}, 45));
            params.put(StringTable.timer(new byte[]{}, 133), sdk);
            params.put(StringTable.timer(new byte[]{}, 46), VivoAdManager.getInstance().getAppInfo(appIndex).getAppId());
            params.put(StringTable.timer(new byte[]{}, 221), String.valueOf(adposId));
            params.put(StringTable.timer(new byte[]{}, 149), VivoAdManager.getInstance().getAppInfo(appIndex).getPackageName());
            params.put(StringTable.timer(new byte[]{}, 108), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionName());
            params.put(StringPool.client(new byte[]{}, 138), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionCode());
            params.put(StringPool.client(new byte[]{}, 136), String.valueOf(appIndex));
            String reportUrl = ReportData.buildUrl(StringTable.timer(new byte[]{}, 28), params);
            ReportData data = new ReportData(reportUrl, StringPool.client(new byte[]{}, 168));
            reportEvent(data);
        } catch (Exception e) {

        }
    }

    public static void reportThirdSdkAdRequest(String sdk, int adposId, int appIndex) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringTable.timer(new byte[]{}, 196), StringTable.timer(new byte[]{}, 13));
            params.put(StringPool.client(new byte[]{}, 78), sdk);
            params.put(StringTable.timer(new byte[]{}, 231), VivoAdManager.getInstance().getAppInfo(appIndex).getAppId());
            params.put(StringPool.client(new byte[]{}, 58), String.valueOf(adposId));
            params.put(StringPool.client(new byte[]{}, 221), VivoAdManager.getInstance().getAppInfo(appIndex).getPackageName());
            params.put(StringTable.timer(new byte[]{}, 248), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionName());
            params.put(StringTable.timer(new byte[]{}, 210), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionCode());
            params.put(StringTable.timer(new byte[]{}, 163), String.valueOf(appIndex));
            String reportUrl = ReportData.buildUrl(StringTable.timer(new byte[]{}, 147), params);
            ReportData data = new ReportData(reportUrl, StringTable.timer(new byte[]{}, 198));
            reportEvent(data);
        } catch (Exception e) {

        }

    }

    public static void reportThirdSdkAdResponse(String sdk, int adposId, int appIndex) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringTable.timer(new byte[]{}, 126), StringPool.client(new byte[]{}, 150));
            params.put(StringPool.client(new byte[]{}, 153), sdk);
            params.put(StringTable.timer(new byte[]{}, 195), VivoAdManager.getInstance().getAppInfo(appIndex).getAppId());
            params.put(StringTable.timer(new byte[]{}, 161), String.valueOf(adposId));
            params.put(StringPool.client(new byte[]{}, 169), VivoAdManager.getInstance().getAppInfo(appIndex).getPackageName());
            params.put(StringTable.timer(new byte[]{}, 50), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionName());
            params.put(StringPool.client(new byte[]{}, 36), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionCode());
            params.put(StringPool.client(new byte[]{}, 99), String.valueOf(appIndex));
            String reportUrl = ReportData.buildUrl(StringTable.timer(new byte[]{}, 134), params);
            ReportData data = new ReportData(reportUrl, StringTable.timer(new byte[]{}, 60));
            reportEvent(data);
        } catch (Exception e) {

        }

    }

    public static void reportThirdSdkChanged(String sdk, int... adposId) {
        try {
            if (adposId == null || adposId.length == 0) {
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringTable.timer(new byte[]{}, 120), StringTable.timer(new byte[]{}, 231));
            params.put(StringPool.client(new byte[]{}, 23), sdk);
            params.put(StringPool.client(new byte[]{}, 238), CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName());
            params.put(StringTable.timer(new byte[]{}, 0), CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppVersionName());
            params.put(StringPool.client(new byte[]{}, 51), String.valueOf(CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppVersion()));
            JSONArray array = new JSONArray();
            for (int id : adposId) {
                JSONObject jo = new JSONObject();
                jo.put(StringPool.client(new byte[]{}, 7), String.valueOf(id));
                jo.put(StringPool.client(new byte[]{}, 118), StringPool.client(new byte[]{}, 173));
                array.put(jo);
            }
            params.put(StringTable.timer(new byte[]{}, 177), array.toString());
            String reportUrl = ReportData.buildUrl(StringTable.timer(new byte[]{}, 152), params);
            ReportData data = new ReportData(reportUrl, StringTable.timer(new byte[]{}, 200));
            reportEvent(data);
        } catch (Exception e) {

        }

    }

    public static void reportThirdSdkIn(String sdk, String appId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringPool.client(new byte[]{}, 154), StringPool.client(new byte[]{}, 141));
        params.put(StringPool.client(new byte[]{}, 102), sdk);
        params.put(StringTable.timer(new byte[]{}, 226), appId);
        reportEvent(null, null, null, null, params);
    }

    public static void reportThirdSdkInit(int code, String message, String sdk, String adposId, String appId) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringPool.client(new byte[]{}, 204), StringPool.client(new byte[]{}, 70));
            params.put(StringTable.timer(new byte[]{}, 211), sdk);
            params.put(StringPool.client(new byte[]{}, 176), adposId);
            params.put(StringPool.client(new byte[]{}, 165), appId);
            params.put(StringTable.timer(new byte[]{}, 152), String.valueOf(code));
            params.put(StringTable.timer(new byte[]{}, 136), message);
            String reportUrl = ReportData.buildUrl(StringPool.client(new byte[]{}, 204), params);
            ReportData data = new ReportData(reportUrl, StringPool.client(new byte[]{}, 13));
            reportEvent(data);
        } catch (Exception e) {

        }

    }

    public static void reportThirdVideoStart(String sdkVersion, String packageName, String appName, String appVersionName, String appVersionCode, boolean isPortrait) {
        reportThirdVideoStart(sdkVersion, packageName, appName, appVersionName, appVersionCode, -1, isPortrait);
    }

    /**
     * 上报视频广告点击
     *
     * @param data      广告数据
     * @param clickArea 点击区域
     * @param analysis  点击调转参数
     * @param position  上报时机
     */
    public static void reportVideoAdClick(ADItemData data, int clickArea, Analysis analysis, String position) {
        reportVideoAdClick(data, clickArea, analysis, position, false, "");
    }

    /**
     * 上报视频按钮点击
     */
    public static void reportVideoBtnClick(ADItemData data, String btnType, String btnText, String position) {
        if (data == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 178), StringDecoder3.decode(new byte[]{}, 6));
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 3), btnType);
        map.put(StringDecoder3.decode(new byte[]{}, 50), btnText);
        if (data.getVideo() != null) {
            map.put(StringDecoder3.decode(new byte[]{}, 232), data.getVideo().getVideoId());
        }
        map.put(StringDecoder3.decode(new byte[]{}, 172), data.getToken());
        map.put(StringDecoder3.decode(new byte[]{}, 229), data.getAdId());
        map.put(StringDecoder3.decode(new byte[]{}, 182), data.getDspId() + "");

        int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 243), String.valueOf(renderType));

        ReportData reportData = new ReportData(ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 90), map), FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 237));
        reportData.setPosID(data.getPositionId());
        reportData.setReqID(data.getRequestID());
        reportData.setSourceAppend(position);
        reportEvent(reportData);
    }

    /**
     * 开始播放上报事件
     *
     * @param data      广告数据
     * @param position  上报时机
     * @param vid       视频id
     * @param cacheInfo 缓存信息
     */
    public static void reportVideoStartPlay(ADItemData data, String position, String vid, String cacheInfo) {
        reportVideoStartPlay(data, position, vid, cacheInfo, null);
    }

    public static void reportWebJump(ADItemData data, String position, String url, String packageName) {
        if (data == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 153), StringDecoder3.decode(new byte[]{}, 248));
        map.put(StringDecoder3.decode(new byte[]{}, 92), data.getAdReportType());
        map.put(StringDecoder3.decode(new byte[]{}, 76), data.getToken());
        map.put(StringDecoder3.decode(new byte[]{}, 105), data.getAdId());
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 115), data.getDspId() + "");

        AdMaterial adMaterial = data.getAdMaterial();
        Video video = data.getVideo();
        String vid = "";
        if (video != null) {
            vid = video.getVideoId();
        } else {
            if (adMaterial != null) {
                vid = adMaterial.getUuid();
            }
        }
        map.put(StringDecoder3.decode(new byte[]{}, 204), vid);

        map.put(StringDecoder3.decode(new byte[]{}, 195), String.valueOf(ParserField.MediaSource.VIVO));
        map.put(StringDecoder3.decode(new byte[]{}, 203), position);
        map.put(StringDecoder3.decode(new byte[]{}, 238), url);
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 161), packageName);
        reportEvent(data.getRequestID(), data.getPositionId(), null, null, map);

    }

    /**
     * 上报视频首帧
     *
     * @param data       广告数据
     * @param position   上报时机
     * @param cacheSence 缓存场景
     * @param vid        视频id
     * @param firstFrame 首帧耗时
     * @param url        视频地址
     */
    public static void reportVideoFirstFrame(ADItemData data, String position, String cacheSence, String vid, long firstFrame, String url) {
        if (data == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(url)) {
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(url);
            if (sourceInfo != null) {
                boolean videoOptFlag = FPSetting.getInstance().getVideoOptFlag() &&
                        !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(url));
                map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 197), videoOptFlag ? "1" : "0");
                map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 72), String.valueOf(sourceInfo.time));
                map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 183), String.valueOf(sourceInfo.length));
            }
        }
        map.put(StringDecoder3.decode(new byte[]{}, 72), StringDecoder3.decode(new byte[]{}, 52));
        map.put(StringDecoder3.decode(new byte[]{}, 109), cacheSence);
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 51), data.getAdId());
        map.put(StringDecoder3.decode(new byte[]{}, 251), String.valueOf(firstFrame));
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 119), data.getToken());
        map.put(StringDecoder3.decode(new byte[]{}, 183), (data.getVideo() != null ? data.getVideo().getVideoId() : ""));
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 191), data.getDspId() + "");
        map.put(StringDecoder3.decode(new byte[]{}, 239), vid);

        int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        map.put(StringDecoder3.decode(new byte[]{}, 205), String.valueOf(renderType));

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder3.decode(new byte[]{}, 212), map), StringDecoder3.decode(new byte[]{}, 64));
        reportData.setPosID(data.getPositionId());
        reportData.setReqID(data.getRequestID());
        reportData.setSourceAppend(position);
        reportEvent(reportData);
    }

    /**
     * 上报视频播放
     *
     * @param durations 各段播放时长
     */
    public static void reportVideoPlay(ADItemData data, int startState, int autoPlay, int completeCount, String sourceAppend, String btnText, List<Long> durations) {
        if (data == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();

        if (durations != null) {
            if (durations.size() > 0) {
                long progress = 0;
                for (Long duration : durations) {
                    progress += duration;
                }
                map.put(StringDecoder3.decode(new byte[]{}, 22), String.valueOf(progress));
                map.put(StringDecoder3.decode(new byte[]{}, 232), String.valueOf(durations.size()));
            }
        }

        if (data.getAdType() == 9) {
            if (data.getVideo() != null && !TextUtils.isEmpty(data.getVideo().getVideoUrl())) {

                String url = data.getVideo().getVideoUrl();
                SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(url);
                if (sourceInfo != null) {
                    boolean videoOptFlag = FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(url));
                    map.put(StringDecoder3.decode(new byte[]{}, 40), String.valueOf(videoOptFlag ? 1 : 0));
                    map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 212), String.valueOf(sourceInfo.time));
                    map.put(StringDecoder3.decode(new byte[]{}, 234), String.valueOf(sourceInfo.length));
                    map.put(StringDecoder3.decode(new byte[]{}, 86), String.valueOf(sourceInfo.mime));
                }
            }
        }

        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 84), FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 89));
        map.put(StringDecoder3.decode(new byte[]{}, 228), btnText);
        map.put(StringDecoder3.decode(new byte[]{}, 133), data.getAdId());
        map.put(StringDecoder3.decode(new byte[]{}, 87), data.getToken());
        map.put(StringDecoder3.decode(new byte[]{}, 220), data.getVideo().getVideoId());
        map.put(StringDecoder3.decode(new byte[]{}, 33), data.getDspId() + "");
        map.put(StringDecoder3.decode(new byte[]{}, 25), String.valueOf(startState));

        if (autoPlay > 0) {
            map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 52), String.valueOf(autoPlay));
        }
        int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        map.put(StringDecoder3.decode(new byte[]{}, 129), String.valueOf(renderType));
        map.put(StringDecoder3.decode(new byte[]{}, 69), String.valueOf(completeCount));

        ReportData reportData = new ReportData(ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 141), map), FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 18));
        reportData.setPosID(data.getPositionId());
        reportData.setReqID(data.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }


    /**
     * 上报视频预加载
     */
    public static void reportVideoPreload(ADItemData data, String position, String btnText, String posId, String reqId, long videoUrlTime, long playTime, long cacheCost) {
        HashMap<String, String> map = new HashMap<>();
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 82), FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 187));
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 81), (data.getDspId() + ""));
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 226), btnText);
        map.put(StringDecoder3.decode(new byte[]{}, 105), position);
        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 197), data.getAdId());
        map.put(StringDecoder3.decode(new byte[]{}, 82), String.valueOf(videoUrlTime));
        map.put(StringDecoder3.decode(new byte[]{}, 188), String.valueOf(playTime));
        map.put(StringDecoder3.decode(new byte[]{}, 51), String.valueOf(cacheCost));
        if (data.getVideo() != null) {
            map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 239), data.getVideo().getVideoId());
        }
        reportEvent(reqId, posId, null, null, map);
    }

    /**
     * 上报视频移除
     */
    public static void reportVideoRemove(ADItemData data, String position) {
        if (data == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();

        map.put(StringDecoder3.decode(new byte[]{}, 59), FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 116));

        if (data != null) {
            if (data.getAdConfig() != null) {
                if (data.getAdConfig().getClickRewardStyleType() == 1) {
                    List<RetentionPopWinStyleConfig> configs = data.getAdConfig().getClickRewardStyleList();
                    if (configs != null && configs.size() > 0) {
                        map.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 52), configs.get(0).getTriggeringBehavior() + "");
                    }
                }
            }
        }

        reportEvent(data.getRequestID(), data.getPositionId(), position, null, map);
    }



    public static void reportWebViewDownload(final ADItemData itemData,
                                             final String eventID, final int downloadtype) {
        if (itemData == null) {
            return;
        }
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put(StringDecoder3.decode(new byte[]{}, 174), StringDecoder3.decode(new byte[]{}, 191));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 60), itemData.getAdReportType());
        eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 13), String.valueOf(downloadtype));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 125), itemData.getToken());
        eventParams.put(StringDecoder3.decode(new byte[]{}, 242), itemData.getAdId());

        StyleData styleData = itemData.getStyleData();
        if (itemData.getAdStyle() == 5 || itemData.getAdStyle() == 12) {
            eventParams.put(StringDecoder3.decode(new byte[]{}, 247), itemData.getLinkUrl());
        } else {
            if (styleData != null) {
                String h5widgetUrl = styleData.getH5WidgetUrl();
                eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 1), h5widgetUrl);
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
                eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 19), adType);
                eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 158), itemData.getAdId());
                eventParams.put(StringDecoder3.decode(new byte[]{}, 206), itemData.getToken());
                int renderType = -1;
                if (itemData.getADMarkInfo() != null) {
                    renderType = itemData.getADMarkInfo().getRenderType();
                }
                eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 81), String.valueOf(renderType));
                if (itemData.getVideo() != null) {
                    eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 128), itemData.getVideo().getVideoId());
                    eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 31), String.valueOf(scene));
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
                eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 44), String.valueOf(status));
                eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 118), String.valueOf(itemData.getDspId()));
                Deeplink deeplink = itemData.getNormalDeeplink();
                if (1 == status) {
                    String url = "";
                    if (deeplink != null) {
                        url = deeplink.getUrl();
                    }
                    eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 36), url);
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
        String[] split = requestID.split(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 33));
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
            eventParams.put(StringDecoder3.decode(new byte[]{}, 158), FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 108));
            eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 94), url);
            eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 199), String.valueOf(success));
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
            eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 147), FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 83));
            eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 19), materialtype);
            eventParams.put(StringDecoder3.decode(new byte[]{}, 23), cachePath);
            eventParams.put(StringDecoder3.decode(new byte[]{}, 242), mainFileModifyTime);
            eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 227), String.valueOf(success));
            if (success == 0)
            {
                eventParams.put(StringDecoder3.decode(new byte[]{}, 25), String.valueOf(exception));
            }
            eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 99), String.valueOf(item.getMaterialType()));
            String params = ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 11), eventParams);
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
                JsonUtil.put(pbJson, FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 81), itemData.getToken());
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

        eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 162), StringDecoder3.decode(new byte[]{}, 245));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 177), reqID + "");
        eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 75), appkey);
        eventParams.put(StringDecoder3.decode(new byte[]{}, 207), "1");
        eventParams.put(StringDecoder3.decode(new byte[]{}, 26), String.valueOf(retryCount));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 149), String.valueOf(renderStyle));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 165), String.valueOf(adLoadCache));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 158), String.valueOf(subCode));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 17), String.valueOf(requestFlag));
        eventParams.put(StringDecoder3.decode(new byte[]{}, 125), jsonArray.toString());
        eventParams.put(StringDecoder3.decode(new byte[]{}, 223),
                String.valueOf(System.currentTimeMillis() - splitReqTime(slot_token1)));
        eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 177), String.valueOf(getTimeoutByReportType(appkey)));
        if (ecommercel != null) {
            eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 48), ecommercel[0]);
            eventParams.put(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 57), ecommercel[1]);
        }
        ReportParam param = new ReportParam();
        param.setSource(FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder.decode(new byte[]{}, 173));
        param.setCode(String.valueOf(-99));
        param.setStatus(String.valueOf(netState));
        param.setReason("");
        reportEvent(slot_token1, channel_id, pkg, param.toJsonObject(), eventParams);
    }

    public static void reportAdShowFailed(ADItemData adItemData, int vivoKey, String reportUrl, String code, List<Long> playerTime) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (playerTime != null && playerTime.size() > 0) {
            long total = 0;
            for (Long t : playerTime) {
                total += t;
            }
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 29), total + "");
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 67), playerTime.size() + "");
        }
        if (adItemData.getAdType() == 9) {
            if (adItemData.getVideo() != null && !TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
                String videoUrl = adItemData.getVideo().getVideoUrl();
                SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
                if (sourceInfo != null) {
                    int optFlag = 0;
                    if (FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl))) {
                        optFlag = 1;
                    }
                    map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 79), optFlag + "");
                    map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 61), sourceInfo.time + "");
                    map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 153), sourceInfo.length + "");
                    map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 138), sourceInfo.mime + "");
                }
            }
        }
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 132), stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 234));
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 191), adItemData.getToken());
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 228), code);
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 104), adItemData.getAdId());
        if (adItemData.getVideo()!=null){
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 134), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() !=null ){
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 114), adItemData.getAdMaterial().getUuid());
        }
        int type = (adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType());
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 207), type + "");
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 75), String.valueOf(adItemData.getDspId()));
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 222), vivoKey+"");
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), reportUrl, null, map);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType event,
                                               int x, int y, int width, int height, int echo, int realSize, int videoState, int closeWay, String clickRecord, Constants.TriggerAction way) {
        reportAdThirdPartyEvent(adItemData, event, x, y, width, height, null, echo, realSize, videoState, closeWay, clickRecord, way);
    }

    public static void reportMoreRequest(String uuid, String paramId, String reqId, String url, int loadedAdCount, boolean isCache) {
        Map<String, String> map = new HashMap<>();
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 226), stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 117));
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 158), uuid);

        if (stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 152).equals(uuid)) {
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 195),
                    Utils.getRequestOrientation() + "");
        }
        if (isCache) {
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 89), paramId);
        } else {
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 145), paramId);
        }
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 82), System.currentTimeMillis() - splitReqTime(reqId) + "");
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 210), "" + VivoAdHelper.from().getConfigStatus());
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 163), loadedAdCount+"");
        reportEvent(reqId, url, null, null, map);
    }

    public static void reportMoreResponse(String uuid, String paramId, String code, int adCount, String err, String adData, String url, String reqId, String errDesc, int memorySize, int diskSize, boolean isCache) {
        Map<String, String> map = new HashMap<>();
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 183), stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 74));
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 139), uuid);
        if (isCache) {
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 80), adCount + "");
        } else {
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 36),
                    adCount + "");
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 63), code);
        }
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 145), paramId);
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 197), adData);
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 232), err);
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 115), errDesc);
        if (-999 != memorySize) {
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 107), memorySize + "");
        }
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 245), System.currentTimeMillis() - splitReqTime(reqId) + "");
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 245), getTimeoutByReportType(uuid) + "");
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 69), diskSize + "");
        reportEvent(reqId, url, null, null, map);
    }

    public static void reportThirdAdRequest(final String posId, final String reqId, final String reportAdType,
                                            final int reqType, final int uiVersion, final int renderType,
                                            final int adSdk, final int materialType, boolean isBidding) {
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 170), stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 66));
                map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 95), reportAdType);
                map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 127), reqType + "");
                map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 79), renderType + "");
                map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 67), uiVersion + "");
                if (isBidding) {
                    map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 77), adSdk + "");
                } else {
                    map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 185), adSdk + "");
                }
                map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 241), PrivacyHelper.from().getDefaultConfig() + "");
                map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 4), materialType + "");
                map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 245), System.currentTimeMillis() - splitReqTime(reqId) + "");
                ReportData rd = new ReportData(ReportData.buildUrl(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 250), map),
                        stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 179));
                rd.setPosID(posId);
                rd.setReqID(reqId);
                reportEvent(rd);
            }
        });
    }

    public static void reportThirdVideoStart(String result, String adMsg, String reportAdType, String reqId, String posId, int thirdAdType, boolean isFull) {
        Map<String, String> map = new HashMap<>();
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 10), stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 133));
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 103), result);
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 55), reportAdType);
        if (isFull) {
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 242), adMsg);
        } else {
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 231), adMsg);
        }
        if (thirdAdType != -1) {
            map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 63), thirdAdType + "");
        }
        ReportData rd = new ReportData(ReportData.buildUrl(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 206), map),
                stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 241));
        rd.setReqID(reqId);
        rd.setPosID(posId);
        ReportUtil.reportEvent(rd);
    }

    public static void reportVideoAdClick(ADItemData item, int x, Analysis analysis, String clickRecord, boolean isSkip, String url, int clickTime) {
        reportVideoAdClick(item, x, analysis, clickRecord, isSkip, url, clickTime, null);
    }

    public static void reportVideoStartPlay(ADItemData item, String url, String clickRecord, String reportURL, String realVideoUrl) {
        if (item == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(realVideoUrl)) {
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(realVideoUrl);
            if (sourceInfo != null) {
                int optFlag = 0;
                if (FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(realVideoUrl))) {
                    optFlag = 1;
                }
                map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 104), optFlag + "");
                map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 239), sourceInfo.time + "");
                map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 101), sourceInfo.length + "");
            }
        }
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 94), stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 62));
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 135), clickRecord);
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 214), item.getAdId());
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 22), item.getToken());
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 94),
                item.getVideo() != null ? item.getVideo().getVideoId() : "");
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 108), String.valueOf(item.getDspId()));
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 236),
                reportURL);
        int type = (item.getADMarkInfo() == null ? -1 : item.getADMarkInfo().getRenderType());
        map.put(stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 215), type + "");
        ReportData rd = new ReportData(ReportData.buildUrl(stringcipher.runtime.core.decode.impl.StringDecoder2.decode(new byte[]{}, 31), map),
                stringcipher.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 165));
        rd.setPosID(item.getPositionId());
        rd.setReqID(item.getRequestID());
        rd.setSourceAppend(url);
        reportEvent(rd);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType event,
                                               int x, int y, int width, int height, ShakeData data, int echo, int realSize, int videoState, int closeWay, String clickRecord, Constants.TriggerAction way) {
        reportAdThirdPartyEvent(adItemData, event, x, y, width, height, data, echo, realSize, videoState, closeWay, clickRecord, 0, "", "", "", "", way);
    }


    /**
     * 视频素材广告点击上报集合
     */
    public static void reportVideoAdClick(ADItemData adItemData, int clickType, Analysis analysis, String hasClick, boolean replaceSuccess, String sourceAppend, int playDuration, Map<String, String> params) {
        reportVideoAdClick(adItemData, clickType, analysis, hasClick, replaceSuccess, sourceAppend, playDuration, params, Integer.MAX_VALUE);
    }
    public static void reportVideoAdClick(ADItemData adItemData, int clickType, Analysis analysis, String hasClick, boolean replaceSuccess, String sourceAppend, int playDuration, Map<String, String> params, int muteStatus) {
        if (adItemData == null) return;
        Map<String, String> stringStringMap = new HashMap<>();
        if (params != null) {
            stringStringMap.putAll(params);
        }
        stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 107), FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 245));
        stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 100), adItemData.getAdId());
        if (muteStatus >= 0 && muteStatus != Integer.MAX_VALUE) {
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 44), FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 203));
        }
        if (playDuration != -1) {
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 44), String.valueOf(playDuration));
        }
        if (adItemData.getVideo() != null) {
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 80), adItemData.getVideo().getVideoId());
        }
        stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 11), adItemData.getToken());
        stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 114), String.valueOf(adItemData.getDspId()));
        if (analysis != null) {
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 223), analysis.adType);
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 1), analysis.interfaceVersion + "");
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 157), String.valueOf(analysis.rawX));
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 36), String.valueOf(analysis.rawY));
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 1), String.valueOf(analysis.x));
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 26), String.valueOf(analysis.y));
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 49), String.valueOf(analysis.scene));
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 222), String.valueOf(analysis.btnClickArea));
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 135), String.valueOf(analysis.area));
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 70), String.valueOf(analysis.clickResponse));
            int scene = analysis.scene;
            if (scene == 1 || scene == 4) {
                stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 218), String.valueOf(clickType));
            }
        }
        if (adItemData.getNormalAppInfo() != null) {
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 56), adItemData.getNormalAppInfo().getEncryptParam());
        }
        stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 247), hasClick);
        if (adItemData.getAdType() == 9) {
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null && styleData.isLoadSuccess()) {
                if (styleData.isDirectionMatch()) {
                    stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 9), FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 65));
                } else {
                    stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 137), FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 95));
                }
            }
        }
        if (adItemData.getNormalAppInfo() != null) {
            String pkg = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(pkg)) {
                stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 43), String.valueOf(AdDownloadManager.from().getDownloadStatus(pkg)));
            }
        }
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 99), String.valueOf(renderType));
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 71), replaceSuccess ? String.valueOf(1) : String.valueOf(0));
        }
        if (adItemData.getAdType() == 9) {
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 124), String.valueOf(adItemData.getMaterialType()));
        }
        if (!TextUtils.isEmpty(sourceAppend)) {
            stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 203), sourceAppend);
        }
        if (adItemData.isNewActiveButton()){
            ActiveButton activeButton = adItemData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 177), Base64.encodeToString(activeButton.getUrl().getBytes(), 2));
            }
        }
        // 上报按钮动画类型
        int buttonAnimType = 1;
        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            int anim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            if (anim == 1 || anim == 2) {
                buttonAnimType = anim + 1;
            }
        }
        stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 64), String.valueOf(buttonAnimType));
        stringStringMap.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 98), String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));
        ADECommerceMarkUtils.putReportECommercel(adItemData, stringStringMap);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), "", null, stringStringMap);
    }


    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType adEvent,

                                               int mClickType, int mSwipeStartRawX, int mSwipeStartRawY, int mSwipeEndRawX,

                                               ShakeData shakeData, int mAnalysisJump, int mClickResponse, int mBtnClickArea,

                                               int mArea, String mAdType, int mInterfaceVersion, String mX,

                                               String mY, String mH5Type, String mClickAdInfo, Constants.TriggerAction mTriggerAction) {
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, adEvent, mClickType, mSwipeStartRawX, mSwipeStartRawY, mSwipeEndRawX, shakeData, mAnalysisJump, mClickResponse, mBtnClickArea, mArea, mAdType, mInterfaceVersion, mX, mY, mH5Type, mClickAdInfo, mTriggerAction);
    }


    /**
     * @param sourceAppend 上报附加来源
     * @param errResult    上报详情，可为空
     */
    private static void reportEvent(String requestId, String positionId, String sourceAppend, JSONObject errResult, Map<String, String> params) {
        ReportData reportData = new ReportData(ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 115), params), FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 52));
        reportData.setReqID(requestId);
        reportData.setSourceAppend(sourceAppend);
        reportData.setPosID(positionId);
        if (errResult != null) {
            reportData.setResultDetails(errResult.toString());
        }
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * 广告页面素材请求
     */
    public static void reportMaterialRequest(String traceId, List<ExitFloatItemInfo> list, int exitCardWidthMargin) {
        JSONArray jsonArray = new JSONArray();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (ExitFloatItemInfo info : list) {
            if (info == null) continue;
            ADItemData adItemData = info.getAdItemData();
            if (adItemData == null) continue;
            JSONObject ad = new JSONObject();
            if (!TextUtils.isEmpty(adItemData.getAdId()))
                JsonUtil.put(ad, FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 200), adItemData.getAdId());
            AdMaterial material = adItemData.getAdMaterial();
            if (material != null && !TextUtils.isEmpty(material.getTitle()))
                JsonUtil.put(ad, FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 23), material.getTitle());
            if (!TextUtils.isEmpty(adItemData.getToken()))
                JsonUtil.put(ad, FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 86), adItemData.getToken());
            JsonUtil.put(ad, FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 38), String.valueOf(exitCardWidthMargin));
            if (ad.length() > 0) {
                jsonArray.put(ad);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 52), FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 69));
        map.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 163), traceId);
        map.put(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 80), jsonArray.toString());
        ReportData reportData = new ReportData(
                ReportData.buildUrl(FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder.decode(new byte[]{}, 117), map),
                FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3.decode(new byte[]{}, 92));
        reportEvent(reportData);
    }


    public static void reportAdClosed(ADItemData adItemData, String hasClick, String sourceAppend, int muteStatus, int deeplinkStatus, int playDuration) {
        reportAdClosed(adItemData, hasClick, sourceAppend, muteStatus, deeplinkStatus, playDuration, "");
    }


    public static void reportAdClosed(ADItemData adItemData, String sourceAppend, String reqId,
                                      int status, int progress, int maxTime, String progressType, int sourceType, List<Long> videoskipList) {

        if (adItemData == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        //跳过时间
        long totalTime = 0;
        if (videoskipList != null && videoskipList.size() > 0) {
            for (Long skipTime : videoskipList) {
                totalTime += skipTime;
            }
            params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 114), String.valueOf(totalTime));
            params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 154), String.valueOf(videoskipList.size()));
        }

        String source = protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 105);
        params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 108), source);


        if (adItemData.getAdType() == 9 &&
                adItemData.getVideo() != null && !TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
            String originUrl = adItemData.getVideo().getVideoUrl();
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(originUrl);
            if (sourceInfo != null) {
                int optFlag = FPSetting.getInstance().getVideoOptFlag()
                        && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(originUrl)) ? 1 : 0;
                params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 12), String.valueOf(optFlag));
                params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 129), String.valueOf(sourceInfo.time));
                params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 132), String.valueOf(sourceInfo.length));
                params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 107), String.valueOf(sourceInfo.mime));
            }
        }


        params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 73), reqId);
        params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 41), adItemData.getAdId());
        params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 155), adItemData.getToken());

        int renderType = adItemData.getADMarkInfo() == null ? -1 :
                adItemData.getADMarkInfo().getRenderType();
        params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 212), String.valueOf(renderType));
        params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 22), String.valueOf(sourceType));
        params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 164), String.valueOf(adItemData.getMaterialType()));
        params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 63), String.valueOf(adItemData.getRenderStyle()));
        if (adItemData.getVideo() != null) {
            if (TextUtils.isEmpty(progressType)) {
                if (status == 1) {

                    params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 199), String.valueOf(progress));
                    params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 39), protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 47));
                } else {
                    params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 243), protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 171));
                }
            } else {
                if (protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 139).equals(progressType)) {
                    params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 107), String.valueOf(progress));
                    params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 18), protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 158));
                } else {
                    params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 249), protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 2));
                }
            }
            params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 240), String.valueOf(status));
            params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 213), adItemData.getVideo().getVideoId());
        } else {
            if (adItemData.getAdMaterial() != null) {
                params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 154), adItemData.getAdMaterial().getUuid());
            }
        }

        params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 116), String.valueOf(adItemData.getDspId()));
        params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 61), String.valueOf(maxTime));

        params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 85), String.valueOf(System.currentTimeMillis() - adItemData.getAdExposureTime()));
        params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 62), String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));

        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, params);

    }

    /**
     * 播放上报
     */
    public static void reportVideoPlay(ADItemData itemData, int length, int time, int playType, String sourceStr, String eventTime) {
        if (itemData == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 163), protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 181));
        map.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 247), eventTime);
        map.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 60), itemData.getAdId());
        map.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 235), itemData.getToken());
        map.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 221), itemData.getVideo().getVideoId());
        map.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 233), String.valueOf(itemData.getDspId()));
        map.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 83), String.valueOf(length));
        if (time > 0) {
            map.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 153), String.valueOf(time));
        }

        int sourceType = itemData.getADMarkInfo() == null ? -1 :
                itemData.getADMarkInfo().getRenderType();
        map.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 156), String.valueOf(sourceType));
        map.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 40), String.valueOf(playType));

        ReportData data = new ReportData(ReportData.buildUrl(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 87), map), protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 214));
        data.setPosID(itemData.getPositionId());
        data.setReqID(itemData.getRequestID());
        data.setSourceAppend(sourceStr);
        reportEvent(data);
    }

    public static void reportAdClick(ADItemData itemData, Analysis analysis, boolean canLp) {
        reportAdClick(itemData, analysis, canLp, false);
    }

    public static void reportAdClick(ADItemData itemData, Analysis analysis, boolean canLp, boolean isLpClose) {
        reportAdClick(itemData, analysis, null, canLp, isLpClose, "", -1);
    }

    public static void reportAdClick(ADItemData itemData, Analysis analysis, ShakeData data, boolean canLp) {
        reportAdClick(itemData, analysis, null, canLp, false, "", -1);
    }

    /**
     * 广告当前共曝光上报
     */
    public static void reportAdShow(String url, String eventTime, int total, int posIDTotal, int adIDTotal, int registerType, long registerTime) {
        Map<String, String> params = new HashMap<>();
        params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 221), protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 96));
        params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 5), eventTime);
        params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 249), String.valueOf(total));
        params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 115), String.valueOf(posIDTotal));
        params.put(protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 171), String.valueOf(adIDTotal));
        params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 80), String.valueOf(registerType));
        params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 77), url);
        params.put(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 33), String.valueOf(registerTime));

        String upUrl = ReportData.buildUrl(protect.protect.protect.codec.codec.StringDecoder2.decode(new byte[]{}, 112), params);
        //上报数据
        reportEvent(new ReportData(upUrl, protect.protect.protect.codec.codec.StringDecoder.decode(new byte[]{}, 108)));
    }


    public static void reportAdClick(ADItemData data, Analysis analysis, ShakeData shakeData,
                                     boolean isShow5E, boolean isShake, String debugReportKey, int debugReportStatus) {
        if (data == null || analysis == null) {
            return;
        }
        Map<String, String> reportMap = new HashMap<String, String>();

        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 85), strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 54));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 31), data.getAdId());
        if (data.getVideo() != null) {
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 162), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 7), data.getAdMaterial().getUuid());
        }
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 18), analysis.adType);
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 205), analysis.interfaceVersion + "");
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 213), String.valueOf(analysis.rawX));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 165), String.valueOf(analysis.rawY));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 192), String.valueOf(analysis.x));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 59), String.valueOf(analysis.y));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 21), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 2), String.valueOf(analysis.area));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 98), String.valueOf(analysis.clickResponse));

        if (data.getNormalAppInfo() != null) {
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 50), data.getNormalAppInfo().getEncryptParam());
        }

        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 169), data.getToken());

        int materialMode = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 203), String.valueOf(materialMode));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 11), String.valueOf(data.getDspId()));

        if (data.getAdType() == 5) {
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 45), isShake ? String.valueOf(2) : String.valueOf(1));
        }

        if (data.getNormalAppInfo() != null) {
            String appPackage = data.getNormalAppInfo().getAppPackage();

            if (!TextUtils.isEmpty(appPackage)) {
                reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 184), AdDownloadManager.from().getDownloadStatus(appPackage) + "");
            }
        }
        StyleData styleData = data.getStyleData();
        if (styleData != null && styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
            if (!TextUtils.isEmpty(debugReportKey)) {
                reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 56), debugReportKey);
            }
            if (debugReportStatus != -1) {
                reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 163), debugReportStatus + "");
            }
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 66), styleData.getStyleId());
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 215), styleData.getTemplateId());
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 15), styleData.getStyleDirection() + "");
        } else{
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 95), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
        }
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 230), ParserField.MediaSource.VIVO + "");

        if (analysis.interfaceVersion == 0 && data.getAdType() == 2) {
            int compatibleType = getCompatibleType(data);
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 84), String.valueOf(compatibleType));
        }


        if (data.isNewActiveButton()) {
            ActiveButton activeButton = data.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 115), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
            }
        }


        if (FiveElementCheckUtil.shouldShowElement(data)) {
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 12), isShow5E ? String.valueOf(1) : String.valueOf(0));
        }

        if(data.getAdType() == 2) {
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 191), data.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
            if (data.isNewActiveButton()) {
                ActiveButton activeButton = data.getActiveButton();
                if (activeButton != null && activeButton.isUsable()) {
                    reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 7), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
                }
            }

        }

        // 1 by default, 1 + btnAnim when the button animation is 1 or 2
        int countDownStatus = 1;
        if (data.getAdConfig() != null && data.getAdConfig().getButtonStyle() != null) {
            int btnAnim = data.getAdConfig().getButtonStyle().getBtnAnim();
            if (btnAnim == 1 || btnAnim == 2) {
                countDownStatus = 1 + btnAnim;
            }
        }
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 237), countDownStatus + "");

        long cacheEndTime = System.currentTimeMillis();
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 11), String.valueOf(cacheEndTime - splitReqTime(data.getRequestID())));

        ADECommerceMarkUtils.putReportECommercel(data, reportMap);
        reportEvent(data.getRequestID(), data.getPositionId(), analysis.sourceAppend, null, reportMap);
    }

    public static void reportAdRequestSuccess(List<ADItemData> canRequestList, int requestCount, int renderStyle, int adCount, String requestId, String position_id, String sourceApp, String reportId, int success, int reason, boolean isCache) {
        JSONArray jsonArray = new JSONArray();
        Map<String, String> reportMap = new HashMap<String, String>();
        String[] eCommerce = null;
        // render style of the last non-null item
        int itemRenderStyle = 0;
        for (ADItemData adItemData : canRequestList) {
            if (adItemData == null) {
                continue;
            }
            itemRenderStyle = adItemData.getRenderStyle();

            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(adItemData.getAdId())) {
                JsonUtil.put(jsonObject, strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 194), adItemData.getAdId());
            }
            if (!TextUtils.isEmpty(adItemData.getDspId() + "")) {
                JsonUtil.put(jsonObject, strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 202), adItemData.getDspId() + "");
            }

            String creativeId = "";
            AdMaterial adMaterial = adItemData.getAdMaterial();
            Video video = adItemData.getVideo();
            if (adMaterial != null) {
                creativeId = adMaterial.getUuid();
            }
            if (video != null) {
                creativeId = video.getVideoId();
            }
            if (!TextUtils.isEmpty(creativeId)) {
                JsonUtil.put(jsonObject, strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 116), creativeId);
            }
            if (!TextUtils.isEmpty(adItemData.getToken())) {
                JsonUtil.put(jsonObject, strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 32), adItemData.getToken());
            }
            JsonUtil.put(jsonObject, strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 143), String.valueOf(NativeStreamInfoUtil.getMaterialModeByVivo(adItemData)));
            ActiveButton activeButton = adItemData.getActiveButton();
            if(activeButton != null && activeButton.isUsable()){
                JsonUtil.put(jsonObject, strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 246), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
            }

            if (jsonObject.length() > 0) {
                jsonArray.put(jsonObject);
            }
            eCommerce = ReportUtil.getECommercel(adItemData);

        }
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 95), strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 22));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 147), renderStyle + "");
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 224), reportId);
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 200), String.valueOf(1));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 73), String.valueOf(requestCount));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 44), String.valueOf(itemRenderStyle));
        if (isCache) {
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 35), String.valueOf(adCount));
        } else {
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 74), String.valueOf(adCount));
        }
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 40), String.valueOf(success));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 184), String.valueOf(reason));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 45), jsonArray.toString());

        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 50), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 203), String.valueOf(getTimeoutByReportType(reportId)));
        if(eCommerce != null){
        	reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 194), eCommerce[0]);
        	reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 179), eCommerce[1]);
        }
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 148));
        reportParam.setCode(-99 + "");
        reportParam.setStatus(1 + "");
        reportParam.setReason("");
        reportEvent(requestId, position_id, sourceApp, reportParam.toJsonObject(), reportMap);
    }

    public static void reportAdShow(ADItemData adItemData, int ratio, int adCount, int positionIndex, int viewType,
                                    String sourceApp, String position_id, String reportId, int debug) {
        if (adItemData == null) {
            return;
        }
        //广告曝光
        Map<String, String> reportMap = new HashMap<String, String>();
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 138), strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 159));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 180), position_id);
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 92), adItemData.getAdId());
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 18), adItemData.getToken());
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 234), debug + "");
        if (adItemData.getVideo() != null) {
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 189), adItemData.getVideo() != null ? adItemData.getVideo().getVideoId() : "");
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 104), String.valueOf(1));
        } else if (adItemData.getAdMaterial() != null) {
            reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 160), adItemData.getAdMaterial() != null ? adItemData.getAdMaterial().getUuid() : "");
        }
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 111), String.valueOf(adItemData.getDspId()));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 64), String.valueOf(ratio));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 208), String.valueOf(adCount));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 249), String.valueOf(positionIndex));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder3.timer(new byte[] {}, 152), String.valueOf(viewType));
        int materialMode = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 229), String.valueOf(materialMode));
        reportMap.put(strings.encoded.runtime.decoder.impl.StringDecoder.client(new byte[] {}, 9), reportId);
        ADECommerceMarkUtils.putReportECommercel(adItemData, reportMap);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceApp, null, reportMap);
    }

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
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 202), guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 142));
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 198), adItemData.getAdId());
        if (adItemData.getVideo() != null) {
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 130), adItemData.getVideo().getVideoId());
        }
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 188), adItemData.getToken());
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 124), String.valueOf(adItemData.getDspId()));
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 9), style);

        String sourceAppend = "";
        if (analysis != null) {
            map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 104), String.valueOf(analysis.rawY));
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 137), String.valueOf(analysis.rawY));
            map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 251), String.valueOf(analysis.x));
            map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 117), String.valueOf(analysis.y));
            map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 37), String.valueOf(analysis.scene));
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 23), String.valueOf(analysis.btnClickArea));
            map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 151), String.valueOf(analysis.clickResponse));
            int scene = analysis.scene;
            if (scene == 1 || scene == 4) {
                map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 16), String.valueOf(countdown));
            }
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 180), String.valueOf(analysis.area));
            map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 79), analysis.adType);
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 6), "" + analysis.interfaceVersion);
            sourceAppend = analysis.sourceAppend;
        }
        if (adItemData.getNormalAppInfo() != null) {
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 247), adItemData.getNormalAppInfo().getEncryptParam());
        }
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 100), String.valueOf(renderType));
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 95), isAutoClick ? String.valueOf(1) : String.valueOf(0));
        }
        if (adItemData.getAdType() == 9) {
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 185), String.valueOf(adItemData.getMaterialType()));
        }
        if (!TextUtils.isEmpty(position)) {
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 241), position);
        }
        if (adItemData.getNormalAppInfo() != null) {
            String appPackage = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(appPackage)) {
                map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 71), String.valueOf(AdDownloadManager.from().getDownloadStatus(appPackage)));
            }
        }
        long clickTime = System.currentTimeMillis();
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 43), String.valueOf(clickTime - splitReqTime(adItemData.getRequestID())));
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
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 78), guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 83));
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 176), requestType);
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 217), adItemData.getAdId());
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 110), adItemData.getToken());

        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 188), String.valueOf(renderType));
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 148), String.valueOf(adItemData.getRenderStyle()));

        if (adItemData.getVideo() != null) {
            if (TextUtils.isEmpty(reportType)) {
                if (innerClose == 1) {
                    map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 249), String.valueOf(playSeconds));
                    map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 50), guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 254));
                } else {
                    map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 193), guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 206));
                }
            } else if (guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 155).equals(reportType)) {
                map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 157), String.valueOf(playSeconds));
                map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 75), guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 242));
            } else {
                map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 155), guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 116));
            }

            map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 166), String.valueOf(innerClose));
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 125), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 199), adItemData.getAdMaterial().getUuid());
        }
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 156), String.valueOf(adItemData.getMaterialType()));
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 200), String.valueOf(adItemData.getDspId()));
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 133), String.valueOf(videoClicked));

        long time = System.currentTimeMillis() - adItemData.getAdExposureTime();
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 129), String.valueOf(time));
        time = System.currentTimeMillis() - splitReqTime(adItemData.getRequestID());
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 141), String.valueOf(time));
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
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 36), guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 154));
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 74), source2);
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 200), adItemData.getAdId());
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 26), adItemData.getToken());
        if (adItemDataSize < 0 || adItemDataSize == Integer.MAX_VALUE) {
        } else {
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 212), guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 151));
        }
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 162), "" + num);
        if (type != -999) {
            map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 30), String.valueOf(type));
        }

        if (adItemData.getVideo() != null) {
            map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 167), adItemData.getVideo().getVideoId());
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 68), String.valueOf(1));
        } else if (adItemData.getAdMaterial() != null) {
            map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 224), adItemData.getAdMaterial().getUuid());
        }
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 11), tag);

        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 238), String.valueOf(renderType));
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 234), String.valueOf(adItemData.getDspId()));
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 203), String.valueOf(scene));
        if (adItemData.getAdType() == 9) {
            map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 4), String.valueOf(adItemData.getMaterialType()));
        }
        String buttonAnimationType;
        if (adItemData.isNewActiveButton()) {
            ActiveButton activeButton = adItemData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                buttonAnimationType = Base64.encodeToString(activeButton.getUrl().getBytes(), 2);
                map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 35), buttonAnimationType);
            }
        }
        int btnAnim = 1;
        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            int anim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            if (anim == 1 || anim == 2) {
                btnAnim = anim + 1;
            }
        }
        map.put(guard.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 189), String.valueOf(btnAnim));
        if (adItemData.getAdType() == 9) {
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null && styleData.isLoadSuccess()) {
                if (styleData.isDirectionMatch()) {
                    map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 159), guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 242));
                } else {
                    map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 133), guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 153));
                }
            }
        }
        long time = System.currentTimeMillis();
        time -= adItemData.getAdReadyTime();
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 76), String.valueOf(time));
        time = System.currentTimeMillis() - splitReqTime(adItemData.getRequestID());
        map.put(guard.strings.runtime.decode.impl.StringDecoder2.decode(new byte[]{}, 60), String.valueOf(time));
        ADECommerceMarkUtils.putReportECommercel(adItemData, map);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), source, null, map);
    }


    public static void reportAdClosed(List<ADItemData> closedADs, String sourceAppend, int type, int count, int interactionType) {
        if (closedADs != null && closedADs.size() != 0) {
            JSONArray jsonArray = new JSONArray();
            for (ADItemData closedAD : closedADs) {
                if (closedAD != null) {
                    JSONObject jsonObject = new JSONObject();
                    if (!TextUtils.isEmpty(closedAD.getToken())) {
                        JsonUtil.put(jsonObject, codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 25), closedAD.getToken());
                    }
                    if (!TextUtils.isEmpty(closedAD.getAdId())) {
                        JsonUtil.put(jsonObject, codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 93), closedAD.getAdId());
                    }
                    if (!TextUtils.isEmpty(closedAD.getDspId() + "")) {
                        JsonUtil.put(jsonObject, codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 100), closedAD.getDspId() + "");
                    }
                    AdMaterial adMaterial = closedAD.getAdMaterial();
                    String uuid = adMaterial != null ? adMaterial.getUuid() : "";
                    if (!TextUtils.isEmpty(uuid)) {
                        JsonUtil.put(jsonObject, codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 200), uuid);
                    }
                    if (jsonObject.length() > 0) {
                        jsonArray.put(jsonObject);
                    }
                }
            }
            Map<String, String> paramsMap = new HashMap();
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 135), codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 24));
            paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 62), sourceAppend);
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 30), String.valueOf(count));
            paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 213), String.valueOf(interactionType));
            paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 134), String.valueOf(type));
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 24), jsonArray.toString());
            reportEvent("", "", "", null, paramsMap);
        }
    }

    /**
     * 上报广告点击数据
     *
     * @param adItemData 广告数据
     * @param analysis   广告点击区域数据
     */
    public static void reportAdClick(ADItemData adItemData, Analysis analysis, String sourceAppend) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 168), codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 67));
        String area = "";
        if (analysis != null) {
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 41), analysis.interfaceVersion + "");
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 98), analysis.adType);
            paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 57), String.valueOf(analysis.rawX));
            paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 43), String.valueOf(analysis.rawY));
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 29), String.valueOf(analysis.x));
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 43), String.valueOf(analysis.y));
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 171), String.valueOf(analysis.isBtnClick ? 2 : 1));
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 98), String.valueOf(analysis.clickResponse));
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 187), String.valueOf(analysis.area));
            area = analysis.sourceAppend;
        }
        if (adItemData.getNormalAppInfo() != null) {
            paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 174), adItemData.getNormalAppInfo().getEncryptParam());
        }
        paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 155), adItemData.getAdId());
        if (adItemData.getVideo() != null) {
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 38), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 132), adItemData.getAdMaterial().getUuid());
        }
        paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 88), adItemData.getToken());
        paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 97), sourceAppend);
        int materialType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 249), String.valueOf(materialType));
        paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 204), String.valueOf(adItemData.getDspId()));
        if (adItemData.getNormalAppInfo() != null) {
            String pkg = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(pkg)) {
                paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 193), String.valueOf(AdDownloadManager.from().getDownloadStatus(pkg)));
            }
        }
        long currTime = System.currentTimeMillis();
        long reqTime = splitReqTime(adItemData.getRequestID());
        paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 194), String.valueOf(currTime - reqTime));
        ADECommerceMarkUtils.putReportECommercel(adItemData, paramsMap);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), area, null, paramsMap);
    }

    public static void reportAdShow(ADItemData adItemData, AdParams adParams, int adStyle, int clickArea, String posId, long validTime, String failReason, int showType) {
        if (adParams == null) return;
        reportAdShow(adItemData, adStyle, clickArea, adParams.getSourceAppend(), posId, adParams.getSplashOrientation(), validTime, failReason, showType);
    }

    public static void reportAdShow(ADItemData adItemData, int adStyle, int clickArea, String sourceAppend, String posId, int splashOrientation, long validTime, String failReason, int showType) {
        if (adItemData == null) {
            return;
        }
        adItemData.setAdExposureTime(System.currentTimeMillis());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 172), codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 197));
        paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 58), String.valueOf(posId));
        paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 178), adItemData.getAdId());
        paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 219), adItemData.getToken());
        paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 239), String.valueOf(validTime));
        paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 213), "" + showType);
        paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 152), failReason);
        paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 171), "" + splashOrientation);
        paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 182), String.valueOf(adItemData.getADMarkInfo().getRenderType()));
        if (adItemData.getVideo() != null) {
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 220), String.valueOf(1));
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 215), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 222), adItemData.getAdMaterial().getUuid());
        }
        if (adItemData.getAdType() == 2) {
            paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 184), String.valueOf(adStyle));
            if (adStyle == 2) {
                paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 201), String.valueOf(clickArea));
            }
            paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 26), adItemData.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
        }
        if (adItemData.isNewActiveButton()) {
            ActiveButton activeButton = adItemData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 85), Base64.encodeToString(activeButton.getUrl().getBytes(), 2));
            }
        }

        paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 85), String.valueOf(adItemData.getDspId()));
        int materialType = getCompatibleType(adItemData);

        paramsMap.put(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 248), String.valueOf(materialType));
        long currTime = System.currentTimeMillis();
        long reqTime = splitReqTime(adItemData.getRequestID());
        paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 218), String.valueOf(currTime - reqTime));
        paramsMap.put(codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 89), String.valueOf(currTime - adItemData.getAdReadyTime()));

        ADECommerceMarkUtils.putReportECommercel(adItemData, paramsMap);

        ReportData reportData = new ReportData(ReportData.buildUrl(codec.codec.codec.text.text.StringDecoder2.decode(new byte[]{}, 25), paramsMap), codec.codec.codec.text.text.StringDecoder.decode(new byte[]{}, 158));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }

}
