/*
 * Keeps at most one SDK interstitial ad per ad item key in blockedList, a table shared by every
 * method and callback here. createAd builds an ad and registers listeners that forward SDK
 * lifecycle events to the AdEvent item. It stores the ad under the item's key and then starts the
 * load. loadAd later looks that key up and shows the stored ad. closeAd, removeAd and the failure
 * callbacks remove the entry again, so a key with no entry falls into loadAd's reporting branch.
 */
package app.ad.vivo.interstitial;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ads.base.AdEvent;
import ads.base.NativeAdBridge3;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.LogHelper;
import app.ad.core.trace.state.AdTraceState;
import app.util.text.codec.strings.ByteDecoder;
import app.util.text.codec.strings.StringDecoder;

public class AdCacheManager {
    // Loaded interstitial ads, keyed by the ad item's key
    public SparseArray<UnifiedVivoInterstitialAd> blockedList = new SparseArray<>();

    /**
     * Static accessor returning the live table itself, not a copy, as a raw SparseArray, so
     * callers lose the element type.
     */
    public static SparseArray getBlockedList(AdCacheManager manager) {
        return manager.blockedList;
    }

    /**
     * Builds the ad from the item's position id and the activity currently held by
     * ActivityTracker, then starts loading it.
     */
    public void createAd(final AdEvent item) {
        String posId = item.getPosId();
        AdParams.Builder builder = new AdParams.Builder(posId);
        UnifiedVivoInterstitialAd interstitialAd = new UnifiedVivoInterstitialAd(ActivityTracker.getInstance().getActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                LogHelper.logEvent(ByteDecoder.decode(new byte[]{}, 197), ByteDecoder.decode(new byte[]{}, 24));
                if (item != null) {
                    // The item is notified that it loaded before it is marked ready.
                    item.onLoaded();
                    item.markReady();
                }
            }

            @Override
            public void onAdShow() {
                LogHelper.logEvent(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 194));
                if (item != null) {
                    item.onShown();
                }
                // Stores the shown item's view in a static field shared across the app, so each
                // newly shown ad overwrites the previous value.
                AdTraceState.viewTag = item.getView();
                LogHelper.logInfo(ByteDecoder.decode(new byte[]{}, 108), ByteDecoder.decode(new byte[]{}, 85) + AdTraceState.viewTag);
            }

            @Override
            public void onAdClick() {
                LogHelper.logEvent(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 202));
                if (item != null) {
                    item.onClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogHelper.logEvent(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 235));
                if (item != null) {
                    // Closing reuses closeAd, which destroys and releases the item and drops its
                    // table entry.
                    closeAd(item);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogHelper.logEvent(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 210) + vivoAdError.toString());
                if (item != null) {
                    item.reportFailure(StringDecoder.decode(new byte[]{}, 60), "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
                    // Removing the entry after a failed load makes a later loadAd for this key
                    // report a missing ad instead of showing one.
                    blockedList.remove(item.getKey());
                }
            }
        });
        interstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                LogHelper.logInfo(ByteDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 149));
            }

            @Override
            public void onVideoPlay() {
                LogHelper.logInfo(StringDecoder.decode(new byte[]{}, 29), ByteDecoder.decode(new byte[]{}, 20));
            }

            @Override
            public void onVideoCached() {
                LogHelper.logInfo(ByteDecoder.decode(new byte[]{}, 191), ByteDecoder.decode(new byte[]{}, 182));
            }

            @Override
            public void onVideoPause() {
                LogHelper.logInfo(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 237));
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                LogHelper.logInfo(ByteDecoder.decode(new byte[]{}, 74), ByteDecoder.decode(new byte[]{}, 207) + vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 31) + vivoAdError.getMsg());
                if (item != null) {
                    // A video error reports the message, releases the item and unmaps it, like a
                    // failed load.
                    item.onError("", vivoAdError.getMsg());
                    item.release();
                    blockedList.remove(item.getKey());
                }
            }

            @Override
            public void onVideoCompletion() {
                LogHelper.logInfo(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 84));
            }
        });
        // The entry is stored before loading starts. SparseArray.put replaces any earlier ad under
        // the same key without releasing it.
        blockedList.put(item.getKey(), interstitialAd);
        // The item's type selects the plain load or the video load. TextUtils.equals returns false
        // for a null type, which leads to the video load.
        if (TextUtils.equals(item.getType(), StringDecoder.decode(new byte[]{}, 5))) {
            interstitialAd.loadAd();
        } else {
            interstitialAd.loadVideoAd();
        }
    }

    public void loadAd(AdEvent configModel, NativeAdBridge3 loader) {
        LogHelper.logInfo(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 167) + configModel.getKey());
        // Returns null when createAd never ran for this key, or when its entry was already
        // removed.
        UnifiedVivoInterstitialAd interstitialAd = blockedList.get(configModel.getKey());
        if (interstitialAd != null) {
            // The type test chooses between showAd and showVideoAd, the same way createAd chose
            // between loadAd and loadVideoAd.
            if (TextUtils.equals(configModel.getType(), ByteDecoder.decode(new byte[]{}, 30))) {
                interstitialAd.showAd();
            } else {
                interstitialAd.showVideoAd(loader.getActivity());
            }
        } else {
            // When no ad is stored for the key, an event is logged on the item instead of showing
            // anything.
            if (configModel != null) {
                configModel.logEvent(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 164), "", "");
            }
        }
    }

    public void closeAd(AdEvent configModel) {
        if (configModel != null) {
            // Destroys and releases the item before unmapping it. The SDK ad object itself is only
            // dropped from the table.
            configModel.destroy();
            configModel.release();
            blockedList.remove(configModel.getKey());
        }
    }

    /**
     * Unmaps the item's ad without destroying or releasing the item, unlike closeAd.
     */
    public void removeAd(AdEvent configModel) {
        if (configModel != null) {
            blockedList.remove(configModel.getKey());
        }
    }
}
