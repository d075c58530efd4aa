/*
 * Loads reward video ads from several configured sources in parallel and keeps the one a
 * FilterTask picks. loadAd builds one wrap per source that has a unit for this position
 * (third-party ones only when their package check passes), routes each wrap's result to the shared
 * filterTask, and schedules that task on a worker thread with a timeout. The filter then calls
 * filterCallback: onAdReady makes the chosen wrap adWrap and hands it the caller's listeners and
 * token, while onFailed passes the error on; both pass the other wraps to
 * Utils.destroyNewUnusedWraps. Show, destroy, bidding notices and price queries are then delegated
 * to adWrap, and are no-ops or defaults until one is chosen.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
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

import strings.strings.strings.decode.decode.StringDecoder;
import strings.strings.strings.decode.decode.StringDecoder2;

public class UnionRewardVideoAdWrap extends BaseRewardVideoAdWrap {

    /**
     * Winning wrap; null until onAdReady finds a wrap for the winning source id.
     */
    private ThirdRewardVideoAdWrap adWrap;
    /**
     * Candidate wraps keyed by MediaSource id; valueAt in loadAd walks them in ascending key
     * order.
     */
    private SparseArray<ThirdRewardVideoAdWrap> adWraps;
    private FilterTask filterTask;
    /**
     * Per-source position units for this position id; loadAd creates a wrap only for sources that
     * have an entry here.
     */
    private HashMap<Integer, PositionUnit> positionUnits;

    public UnionRewardVideoAdWrap(Context context,
                                  AdParams adParams,
                                  UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        super(context, adParams);
        this.rewardVideoAdListener = rewardVideoAdListener;
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray<>();
        // The filter gets the same reqId and position id as the wraps, so its results and reports
        // match this request.
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    @Override
    public void loadAd() {
        StringBuilder stringBuilder = new StringBuilder();

        // The VIVO entry has no package check and carries the caller's floor price and WxAppid;
        // the other sources get only their own posId.
        if (positionUnits.get(ParserField.MediaSource.VIVO) != null) {
            AdParams vivoAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId)
                    .setFloorPrice(adParams.getFloorPrice())
                    .setWxAppid(adParams.getWxAppId())
                    .build();
            VivoThirdRewardVideoAdWrap vivoAdWrap = new VivoThirdRewardVideoAdWrap(context, vivoAdParams);
            adWraps.put(ParserField.MediaSource.VIVO, vivoAdWrap);
            stringBuilder.append(ParserField.MediaSource.VIVO);
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 18));
        }

        // A third-party source is added only when its SDK package check passes and the position
        // has a unit for it.
        if (PackageCheckUtil.ttRewardCheck() && positionUnits.get(ParserField.MediaSource.TT) != null) {
            AdParams ttAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId).build();
            TTThirdRewardVideoAdWrap ttAdWrap = new TTThirdRewardVideoAdWrap(context, ttAdParams);
            adWraps.put(ParserField.MediaSource.TT, ttAdWrap);
            stringBuilder.append(ParserField.MediaSource.TT);
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 58));
        }

        if (PackageCheckUtil.gdtRewardCheck() && positionUnits.get(ParserField.MediaSource.GDT) != null) {
            AdParams gdtAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId).build();
            GDTThirdRewardVideoAdWrap gdtAdWrap = new GDTThirdRewardVideoAdWrap(context, gdtAdParams);
            adWraps.put(ParserField.MediaSource.GDT, gdtAdWrap);
            stringBuilder.append(ParserField.MediaSource.GDT);
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 224));
        }

        if (PackageCheckUtil.ksRewardCheck() && positionUnits.get(ParserField.MediaSource.KS) != null) {
            AdParams ksAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.KS).posId).build();
            KsThirdRewardVideoAdWrap ksAdWrap = new KsThirdRewardVideoAdWrap(context, ksAdParams);
            adWraps.put(ParserField.MediaSource.KS, ksAdWrap);
            stringBuilder.append(ParserField.MediaSource.KS);
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 60));
        }

        int count = adWraps.size();
        // A count of zero means no source qualified, so the listener gets a 40212 failure at once
        // and no filter is scheduled.
        if (count > 0) {
            filterTask.setCallback(filterCallback);
            // Set before any load starts, so the filter knows how many results to wait for even if
            // one answers at once.
            filterTask.setRequestCount(count);
            for (int i = 0; i < count; i++) {
                ThirdRewardVideoAdWrap adWrap = adWraps.valueAt(i);
                if (adWrap == null) {
                    continue;
                }
                // Every wrap gets filterTask as extend callback before loading, so its result goes
                // to the filter; the VIVO wrap uses the four-argument loadAd overload, the others
                // the plain one.
                if (adWrap instanceof VivoThirdRewardVideoAdWrap) {
                    adWrap.setExtendCallback(filterTask);
                    adWrap.setPuuid(adParams.getPositionId());
                    adWrap.setReqId(reqId);
                    adWrap.loadAd(2, 1, -1, false);
                } else {
                    adWrap.setExtendCallback(filterTask);
                    adWrap.setPuuid(adParams.getPositionId());
                    adWrap.setReqId(reqId);
                    adWrap.loadAd();
                }
            }
            // The timeout from PositionHelper.getTimeout(9) bounds how long the filter waits on
            // the worker thread.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(9).longValue());

            // 上报more请求
            String medias = stringBuilder.toString();
            // Drops the last character of the joined list; count above zero means at least one
            // source was appended, so the string is not empty here.
            medias = medias.substring(0, medias.length() - 1);
            ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 48), medias, reqId, adParams.getPositionId());
        } else {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(40212,
                        StringDecoder2.decode(new byte[]{}, 223)));
            }
        }
    }

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(final Integer mediaSource) {
            // If no wrap exists for the winning source, adWrap becomes null and only the cleanup
            // of unused wraps runs.
            adWrap = adWraps.get(mediaSource);
            if (adWrap != null) {
                adWrap.setToken(token);
                // The filter is detached so the winner no longer reports into it; the caller's
                // listeners and the token are wired in directly instead.
                adWrap.setExtendCallback(null);
                adWrap.setRewardVideoAdListener(rewardVideoAdListener);
                adWrap.setMediaListener(mediaListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();

                // For the KS wrap the media listener is told of caching directly; other wraps go
                // through notifyCahce.
                if (adWrap instanceof KsThirdRewardVideoAdWrap) {
                    if (mediaListener != null) mediaListener.onVideoCached();
                } else {
                    adWrap.notifyCahce();
                }

                // 保存此次成功请求的时间
                RequestLimit.from().setLastRequestTime(System.currentTimeMillis());
                showToast();
            }

            // Runs even when no wrap was found for the winning source.
            Utils.destroyNewUnusedWraps(mediaSource, adWraps);
        }

        @Override
        public void onFailed(int code, String errorMsg) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(code, errorMsg));
            }
            // A null source id is passed because no candidate won.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }
        
        @Override
        public void onReport(UnionReportData reportData) {
            //设置token， 其他上报使用。
            if(!TextUtils.isEmpty(reportData.token)){
                token = reportData.token;
            }

            ReportUtil.reportMoreResponse(StringDecoder2.decode(new byte[]{}, 235)
                    , reportData.result
                    , String.valueOf(reportData.winSdk)
                    , reportData.acWinSdk
                    , reportData.adId
                    , reportData.token
                    , reportData.posId
                    , reportData.reqId
                    , reportData.linkErrCode
                    , false);
        }
    };

    /**
     * Test toasts exist only for VIVO, TT and GDT wraps; a KS winner shows none.
     */
    private void showToast() {
        if (adWrap instanceof VivoThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        }
    }

    @Override
    public void showAd(Activity activity) {
        // If the winner's showAd throws, the shared playing flag is cleared and the listener gets
        // 402128, so a failed show does not block later ones.
        try {
            if (adWrap != null) {
                adWrap.showAd(activity);
            }
        } catch (Exception e) {
            RequestLimit.from().setPlaying(false);
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(402128,
                        StringDecoder.decode(new byte[]{}, 69)));
            }

        }

    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the winner is destroyed here; the other candidates are handed to
        // Utils.destroyNewUnusedWraps in the filter callback.
        if (adWrap != null) {
            adWrap.destroy();
        }
    }

    @Override
    public void sendWinNotification(int price){
        // Bidding notices go only to the winner and are dropped silently before a winner is
        // chosen.
        if (adWrap != null) {
            adWrap.sendWinNotification(price);
        }
    }

    @Override
    public void sendLossNotification(int winPrice, int lossReason) {
        if (adWrap != null) {
            adWrap.sendLossNotification(winPrice, lossReason);
        }
    }

    @Override
    public int getPrice() {
        if(adWrap == null) {
            // -3 is the price reported while no winner is chosen.
            return -3;
        }
        return adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if(adWrap == null) {
            // An empty price level is reported while no winner is chosen.
            return "";
        }
        return adWrap.getPriceLevel();
    }

}
