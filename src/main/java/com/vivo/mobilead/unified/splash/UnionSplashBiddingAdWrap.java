/*
 * Runs a multi-source bidding load for a splash ad. loadAd gathers local SDK tokens for each
 * eligible source, starts the base request and schedules filterTask on the worker thread.
 * onSuccess builds one ThirdSplashAdWrap per usable bid, stores it in adWraps by source type, and
 * hands each its bid data with filterTask as extend callback. filterTask answers through
 * filterCallback, which either promotes one wrap to adWrap and forwards the ready event to the app
 * listener, or reports failure. Price, win/loss notices and destroy are delegated to adWrap once
 * it is set.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BiddingFilterTask;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.GDTAdManagerHolder;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TTAdManagerHolder;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3;

public class UnionSplashBiddingAdWrap extends BaseSplashAdWrap {

    /**
     * Candidate wraps keyed by media source type, filled in onSuccess; SparseArray.put replaces,
     * so a second bid from the same source overwrites the first.
     */
    private SparseArray<ThirdSplashAdWrap> adWraps;
    /**
     * The chosen wrap, assigned in onAdReady; null until then, and every price, notification and
     * destroy method checks for that.
     */
    private ThirdSplashAdWrap adWrap;
    /**
     * Built once here with positionUnits and reqId; it gets its callback and request count in
     * onSuccess and is scheduled in loadAd.
     */
    private BiddingFilterTask filterTask;
    /**
     * Position units per media source for this position id; loadAd treats null or empty as a
     * failure.
     */
    private HashMap<Integer, PositionUnit> positionUnits;

    public UnionSplashBiddingAdWrap(Activity activity, AdParams adParams, UnifiedVivoSplashAdListener
            listener){
        super(activity, adParams);
        this.splashAdListener = listener;
        adWraps = new SparseArray<>();
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());

        filterTask = new BiddingFilterTask(positionUnits, reqId, adParams.getPositionId());
    }


    // Builds the wrapper for the given media source; null when its position unit is missing or not usable.
    private ThirdSplashAdWrap getBiddingThirdAd(int sourceType){
        // Only the VIVO branch ignores orientation and also passes the WX app id; TT, GDT and KS
        // need splash orientation 1 and otherwise fall through to null.
        if (sourceType == ParserField.MediaSource.VIVO){
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
            if (positionUnit != null){
                // The local adParams shadows the field, hence this.adParams on the right: child
                // params reuse the outer orientation and floor price but carry the source's own
                // posId.
                AdParams adParams = new AdParams.Builder(positionUnit.posId).setSplashOrientation(this.adParams.getSplashOrientation())
                        .setFloorPrice(this.adParams.getFloorPrice())
                        .setWxAppid(this.adParams.getWxAppId())
                        .build();
                return new VivoThirdSplashAdWrap(activity, adParams);
            }
        }else if (sourceType == ParserField.MediaSource.TT){
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.TT);
            if (positionUnit != null){
                if (adParams.getSplashOrientation() == 1) {
                    AdParams adParams = new AdParams.Builder(positionUnit.posId).setSplashOrientation(this.adParams.getSplashOrientation())
                            .setFloorPrice(this.adParams.getFloorPrice())
                            .build();
                    return new TTThirdSplashAdWrap(activity, adParams);
                }
            }
        } else if (sourceType == ParserField.MediaSource.GDT){
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.GDT);
            if (positionUnit != null){
                if (adParams.getSplashOrientation() == 1) {
                    AdParams adParams = new AdParams.Builder(positionUnit.posId).setSplashOrientation(this.adParams.getSplashOrientation())
                            .setFloorPrice(this.adParams.getFloorPrice())
                            .build();
                    return new GDTThirdSplashAdWrap(activity, adParams);
                }
            }

        }  else if (sourceType == ParserField.MediaSource.KS) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.KS);
            if (positionUnit != null){
                if (adParams.getSplashOrientation() == 1) {
                    AdParams adParams = new AdParams.Builder(positionUnit.posId).setSplashOrientation(this.adParams.getSplashOrientation())
                            .setFloorPrice(this.adParams.getFloorPrice())
                            .build();
                    return new KsThirdSplashAdWrap(activity, adParams);
                }
            }
        }
        // Null tells onSuccess to skip this bid, so no wrap is stored and no bidding index is set
        // for it.
        return null;
    }

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer sourceType) {
            // adWrap is assigned even when the lookup misses, so an unknown source leaves adWrap
            // null and getPrice then returns -3.
            adWrap = adWraps.get(sourceType);
            if (adWrap != null) {
                // The winner takes the latest token, which onReport may have replaced, and the app
                // listener; clearing its extend callback detaches it from filterTask.
                adWrap.setToken(token);
                adWrap.setExtendCallback(null);
                adWrap.setSplashAdListener(splashAdListener);
                // Ready time is stamped before notifyAdReady so it precedes any listener callback.
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                showToast();
            }

            // Runs whether or not a wrap was found, passing the winning source with all of adWraps
            // to the helper.
            Utils.destroyNewUnusedWraps(sourceType, adWraps);
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            if (splashAdListener != null) {
                splashAdListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
            }

            // A null source means no winner, so all of adWraps go to the helper.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData unionReportData) {
            // An empty token keeps the previous one, so onAdReady hands the winner the last
            // non-empty token.
            if (!TextUtils.isEmpty(unionReportData.token)) {
                token = unionReportData.token;
            }

            ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{9}, 58), unionReportData.result, String.valueOf(unionReportData.winSdk),
                    unionReportData.acWinSdk, unionReportData.adId, unionReportData.token, unionReportData.posId,
                    unionReportData.reqId, unionReportData.linkErrCode, true);
        }
    };

    private void showToast() {
        // Any wrap that matches none of the first three types, KS included, falls to the KS entry
        // of testMap.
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
        // Base cleanup runs first, then only the winner is destroyed here; the other wraps are
        // passed on in the filter callbacks.
        super.destroy();
        if (adWrap != null) {
            adWrap.destroy();
        }
    }

    @Override
    public int getPrice() {
        // -3 is returned while no winner exists, such as before filtering ends or after onFailed.
        if (adWrap == null) {
            return -3;
        }
        return adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        // Empty string, not null, while no winner exists.
        if (adWrap == null) {
            return "";
        }
        return adWrap.getPriceLevel();
    }

    @Override
    public void loadAd() {
        // All steps run through ThreadUtils, so failures reach splashAdListener from that thread,
        // not the caller's.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // With no position units there is nothing to bid on, so the load fails with 40212.
                if (positionUnits == null || positionUnits.isEmpty()) {
                    if (splashAdListener != null) {
                        splashAdListener.onAdFailed(new VivoAdError(40212,
                                StringDecoder3.decode(new byte[]{}, 101)));
                    }
                    return;
                }

                PositionUnit vivoUnit = positionUnits.get(ParserField.MediaSource.VIVO);
                // A VIVO unit is required; TT, GDT and KS are optional additions.
                if (vivoUnit == null) {
                    if (splashAdListener != null) {
                        splashAdListener.onAdFailed(new VivoAdError(40212,
                                StringDecoder3.decode(new byte[]{}, 159)));
                    }
                    return;
                }

                // sb lists the sources that join the request, VIVO first and each further source
                // after a decoded prefix, for the request report.
                StringBuilder sb = new StringBuilder();
                sb.append(ParserField.MediaSource.VIVO);

                // sdkMap merges the local token entries of every eligible source; a later putAll
                // overwrites duplicate keys.
                HashMap<String, String> sdkMap = new HashMap<>();

                PositionUnit ttUnit = positionUnits.get(ParserField.MediaSource.TT);
                // TT joins only when its SDK check passes, a TT unit exists and orientation is 1.
                if (PackageCheckUtil.ttSplashCheck() && ttUnit != null) {
                    if (adParams.getSplashOrientation() == 1) {
                        // Inside this branch orientation is already 1, so the ternary always
                        // yields 1.
                        int orientation = adParams.getSplashOrientation() == 1 ? 1 : 2;
                        AdSlot adSlot = new AdSlot.Builder()
                                .setCodeId(ttUnit.posId)
                                .setSupportDeepLink(true)
                                .setImageAcceptedSize(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight())
                                .setOrientation(orientation)
                                .build();

                        Map<String, String> ttLocalMaps = TTAdManagerHolder.getSdkToken(adSlot, 3);
                        sdkMap.putAll(ttLocalMaps);
                        sb.append(StringDecoder.decode(new byte[]{-39}, 245)).append(ParserField.MediaSource.TT);
                    }
                }

                PositionUnit gdtUnit = positionUnits.get(ParserField.MediaSource.GDT);
                // Same three conditions as TT; GDT's token needs only its posId.
                if (PackageCheckUtil.gdtSplashCheck() && gdtUnit != null) {
                    if (adParams.getSplashOrientation() == 1) {
                        Map<String, String> gdtLocalMaps = GDTAdManagerHolder.getSdkToken(gdtUnit.posId);
                        sdkMap.putAll(gdtLocalMaps);
                        sb.append(StringDecoder3.decode(new byte[]{}, 201)).append(ParserField.MediaSource.GDT);
                    }
                }


                PositionUnit ksUnit = positionUnits.get(ParserField.MediaSource.KS);
                // Same three conditions again for KS.
                if (PackageCheckUtil.ksSplashCheck() && ksUnit != null) {
                    if (adParams.getSplashOrientation() == 1) {
                        Map<String, String> ksLocalMaps = KSAdManagerHolder.getSdkToken(ksUnit.posId);
                        sdkMap.putAll(ksLocalMaps);
                        sb.append(StringDecoder.decode(new byte[]{89}, 117)).append(ParserField.MediaSource.KS);
                    }
                }

                // The overloaded base loadAd starts the request, carrying the merged sdkMap.
                loadAd(1, 1, -1, true, sdkMap);
                // filterTask is scheduled on the worker thread with PositionHelper.getTimeout(2)
                // as its delay.
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(2));
                ReportUtil.reportMoreRequest(StringDecoder3.decode(new byte[]{}, 37), sb.toString(), reqId, adParams.getPositionId(), 1, true);
            }
        });
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> ads, long timeout) {
        // An empty list or a null first entry fails with 40218 before any wrap or report is made.
        if (ads.size() == 0 || ads.get(0) == null) {
            onFailed(new AdError(40218,
                    StringDecoder3.decode(new byte[]{}, 240), reqId, null, null));
            return;
        }

        reportResponseSuccess(ads);

        // Callback and count are set before the loop, so filterTask is ready before any wrap
        // receives its bid.
        filterTask.setCallback(filterCallback);
        // The count is the full list size, including skipped bids: 3 bids with one
        // orientation-rejected TT bid still set 3.
        filterTask.setRequestCount(ads.size());

        for (int i = 0; i < ads.size(); i++) {
            ADItemData adData = ads.get(i);
            int sourceType = AdItemDataUtil.getBiddingResponseSourceType(adData);
            ThirdSplashAdWrap adWrap = getBiddingThirdAd(sourceType);
            if (adWrap != null) {
                // Index i ties the source to its position in the response list.
                filterTask.setBiddingSourceIndex(sourceType, i);
                adWraps.put(sourceType, adWrap);
                adWrap.setExtendCallback(filterTask);
                adWrap.setPuuid(adParams.getPositionId());
                adWrap.setReqId(reqId);
                // Each wrap starts its own load with the bid's timeout.
                adWrap.handleBidResponse(adData, timeout);
            }
        }

        // If every bid was skipped, e.g. only GDT bids with orientation 2, fail with 40218; here
        // the token is passed, unlike the empty-response case.
        if (adWraps.size() == 0) {
            onFailed(new AdError(40218,
                    StringDecoder3.decode(new byte[]{}, 123), reqId, token, null));
        }
    }

    @Override
    public void sendLossNotification(int price, int winnerPrice) {
        // Forwarded only once a winner exists; otherwise the notice is dropped.
        if (adWrap != null) {
            adWrap.sendLossNotification(price, winnerPrice);
        }
    }

    @Override
    public void sendWinNotification(int price) {
        if (adWrap != null) {
            adWrap.sendWinNotification(price);
        }
    }

    @Override
    public boolean isBidding() {
        // Always true for this wrap.
        return true;
    }
}
