/*
 * Reward video ad wrapper that keeps the caller's listener and guards showing. If the inherited
 * show logic throws, the playing flag in RequestLimit is cleared and the listener gets a failure
 * instead of the exception.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import FeeInfo.core.internal.text.codec.StringDecoder;

public class RewardVideoAdWrap extends BaseRewardVideoAdWrap {

    public RewardVideoAdWrap(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams);

        this.rewardVideoAdListener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        try {
            super.showAd(activity);
        } catch (Exception e) {
            // Reset here so a failed show does not leave the playing flag set.
            RequestLimit.from().setPlaying(false);

            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(402129 , StringDecoder.client(new byte[]{}, 167)));
            }
        }
    }
}
