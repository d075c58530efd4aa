/*
 * Loads a banner from several ad sources at once and passes one winner to the app's listener.
 * loadAd builds one ThirdBannerAdWrap per usable source, keys it in adWraps by media source, makes
 * the shared FilterTask each wrap's extend callback and starts every load. It then runs the
 * FilterTask on a worker thread with a timeout. The task answers through filterCallback: onAdReady
 * hands the chosen wrap the token and listener, onFailed forwards the error, and onReport keeps
 * the latest token. loadAd must run first, since it registers filterCallback, and the isDestroy
 * flag set by destroy decides whether a late winner is shown or destroyed.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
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

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

public class UnionBannerAdWrap extends BaseBannerAdWrap {

    /**
     * Wraps keyed by media source constant; the index given to onAdReady is looked up here.
     */
    private SparseArray<ThirdBannerAdWrap> adWraps;
    /**
     * Per-source position settings for this position id; a source with no entry gets no wrap in
     * loadAd.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * The wrap chosen by onAdReady, kept so destroy can release it; it stays null until a winner
     * exists.
     */
    private ThirdBannerAdWrap adWrap;
    /**
     * Written by destroy and read in onAdReady; volatile makes the write visible to whichever
     * thread runs the callback.
     */
    private volatile boolean isDestroy = false;
    private FilterTask filterTask;

    public UnionBannerAdWrap(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener bannerAdListener) {
        super(activity, adParams);

        this.bannerAdListener = bannerAdListener;
        this.positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        this.adWraps = new SparseArray<>();
        // One task shared by every wrap as its extend callback, built from the same units, request
        // id and position id.
        this.filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer index) {
            // The field is overwritten even on the destroyed path, so a destroy after this point
            // still reaches this wrap.
            adWrap = adWraps.get(index);
            if (adWrap != null) {
                if (!isDestroy) {
                    // The token comes from the latest onReport; clearing the extend callback
                    // detaches the winner from the filter task before delivery.
                    adWrap.setToken(token);
                    adWrap.setExtendCallback(null);
                    adWrap.setBannerAdListener(bannerAdListener);
                    adWrap.setAdReadyTime(System.currentTimeMillis());
                    adWrap.notifyAdReady();
                    showToast();
                } else {
                    // When destroy has already run, the winner is destroyed instead of shown, so
                    // no ad reaches the app afterwards.
                    adWrap.destroy();
                }
            }
            // Runs whether or not a wrap was found, passing the winning index together with every
            // wrap.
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
            // An empty token in the report leaves the earlier token in place for onAdReady to use.
            if (!TextUtils.isEmpty(reportData.token)) {
                token = reportData.token;
            }
            // The last argument is false here, where the bidding variant passes true.
            ReportUtil.reportMoreResponse(StringDecoder2.decode(new byte[]{}, 40), reportData.result,
                    String.valueOf(reportData.winSdk), reportData.acWinSdk, reportData.adId,
                    reportData.token, reportData.posId, reportData.reqId, reportData.linkErrCode, false);
        }
    };

    @Override
    public void destroy() {
        // Set before releasing, so an onAdReady that arrives later takes the destroy branch.
        isDestroy = true;
        if (adWrap != null) {
            // The listener is cleared first, so the wrap's null-checked listener calls, as in
            // notifyAdReady, reach no one.
            adWrap.setBannerAdListener(null);
            adWrap.destroy();
        }
    }

    private void showToast() {
        // The toast text is picked from testMap by the winning wrap's concrete type; no toast is
        // shown for any other type.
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
        // Collects the source ids that were requested, each followed by a separator, for the
        // request report.
        StringBuilder targets = new StringBuilder();
        if (positionUnits.get(ParserField.MediaSource.VIVO) != null) {
            // Each source gets its own posId but inherits the refresh interval; only the VIVO
            // params carry the wx app id.
            AdParams params = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId)
                    .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                    .setWxAppid(adParams.getWxAppId())
                    .build();
            VivoThirdBannerAdWrap adWrap = new VivoThirdBannerAdWrap(activity, params);
            adWraps.put(ParserField.MediaSource.VIVO, adWrap);
            targets.append(ParserField.MediaSource.VIVO).append(StringDecoder.decode(new byte[]{}, 44));
        }
        // TT and GDT need both a passing SDK package check and a configured unit; VIVO needs only
        // the unit.
        if (PackageCheckUtil.ttBannerCheck() && positionUnits.get(ParserField.MediaSource.TT) != null) {
            AdParams params = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId)
                    .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                    .build();
            TTThirdBannerAdWrap ttAdWrap = new TTThirdBannerAdWrap(activity, params);
            adWraps.put(ParserField.MediaSource.TT, ttAdWrap);
            targets.append(ParserField.MediaSource.TT).append(StringDecoder.decode(new byte[]{}, 202));
        }
        if (PackageCheckUtil.gdtBannerCheck() && positionUnits.get(ParserField.MediaSource.GDT) != null) {
            AdParams params = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId)
                    .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                    .build();
            GDTThirdBannerAdWrap gdtAdWrap = new GDTThirdBannerAdWrap(activity, params);
            adWraps.put(ParserField.MediaSource.GDT, gdtAdWrap);
            targets.append(ParserField.MediaSource.GDT).append(StringDecoder2.decode(new byte[]{}, 186));
        }
        int adWrapsSize = adWraps.size();
        if (adWrapsSize > 0) {
            // The callback and the expected response count are set before any load starts; for
            // example, VIVO and GDT configured with the TT check failing gives a count of 2.
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(adWrapsSize);
            // valueAt walks the SparseArray in ascending key order, so load order follows the
            // source constants.
            for (int i = 0; i < adWrapsSize; i++) {
                ThirdBannerAdWrap adWrap = adWraps.valueAt(i);
                if (adWrap != null) {
                    adWrap.setExtendCallback(filterTask);
                    adWrap.setPuuid(adParams.getPositionId());
                    adWrap.setReqId(reqId);
                    adWrap.loadAd();
                }
            }
            // The filter task runs with the timeout PositionHelper returns for 3.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(3).longValue());
            // targets is never empty in this branch, and substring drops only its last character,
            // the separator after the final id.
            ReportUtil.reportMoreRequest(StringDecoder2.decode(new byte[]{}, 106), targets.substring(0, targets.length() - 1),
                    reqId, adParams.getPositionId());
        } else {
            if (bannerAdListener != null) {
                // No source could be built, so the filter task is never started and the listener
                // gets error 40212 directly.
                bannerAdListener.onAdFailed(new VivoAdError(40212,
                        StringDecoder.decode(new byte[]{}, 214)));
            }
        }
    }

}
