/*
 * Runs one interstitial load as a bid across several media sources and presents the winning
 * source's wrap as a single ad. loadAd or loadVideoAd sets the material type, then load checks the
 * position units on a pooled thread, gathers SDK tokens, sends the request through loadAdReal and
 * starts filterTask on a worker thread. When the response reaches onSuccess, each item becomes a
 * per-source ThirdInterstitialAdWrap kept in adWraps and wired to filterTask. filterTask then
 * calls filterCallback, which stores the chosen wrap in adWrap or reports failure. Price, win/loss
 * notices and showing all go to adWrap, and return defaults or do nothing until it is set.
 */
package com.vivo.mobilead.unified.interstitial;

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

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class UnionInterstitialBiddingAdWrap extends BaseInterstitialAdWrap {
    /**
     * Sent with the request and to each wrap's handleBidResponse: 1 from loadAd, 2 from
     * loadVideoAd, and each of those resets it before load runs.
     */
    private int materialType = 1;
    /**
     * Wrap chosen by filterCallback.onAdReady; it stays null until then, and every delegating
     * method below checks for null.
     */
    private ThirdInterstitialAdWrap adWrap;
    /**
     * Built once in the constructor from this instance's position units and reqId. onSuccess later
     * gives it the callback, the expected result count and each source's index, and every built
     * wrap reports to it.
     */
    private final BiddingFilterTask filterTask;

    // 媒体源类型 -> 媒体源子广告item
    private final SparseArray<ThirdInterstitialAdWrap> adWraps;
    /**
     * Receives what filterTask decides: onAdReady with the key of the chosen wrap, onFailed when
     * none is chosen, and onReport for each bidding report.
     */
    private final FilterCallback filterCallback = new FilterCallback() {

        @Override
        public void onAdReady(Integer index) {
            // adWraps is keyed by source type, filled in onSuccess; if nothing is stored under
            // this key, no ad is announced, but the cleanup call below still runs.
            adWrap = adWraps.get(index);
            if (adWrap != null) {
                adWrap.setToken(token);
                // Clearing the extend callback stops the chosen wrap reporting to filterTask, so
                // its later events reach only the listeners set next.
                adWrap.setExtendCallback(null);
                // 设置一些ad监听
                adWrap.setInterstitialAdListener(interstitialListener);
                adWrap.setMediaListener(mediaListener);
                // 通知广告准备好了
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                // VIVO and Ks wraps have onVideoCached sent straight to mediaListener here; every
                // other wrap type raises its cache notice through notifyCahce.
                if (adWrap instanceof VivoThirdInterstitialAdWrap || adWrap instanceof KsThirdInterstitialAdWrap) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                } else {
                    adWrap.notifyCahce();
                }
                showToast();
            }
            // Called with the chosen key and all wraps, whether or not a wrap was found for that
            // key.
            Utils.destroyNewUnusedWraps(index, adWraps);
        }

        @Override
        public void onFailed(int errorCode, String message) {
            if (interstitialListener != null)
                interstitialListener.onAdFailed(new VivoAdError(errorCode, message));
            // The key is null here because no wrap was chosen.
            Utils.destroyNewUnusedWraps(null, adWraps);

        }

        @Override
        public void onReport(UnionReportData unionReportData) {
            // A non-empty report token replaces the token field, which onAdReady hands to the
            // chosen wrap; an empty one keeps the previous value.
            if (!TextUtils.isEmpty(unionReportData.token)) token = unionReportData.token;
            ReportUtil.reportMoreResponse(StringDecoder2.decode(new byte[]{}, 168),
                    unionReportData.result,
                    String.valueOf(unionReportData.winSdk), unionReportData.acWinSdk,
                    unionReportData.adId, unionReportData.token, unionReportData.posId,
                    unionReportData.reqId, unionReportData.linkErrCode, true);
        }
    };

    private final HashMap<Integer, PositionUnit> mPositionUnits;

    /**
     * Position units are read once by position id, so they and filterTask stay fixed for this
     * instance; adWraps starts empty.
     */
    public UnionInterstitialBiddingAdWrap(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.interstitialListener = listener;
        mPositionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        filterTask = new BiddingFilterTask(mPositionUnits, reqId, adParams.getPositionId());
        adWraps = new SparseArray<>();
    }

    /**
     * Builds an unloaded wrap for one response source type. It returns null for an unknown type, a
     * missing unit, or a failed package check on any source other than VIVO. Only the VIVO
     * sub-request carries the floor price and Wx app id from this object's params; the others get
     * only their unit's posId.
     */
    private ThirdInterstitialAdWrap getBiddingThirdAd(int sourceType) {
        if (sourceType == ParserField.MediaSource.VIVO.intValue()) {
            PositionUnit vivoUnit = mPositionUnits.get(ParserField.MediaSource.VIVO);
            if (vivoUnit != null) {
                AdParams subAdParams = new AdParams.Builder(vivoUnit.posId)
                        // 设置底价
                        .setFloorPrice(adParams.getFloorPrice())
                        .setWxAppid(adParams.getWxAppId())
                        .build();
                return new VivoThirdInterstitialAdWrap(activity, subAdParams);
            }
        } else if (sourceType == ParserField.MediaSource.TT.intValue()) {
            PositionUnit ttUnit = mPositionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttInterstitialCheck() && ttUnit != null) {
                AdParams subAdParams = new AdParams.Builder(
                        ttUnit.posId
                ).build();
                return new TTThirdInterstitialAdWrap(activity, subAdParams);
            }
        } else if (sourceType == ParserField.MediaSource.GDT.intValue()) {
            PositionUnit gdtUnit = mPositionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtInterstitialCheck() && gdtUnit != null) {
                // Inside this branch and the KS one, the local adParams hides the field of the
                // same name.
                AdParams adParams = new AdParams.Builder(
                        gdtUnit.posId
                ).build();
                return new GDTThirdInterstitialAdWrap(activity, adParams);
            }
        } else if (sourceType == ParserField.MediaSource.KS.intValue()) {
            PositionUnit ksUnit = mPositionUnits.get(ParserField.MediaSource.KS);
            if (PackageCheckUtil.ksInterstitialVideoCheck() && ksUnit != null) {
                AdParams adParams = new AdParams.Builder(
                        ksUnit.posId
                ).build();
                return new KsThirdInterstitialAdWrap(activity, adParams);
            }
        }
        return null;
    }

    private void load() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // A missing or empty unit map fails at once with 40212, before any request is
                // sent.
                if (mPositionUnits == null || mPositionUnits.isEmpty()) {
                    if (interstitialListener != null) {
                        interstitialListener.onAdFailed(new VivoAdError(40212, StringDecoder2.decode(new byte[]{}, 242)));
                    }
                    return;
                }
                PositionUnit vivoUnit = mPositionUnits.get(ParserField.MediaSource.VIVO);
                // A VIVO unit is required even if other sources are configured; without it the
                // load also fails with 40212.
                if (null == vivoUnit) {
                    if (interstitialListener != null) {
                        interstitialListener.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 175)));
                    }
                    return;
                }

                // Tokens from each extra source that passes its check go into one map; on a shared
                // key the later source wins, in the order TT, GDT, KS.
                HashMap<String, String> sdkTokens = new HashMap<>();
                StringBuilder mediaSources = new StringBuilder();
                // The string always starts with the VIVO value. Each added source appends a
                // decoded string and then its own value, so with TT and KS available the sources
                // appear as VIVO, TT, KS.
                mediaSources.append(ParserField.MediaSource.VIVO);

                PositionUnit ttUnit = mPositionUnits.get(ParserField.MediaSource.TT);
                if (PackageCheckUtil.ttInterstitialCheck() && ttUnit != null) {
                    sdkTokens.putAll(TTAdManagerHolder.getSdkToken(ttUnit.posId, 8));
                    mediaSources.append(StringDecoder.decode(new byte[]{}, 197)).append(ParserField.MediaSource.TT);
                }
                PositionUnit gdtUnit = mPositionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtInterstitialCheck() && gdtUnit != null) {
                    sdkTokens.putAll(GDTAdManagerHolder.getSdkToken(gdtUnit.posId));
                    mediaSources.append(StringDecoder2.decode(new byte[]{}, 95)).append(ParserField.MediaSource.GDT);
                }
                PositionUnit ksUnit = mPositionUnits.get(ParserField.MediaSource.KS);
                if (PackageCheckUtil.ksInterstitialVideoCheck() && ksUnit != null) {
                    sdkTokens.putAll(KSAdManagerHolder.getSdkToken(ksUnit.posId));
                    mediaSources.append(StringDecoder.decode(new byte[]{}, 127)).append(ParserField.MediaSource.KS);
                }
                // The request goes out before filterTask is queued; the filter runs with the
                // timeout PositionHelper returns for argument 4.
                loadAdReal(materialType, sdkTokens);
                // 启动过滤线程
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(4));
                ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 88), mediaSources.toString(), reqId, adParams.getPositionId(), 1, true);
            }
        });
    }

    /**
     * Shows the testMap entry for the chosen wrap's source; nothing is shown when adWrap is null
     * or of another type.
     */
    private void showToast() {
        if (adWrap instanceof VivoThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else if (adWrap instanceof KsThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }
    }

    @Override
    public int getPrice() {
        // -3 is returned while no wrap has been chosen.
        if (adWrap == null) return -3;
        return adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if (adWrap == null) return "";
        return adWrap.getPriceLevel();
    }

    @Override
    public void loadAd() {
        materialType = 1;
        load();
    }

    @Override
    public void loadVideoAd() {
        materialType = 2;
        load();
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDataList, long localTotalTime) {
        // Only an empty list or a null first item counts as no response; both end in onFailed with
        // 40218.
        if (adItemDataList.size() != 0 && adItemDataList.get(0) != null) {
            reportResponseSuccess(adItemDataList);
            filterTask.setCallback(filterCallback);
            // The expected count is the full list size, which includes items for which
            // getBiddingThirdAd returns null.
            filterTask.setRequestCount(adItemDataList.size());
            for (int i = 0; i < adItemDataList.size(); i++) {
                ADItemData adItemData = adItemDataList.get(i);
                int sourceType = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
                ThirdInterstitialAdWrap wrap = getBiddingThirdAd(sourceType);
                if (wrap != null) {
                    // If two items share a source type, adWraps.put keeps only the later wrap for
                    // that type.
                    filterTask.setBiddingSourceIndex(sourceType, i);
                    adWraps.put(sourceType, wrap);
                    wrap.setExtendCallback(filterTask);
                    wrap.setPuuid(adParams.getPositionId());
                    wrap.setReqId(reqId);
                    // filterTask is set as extend callback before handleBidResponse, so the bid
                    // result is routed to the filter.
                    wrap.handleBidResponse(materialType, adItemData, localTotalTime);
                }
            }

            // When no item produced a wrap, the load fails with 40218, even though the response
            // was already reported as a success above.
            if (adWraps.size() == 0) {
                onFailed(new AdError(40218, StringDecoder.decode(new byte[]{}, 247), reqId, null, null));
            }
        } else {
            onFailed(new AdError(40218, StringDecoder2.decode(new byte[]{}, 181), reqId, null, null));
        }
    }

    @Override
    public void sendLossNotification(int winPrice, int lossReason) {
        // Win and loss notices reach only the chosen wrap; the other wraps get none from here.
        if (adWrap != null) {
            adWrap.sendLossNotification(winPrice, lossReason);
        }
    }

    @Override
    public void sendWinNotification(int winPrice) {
        if (adWrap != null) {
            adWrap.sendWinNotification(winPrice);
        }
    }

    @Override
    public void showAd() {
        // Showing is passed to the chosen wrap through its BaseInterstitialAdWrap type; before a
        // choice this does nothing.
        if (adWrap != null) {
            ((BaseInterstitialAdWrap) adWrap).showAd();
        }
    }

    @Override
    public void showVideoAd(Activity activity) {
        if (adWrap != null) {
            ((BaseInterstitialAdWrap) adWrap).showVideoAd(activity);
        }
    }

    @Override
    public boolean isBidding() {
        // Always true, marking this load as a bidding one.
        return true;
    }

}
