/*
 * Builds string key/value maps that describe ad events: material expiry, ad close, ad request,
 * failed request and successful request. Every builder hands its map to reportEvent. reportEvent
 * wraps the map in a ReportData with the request id, position id and source, plus an optional JSON
 * result detail. It then inserts the record through DBManager before passing it to ReportManager
 * to send. The request report is built and sent on a WorkerThread task; the other builders run on
 * the caller's thread.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.manager.ReportManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import obfuscator.runtime.strings.decode.impl.StringDecoder;
import obfuscator.runtime.strings.decode.impl.StringDecoder2;

public class ReportHelper {

    private static final String TAG = null;

    /**
     * 广告物料过期
     *
     * @param adItemData
     * @param errorMsg
     * @param source
     */
    public static void materialExpired(ADItemData adItemData, String errorMsg, String source) {
        // With no ad item there is nothing to identify, so no event is recorded at all.
        if (adItemData == null) {
            return;
        }
        Map<String, String> event = new HashMap<>();
        event.put(StringDecoder.client(new byte[] {}, 11), StringDecoder.client(new byte[] {}, 125));
        event.put(StringDecoder.client(new byte[] {}, 159), errorMsg);
        event.put(StringDecoder2.timer(new byte[] {}, 151), adItemData.getAdId());
        event.put(StringDecoder.client(new byte[] {}, 24), adItemData.getToken());
        // Video ads are identified by their video id; otherwise the material uuid is sent under a
        // different key.
        if (adItemData.getVideo() != null) {
            event.put(StringDecoder.client(new byte[] {}, 36), adItemData.getVideo().getVideoId());
        } else {
            event.put(StringDecoder.client(new byte[] {}, 31), adItemData.getAdMaterial().getUuid());
        }
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), source, null, event);

    }

    /**
     * Reports an ad close. Video ads get extra fields that depend on closeType, and all ads get
     * the DSP id and click count.
     */
    public static void reportAdClosed(ADItemData adItemData, String source, String reason, int closeType, int playTime, int clickCount) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> event = new HashMap<>();
        event.put(StringDecoder.client(new byte[] {}, 166), StringDecoder2.timer(new byte[] {}, 82));
        event.put(StringDecoder.client(new byte[] {}, 28), reason);
        event.put(StringDecoder2.timer(new byte[] {}, 178), adItemData.getAdId());
        event.put(StringDecoder.client(new byte[] {}, 6), adItemData.getToken());
        event.put(StringDecoder2.timer(new byte[] {}, 223), String.valueOf(adItemData.getADMarkInfo().getRenderType()));
        if (adItemData.getVideo() != null) {
            // Only closeType 1 carries the play time; any other close type records a fixed value
            // under another key. Both paths also record closeType itself.
            if (closeType == 1) {
                event.put(StringDecoder.client(new byte[] {}, 97), String.valueOf(playTime));
                event.put(StringDecoder2.timer(new byte[] {}, 238), StringDecoder2.timer(new byte[] {}, 211));
            } else {
                event.put(StringDecoder.client(new byte[] {}, 187), StringDecoder2.timer(new byte[] {}, 2));
            }
            event.put(StringDecoder.client(new byte[] {}, 234), String.valueOf(closeType));
            event.put(StringDecoder.client(new byte[] {}, 30), adItemData.getVideo().getVideoId());
        } else {
            event.put(StringDecoder.client(new byte[] {}, 176), adItemData.getAdMaterial().getUuid());
        }

        event.put(StringDecoder.client(new byte[] {}, 59), String.valueOf(adItemData.getDspId()));
        event.put(StringDecoder.client(new byte[] {}, 137), String.valueOf(clickCount));
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), source, null, event);
    }

    /**
     * 上报广告请求
     */
    public static void reportAdRequest(final String adReportType, final String requestID, final String positionId, final String sourceAppend,
                                       final int orientation, final int reqType, final int interfaceVersion, final int adSdk, final int materialType) {
        // Building the map and writing the report happen on a worker thread, so this method
        // returns at once; the parameters are final so the Runnable can capture them.
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder2.timer(new byte[] {}, 161), StringDecoder.client(new byte[] {}, 88));
                params.put(StringDecoder.client(new byte[] {}, 10), interfaceVersion + "");
                params.put(StringDecoder.client(new byte[] {}, 154), adReportType);
                params.put(StringDecoder.client(new byte[] {}, 150), String.valueOf(reqType));
                params.put(StringDecoder.client(new byte[] {}, 16), String.valueOf(adSdk));
                params.put(StringDecoder.client(new byte[] {}, 232), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                params.put(StringDecoder.client(new byte[] {}, 72), String.valueOf(materialType));
                // -1 means no orientation, and then the key is left out entirely.
                if (orientation != -1) {
                    params.put(StringDecoder2.timer(new byte[] {}, 250), orientation + StringDecoder.client(new byte[] {}, 227));
                }

                reportEvent(requestID, positionId, sourceAppend, null, params);
            }
        });
    }

    /**
     * Reports a failed ad request, taking the request id, ad id, material ids, error code and
     * message from the AdError.
     */
    public static void reportAdRequestFailed(AdError error, String posID, String source, String reportType, int requestGroup,
                                             int materialType, int idfaType, int orientation, int adCount) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.timer(new byte[] {}, 109), StringDecoder2.timer(new byte[] {}, 106));
        params.put(StringDecoder.client(new byte[] {}, 152), reportType);
        params.put(StringDecoder.client(new byte[] {}, 187), idfaType + "");
        // A fixed 2 is written here; the success report writes 1 under its own key.
        params.put(StringDecoder.client(new byte[] {}, 98), String.valueOf(2));
        params.put(StringDecoder.client(new byte[] {}, 118), error.getADID());
        params.put(StringDecoder2.timer(new byte[] {}, 203), error.getMaterialsIDs());
        params.put(StringDecoder2.timer(new byte[] {}, 174), String.valueOf(materialType));
        params.put(StringDecoder2.timer(new byte[] {}, 197), error.getErrorCode() + "");
        params.put(StringDecoder2.timer(new byte[] {}, 188), String.valueOf(orientation));
        params.put(StringDecoder.client(new byte[] {}, 221), String.valueOf(adCount));
        // This put reuses the key that holds reportType, so for the matching report type the map
        // ends up holding the request group in place of the report type.
        if (StringDecoder.client(new byte[] {}, 58).equals(reportType)) {
            params.put(StringDecoder.client(new byte[] {}, 152), String.valueOf(requestGroup));
        }

        ReportParam param = new ReportParam();
        param.setSource(StringDecoder.client(new byte[] {}, 102));
        // -99 is also the code used by reportAdRequestSuccess; the two cases differ by status and
        // source.
        param.setCode(String.valueOf(-99));
        param.setStatus(StringDecoder.client(new byte[] {}, 104));
        param.setReason(error.getErrorMsg());
        reportEvent(error.getRequestId(), posID, source, param.toJsonObject(), params);
    }

    public static void reportAdRequestSuccess(ADItemData adItemData, String reportType, String source, int duration,
                                              int requestGroup, int idfaType, int orientation, int adCount) {

        if (adItemData == null) {
            return;
        }

        // Empty defaults keep every map value non-null when the ad item lacks a field.
        int adSource = 0;
        String adID = "";
        String materialID = "";
        String reqID = "";
        String token = "";
        if (adItemData != null) {
            adID = adItemData.getAdId();
            AdMaterial adMaterial = adItemData.getAdMaterial();
            Video video = adItemData.getVideo();
            // Material id precedence is video id, then material uuid, then ad id. An ad with both
            // a material and a video reports the video id; an ad with neither reports its ad id.
            if (adMaterial != null) {
                materialID = adMaterial.getUuid();
            } else {
                materialID = adID;
            }
            if (video != null) {
                materialID = video.getVideoId();
            }
            adSource = adItemData.getDspId();
            reqID = adItemData.getRequestID();
            token = adItemData.getToken();
        }

        VADLog.d(StringDecoder2.timer(new byte[] {}, 29), StringDecoder2.timer(new byte[] {}, 28) + adID);
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.client(new byte[] {}, 44), StringDecoder2.timer(new byte[] {}, 48));
        params.put(StringDecoder.client(new byte[] {}, 75), idfaType + "");
        params.put(StringDecoder2.timer(new byte[] {}, 113), reportType);
        params.put(StringDecoder2.timer(new byte[] {}, 7), String.valueOf(1));
        params.put(StringDecoder.client(new byte[] {}, 181), adID);
        params.put(StringDecoder2.timer(new byte[] {}, 202), materialID);
        params.put(StringDecoder2.timer(new byte[] {}, 86), token);
        params.put(StringDecoder2.timer(new byte[] {}, 168), String.valueOf(requestGroup));
        params.put(StringDecoder.client(new byte[] {}, 28), String.valueOf(orientation));
        params.put(StringDecoder.client(new byte[] {}, 73), String.valueOf(adCount));

        // Duration is sent only for the two report types tested here; for any other type it is
        // left out.
        if (StringDecoder.client(new byte[] {}, 248).equals(reportType) || StringDecoder2.timer(new byte[] {}, 38).equals(reportType)) {
            params.put(StringDecoder2.timer(new byte[] {}, 49), String.valueOf(duration));
        }

        if (adItemData != null) {
            params.put(StringDecoder2.timer(new byte[] {}, 250), String.valueOf(adSource));
        }

        // ADECommerceMarkUtils.putReportECommercel receives the map before it is sent, so any
        // entries it adds go into the same report.
        ADECommerceMarkUtils.putReportECommercel(adItemData, params);

        ReportParam param = new ReportParam();
        param.setSource(StringDecoder2.timer(new byte[] {}, 72));
        param.setCode(String.valueOf(-99));
        param.setStatus(String.valueOf(1));
        param.setReason("");
        // The request id comes from the ad item rather than from a parameter, so it stays empty
        // when the item has none.
        reportEvent(reqID, adItemData.getPositionId(), source, param.toJsonObject(), params);
    }


    /**
     * Shared sink for all builders. The event map becomes the URL through ReportData.buildUrl, and
     * resultDetails is attached only when it is non-null.
     */
    private static void reportEvent(String reqID, String posID, String source, JSONObject resultDetails, Map<String, String> event) {
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.client(new byte[] {}, 127), event), StringDecoder2.timer(new byte[] {}, 0));
        reportData.setReqID(reqID);
        reportData.setSourceAppend(source);
        reportData.setPosID(posID);

        if (resultDetails != null) {
            reportData.setResultDetails(resultDetails.toString());
        }
        // The record is inserted into the database before ReportManager is asked to send it.
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

}
