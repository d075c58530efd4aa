/*
 * Wraps a vivo-sourced reward video ad for the third-party reward flow. Bid responses are loaded
 * through doVivoAdLoad, and each outcome goes either to the reward listener or, when none is set,
 * to notifyExtend as a ResponseBean. When the ad becomes ready and the video optimization flag is
 * on, the video is preloaded through VideoProxyManager, but only when there is no dynamic info and
 * the net type is 100. CustomCacheLister runs dealCache once on the UI thread when the cache is
 * full, and it reports preload timing once, measured from mStartTime.
 */
package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.CacheListener;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.io.File;
import java.lang.ref.WeakReference;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2;

/**
 * 三方广告的vivo的广告
 */
public class VivoThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {

    private static final String TAG = null;
    /**
     * Set by preLoadVideo and passed to shutdown in destroy. It stays null when preload never ran
     * or the ad has no video.
     */
    private String mVideoUrl;
    /**
     * Ensures dealCache is scheduled at most once for this wrap, even if a full cache is reported
     * repeatedly.
     */
    private boolean isCacheNotify;
    /**
     * Set just before loadVideo. onSourceInfo subtracts it from the current time: a load started
     * at 1000 ms with source info arriving at 1450 ms reports 450.
     */
    private long mStartTime;

    public VivoThirdRewardVideoAdWrap(Context context, AdParams params) {
        super(context, params);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the proxy load for the url recorded by the last preload. This runs after the
        // parent's cleanup.
        VideoProxyManager.from().shutdown(mVideoUrl);
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData adItemData, long timeOut) {
        doVivoAdLoad(adItemData, timeOut);
    }

    @Override
    public void notifyAdReady() {
        super.notifyAdReady();
        // Preloading starts only after the parent has handled readiness and only when the flag is
        // on.
        if (FPSetting.getInstance().getVideoOptFlag()) {
            preLoadVideo();
        }
    }

    @Override
    public void notifyFailed(@NonNull AdError adError) {
        // A failure is sent either to the listener or to notifyExtend, never to both.
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
        } else {
            ResponseBean responseBean = new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.VIVO)
                    .setSuccess(false)
                    .setId(adError.getADID())
                    .setToken(adError.getToken())
                    .setShowPriority(adError.getShowPriority())
                    .setCode(adError.getErrorCode()).setError(adError.getErrorMsg());
            notifyExtend(responseBean);
        }
    }

    @Override
    public void notifySuccess() {
        // Without ad data nothing is reported.
        if (adItemData == null) {
            return;
        }
        ResponseBean responseBean = new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(true)
                .setId(adItemData.getAdId())
                .setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority())
                .setReqId(adItemData.getRequestID());
        notifyExtend(responseBean);
    }



    public void preLoadVideo() {
        // Requires adItemData to be set. A null video leaves mVideoUrl null.
        Video video = adItemData.getVideo();
        mVideoUrl = null;
        if (video != null) {
            mVideoUrl = video.getVideoUrl();
        }
        // mVideoUrl is already updated before this early return, so destroy still shuts down that
        // url even though no load started.
        if (getDynamicInfo() != null) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 154));
            return;
        }
        int netType = NetUtils.getNetType(context);
        // 100: WiFi connection
        if (netType != 100) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 97));
            return;
        }
        mStartTime = System.currentTimeMillis();
        VideoProxyManager.from().loadVideo(mVideoUrl, new CustomCacheLister(this));
    }



    /**
     * Holds the wrap only through a weak reference, so a pending cache callback does not by itself
     * keep the wrap reachable.
     */
    public static class CustomCacheLister implements CacheListener {
        /**
         * Each preLoadVideo call creates a new listener, so this limits the preload report to once
         * per load.
         */
        private boolean isReportVideoPreload;
        private WeakReference<VivoThirdRewardVideoAdWrap> wrapRef = null;

        public CustomCacheLister(VivoThirdRewardVideoAdWrap wrap) {
            wrapRef = new WeakReference<VivoThirdRewardVideoAdWrap>(wrap);
        }

        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            VADLog.d(StringDecoder2.decode(new byte[]{}, 137), String.format(StringDecoder2.decode(new byte[]{}, 31), Integer.valueOf(percentsAvailable), cacheFile, url));

            VivoThirdRewardVideoAdWrap wrap = wrapRef.get();
            if (wrap != null) {
                // Only a complete cache with a mediaListener present triggers dealCache. Partial
                // progress, such as 60, is only logged.
                if (percentsAvailable == 100) {
                    if (wrap.mediaListener != null) {
                        if (!wrap.isCacheNotify) {
                            wrap.isCacheNotify = true;
                            // The flag is set before posting, so a second 100 callback that
                            // arrives before this runnable runs is ignored.
                            WorkerThread.runOnUiThread(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    if (wrap != null) {
                                        wrap.dealCache();
                                    }
                                }});
                        }
                    }
                }
            }
        }

        @Override
        public void onSourceInfo(SourceInfo sourceInfo) {
            // The first non-null sourceInfo is reported with the elapsed time, the source time and
            // the length. Later ones are skipped.
            if (sourceInfo != null) {
                if (!isReportVideoPreload) {
                    isReportVideoPreload = true;
                    VivoThirdRewardVideoAdWrap wrap = wrapRef.get();
                    if (wrap != null) {
                        ReportUtil.reportVideoPreload(wrap.adItemData, wrap.getReportAdType(), wrap.adItemData.getToken(),
                                wrap.adItemData.getPositionId(), wrap.adItemData.getRequestID(), System.currentTimeMillis() - wrap.mStartTime,
                                sourceInfo.time, sourceInfo.length);
                    }
                }
            }
        }

    }


}
