/*
 * Bidding variant of the union banner: one server request carries SDK tokens, and the returned
 * items decide which source wraps are built. loadAd runs on the common executor, fails with 40212
 * unless a VIVO unit exists, gathers TT and GDT SDK tokens into one map, sends the base-class
 * request, starts the BiddingFilterTask with a timeout and reports the request. onSuccess makes
 * one wrap per item through getBiddingThirdAdWrap, records each item's index with the filter task
 * and passes the item to handleBidResponse. Winners and failures come back through filterCallback
 * and destroy, which behave as in the non-bidding class, with bidding flagged in reports.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BiddingFilterTask;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.GDTAdManagerHolder;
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

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

public class UnionBannerBiddingAdWrap extends BaseBannerAdWrap {

    /**
     * Keyed by source; a later item of the same source replaces the earlier wrap.
     */
    private SparseArray<ThirdBannerAdWrap> adWraps;
    private HashMap<Integer, PositionUnit> positionUnits;
    private ThirdBannerAdWrap adWrap;
    private volatile boolean isDestroy = false;
    /**
     * Shared extend callback; besides a request count it is told which response index each source
     * came from.
     */
    private BiddingFilterTask filterTask;

    public UnionBannerBiddingAdWrap(Activity activity, AdParams adParams,
                                    UnifiedVivoBannerAdListener bannerAdListener) {
        super(activity, adParams);

        this.bannerAdListener = bannerAdListener;
        this.positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        this.adWraps = new SparseArray<>();
        this.filterTask = new BiddingFilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    /**
     * Returns null for an unknown source, a missing unit or a failed TT or GDT package check;
     * onSuccess skips null results.
     */
    private ThirdBannerAdWrap getBiddingThirdAdWrap(int source) {
        ThirdBannerAdWrap adWrap = null;
        if (source == ParserField.MediaSource.VIVO) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
            if (positionUnit != null) {
                // Only the VIVO params carry the wx app id, as in the non-bidding class.
                AdParams params = new AdParams.Builder(positionUnit.posId)
                        .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                        .setWxAppid(adParams.getWxAppId())
                        .build();
                adWrap = new VivoThirdBannerAdWrap(activity, params);
            }
        } else if (source == ParserField.MediaSource.TT) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttBannerCheck() && positionUnit != null) {
                AdParams params = new AdParams.Builder(positionUnit.posId)
                        .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                        .build();
                adWrap = new TTThirdBannerAdWrap(activity, params);
            }
        } else if (source == ParserField.MediaSource.GDT) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtBannerCheck() && positionUnit != null) {
                AdParams params = new AdParams.Builder(positionUnit.posId)
                        .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                        .build();
                adWrap = new GDTThirdBannerAdWrap(activity, params);
            }
        }
        return adWrap;
    }

    private final FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer index) {
            // Stored in the field even on the destroyed path, so destroy can still reach it.
            adWrap = adWraps.get(index);
            if (adWrap != null) {
                if (!isDestroy) {
                    adWrap.setToken(token);
                    // The winner is detached from the filter task before its ad is delivered.
                    adWrap.setExtendCallback(null);
                    adWrap.setBannerAdListener(bannerAdListener);
                    adWrap.setAdReadyTime(System.currentTimeMillis());
                    adWrap.notifyAdReady();
                    showToast();
                } else {
                    // A winner that arrives after destroy is released instead of shown.
                    adWrap.destroy();
                }
            }
            Utils.destroyNewUnusedWraps(index, adWraps);
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
            }
            // A null index is passed because no wrap won.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData reportData) {
            // An empty token keeps the earlier one for onAdReady.
            if (!TextUtils.isEmpty(reportData.token)) {
                token = reportData.token;
            }
            // The trailing true marks this report as bidding.
            ReportUtil.reportMoreResponse(StringDecoder2.decode(new byte[]{}, 223), reportData.result,
                    String.valueOf(reportData.winSdk), reportData.acWinSdk, reportData.adId,
                    reportData.token, reportData.posId, reportData.reqId, reportData.linkErrCode, true);
        }
    };

    @Override
    public void destroy() {
        // Set before releasing, so a later onAdReady takes the destroy branch.
        isDestroy = true;
        if (adWrap != null) {
            adWrap.setBannerAdListener(null);
            adWrap.destroy();
        }
    }

    private void showToast() {
        if (adWrap instanceof VivoThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        }
    }

    @Override
    public void loadAd() {
        // All request work, including the SDK token lookups, runs through
        // ThreadUtils.commonExecute rather than on the calling thread.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                PositionUnit vivoPosition = positionUnits.get(ParserField.MediaSource.VIVO);
                // Bidding requires a VIVO unit; without one nothing is requested and the listener
                // gets 40212.
                if (vivoPosition == null) {
                    if (bannerAdListener != null) {
                        bannerAdListener.onAdFailed(new VivoAdError(40212,
                                StringDecoder2.decode(new byte[]{}, 219)));
                    }
                    return;
                }
                StringBuilder targets = new StringBuilder();
                // targets starts with VIVO and each later source is preceded by a separator, so no
                // trimming is needed.
                targets.append(ParserField.MediaSource.VIVO);
                HashMap<String, String> thirdMaps = new HashMap<>();

                PositionUnit ttPositionUnit = positionUnits.get(ParserField.MediaSource.TT);
                if (PackageCheckUtil.ttBannerCheck() && ttPositionUnit != null) {
                    Map<String, String> ttTokenMap =
                            TTAdManagerHolder.getSdkToken(ttPositionUnit.posId, 1);
                    // Token maps are merged with putAll, so a key present in both the TT and GDT
                    // maps keeps the GDT value.
                    thirdMaps.putAll(ttTokenMap);
                    targets.append(StringDecoder.decode(new byte[]{}, 68)).append(ParserField.MediaSource.TT);
                }

                PositionUnit gdtPositionUnit = positionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtBannerCheck() && gdtPositionUnit != null) {
                    Map<String, String> gdtTokenMap = GDTAdManagerHolder.getSdkToken(gdtPositionUnit.posId);
                    thirdMaps.putAll(gdtTokenMap);
                    targets.append(StringDecoder.decode(new byte[]{}, 80)).append(ParserField.MediaSource.GDT);
                }

                // The base-class request carries the collected third-party tokens; onSuccess or
                // onFailed receives its outcome.
                loadAd(1, 1, -1,
                        true, thirdMaps);
                // The task is started here with the timeout for 3, while its callback and request
                // count are set later, in onSuccess.
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(3).longValue());
                ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 231), targets.toString(),
                        reqId, adParams.getPositionId(), 1, true);
            }
        });
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        // Only delegates to the base handling.
        super.onFailed(adError);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDataList, long startTime) {
        // An empty list or a null first item fails with 40218 and a null token, and no wraps are
        // built.
        if (adItemDataList.size() == 0 || adItemDataList.get(0) == null) {
            onFailed(new AdError(40218, StringDecoder2.decode(new byte[]{}, 12), reqId, null, null));
            return;
        }

        reportResponseSuccess(adItemDataList);
        filterTask.setCallback(filterCallback);
        // The count is the number of items, not of wraps built; for example, 3 items with the GDT
        // check failing give a count of 3 but only 2 wraps.
        filterTask.setRequestCount(adItemDataList.size());
        for (int i = 0; i < adItemDataList.size(); i++) {
            ADItemData adItemData = adItemDataList.get(i);
            // The source is read from the item, so the server response, not local settings alone,
            // picks the wrap type.
            int source = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
            ThirdBannerAdWrap adWrap = getBiddingThirdAdWrap(source);
            if (adWrap != null) {
                // Links the source to its item position i; a repeated source overwrites the
                // earlier index.
                filterTask.setBiddingSourceIndex(source, i);
                adWraps.put(source, adWrap);
                adWrap.setExtendCallback(filterTask);
                adWrap.setPuuid(adParams.getPositionId());
                adWrap.setReqId(reqId);
                // The wrap works from the item already returned instead of starting its own load.
                adWrap.handleBidResponse(adItemData, startTime);
            }
        }
        // Every item gave a null wrap, so the request fails with 40218 and the current token.
        if (adWraps.size() == 0) {
            onFailed(new AdError(40218, StringDecoder.decode(new byte[]{}, 152),
                    reqId, token, null));
        }

    }

    @Override
    public boolean isBidding() {
        return true;
    }

}
