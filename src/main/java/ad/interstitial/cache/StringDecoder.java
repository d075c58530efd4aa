/*
 * Manages vivo SDK banner ads, one per AdCallback id. openBanner creates and loads a
 * UnifiedVivoBannerAd and stores it by id. When the SDK reports the ad ready, the listener stores
 * the banner view, adjusts its inner layout and adds it to the Host. closeBanner and
 * clearTimeOutAd destroy the ad, detach its view and drop both entries for that id. The
 * isBannerShowing flag is set when the SDK reports the ad shown and cleared by closeBanner, and it
 * decides whether an SDK close event closes the banner.
 */
package ad.interstitial.cache;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ad.interstitial.core.AdCallback;
import ad.interstitial.core.Host;
import ad.interstitial.util.log.Logger2;
import ad.interstitial.util.view.ViewUtil;
import ad.strings.StringCodec;
import ad.strings.TextCodec;

public class StringDecoder {

    /**
     * SDK ad objects keyed by bid id, added before loadAd so the id can reach an ad that is still
     * loading.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();
    /**
     * Banner views keyed by bid id, filled only in onAdReady; closeBanner treats an entry here as
     * a banner that can be closed.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>();
    private final static String TAG = null;
    /**
     * One flag shared across all ids rather than kept per banner.
     */
    private boolean isBannerShowing;
    private final static String AGENTNAME = null;


    /**
     * Either map may lack the id, for example an ad that never became ready has no view, so each
     * cleanup step is null-checked. Unlike closeBanner, this neither releases the bid nor resets
     * isBannerShowing.
     */
    public void clearTimeOutAd(AdCallback bid) {
        final int viewId = bid.getId();
        UnifiedVivoBannerAd unifiedVivoBannerAd = mBannerSparseArray.get(viewId);
        if (unifiedVivoBannerAd != null) {
            unifiedVivoBannerAd.destroy();
        }

        View view = bannerSparseArray.get(viewId);
        if (view != null) {
            ViewUtil.removeView(view);
        }
        mBannerSparseArray.remove(viewId);
        bannerSparseArray.remove(viewId);
    }

    /**
     * Does nothing but reset the flag when no view is stored for the id, so repeated calls are
     * harmless.
     */
    public void closeBanner(AdCallback bid) {

        if (bannerSparseArray.get(bid.getId()) != null) {
            View view = bannerSparseArray.get(bid.getId());
            bannerSparseArray.remove(bid.getId());
            ViewUtil.removeView(view);
            UnifiedVivoBannerAd unifiedVivoBannerAd = mBannerSparseArray.get(bid.getId());
            if (unifiedVivoBannerAd != null) {
                unifiedVivoBannerAd.destroy();
            }
            mBannerSparseArray.remove(bid.getId());

            if (bid != null) {
                bid.release();
            }

        }

        // Cleared even when no view was found for this id.
        this.isBannerShowing = false;
    }

    public void openOfferWall(AdCallback bid) {

    }

    public void loadOfferWall(AdCallback bid) {

    }

    /**
     * Only drives the bid through prepare and then requestShow; the SDK ad itself is created in
     * openBanner.
     */
    public void loadBanner(AdCallback bid) {
        bid.prepare();
        bid.requestShow();
    }

    public void openBanner(final AdCallback bid, final Host list) {
        // The SDK is asked to refresh the banner every 30 seconds.
        AdParams adParams = new AdParams.Builder(bid.getCodeId()).setRefreshIntervalSeconds(30).build();
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(list.getActivity(), adParams, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {

                Logger2.log(TextCodec.decode(new byte[]{

                }, 136), StringCodec.decode(new byte[]{

                }, 229));

                // Stored before markReady so a later closeBanner or clearTimeOutAd can find and
                // detach this view.
                bannerSparseArray.put(bid.getId(), view);
                bid.markReady();
                if (list != null) {
                    try {
                        // The casts expect a RelativeLayout whose first child nests three
                        // FrameLayouts and then a LinearLayout; any other shape throws, the catch
                        // logs it, and the view is still added unmodified.
                        if (view instanceof RelativeLayout) {
                            RelativeLayout rl = (RelativeLayout) view;
                            //第一个FrameLayout
                            FrameLayout childOne = (FrameLayout) rl.getChildAt(0);
                            FrameLayout childTwo = (FrameLayout) childOne.getChildAt(0);
                            FrameLayout childThree = (FrameLayout) childTwo.getChildAt(0);

                            LinearLayout childFour = null;
                            if (childThree.getChildAt(0) instanceof LinearLayout) {
                                childFour = (LinearLayout) childThree.getChildAt(0);
                            }
                            if (childFour instanceof LinearLayout) {
                                LinearLayout ll = (LinearLayout) childFour;
                                FrameLayout.LayoutParams layoutParams =
                                        (FrameLayout.LayoutParams) ll.getLayoutParams();

                                // Making the three frames wrap content and removing the third
                                // frame's bottom padding lets the LinearLayout sit at the bottom
                                // with no margin and exactly 10 pixels of bottom padding.
                                childOne.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                childTwo.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                childThree.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                childThree.setPadding(childThree.getPaddingLeft(), childThree.getPaddingTop(), childThree.getPaddingRight(), 0);
                                layoutParams.gravity = Gravity.BOTTOM;
                                layoutParams.bottomMargin = 0;

                                ll.setPadding(ll.getPaddingLeft(), ll.getPaddingTop(), ll.getPaddingRight(), 10);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The whole banner wraps its content and is pinned bottom-center in its
                    // parent.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    view.setLayoutParams(lp);
                    list.addView(view, StringCodec.decode(new byte[]{

                    }, 248));
                }

            }

            @Override
            public void onAdClick() {
                Logger2.log(StringCodec.decode(new byte[]{

                }, 218), TextCodec.decode(new byte[]{

                }, 203));
                if (bid != null) {
                    bid.onClicked();
                }

            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger2.log(TextCodec.decode(new byte[]{

                }, 217), TextCodec.decode(new byte[]{

                }, 241) + vivoAdError);
                // The SDK's numeric error code is turned into a string by concatenating it with an
                // empty string.
                if (bid != null) {
                    bid.onFailed(StringCodec.decode(new byte[]{

                    }, 37), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdShow() {
                Logger2.log(TextCodec.decode(new byte[]{

                }, 2), StringCodec.decode(new byte[]{

                }, 200));
                // Set before the bid callbacks, so onAdClose will close this banner afterwards.
                isBannerShowing = true;
                if (bid != null) {
                    bid.onShown();
                    bid.markShown();
                }
            }

            @Override
            public void onAdClose() {
                Logger2.log(TextCodec.decode(new byte[]{

                }, 186), TextCodec.decode(new byte[]{

                }, 232));
                // Closes only when a view is stored for this id and the shared flag is set.
                if (bannerSparseArray.get(bid.getId()) != null) {
                    if (isBannerShowing) {
                        closeBanner(bid);
                    }
                }


            }
        });

        // Registered before loadAd so the ad can be destroyed by id while its load is still in
        // flight.
        mBannerSparseArray.put(bid.getId(), bannerAd);
        bannerAd.loadAd();
    }


}
