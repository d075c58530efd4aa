package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.ECommerce;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.Map;

import strings.decoder.runtime.core.impl.StringDecoder;
import strings.decoder.runtime.core.impl.StringDecoder2;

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
}
