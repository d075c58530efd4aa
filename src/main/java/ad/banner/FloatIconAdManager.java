/*
 * Manages floating icon ads from the SDK, one per request, held in a sparse array keyed by
 * AdEvent.getId(). loadIconAD creates and starts an ad whose listener forwards ready, show, click,
 * close and failure events back to the requesting AdEvent, and openIconAd later shows the stored
 * ad at a configured position. The canLoadIconAD flag is cleared once an ad is ready and set again
 * when an ad is closed or timed out, so new loads are ignored in between. openADed records whether
 * a show is in progress, which decides how a failure is reported.
 */
package ad.banner;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ads.base.AdEvent;
import ads.base.NativeAdBridge3;
import app.asset.loader.LogHelper;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;

public class FloatIconAdManager {
    private static final String TAG = null;

    /**
     * Starts true and turns false in onAdReady. It stays false until closeIconAd or clearTimeOutAd
     * runs, and while it is false loadIconAD returns at once without notifying the caller.
     */
    private boolean canLoadIconAD = true;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    /**
     * Set true just before showAd and false in onAdClose; onAdFailed reads it to report a show
     * failure and release the event, rather than a load failure.
     */
    private boolean openADed;

    /**
     * Drops an ad that was not used in time: it destroys the ad, forgets its id and reopens
     * loading. It does nothing if no ad is held for that id, and unlike closeIconAd it does not
     * call release.
     */
    public void clearTimeOutAd(final AdEvent downloader) {
        UnifiedVivoFloatIconAd iconAD = iconAdArray.get(downloader.getId());
        if(iconAD != null) {
            iconAD.destroy();
            iconAdArray.remove(downloader.getId());
            canLoadIconAD = true;
        }
    }

    /**
     * Reached from onAdClose or called directly. With no held ad for the id it reports an error
     * and leaves the load gate unchanged.
     */
    public void closeIconAd(final AdEvent downloader) {
        UnifiedVivoFloatIconAd iconAD = iconAdArray.get(downloader.getId());
        if(iconAD == null) {
            downloader.reportError(StringDecoder.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 236), "", "");
            return;
        }
        downloader.release();
        iconAD.destroy();
        iconAdArray.remove(downloader.getId());
        canLoadIconAD = true;
        if(tADParam != null) {
            // The pending request is cleared before loadIconAD runs, so it is replayed only once.
            final AdEvent tsp = tADParam;
            tADParam = null;
            loadIconAD(tsp);
        }
    }

    public void onDestroy() {
        for(int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd iconAD = iconAdArray.valueAt(i);
            if(iconAD != null) {
                iconAD.destroy();
            }
        }
        iconAdArray.clear();
    }

    /**
     * A pending request that closeIconAd replays once the current ad is gone.
     */
    private AdEvent tADParam;

    public void loadIconAD(final AdEvent downloader) {
        if(!canLoadIconAD) return;

        AdParams.Builder builder = new AdParams.Builder(downloader.getPositionId());
        AdParams mAdParams = builder.build();
        UnifiedVivoFloatIconAd iconAD = new UnifiedVivoFloatIconAd(ActivityTracker.getInstance().getActivity(), mAdParams,

                new UnifiedVivoFloatIconAdListener() {
                    @Override
                    public void onAdReady() {
                        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 186) + downloader.getId());
                        canLoadIconAD = false;

                        downloader.markReady();
                        downloader.notifyReady();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 176) + error.getCode() + StringDecoder2.decode(new byte[]{}, 158) + error.getMsg());

                        // The failed ad is forgotten, but canLoadIconAD is left as it is. After a
                        // failure on a first load it is still true, because only onAdReady clears
                        // it.
                        iconAdArray.remove(downloader.getId());
                        if(openADed) {
                            downloader.reportFailure(error.getCode() + "", error.getMsg());
                            downloader.release();
                        } else {
                            downloader.reportLoadFailure(error.getCode() + "", error.getMsg());
                        }
                    }

                    @Override
                    public void onAdClick() {
                        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 167));
                        downloader.handleClick();
                    }

                    @Override
                    public void onAdClose() {
                        LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 76));
                        openADed = false;
                        closeIconAd(downloader);
                    }

                    @Override
                    public void onAdShow() {
                        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 46));
                        downloader.markShown();
                        downloader.notifyShow();
                    }
                });
        // The ad is registered under the event id before loading starts, so later lookups by
        // openIconAd, closeIconAd and clearTimeOutAd find it.
        iconAdArray.put(downloader.getId(), iconAD);
        iconAD.loadAd();
    }

    /**
     * The checks run in order: a missing bridge, a bridge with no activity, then no held ad. Each
     * one reports an error and returns without showing anything.
     */
    public void openIconAd(final AdEvent downloader, final NativeAdBridge3 ta) {
        UnifiedVivoFloatIconAd iconAD = iconAdArray.get(downloader.getId());
        if(ta == null) {
            downloader.reportError(StringDecoder2.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 46), "", "");
            return;
        }
        if(ta.getActivity() == null) {
            downloader.reportError(StringDecoder.decode(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 183), "", "");
            return;
        }
        if(iconAD == null) {
            downloader.reportError(StringDecoder2.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 18), "", "");
            return;
        }

        // -2 equals FrameLayout.LayoutParams.WRAP_CONTENT and is the default for any empty config
        // key. A non-empty value must parse as an integer, or Integer.parseInt throws
        // NumberFormatException. For example, empty width and height with anchors "40" and "120"
        // give a wrap-content size and showAd at (40, 120).
        int anc_x = -2, anc_y = -2, iw = -2, ih = -2;
        String x = downloader.getConfig(StringDecoder2.decode(new byte[]{}, 156));
        if(x.length() > 0) iw = Integer.parseInt(x);

        x = downloader.getConfig(StringDecoder2.decode(new byte[]{}, 59));
        if(x.length() > 0) ih = Integer.parseInt(x);

        x = downloader.getConfig(StringDecoder.decode(new byte[]{}, 157));
        if(x.length() > 0) anc_x = Integer.parseInt(x);

        x = downloader.getConfig(StringDecoder2.decode(new byte[]{}, 98));
        if(x.length() > 0) anc_y = Integer.parseInt(x);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iw, ih);
        layoutParams.setMargins(anc_x, anc_y, -1, -1);

        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 145) + downloader.getType() + StringDecoder2.decode(new byte[]{}, 92) + anc_x + StringDecoder.decode(new byte[]{}, 107) + anc_y + StringDecoder.decode(new byte[]{}, 141) + iw + StringDecoder2.decode(new byte[]{}, 62) + ih);

        openADed = true;
        // Only the anchor coordinates reach the SDK. The ad is shown on the bridge's activity, not
        // the tracker activity used when it was created.
        iconAD.showAd(ta.getActivity(), anc_x, anc_y);
    }
}
