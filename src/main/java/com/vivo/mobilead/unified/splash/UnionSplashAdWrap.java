/*
 * Runs one splash ad request against several ad sources at once and keeps the one a FilterTask
 * picks. loadAd builds a ThirdSplashAdWrap for each source that has a placement unit and passes
 * its checks. It sets the shared FilterTask as each wrap's extend callback, starts every load,
 * then schedules the task on a worker thread. The task answers through filterCallback: on success
 * adWrap is set and given this wrapper's listener and token, and on failure the listener gets an
 * error. Price queries, win/loss notifications and destroy all go to adWrap, so they do little
 * until a winner exists.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;

import deobf.strings.runtime.codec.decoder.StringDecoder;
import deobf.strings.runtime.codec.decoder.StringDecoder2;

public class UnionSplashAdWrap extends BaseSplashAdWrap{

    /**
     * The wrap the filter chose; it stays null until onAdReady finds a wrap for the winning
     * source.
     */
    private ThirdSplashAdWrap adWrap;
    /**
     * Keyed by media source constant and filled only in loadAd.
     */
    private SparseArray<ThirdSplashAdWrap> adWraps;

    /**
     * Placement units for this position id; null or empty makes loadAd fail at once.
     */
    private HashMap<Integer, PositionUnit> positionUnits;

    private FilterTask filterTask;

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer mediaSource) {
            // The winning wrap gets this wrapper's token and listener so its events reach the
            // caller directly, and its extend callback is cleared so the filter stops hearing from
            // it.
            adWrap = adWraps.get(mediaSource);
            if (adWrap != null) {
                adWrap.setToken(token);
                adWrap.setExtendCallback(null);
                adWrap.setSplashAdListener(splashAdListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();

                showToast();

            }

            // The winning source is passed here, while both failure paths pass null.
            Utils.destroyNewUnusedWraps(mediaSource, adWraps);
        }

        @Override
        public void onFailed(int code, String message) {
            if (splashAdListener != null) {
                splashAdListener.onAdFailed(new VivoAdError(code, message));
            }

            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData reportData) {
            // Keep the latest non-empty token so the winner receives it later in onAdReady.
            if(!TextUtils.isEmpty(reportData.token)) {
                token = reportData.token;
            }
            ReportUtil.reportMoreResponse(StringDecoder.client(new byte[]{}, 51), reportData.result, String.valueOf(reportData.winSdk),
                    reportData.acWinSdk, reportData.adId, reportData.token, reportData.posId, reportData.reqId, reportData.linkErrCode, false);
        }
    };


    public UnionSplashAdWrap(Activity activity, AdParams adParams, UnifiedVivoSplashAdListener listener) {
        super(activity, adParams);
        splashAdListener = listener;
        adWraps = new SparseArray<>();
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        // The filter shares the reqId that loadAd later stamps on every wrap.
        filterTask = new FilterTask(positionUnits,reqId,adParams.getPositionId());
    }



    /**
     * Any wrap type other than the three checked falls through to the KS toast text.
     */
    private void showToast(){
        if (adWrap instanceof VivoThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the winner is destroyed here; the other wraps are handled in the filter callbacks.
        if (adWrap != null) {
            adWrap.destroy();
        }
    }

    @Override
    public int getPrice() {
        if (adWrap == null) {
            // -3 is returned while no winner has been chosen.
            return -3;
        } else {
            return adWrap.getPrice();
        }
    }

    @Override
    public String getPriceLevel() {
        if (adWrap == null) {
            return "";
        } else {
            return adWrap.getPriceLevel();
        }
    }

    @Override
    public void loadAd() {
        StringBuilder stringBuilder = new StringBuilder();
        // With no placement units there is no source to request.
        if (positionUnits == null || positionUnits.isEmpty()) {
            onFailed(40212, StringDecoder2.timer(new byte[]{}, 23));
            return;
        }

        PositionUnit positionUnit;

        // VIVO needs only a placement unit; the other three also need their package check to pass
        // and splash orientation 1. Only VIVO's params carry the WX app id.
        positionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
        if (positionUnit != null) {
            AdParams wrapAdParams = new AdParams.Builder(positionUnit.posId).setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice()).setWxAppid(adParams.getWxAppId()).build();
            VivoThirdSplashAdWrap vivoSplashAdWrap = new VivoThirdSplashAdWrap(activity, wrapAdParams);
            adWraps.put(ParserField.MediaSource.VIVO, vivoSplashAdWrap);
            // Each added source appends its constant and a separator to the list sent in the
            // request report.
            stringBuilder.append(ParserField.MediaSource.VIVO).append(StringDecoder.client(new byte[]{}, 0));
        }

        positionUnit = positionUnits.get(ParserField.MediaSource.TT);
        if (PackageCheckUtil.ttSplashCheck() && positionUnit != null && adParams.getSplashOrientation() == 1) {
            AdParams wrapAdParams = new AdParams.Builder(positionUnit.posId).setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice()).build();
            TTThirdSplashAdWrap ttSplashAdWrap = new TTThirdSplashAdWrap(activity, wrapAdParams);
            adWraps.put(ParserField.MediaSource.TT, ttSplashAdWrap);
            stringBuilder.append(ParserField.MediaSource.TT).append(StringDecoder2.timer(new byte[]{}, 186));
        }

        positionUnit = positionUnits.get(ParserField.MediaSource.GDT);
        if (PackageCheckUtil.gdtSplashCheck() && positionUnit != null && adParams.getSplashOrientation() == 1) {
            AdParams wrapAdParams = new AdParams.Builder(positionUnit.posId).setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice()).build();
            GDTThirdSplashAdWrap gdtSplashAdWrap = new GDTThirdSplashAdWrap(activity, wrapAdParams);
            adWraps.put(ParserField.MediaSource.GDT, gdtSplashAdWrap);
            stringBuilder.append(ParserField.MediaSource.GDT).append(StringDecoder.client(new byte[]{}, 125));
        }

        positionUnit = positionUnits.get(ParserField.MediaSource.KS);
        if (PackageCheckUtil.ksSplashCheck() && positionUnit != null && adParams.getSplashOrientation() == 1) {
            AdParams wrapAdParams = new AdParams.Builder(positionUnit.posId).setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice()).build();
            KsThirdSplashAdWrap ksSplashAdWrap = new KsThirdSplashAdWrap(activity, wrapAdParams);
            adWraps.put(ParserField.MediaSource.KS, ksSplashAdWrap);
            stringBuilder.append(ParserField.MediaSource.KS).append(StringDecoder.client(new byte[]{}, 126));
        }

        // Example: VIVO and GDT units exist, GDT's check passes and orientation is 1, so size is 2
        // and the filter expects two answers.
        int size = adWraps.size();
        if (size > 0) {
            // Callback and request count are set before any load starts, so results that arrive
            // early are counted and delivered.
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(size);
            ThirdSplashAdWrap adWrap;
            for (int i = 0; i < size; i++) {
                adWrap = adWraps.valueAt(i);
                if(adWrap!=null){
                    adWrap.setExtendCallback(filterTask);
                    adWrap.setReqId(reqId);
                    adWrap.setPuuid(adParams.getPositionId());
                    adWrap.loadAd();
                }
            }

            // Schedules the filter on a worker thread with the timeout PositionHelper gives for
            // type 2.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(2).longValue());
            // substring drops the final character of the joined list; size > 0 means at least one
            // source was appended.
            ReportUtil.reportMoreRequest(StringDecoder.client(new byte[]{}, 75), stringBuilder.substring(0, stringBuilder.length() - 1), reqId, adParams.getPositionId());
        } else {
            // Reached when every source was filtered out, for example orientation is not 1 and
            // there is no VIVO unit.
            onFailed(40212, StringDecoder.client(new byte[]{}, 126));
        }
    }

    /**
     * Shared failure path: the listener is told, then the wraps are cleaned up with no source
     * kept.
     */
    public void onFailed(int code, String message) {
        if (splashAdListener != null) {
            splashAdListener.onAdFailed(new VivoAdError(code, message));
        }

        Utils.destroyNewUnusedWraps(null, adWraps);
    }

    @Override
    public void sendLossNotification(int price, int reason) {
        // Bidding results go only to the winner; before one is chosen they are dropped.
        if (adWrap != null){
            adWrap.sendLossNotification(price,reason);
        }
    }

    @Override
    public void sendWinNotification(int price) {
        if(adWrap != null){
            adWrap.sendWinNotification(price);
        }
    }
}
