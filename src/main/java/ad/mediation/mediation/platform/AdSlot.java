/*
 * Wraps vivo reward video ads for the mediation layer. createAd builds an ad for the request's
 * position id, stores it in primaryList under the request id and starts loading it, and its
 * listener forwards ready, show, click and failure events to that Request. loadAd later finds the
 * stored ad by the same id, clears the reward flag, attaches a media listener and shows the ad.
 * When the ad closes, dispatchResult either delivers or reports, depending on whether
 * onRewardVerify set pages, and then discards the ad. createAd must therefore run before loadAd
 * for a given id, and the single pages flag is shared by every request on this slot.
 */
package ad.mediation.mediation.platform;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ad.core.core.platform.platform.StringDecoder;
import ad.core.core.platform.platform.TextDecoder;
import ad.mediation.core.log.Logger2;
import ad.mediation.platform.core.AdManager;
import ad.mediation.platform.core.Request;
import ad.mediation.platform.core.ShowConfig;
import ad.mediation.platform.session.platform.AdSession;

public class AdSlot {
    // Loaded reward video ads, keyed by request id
    public SparseArray<UnifiedVivoRewardVideoAd> primaryList;
    // Set once the reward has been verified for the ad being shown
    public boolean pages;

    public boolean isReady() {
        return false;
    }

    /**
     * The slot starts with no reward verified and no stored ads.
     */
    public AdSlot() {
        pages = false;
        primaryList =
                new SparseArray<>();
    }

    /**
     * Runs on ad close. Only a reward verified since the last loadAd leads to delivery; otherwise
     * an event is reported with empty detail fields. In both cases the request is released and its
     * ad removed, so a later show for the same id takes the missing-ad branch of loadAd.
     */
    public void dispatchResult(Request request) {
        if (pages) {
            request.deliver();
        } else {
            request.reportEvent(TextDecoder.decode(new byte[]{}, 197),
                    TextDecoder.decode(new byte[]{}, 129), "", "");
        }
        request.release();
        primaryList.remove(request.getRequestId());
    }

    public void createAd(final Request request) {
        AdParams.Builder builder = new AdParams.Builder(request.getPositionId());
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(AdManager.getContextHolder().getApplication(), builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Logger2.logEvent(StringDecoder.decode(new byte[]{},
                        165), StringDecoder.decode(new byte[]{},
                        102) + request.getRequestId());
                // The request is marked ready before listeners are notified, so anything reacting
                // to the notification already sees the ready state.
                request.markReady();
                request.notifyReady();
            }

            @Override
            public void onAdShow() {
                Logger2.logEvent(TextDecoder.decode(new byte[]{},
                        150), TextDecoder.decode(new byte[]{},
                        37));
                request.markShown();
                // The request derived from this one becomes the session's current request, a
                // static field shared outside this slot.
                AdSession.currentRequest = request.createRequest();
                Logger2.logInfo(StringDecoder.decode(new byte[]{},
                        8), TextDecoder.decode(new byte[]{},
                        230) + AdSession.currentRequest);
            }

            @Override
            public void onAdClick() {
                Logger2.logEvent(StringDecoder.decode(new byte[]{},
                        146), TextDecoder.decode(new byte[]{},
                        18));
                request.onClick();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger2.logEvent(StringDecoder.decode(new byte[]{},
                        153), StringDecoder.decode(new byte[]{},
                        39) + vivoAdError.getCode() + TextDecoder.decode(new byte[]{},
                        91) + vivoAdError.getMsg());
                // The numeric error code is turned into text by appending it to an empty string.
                request.reportFailure(StringDecoder.decode(new byte[]{}, 164), "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
            }

            @Override
            public void onAdClose() {
                Logger2.logEvent(StringDecoder.decode(new byte[]{},
                        8), TextDecoder.decode(new byte[]{},
                        16));
                // Closing is the only path here that calls dispatchResult.
                dispatchResult(request);
            }

            @Override
            public void onRewardVerify() {
                // The flag set here is read later in dispatchResult when the ad closes.
                AdSlot.setPages(AdSlot.this, true);
            }
        });
        // Storing the ad under the request id is what lets loadAd find it; a second createAd with
        // the same id replaces the earlier ad.
        primaryList.put(request.getRequestId(), ad);
        ad.loadAd();
    }

    public void loadAd(final Request requestVar, ShowConfig configVar) {
        // The flag is reset here so that a reward verified for an earlier ad is not counted for
        // this show.
        pages = false;
        Logger2.logInfo(StringDecoder.decode(new byte[]{},
                34), TextDecoder.decode(new byte[]{}, 72) + requestVar.getRequestId());
        UnifiedVivoRewardVideoAd ad = primaryList.get(requestVar.getRequestId());
        // The ad is null if createAd never ran for this id, or if the ad was already closed or
        // removed.
        if (ad != null) {
            ad.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    Logger2.logEvent(TextDecoder.decode(new byte[]{},
                            104), TextDecoder.decode(new byte[]{},
                            128));
                }

                @Override
                public void onVideoPlay() {
                    Logger2.logEvent(StringDecoder.decode(new byte[]{},
                            104), TextDecoder.decode(new byte[]{},
                            36));
                }

                @Override
                public void onVideoPause() {
                    Logger2.logEvent(StringDecoder.decode(new byte[]{},
                            200), TextDecoder.decode(new byte[]{},
                            70));
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    Logger2.logEvent(StringDecoder.decode(new byte[]{},
                            28), StringDecoder.decode(new byte[]{},
                            187) + vivoAdError.toString());
                    requestVar.reportEvent(
                            TextDecoder.decode(new byte[]{},
                                    37), "", vivoAdError.getCode() + StringDecoder.decode(new byte[]{},
                                    252), vivoAdError.getMsg());
                    // A video error releases the request but leaves the ad in primaryList and
                    // leaves pages unchanged.
                    requestVar.release();

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onVideoCompletion() {
                    Logger2.logEvent(TextDecoder.decode(new byte[]{},
                            112), StringDecoder.decode(new byte[]{},
                            56));
                    Logger2.logEvent(TextDecoder.decode(new byte[]{},
                            134), TextDecoder.decode(new byte[]{},
                            126) + requestVar.getRequestId());
                }
            });
            // The ad is shown in the activity supplied by the show configuration.
            ad.showAd(configVar.getActivity());
        } else {
            requestVar.reportEvent(
                    StringDecoder.decode(new byte[]{},
                            204), TextDecoder.decode(new byte[]{}, 43), "", "");
            // Without a stored ad, nothing is shown and the request is reported and released at
            // once.
            requestVar.release();
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void removeAd(Request request) {
        // The ad entry is dropped without releasing the request; an unknown id leaves the map
        // unchanged.
        primaryList.remove(request.getRequestId());
    }

    // Sets the reward flag of the given slot and returns the value set
    public static boolean setPages(AdSlot slot, boolean b) {
        slot.pages = b;
        return b;
    }
}
