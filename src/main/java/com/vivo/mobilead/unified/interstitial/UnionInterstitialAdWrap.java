/*
 * Runs one interstitial request against several ad networks at once and exposes whichever one wins
 * as this ad. load creates a third-party wrap for each media source that has a position unit and,
 * except for VIVO, passes its PackageCheckUtil check. It registers all of them with a shared
 * FilterTask, starts their loads and schedules the task on a worker thread. The task answers
 * through filterCallback: onAdReady stores the winner in adWrap and moves the listeners onto it,
 * while onFailed forwards the error. Price, bidding notifications and show calls delegate to
 * adWrap and do nothing, or return defaults, until a winner exists.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField.MediaSource;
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

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

public class UnionInterstitialAdWrap extends BaseInterstitialAdWrap {

    /**
     * Collects the results of every wrap started by load. It is built once in the constructor, and
     * its callback and request count are set on each load.
     */
    private FilterTask filterTask;

    /**
     * Position units for this position id, keyed by media source; a source is requested only when
     * its key is present.
     */
    private HashMap<Integer, PositionUnit> positionUnits;

    /**
     * The winning wrap, set in onAdReady. It is null before a winner is chosen, which is why every
     * delegating method checks it.
     */
    private ThirdInterstitialAdWrap adWrap;

    /**
     * Every wrap created by load, keyed by media source; put replaces an earlier wrap for the same
     * source if load runs again.
     */
    private SparseArray<ThirdInterstitialAdWrap> adWraps;

    public UnionInterstitialAdWrap(Activity activity, AdParams adParams,
        UnifiedVivoInterstitialAdListener interstitialAdListener) {
        super(activity, adParams);
        this.interstitialListener = interstitialAdListener;
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray<>();
        // reqId comes from the base class, so the task carries the same request id that load later
        // sets on each wrap.
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    private void load(int adType) {
        StringBuilder needRequestSources = new StringBuilder();
        ThirdInterstitialAdWrap ttInterstitialAd;
        ThirdInterstitialAdWrap gdtInterstitialAd;
        if (positionUnits.get(MediaSource.VIVO) != null) {
            // Only the VIVO wrap inherits the caller's floor price and getWxAppId value; the other
            // sources are built from their own position id alone.
            AdParams mAdParams =
                new AdParams.Builder(positionUnits.get(MediaSource.VIVO).posId).setFloorPrice(adParams.getFloorPrice())
                    .setWxAppid(adParams.getWxAppId())
                        .build();
            VivoThirdInterstitialAdWrap vivoInterstitialAd = new VivoThirdInterstitialAdWrap(activity, mAdParams);
            adWraps.put(MediaSource.VIVO, vivoInterstitialAd);
            // Each created wrap appends its source key and a decoded suffix to the list later sent
            // by reportMoreRequest.
            needRequestSources.append(MediaSource.VIVO).append(StringDecoder2.decode(new byte[]{}, 24));
        }
        // Third-party sources also need their PackageCheckUtil check to pass before a wrap is
        // created.
        if (PackageCheckUtil.ttInterstitialCheck() && positionUnits.get(MediaSource.TT) != null) {
            AdParams mAdParams = new AdParams.Builder(positionUnits.get(MediaSource.TT).posId).build();
            ttInterstitialAd = new TTThirdInterstitialAdWrap(activity, mAdParams);
            adWraps.put(MediaSource.TT, ttInterstitialAd);
            needRequestSources.append(MediaSource.TT).append(StringDecoder.decode(new byte[]{(byte) 84}, 120));
        }
        if (PackageCheckUtil.gdtInterstitialCheck() && positionUnits.get(MediaSource.GDT) != null) {
            AdParams mAdParams =
                    new AdParams.Builder(positionUnits.get(MediaSource.GDT).posId).build();
            gdtInterstitialAd = new GDTThirdInterstitialAdWrap(activity, mAdParams);
            adWraps.put(MediaSource.GDT, gdtInterstitialAd);
            needRequestSources.append(MediaSource.GDT).append(StringDecoder2.decode(new byte[]{}, 233));

        }
        if (PackageCheckUtil.ksInterstitialVideoCheck() && positionUnits.get(MediaSource.KS) != null) {
            AdParams mAdParams =
                new AdParams.Builder(positionUnits.get(MediaSource.KS).posId).build();
            ThirdInterstitialAdWrap ksInterstitialAd = new KsThirdInterstitialAdWrap(activity, mAdParams);
            adWraps.put(MediaSource.KS, ksInterstitialAd);
            needRequestSources.append(MediaSource.KS).append(StringDecoder.decode(new byte[]{(byte) -74}, 154));
        }
        int arraySize = adWraps.size();
        if (arraySize > 0) {
            // Callback and count are set before any wrap loads, so the task knows how many results
            // to wait for; three created wraps give a count of 3.
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(arraySize);
            for (int i = 0; i < arraySize; i++) {
                ThirdInterstitialAdWrap thirdInterstitialAdWrap = adWraps.valueAt(i);
                if (thirdInterstitialAdWrap != null) {
                    // Each wrap reports to the shared task rather than to the listener until
                    // onAdReady detaches the winner.
                    thirdInterstitialAdWrap.setExtendCallback(filterTask);
                    thirdInterstitialAdWrap.setPuuid(adParams.getPositionId());
                    thirdInterstitialAdWrap.setReqId(reqId);
                    thirdInterstitialAdWrap.loadAd(adType);
                }
            }
            // Scheduled after all loads are issued, with a value taken from
            // PositionHelper.getTimeout(4).
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(4).longValue());
            // substring drops the final character of the built source list; this branch runs only
            // when at least one wrap was created.
            ReportUtil.reportMoreRequest(StringDecoder2.decode(new byte[]{}, 11),
                needRequestSources.substring(0, needRequestSources.length() - 1),
                reqId, adParams.getPositionId());
        } else {
            // No source could be used, so the listener gets error 40212 directly and no task is
            // started.
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(new VivoAdError(40212,
                    StringDecoder2.decode(new byte[]{}, 43)));
            }
        }
    }

    /**
     * Shows the test-map entry that matches the winner's concrete class; nothing is shown while
     * adWrap is null, because no instanceof test matches.
     */
    private void showToast() {
        if (adWrap instanceof VivoThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(MediaSource.TT));
        } else if (adWrap instanceof GDTThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(MediaSource.GDT));
        } else if (adWrap instanceof KsThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(MediaSource.KS));
        }
    }

    @Override
    public int getPrice() {
        // Returns -3 while there is no winner.
        return adWrap == null ? -3 : adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return adWrap == null ? "" : adWrap.getPriceLevel();
    }

    @Override
    public void loadAd() {
        // Both load entry points share load and differ only in the ad type passed to each wrap: 1
        // here and 2 in loadVideoAd.
        load(1);
    }

    @Override
    public void loadVideoAd() {
        load(2);
    }

    @Override
    public void sendLossNotification(int winnerPrice, int lossReason) {
        if (adWrap != null) {
            adWrap.sendLossNotification(winnerPrice, lossReason);
        }
    }

    @Override
    public void sendWinNotification(int secPrice) {
        if (adWrap != null) {
            adWrap.sendWinNotification(secPrice);
        }
    }

    @Override
    public void showAd() {
        if (adWrap != null) {
            adWrap.showAd();
        }
    }

    @Override
    public void showVideoAd(Activity activity) {
        if (adWrap != null) {
            adWrap.showVideoAd(activity);
        }
    }

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer source) {
            // A source missing from adWraps gives null, and then only the cleanup step runs.
            adWrap = adWraps.get(source);
            if (adWrap != null) {
                adWrap.setToken(token);
                // Detaching the task and attaching the public listeners makes later events from
                // the winner go straight to the caller.
                adWrap.setExtendCallback(null);
                adWrap.setInterstitialAdListener(interstitialListener);
                adWrap.setMediaListener(mediaListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                // VIVO and KS wraps trigger onVideoCached on the media listener here; the other
                // sources go through the wrap's own notifyCahce.
                if (adWrap instanceof VivoThirdInterstitialAdWrap || adWrap instanceof KsThirdInterstitialAdWrap) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                } else {
                    adWrap.notifyCahce();
                }
                showToast();
            }
            // Cleanup is given the winning source here, while onFailed passes null.
            Utils.destroyNewUnusedWraps(source, adWraps);
        }

        @Override
        public void onFailed(int error, String msg) {
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(new VivoAdError(error, msg));
            }
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData data) {
            // An empty token in a report leaves the stored one unchanged; the stored token is the
            // one onAdReady gives to the winner.
            if (!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }
            ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{(byte) -36}, 237),
                data.result, String.valueOf(data.winSdk), data.acWinSdk, data.adId,
                data.token, data.posId, data.reqId, data.linkErrCode, false);
        }
    };
}
