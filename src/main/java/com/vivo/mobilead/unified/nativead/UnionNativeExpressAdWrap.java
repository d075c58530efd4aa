/*
 * Runs one native express ad request against several ad sources at once and hands the chosen
 * result to the app's listener. loadAd builds a third-party wrap for each media source that has a
 * position unit for this position, and also passes its SDK check where one applies. It starts
 * every wrap with the shared FilterTask as its extended callback, then runs the FilterTask on the
 * worker thread with a timeout. The FilterTask reports back through filterCallback. onReport may
 * update the stored token. onAdReady rebinds the winning wrap to the app listener and notifies it.
 * onFailed passes the error on and destroys the wraps.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField.MediaSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativeexpress.GDTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.KsThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.TTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.VivoThirdNativeExpressAdWrap;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class UnionNativeExpressAdWrap extends BaseNativeExpressAdWrap {

    /**
     * Keyed by MediaSource id. Only sources actually built in loadAd are present.
     */
    private SparseArray<ThirdNativeExpressAdWrap> adWraps;
    private HashMap<Integer, PositionUnit> positionUnits;
    private FilterTask filterTask;

    /**
     * The winning wrap, set in filterCallback.onAdReady and read by showToast.
     */
    private ThirdNativeExpressAdWrap adWrap;

    public UnionNativeExpressAdWrap(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams, listener);
        // Looked up once at construction; loadAd decides which sources to build from this map.
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray<ThirdNativeExpressAdWrap>();
        // The FilterTask receives the same position units and request id as the wraps, so it can
        // match their results.
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer mediaSource) {

            // If no wrap was built for the chosen source, get returns null and nothing is
            // delivered.
            adWrap = adWraps.get(mediaSource);
            if (adWrap != null) {
                adWrap.setToken(token);
                // Clearing the extended callback detaches the winner from filterTask, so its later
                // events go only to the app's listener set on the next line.
                adWrap.setExtendCallback(null);
                adWrap.setAdListener(nativeExpressListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                showToast();
            }
        }

        @Override
        public void onFailed(int errorCode, String msg) {
            if (nativeExpressListener != null) {
                nativeExpressListener.onAdFailed(new VivoAdError(errorCode, msg));
            }

            // Passes null where a wrap to keep would go, because no wrap won.
            Utils.destroyUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData reportData) {
            // An empty token in the report keeps the previous token. onAdReady later hands the
            // stored token to the winning wrap.
            if (!TextUtils.isEmpty(reportData.token)) {
                token = reportData.token;
            }
            ReportUtil.reportMoreResponse(StringDecoder2.decode(new byte[]{}, 92),
                    reportData.result, String.valueOf(reportData.winSdk), reportData.acWinSdk,
                    reportData.adId, reportData.token, reportData.posId, reportData.reqId, reportData.linkErrCode, false);
        }
    };

    private void showToast() {
        // Picks the testMap entry by the winner's class. A wrap of any other type shows no toast.
        if (adWrap instanceof VivoThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(MediaSource.TT));
        } else if (adWrap instanceof GDTThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(MediaSource.GDT));
        } else if (adWrap instanceof KsThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(MediaSource.KS));
        }
    }

    @Override
    public void loadAd() {
        // Collects each built source id followed by a separator. The request report drops the last
        // character.
        StringBuilder s = new StringBuilder();
        // The VIVO source needs no package check and is the only one given the floor price and the
        // wx app id.
        if (positionUnits.get(MediaSource.VIVO) != null) {
            AdParams innerAdParams = new AdParams.Builder(positionUnits.get(MediaSource.VIVO).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setFloorPrice(adParams.getFloorPrice())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .setWxAppid(adParams.getWxAppId())
                    .build();

            VivoThirdNativeExpressAdWrap wrap = new VivoThirdNativeExpressAdWrap(context, innerAdParams);
            adWraps.put(MediaSource.VIVO, wrap);
            s.append(MediaSource.VIVO + StringDecoder.decode(new byte[]{}, 83));
        }

        // TT, GDT and KS are built only when their SDK check passes and a position unit exists for
        // them.
        if (PackageCheckUtil.ttNativeExpressCheck() && positionUnits.get(MediaSource.TT) != null) {
            AdParams innerAdParams = new AdParams.Builder(positionUnits.get(MediaSource.TT).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();

            TTThirdNativeExpressAdWrap wrap = new TTThirdNativeExpressAdWrap(context, innerAdParams);

            adWraps.put(MediaSource.TT, wrap);
            s.append(MediaSource.TT + StringDecoder2.decode(new byte[]{}, 158));
        }

        if (PackageCheckUtil.gdtNativeExpressCheck() && positionUnits.get(MediaSource.GDT) != null) {
            AdParams innerAdParams = new AdParams.Builder(positionUnits.get(MediaSource.GDT).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();

            GDTThirdNativeExpressAdWrap wrap = new GDTThirdNativeExpressAdWrap(context, innerAdParams);

            adWraps.put(MediaSource.GDT, wrap);
            s.append(MediaSource.GDT + StringDecoder.decode(new byte[]{}, 9));
        }

        // Orientation is read once, at load time. In landscape, KS is skipped even when
        // configured.
        if (PackageCheckUtil.ksNativeExpressCheck() && positionUnits.get(MediaSource.KS) != null) {
            //快手仅支持竖屏
            if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                AdParams innerAdParams = new AdParams.Builder(positionUnits.get(MediaSource.KS).posId)
                        .setVideoPolicy(adParams.getVideoPolicy())
                        .setNativeExpressWidth(adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                        .build();

                KsThirdNativeExpressAdWrap wrap = new KsThirdNativeExpressAdWrap(context, innerAdParams);

                adWraps.put(MediaSource.KS, wrap);
                s.append(MediaSource.KS + StringDecoder2.decode(new byte[]{}, 244));
            }
        }
        // size counts only the wraps built above. For example, with VIVO and GDT configured but
        // the TT check failing, size is 2 and filterTask waits for two results.
        int size = adWraps.size();
        if (size > 0) {
            // The callback and count are set before any wrap starts loading, so a wrap that
            // reports at once already finds them in place.
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(size);

            for (int i = 0; i < size; i++) {
                ThirdNativeExpressAdWrap wrap = adWraps.valueAt(i);
                if (wrap != null) {
                    // Each wrap gets the outer position id and request id, not the inner posId its
                    // AdParams was built with.
                    wrap.setPosId(adParams.getPositionId());
                    wrap.setReqId(reqId);
                    wrap.setExtendCallback(filterTask);
                    wrap.loadAd();
                }
            }
            // filterTask runs on the worker thread with the timeout from
            // PositionHelper.getTimeout(5) and delivers its outcome through filterCallback.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(5));
            // size > 0 means at least one source was appended, so s is non-empty and substring(0,
            // length - 1) cannot go negative.
            ReportUtil.reportMoreRequest(StringDecoder2.decode(new byte[]{}, 131),s.substring(0, s.length() - 1), reqId, adParams.getPositionId());
        } else {
            // No source could be built. The request fails at once with code 40212, and adWraps is
            // empty, so nothing needs destroying.
            if (nativeExpressListener != null) {
                nativeExpressListener.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 67)));
            }
        }
    }

}
