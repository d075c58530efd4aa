/*
 * Wraps the vivo reward video ad for the app's ad events. loadAd creates a
 * UnifiedVivoRewardVideoAd for one AdEvent, stores it in a SparseArray keyed by the event id, and
 * forwards the SDK's ready, show, click and failure callbacks to that event. showAd looks the ad
 * up by the same id, attaches a media listener that reports playback errors, and shows it in the
 * bridge's activity. One shared rewarded flag is cleared by showAd, set by the reward-verify
 * callback and read by closeAd to choose between onRewarded and onPlayFailed, so loadAd must run
 * before showAd for the same id.
 */
package ads.sdk.sdk.base;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import app.asset.loader.LogHelper;
import ads.base.AdContext;
import ads.base.AdEvent;
import ads.base.NativeAdBridge3;
import ads.ads.ads.base.base.StringDecoder;
import ads.ads.ads.base.base.StringDecoder2;
import app.stats.ConfigLoader;

public class Clock {
    /**
     * Each entry is added when loading starts, not when the ad is ready, and is removed by closeAd
     * or removeAd. A second loadAd with the same id replaces the earlier entry.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> ads = new SparseArray<>();

    /**
     * This is one flag for the whole instance, not one per ad: onRewardVerify sets it, showAd
     * clears it, and closeAd reads it.
     */
    public boolean rewarded = false;

    /**
     * Returns false however many ads are stored.
     */
    public boolean isAvailable() {
        return false;
    }

    public Clock() {
    }

    /**
     * The ad is stored before its load starts, so showAd can find it by id even before onAdReady
     * fires; readiness reaches the caller only through the event.
     */
    public void loadAd(final AdEvent adEvent) {
        //封装AdParams
        AdParams.Builder builder = new AdParams.Builder(adEvent.getCodeId());
        //实例化UnifiedVivoRewardVideoAd
        final UnifiedVivoRewardVideoAd rewardVideoAd = new UnifiedVivoRewardVideoAd(AdContext.getInstance().getApplication(), builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 253) + adEvent.getId());
                adEvent.onAdLoaded();
                adEvent.notifyReady();
            }

            @Override
            public void onAdShow() {
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 133));
                //通知展示成功事件
                adEvent.onAdShown();
                // Copies the shown event's config version into the static ConfigLoader field,
                // replacing the value a previously shown ad left there.
                ConfigLoader.configVersion=adEvent.getConfigVersion();
                LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 42),StringDecoder2.decode(new byte[]{}, 37)+ConfigLoader.configVersion);
            }

            @Override
            public void onAdClose() {
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 191));
                // closeAd decides between reward and failure, finishes the event and drops the
                // stored ad.
                closeAd(adEvent);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 25), StringDecoder2.decode(new byte[]{}, 76)+ vivoAdError.getCode() + StringDecoder2.decode(new byte[]{}, 137) + vivoAdError.getMsg());
                // The integer error code is turned into a string by concatenating it with an empty
                // string.
                adEvent.onLoadFailed(StringDecoder.decode(new byte[]{}, 70), "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
            }

            @Override
            public void onAdClick() {
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 225));
                adEvent.onAdClicked();
            }

            @Override
            public void onRewardVerify() {
                // This only records the verification; the reward is delivered later, when the ad
                // closes.
                rewarded = true;
            }
        });


        ads.put(adEvent.getId(), rewardVideoAd);
        rewardVideoAd.loadAd();
    }

    /**
     * Drops the stored ad without notifying or finishing the event.
     */
    public void removeAd(AdEvent event) {
        ads.remove(event.getId());
    }

    public void showAd(final AdEvent adEvent, NativeAdBridge3 advertisementBridge) {
        // Cleared before the lookup so a reward verified during an earlier showing cannot count
        // for this one.
        rewarded = false;
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 178)+adEvent.getId());
        final UnifiedVivoRewardVideoAd rewardVideoAd = ads.get(adEvent.getId());
        if(rewardVideoAd!=null){
            rewardVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoCached() {

                }

                @Override
                public void onVideoStart() {
                    LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 153));
                }

                @Override
                public void onVideoPlay() {
                    LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 111));
                }

                @Override
                public void onVideoPause() {
                    LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 155));
                }

                @Override
                public void onVideoError(VivoAdError error) {
                    LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 240)+ error.toString());
                    adEvent.onPlayFailed(StringDecoder.decode(new byte[]{}, 159), "", error.getCode()+StringDecoder.decode(new byte[]{}, 242), error.getMsg());
                    // The event is finished here, but the ad stays in the map; only closeAd or
                    // removeAd removes it.
                    adEvent.finish();
                }

                @Override
                public void onVideoCompletion() {
                    LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 230));
                    LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 28)+adEvent.getId());
                }
            });

            rewardVideoAd.showAd(advertisementBridge.getActivity());

        }else{
            // No ad is stored for this id, because it was never loaded or was already closed or
            // removed, so the event fails and finishes at once.
            adEvent.onPlayFailed(StringDecoder2.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 146), "", "");
            adEvent.finish();
        }


    }
    /**
     * Example: onRewardVerify sets rewarded, then onAdClose calls onRewarded. If the user closes
     * before verification, rewarded is still false and onPlayFailed is called instead. Either way
     * the event is finished and the ad is removed.
     */
    public void closeAd(AdEvent adEvent){
        if(rewarded)
            adEvent.onRewarded();
        else{
            adEvent.onPlayFailed(StringDecoder2.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 129), "", "");
        }
        adEvent.finish();
        ads.remove(adEvent.getId());
    }

    /**
     * This lifecycle hook and the two below have empty bodies, so the stored ads are not paused,
     * resumed or released through them.
     */
    public void onPause() {

    }

    public void onResumeVideo() {

    }

    /**
     * Always returns false.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {

    }
}
