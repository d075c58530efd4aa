/*
 * Wraps a reward video ad that is served from the platform's own ad data. After the base class
 * supplies the ad, materialLoad fetches the material and, for newer material, may request style
 * data on a worker thread and wait for dynamic info, then posts readiness to the UI thread. When
 * the ad's interact info marks a zk URL, readiness comes from the zk download callbacks instead.
 * showAd checks the shared playing flag and the bid price, registers the listeners and dynamic
 * info in RewardVideoCallbackManager under the request id, and launches RewardVideoActivity with
 * that id and the ad data as intent extras.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ZkActiveRequest;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StyleRequestTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class BaseRewardVideoAdWrap extends BaseAdWrap {
    private static final String TAG = null;
    private DynamicInfo mDynamicInfo;
    public boolean mZkDownLoadSuccess;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;

    public BaseRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
        this.materialType = 2;
    }

    @Override
    public int getAdType() {
        return 9;
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 225);
    }

    @Override
    public float styleScaleRatio() {
        return 1.0f;
    }

    @Override
    public void zkDownLoadSuccess(ZkActiveRequest.ZkDataLoadResponse zkDataLoadResponse) {
        // The flag is set before notifySuccess runs, so any code that reads mZkDownLoadSuccess
        // from inside a listener callback already sees true.
        this.mZkDownLoadSuccess = true;
        notifySuccess();
    }

    @Override
    public void zkDownLoadFailed(DataLoadError dataLoadError) {
        // The two null arguments leave the extra AdError fields empty. notifyFailed passes on only
        // the code and the message.
        notifyFailed(new AdError(dataLoadError.getErrorCode(), dataLoadError.getErrorMsg(), null, null));
    }

    /**
     * With no reward listener set, the failure is dropped. The media listener is never told of
     * failures here.
     */
    public void notifyFailed(@NonNull AdError adError) {
        UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener = this.rewardVideoAdListener;
        if (unifiedVivoRewardVideoAdListener != null) {
            unifiedVivoRewardVideoAdListener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener) {
        this.rewardVideoAdListener = unifiedVivoRewardVideoAdListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void notifySuccess() {
        // The ready time is stamped before any listener runs, so a listener that shows the ad at
        // once already has it set.
        setAdReadyTime(System.currentTimeMillis());
        UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener = this.rewardVideoAdListener;
        if (unifiedVivoRewardVideoAdListener != null) {
            // The reward listener gets onAdReady before the media listener gets onVideoCached.
            // Either listener may be null and is then skipped.
            unifiedVivoRewardVideoAdListener.onAdReady();
        }
        MediaListener mediaListener = this.mediaListener;
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public void callbackBidPriceError() {
        UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener = this.rewardVideoAdListener;
        if (unifiedVivoRewardVideoAdListener != null) {
            // This uses code 402136, the same code that showAd's bid-price check reports.
            unifiedVivoRewardVideoAdListener.onAdFailed(new VivoAdError(402136, StringDecoder2.decode(new byte[]{}, 106)));
        }
    }

    @Override
    public int getScreenWidth() {
        return DeviceInfo.getScreenWidth(this.context);
    }

    public DynamicInfo getDynamicInfo() {
        return this.mDynamicInfo;
    }

    public void showAd(Activity activity) {
        // Nothing happens when there is no ad data or when the process-wide RequestLimit flag says
        // a reward video is already playing.
        if (this.adItemData != null && !RequestLimit.from().isPlaying()) {
            // In bid mode 2, the bidding price must be above zero and no higher than the ad's
            // price. With a price of 100, a biddingPrice of 0 or 150 is rejected and 80 goes
            // ahead.
            if (this.adItemData.getBidMode() == 2 && (this.biddingPrice <= 0 || this.biddingPrice > this.adItemData.getPrice())) {
                ErrorHelper.rewardVideoError(this.rewardVideoAdListener, new VivoAdError(402136, StringDecoder2.decode(new byte[]{}, 223)));
                return;
            }
            // The playing flag is set before launch, so a second showAd call is ignored. Nothing
            // in this method clears the flag again.
            RequestLimit.from().setPlaying(true);
            String str = this.reqId;
            // Callbacks are registered before startActivity, under the same reqId that is added as
            // the last intent extra.
            RewardVideoCallbackManager.from().putRewardVideoCallBack(str, this.rewardVideoAdListener);
            RewardVideoCallbackManager.from().putMediaListener(str, this.mediaListener);
            RewardVideoCallbackManager.from().putDynamicInfo(str, this.mDynamicInfo);
            Intent intent = new Intent(activity, RewardVideoActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 9), this.adItemData);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 109), this.adParams.getSourceAppend());
            intent.putExtra(StringDecoder.decode(new byte[]{}, 120), getReportAdType());
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 172), this.adParams.getBackUrlInfo());
            intent.putExtra(StringDecoder.decode(new byte[]{}, 251), Utils.getProcessName(activity));
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 125), str);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFailed(@NonNull final AdError adError) {
        // The base failure handling runs first and the listener second, both posted to the UI
        // thread, so onAdFailed reaches the app on the main thread whatever thread reported the
        // failure.
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {

            @Override
            public void safelyRun() {
                BaseRewardVideoAdWrap.super.onFailed(adError);
                BaseRewardVideoAdWrap.this.notifyFailed(adError);
            }
        });
    }

    @Override
    public int getOrientation() {
        ADItemData aDItemData = this.adItemData;
        // Only material types 44 and 45 take their orientation from interact info. Every other
        // type, and missing ad data, defers to the base class.
        if (aDItemData == null || !(aDItemData.getMaterialType() == 44 || this.adItemData.getMaterialType() == 45)) {
            return super.getOrientation();
        }
        // A screen orientation of 2 maps to 0. Any other value, or missing interact info, maps to
        // 1.
        if (this.adItemData.getInteractInfo() == null || this.adItemData.getInteractInfo().getScreenOrientation().intValue() != 2) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean materialLoad(long enableTime) {
        this.enableTime = enableTime;
        downloadActiveView();
        ViewUtils.fetchMaterial(this.adItemData);
        // This branch runs only when the interact info is missing or is not a zk URL. For zk
        // material, readiness waits for zkDownLoadSuccess or zkDownLoadFailed.
        if (this.adItemData.getInteractInfo() == null || !this.adItemData.getInteractInfo().isZkUrl) {
            boolean isOldOfRewardVideo = AdItemDataUtil.isOldOfRewardVideo(this.adItemData);
            // The style request is submitted only for non-old material that has style data, on API
            // levels 23 and above.
            if (!isOldOfRewardVideo && this.adItemData.getStyleData() != null && Build.VERSION.SDK_INT > 22) {
                this.styleFuture = WorkerThread.submitOnExecutor(StyleRequestTask.build().setAdItemData(this.adItemData).setOrientation(DensityUtils.getOrientation(this.context)));
            }
            if (!isOldOfRewardVideo) {
                // This runs for any non-old material, even when no style request was submitted in
                // this call. It waits on whatever styleFuture holds, bounded by enableTime and
                // materialLoadStart.
                this.mDynamicInfo = waitDynamicInfo(true, this.styleFuture, enableTime, this.materialLoadStart);
            }
            MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {

                @Override
                public void safelyRun() {
                    // thirdReport runs before notifySuccess, so the report is sent before
                    // listeners hear the ad is ready.
                    BaseRewardVideoAdWrap.this.thirdReport();
                    BaseRewardVideoAdWrap.this.notifySuccess();
                }
            });
        }
        // The method returns true on every path, including the zk path, where readiness is still
        // pending.
        return true;
    }
}
