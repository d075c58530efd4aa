/*
 * Manages banner ads keyed by each AdEvent's id. openBanner builds a UnifiedVivoBannerAd for the
 * event's position id, stores it and starts loading. Its listener forwards click, failure, show
 * and close to the event, and once a view is ready it records the view, reshapes its layout and
 * passes it to the NativeAdBridge3 to display. closeBanner and clearTimeOutAd later destroy the
 * stored ad and detach its view. All of these share the two SparseArrays and the isBannerShowing
 * flag, so a banner must be opened before either teardown finds anything under its id.
 */
package ad.banner;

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

import ads.base.AdEvent;
import ads.base.NativeAdBridge3;
import app.asset.loader.LogHelper;
import app.ads.common.util.view.ViewUtils;
import app.lib.text.codec.strings.StringDecoder;
import app.lib.text.codec.strings.StringDecoder2;

/**
 * 广告管理类
 */
public class BannerAdManager {
    private static final String TAG = null;
    private static final String AGENTNAME = null;


    /**
     * Set by onAdShow and cleared by closeBanner; onAdClose only closes while it is true, so a
     * close reported before any show leaves the view attached.
     */
    private boolean isBannerShowing;

    /**
     * Both arrays use AdEvent.getId() as key, and put overwrites any earlier entry stored under
     * the same id.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();
    private SparseArray<View> bannerSparseArray = new SparseArray<>();


    /**
     * Tears down whatever is stored for the id without calling any of the event's callbacks,
     * unlike closeBanner; either entry may be absent, and an id with nothing stored changes
     * nothing.
     */
    public void clearTimeOutAd(AdEvent downloader) {
        int key = downloader.getId();
        UnifiedVivoBannerAd mBanner = mBannerSparseArray.get(key);
        if (mBanner != null) {
            mBanner.destroy();
        }
        View view = bannerSparseArray.get(key);
        if (view != null) {
            ViewUtils.removeView(view);
        }
        mBannerSparseArray.remove(key);
        bannerSparseArray.remove(key);
    }


    public void closeBanner(AdEvent downloader) {
        // The stored view gates the whole teardown, so an ad that never reached onAdReady is
        // neither destroyed nor reported closed here; only the flag is reset.
        if (bannerSparseArray.get(downloader.getId()) != null) {
            View iv = bannerSparseArray.get(downloader.getId());
            bannerSparseArray.remove(downloader.getId());
            ViewUtils.removeView(iv);
            UnifiedVivoBannerAd mBanner = mBannerSparseArray.get(downloader.getId());
            if (mBanner != null) {
                mBanner.destroy();
            }
            mBannerSparseArray.remove(downloader.getId());
            if (downloader != null) {
                downloader.onClose();
            }
        }
        isBannerShowing = false;
    }

    /**
     * Only drives the event's own initialise-then-load sequence; no banner ad is created until
     * openBanner.
     */
    public void loadBanner(final AdEvent downloader) {
        downloader.initialize();
        downloader.load();

    }

    public void loadOfferWall(final AdEvent downloader) {

    }


    public void openOfferWall(AdEvent downloader) {

    }

    public void openBanner(final AdEvent downloader, final NativeAdBridge3 showDialog) {

        AdParams.Builder builder = new AdParams.Builder(downloader.getPositionId());
        // The ad reloads itself every 30 seconds while shown.
        builder.setRefreshIntervalSeconds(30);
        UnifiedVivoBannerAd mBanner  = new UnifiedVivoBannerAd(showDialog.getActivity(), builder.build(),  new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdClick() {
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{},87), StringDecoder2.decode(new byte[]{},18));
                if (downloader != null) {
                    downloader.onClick();
                }
            }

            @Override
            public void onAdClose() {
                LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{},242), StringDecoder.decode(new byte[]{},99));
                // Requires both a recorded view and a shown banner, which keeps closeBanner from
                // firing onClose for a banner that was never displayed.
                if (bannerSparseArray.get(downloader.getId()) != null && isBannerShowing) {
                    closeBanner(downloader);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{},247), StringDecoder.decode(new byte[]{},241) +  vivoAdError);
                if (downloader != null) {
                    // The numeric error code becomes a string through concatenation with an empty
                    // string.
                    downloader.onFailed(StringDecoder.decode(new byte[]{},176), "", vivoAdError.getCode() +"", vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdReady(View view) {
                LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{},154), StringDecoder.decode(new byte[]{},175));

                // Recorded before the null check below, so closeBanner and clearTimeOutAd can
                // remove the view even when there is no bridge to show it.
                bannerSparseArray.put(downloader.getId(), view);

                downloader.onReady();

                if (showDialog == null) {
                    return;
                }
                // Walks a fixed child chain, RelativeLayout to three nested FrameLayouts to a
                // LinearLayout. Any other shape throws a cast or null exception, which is caught,
                // so the banner is still shown with only the changes made up to that point.
                try {
                    if (view instanceof RelativeLayout) {
                        RelativeLayout rl = (RelativeLayout) view;
                        FrameLayout fl = (FrameLayout) rl.getChildAt(0);
                        FrameLayout fl2 = (FrameLayout) fl.getChildAt(0);
                        FrameLayout fl3 = (FrameLayout) fl2.getChildAt(0);
                        LinearLayout linearLayout = fl3.getChildAt(0) instanceof LinearLayout ? (LinearLayout) fl3.getChildAt(0) : null;
                        if (linearLayout instanceof LinearLayout) {
                            FrameLayout.LayoutParams linearLayout1Params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                            // Wrap-content heights let the frames shrink to the ad's content
                            // instead of keeping a fixed height.
                            fl.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                            fl2.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                            fl3.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                            fl3.setPadding(fl3.getPaddingLeft(), fl3.getPaddingTop(), fl3.getPaddingRight(), 0);
                            linearLayout1Params.gravity = Gravity.BOTTOM;
                            linearLayout1Params.bottomMargin = 0; // 底部不留白
                            // The inner row sits at the bottom with 10 pixels of bottom padding
                            // and no bottom margin.
                            linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(), 10);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Replaces the view's own params so that, inside a FrameLayout parent, it wraps
                // its content and sits bottom-centre.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 居中 + 底部
                view.setLayoutParams(layoutParams);
                showDialog.show(view, StringDecoder.decode(new byte[]{},34));
            }

            @Override
            public void onAdShow() {
                LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{},145), StringDecoder2.decode(new byte[]{},208));
                isBannerShowing = true;
                if (downloader != null) {
                    downloader.onShow();
                    downloader.onDisplay();
                }
            }
        });
        // Stored before loadAd so that clearTimeOutAd can destroy a banner that is still loading.
        mBannerSparseArray.put(downloader.getId(), mBanner);
        mBanner.loadAd();

    }

}
