/*
 * Runs one bidding request for a native ad across a vivo slot and any third-party networks set up
 * for this position, then hands the winning response to a wrap for that network. loadAd works on a
 * background executor: it checks the position map and gathers SDK tokens from each network whose
 * package check passes and whose unit exists. It then calls fetchAd and schedules the
 * BiddingFilterTask on the worker thread. fetchADSuccess builds one wrap per bid source, registers
 * it with the filter task and passes it its bid item. This class is the filter task's
 * FilterCallback, so onAdReady, onFailed and onReport receive the outcome, and mWraps is shared
 * across these steps.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.BiddingFilterTask;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.GDTAdManagerHolder;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TTAdManagerHolder;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder3;

/**
 * Reports render type 2 and ad type 5 to the base class, and implements FilterCallback to receive
 * the bidding outcome.
 */
public class UnionNativeBiddingAdImpl extends BaseAd implements FilterCallback {

    private final Activity mActivity;
    private final NativeAdParams mAdParams;
    private final NativeAdListener mAdListener;
    /**
     * Units per media source for mPosID, keyed by ParserField.MediaSource constants; the filter
     * task gets the same map instance.
     */
    private HashMap<Integer, PositionUnit> positionMap;
    /**
     * Per-source text shown through TestToast when that source wins.
     */
    private final HashMap<Integer, String> testMap;

    /**
     * Created once per instance, so repeated loadAd calls on one object share this request id.
     */
    private final String reqId;
    /**
     * Starts as a random value and is replaced by any non-empty token arriving through onReport;
     * the winning wrap receives it.
     */
    private String token;
    private BiddingFilterTask filterTask;
    /**
     * Keyed by media source, so one response keeps at most one wrap per source; a later item of
     * the same source replaces the earlier one.
     */
    private HashMap<Integer, BaseNativeAdWrap> mWraps = new HashMap<>(3);

    public UnionNativeBiddingAdImpl(Activity activity, NativeAdParams adParams,
                                    NativeAdListener listener) {
        super(activity, adParams);
        this.mActivity = activity;
        this.mAdParams = adParams;
        this.mAdListener = listener;
        this.reqId = MD5Util.createReqId();
        this.token = MD5Util.getRandowID15();
        // mPosID is set by the BaseAd constructor, so this must follow super.
        this.positionMap = PositionHelper.getPositionUnits(mPosID);
        this.filterTask = new BiddingFilterTask(positionMap, reqId, mPosID);
        testMap = PositionHelper.getToast();
    }

    private static final String TAG = "UnionNativeBiddingAdImpl";

    /**
     * Returns null when the source is unknown, its SDK package check fails, or it has no unit. The
     * vivo wrap reuses mPosID and copies floor price, privacy flag and WeChat app id. Third-party
     * wraps get their own posId and only adCount.
     */
    private ThirdNativeAdWrap getBiddingThirdAd(int adSource) {
        if (adSource == ParserField.MediaSource.VIVO) {
            return new EVivoNativeAdWrap(mActivity, new NativeAdParams.Builder(mPosID)
                    .setAdCount(mAdParams.getAdCount())
                    .setFloorPrice(mAdParams.getFloorPrice())
                    .setUsePrivacyAndPermission(mAdParams.getmIsUsePrivacyAndPermission())
                    .setWxAppId(mAdParams.getWxAppId())
                    .build(), mAdListener);
        } else if (adSource == ParserField.MediaSource.TT) {
            if (PackageCheckUtil.ttNativeCheck()) {
                PositionUnit ttPositionUnit = positionMap.get(ParserField.MediaSource.TT);
                if (ttPositionUnit != null) {
                    return new TTNativeAdWrap(mActivity, new NativeAdParams.Builder(ttPositionUnit.posId)
                            .setAdCount(adCount).build(),
                            mAdListener);
                }
            }
        } else if (adSource == ParserField.MediaSource.GDT) {
            if (PackageCheckUtil.gdtNativeCheck()) {
                PositionUnit gdtPositionUnit = positionMap.get(ParserField.MediaSource.GDT);
                if (gdtPositionUnit != null) {
                    return new GDTNativeAdWrap(mActivity, new NativeAdParams.Builder(gdtPositionUnit.posId)
                            .setAdCount(adCount).build(),
                            mAdListener);
                }
            }
        } else if (adSource == ParserField.MediaSource.KS) {
            if (PackageCheckUtil.ksNativeCheck()) {
                PositionUnit ksPositionUnit = positionMap.get(ParserField.MediaSource.KS);
                if (ksPositionUnit != null) {
                    return new KsNativeAdWrap(mActivity, new NativeAdParams.Builder(ksPositionUnit.posId)
                            .setAdCount(adCount).build(),
                            mAdListener);
                }
            }
        }
        // A null result makes fetchADSuccess skip that bid item.
        return null;
    }


    @Override
    public int getRenderType() {
        return 2;//渲染方式 int类型
    }

    @Override
    public int getAdType() {
        return 5;//广告类型 int类型
    }

    @Override
    public String getReportAdType() {//广告类型 String 类型
        return StringDecoder3.decode(new byte[]{}, 157);
    }

    /**
     * Runs on a common executor, so the caller's thread is not blocked and listener calls from
     * onFailed happen off the UI thread.
     */
    public void loadAd() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Drops wraps left over from a previous load before new bids arrive.
                mWraps.clear();
                if (positionMap == null || positionMap.isEmpty()) {
                    onFailed(40212, StringDecoder3.decode(new byte[]{}, 158));
                    return;
                }
                final PositionUnit vivoUnit = positionMap.get(ParserField.MediaSource.VIVO);
                // vivo is always listed as a requested source, so a missing vivo unit fails the
                // request with 40212.
                if (vivoUnit == null || TextUtils.isEmpty(vivoUnit.posId)) {
                    onFailed(40212, StringDecoder.decode(new byte[]{}, 113));
                    return;
                }

                // Tokens from the networks are merged with putAll, so an identical key from a
                // later network overwrites an earlier one.
                HashMap<String, String> map = new HashMap<>();
                StringBuilder requestSources = new StringBuilder();
                // Builds a source list starting with vivo; each eligible network appends a
                // separator string and then its source constant.
                requestSources.append(ParserField.MediaSource.VIVO);
                PositionUnit ttPositionUnit = positionMap.get(ParserField.MediaSource.TT);
                if (PackageCheckUtil.ttNativeCheck()&& ttPositionUnit!=null) {
                    map.putAll(TTAdManagerHolder.getSdkToken(ttPositionUnit.posId, 5));
                    requestSources.append(StringDecoder.decode(new byte[]{}, 170));
                    requestSources.append(ParserField.MediaSource.TT);
                }
                PositionUnit gdtPositionUnit = positionMap.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtNativeCheck()&&gdtPositionUnit!=null) {
                    map.putAll(GDTAdManagerHolder.getSdkToken(gdtPositionUnit.posId));
                    requestSources.append(StringDecoder3.decode(new byte[]{}, 8));
                    requestSources.append(ParserField.MediaSource.GDT);
                }
                PositionUnit ksPositionUnit = positionMap.get(ParserField.MediaSource.KS);
                if (PackageCheckUtil.ksNativeCheck() && ksPositionUnit!=null) {
                    map.putAll(KSAdManagerHolder.getSdkToken(ksPositionUnit.posId));
                    requestSources.append(StringDecoder.decode(new byte[]{}, 227));
                    requestSources.append(ParserField.MediaSource.KS);
                }
                // The type code 5 matches getAdType and is also used for the TT token request and
                // for the timeout lookup below.
                fetchAd(5, map);
                // The filter task is started on the worker thread with the configured timeout for
                // type 5.
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper
                        .getTimeout(5).longValue());
                // Math.max reports at least 1 requested ad, so an adCount of 0 is reported as 1.
                ReportUtil.reportMoreRequest(
                        StringDecoder3.decode(new byte[]{}, 62),
                        requestSources.toString(), reqId, mPosID, Math.max(1, adCount), true);
            }
        });
    }

    /**
     * Reports the failure, then delivers onNoAD on the UI thread.
     */
    @Override
    public void fetchADFailure(final AdError adError) {
        VADLog.d(TAG, StringDecoder3.decode(new byte[]{}, 133));
        reportAdRequestFailed(adError, 1, 2, true);
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (mAdListener != null) {
                    mAdListener.onNoAD(adError);
                }
            }
        });
    }

    @Override
    public void fetchADSuccess(List<ADItemData> adItemData) {
        // A null or empty list is treated as a failure with code 40218 and sent through
        // fetchADFailure, so it is also reported.
        if (adItemData == null || adItemData.size() == 0) {
            AdError error = new AdError(40218,
                    StringDecoder3.decode(new byte[]{}, 221), null, null);
            fetchADFailure(error);
            return;
        }
        reportRequestSuccess(adItemData, true);
        // The callback and expected count are set before any wrap gets its response, because each
        // wrap reports back through the filter task.
        filterTask.setCallback(this);
        filterTask.setRequestCount(adItemData.size());
        for (int i = 0; i < adItemData.size(); i++) {
            ADItemData itemData = adItemData.get(i);
            int adSourceType = AdItemDataUtil.getBiddingResponseSourceType(itemData);
            ThirdNativeAdWrap adWrap = getBiddingThirdAd(adSourceType);
            if (adWrap != null) {
                // Records each source's position in the response; for example, a TT item at index
                // 2 gives setBiddingSourceIndex(TT, 2).
                filterTask.setBiddingSourceIndex(adSourceType, i);
                mWraps.put(adSourceType, adWrap);
                adWrap.setExtendCallback(filterTask);
                adWrap.setPuuid(mAdParams.getPositionId());
                adWrap.setReqId(reqId);
                adWrap.handleBidResponse(itemData);
            }
        }
        // If no item produced a usable wrap, the request fails with 40218 through onFailed, which
        // calls the listener on the current thread.
        if (mWraps.size() == 0) {
            onFailed(40218,
                    StringDecoder3.decode(new byte[]{}, 161));
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // With no listener the failure is dropped.
        if (mAdListener != null) {
            AdError error = new AdError(errorCode, errorMsg, null, null);
            mAdListener.onNoAD(error);
        }
    }

    @Override
    public void onAdReady(Integer adSource) {
        // testMap.get may return null when the source has no entry.
        TestToast.show(testMap.get(adSource));
        BaseNativeAdWrap wrap = mWraps.get(adSource);
        if (wrap != null) {
            // The winner gets the current token, possibly updated by onReport, and its ready time
            // before success is notified with a null list.
            wrap.setToken(token);
            wrap.setAdReadyTime(System.currentTimeMillis());
            wrap.notifyAdSuccess(null);
        }
        // Cleared even when no wrap matched, so later readiness callbacks in this round find
        // nothing.
        mWraps.clear();
    }

    @Override
    public void onReport(UnionReportData data) {
        // An empty token in the report keeps the earlier value.
        if (!TextUtils.isEmpty(data.token)) {
            token = data.token;
        }
        // winSdk is turned into a string by concatenating it with an empty string.
        ReportUtil.reportMoreResponse(
                StringDecoder.decode(new byte[]{}, 48),
                data.result, data.winSdk + "", data.acWinSdk, data.adId, data.token, data.posId, data.reqId, data.linkErrCode,
                data.acAdCount, adCount, true);
    }

}
