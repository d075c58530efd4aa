/*
 * Builds and fills an Android ad overlay whose look depends on an integer template type read from
 * adEvent. initView picks the build path: types 9 to 11 get a programmatic frame holding only an
 * optional placeholder view and a close button, while every other type inflates a layout with
 * label, description, title, container and media views. bindAd then calls updateLayout to size the
 * view, and either binds the full overlay or, for the compact types, schedules a download and
 * starts a looping animation on the title. setCover, setThumbnail and setBitmapOf fill mediaView
 * with layered images, and release recycles the cover bitmap this view holds.
 */
package app.ads.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dw.wzsjkthk.vivo.R;
import com.widget.AspectRatioLayout;

import app.imagecache.ImageCache;
import app.asset.loader.LogHelper;
import app.ads.common.util.ui.UIHelper;
import app.ads.video.model.AdItem;
import app.ads.video.view.AdViewBinder;
import app.ads.video.view.AdViewConfig;
import app.ads.banner.image.AbstractImageAdView;
import app.core.runtime.text.codec.StringPool;
import app.core.runtime.text.codec.StringVault;

/**
 * The view fields stay null until initView runs; in the programmatic path only rootLayout and
 * closeButton are set, so code that reads the others must check for null first.
 */
public class AdOverlayView extends AbstractImageAdView
{
    public TextView labelView;
    public TextView titleView;
    public TextView descriptionView;
    public ImageView closeButton;
    public LinearLayout container;
    public AspectRatioLayout mediaView;
    public ViewGroup rootLayout;
    public int type;
    public int layoutHeight;
    public Bitmap coverBitmap;

    public AdOverlayView(Context context, AdViewConfig config)
    {
        super(context, config);
        StringPool.decode(new byte[]{}, 70);
    }

    // Sizes the view for the template type; returns false for the compact types 9 to 11.
    @Override
    public boolean updateLayout()
    {
        // Heights are in dp and converted to pixels below; types 9 to 11 skip the setLines calls
        // because their text views are never created.
        int heightDp;
        boolean canShowOverlay;
        switch (type)
        {
            case 4:
                descriptionView.setLines(3);
                heightDp = 150;
                canShowOverlay = true;
                break;
            case 1:
                descriptionView.setLines(2);
                heightDp = 80;
                canShowOverlay = true;
                break;
            case 2:
                descriptionView.setLines(2);
                heightDp = 100;
                canShowOverlay = true;
                break;
            case 9:
                heightDp = 50;
                canShowOverlay = false;
                break;
            case 11:
                heightDp = 100;
                canShowOverlay = false;
                break;
            case 10:
                heightDp = 80;
                canShowOverlay = false;
                break;
            case 3:
                descriptionView.setLines(3);
                heightDp = 120;
                canShowOverlay = true;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            // Types 5 to 8 and any unlisted type share the 50dp single-line layout, for example an
            // unknown type 42 lands here.
            default:
                labelView.setLines(1);
                descriptionView.setLines(1);
                heightDp = 50;
                canShowOverlay = true;
                break;
        }

        // Example: type 2 with a density of 2 gives 100dp, so layoutHeight becomes 200 pixels, and
        // the width always fills the parent.
        layoutHeight = UIHelper.dp(getContext(), heightDp);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, layoutHeight));
        // The result picks bindAd's branch: true leads to bindOverlay, false to the
        // download-and-pulse path.
        return canShowOverlay;
    }

    @Override
    public String getPageName()
    {
        return StringVault.decode(new byte[]{}, 4);
    }

    @Override
    public void initView()
    {
        // type must be set before building, because inflateLayout reads it to choose the title
        // view and the mark width.
        type = adEvent.getType();
        switch (type)
        {
            case 9:
            case 10:
            case 11:
                createRootLayout();
                break;
            default:
                inflateLayout();
        }

        // bindListeners runs last because it needs closeButton and titleView, which only exist
        // after one of the two build paths.
        activeViews.add(this);
        bindListeners();
    }

    @Override
    public void startPulse(AdItem item, String shareUrl)
    {
        super.startPulse(item, shareUrl);
        // titleView is only assigned in inflateLayout, so the programmatic types 9 to 11 stop here
        // after the base behaviour.
        if (titleView == null)
        {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        // Both animators run the same 1.0 to 0.8 to 1.0 curve on titleView and play together in
        // one set, each one-second cycle repeating without end.
        ObjectAnimator a = ObjectAnimator.ofFloat(titleView, StringPool.decode(new byte[]{}, 152), new float[]{1.0F, 0.8F, 1.0F});
        ObjectAnimator b = ObjectAnimator.ofFloat(titleView, StringVault.decode(new byte[]{}, 123), new float[]{1.0F, 0.8F, 1.0F});
        a.setRepeatCount(ObjectAnimator.INFINITE);
        b.setRepeatCount(ObjectAnimator.INFINITE);
        set.setDuration(1000L);
        set.play(a).with(b);
        // The running set is kept in pulseAnimator, the base class field, so it can be reached
        // after this method returns.
        pulseAnimator = set;
        set.start();
    }

    @Override
    public void bindAd(final AdItem item)
    {
        // A view that already has a parent is treated as bound: the call is logged and reported,
        // and nothing else happens.
        if (getParent() != null)
        {
            LogHelper.logDebug(StringVault.decode(new byte[]{}, 96), StringPool.decode(new byte[]{}, 109) + this);
            adEvent.report(StringPool.decode(new byte[]{}, 220), StringPool.decode(new byte[]{}, 35), "", "");
            return;
        }

        if (updateLayout())
        {
            bindOverlay(item);
        }
        else
        {
            // Compact types skip bindOverlay; the download is only scheduled when overlayLayout
            // exists, which createRootLayout and inflateLayout both ensure.
            scheduled = true;
            if (overlayLayout != null)
            {
                scheduleDownload(overlayLayout.getDownloadKey());
            }
            startPulse(item, getPageName());
        }
    }

    @Override
    public void setCover(View on)
    {
        // The cover area uses a fixed 1.6 ratio here, unlike setThumbnail, which derives its ratio
        // from the bitmap.
        mediaView.setAspectRatio(1.6F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = UIHelper.dp(getContext(), 4.0F);
        params.gravity = Gravity.CENTER;
        // setBitmapOf adds its background layers first, so the view passed in is added after them
        // and drawn on top.
        setBitmapOf(mediaView, downloader.getThumbnailBitmap());
        mediaView.addView(on, params);
        LogHelper.logDebugMessage(StringVault.decode(new byte[]{}, 57), StringPool.decode(new byte[]{}, 228));
        addToMediaView(container);
    }

    public final void bindListeners()
    {
        if (closeButton != null)
        {
            closeButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Closing the ad releases it through release, which also recycles the cover
                    // bitmap.
                    release();
                }
            });
        }

        // Swallows clicks on the background of the view.
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        if (titleView != null)
        {
            // Only the inflated layouts have a titleView, so the marker is set just for those
            // types.
            setMarker(titleView);
        }
    }

    public final void createRootLayout()
    {
        rootLayout = new FrameLayout(getContext());
        addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        AdViewBinder.OverlayLayout overlay = new AdViewBinder.OverlayLayout(rootLayout);
        overlay.setMediaId(R.id.po1);
        overlayLayout = overlay;

        // The close button size is computed up front because the icon margins below use half of
        // it.
        int closeButtonSize = UIHelper.dp(getContext(), 18.0F);
        if (downloader.getPlaceholder() != null)
        {
            View iconView = downloader.getPlaceholder();
            try
            {
                // A view can have only one parent, so the placeholder is detached from any earlier
                // parent before it is added again; a failure there is printed and the build goes
                // on.
                if (iconView.getParent() != null)
                {
                    ((ViewGroup) iconView.getParent()).removeView(iconView);
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
            FrameLayout iconContainer = new FrameLayout(getContext());
            // The container reuses the po1 id that the overlay was given as its media id.
            iconContainer.setId(R.id.po1);
            int iconSize = UIHelper.dp(getContext(), 2.0F);
            FrameLayout.LayoutParams lpIconContainer = new FrameLayout.LayoutParams(iconSize, iconSize);
            lpIconContainer.gravity = Gravity.TOP | Gravity.LEFT;
            // Both margins equal half the close button, for example 18dp at density 2 is 36
            // pixels, giving an offset of 18 pixels.
            lpIconContainer.leftMargin = (lpIconContainer.topMargin = closeButtonSize / 2);
            iconContainer.addView(iconView);
            rootLayout.addView(iconContainer, lpIconContainer);
        }

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
        fl.gravity = Gravity.TOP | Gravity.LEFT;
        // Added last, the close button sits above the icon container in the top-left corner.
        rootLayout.addView(closeButton, fl);
    }

    @Override
    public void release()
    {
        // The base release runs first; the bitmap is only recycled when not already recycled, and
        // the field is cleared so a later call skips it.
        super.release();
        if (coverBitmap != null && !coverBitmap.isRecycled())
        {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

    @Override
    public void setThumbnail(Bitmap t)
    {
        ImageView v = new ImageView(getContext());
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        v.setImageBitmap(t);
        v.setId(R.id.kkf);
        // The float cast avoids integer division: a 1280 by 720 bitmap gives 1.777 instead of 1.
        float ar = t.getWidth() / (float) t.getHeight();
        mediaView.setAspectRatio(ar);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The background layers are built from an RGB_565 mutable copy kept in coverBitmap, which
        // release recycles, while the front ImageView shows t itself.
        coverBitmap = t.copy(Bitmap.Config.RGB_565, true);
        setBitmapOf(mediaView, coverBitmap);
        mediaView.addView(v, layoutParams);

        // The child count is logged after the background layers and the thumbnail have been added.
        int count = mediaView.getChildCount();
        LogHelper.logDebugMessage(StringVault.decode(new byte[]{}, 93), StringVault.decode(new byte[]{}, 40) + count);
        addToMediaView(container);
    }

    public final void inflateLayout()
    {
        rootLayout = ((ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.y13, null));
        addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        labelView = ((TextView) findViewById(R.id.jq1));
        descriptionView = ((TextView) findViewById(R.id.zjb));
        closeButton = ((ImageView) findViewById(R.id.tj2));
        container = ((LinearLayout) findViewById(R.id.nuf));
        mediaView = ((AspectRatioLayout) findViewById(R.id.po1));
        View markView = findViewById(R.id.ilv);
        AdViewBinder.OverlayLayout overlay = new AdViewBinder.OverlayLayout(rootLayout);
        overlay.setMediaId(R.id.po1);
        overlay.setLayoutId(R.id.nuf);
        overlayLayout = overlay;
        // The title falls back to a fixed text and is replaced by the downloader title when that
        // title is non-empty.
        String text = StringVault.decode(new byte[]{}, 35);

        if (!TextUtils.isEmpty(downloader.getTitle()))
        {
            text = downloader.getTitle();
        }
        if (!TextUtils.isEmpty(downloader.getLabel()))
        {
            // Visibility 0 is VISIBLE and 8 is GONE.
            labelView.setVisibility(0);
            labelView.setText(downloader.getLabel());
        }
        else
        {
            labelView.setVisibility(8);
        }
        if (!TextUtils.isEmpty(downloader.getDescription()))
        {
            descriptionView.setVisibility(0);
            descriptionView.setText(downloader.getDescription());
        }
        else
        {
            descriptionView.setVisibility(8);
        }

        // An empty label ends up visible with a fallback text, overriding the GONE set just above,
        // so the label is always shown.
        if (TextUtils.isEmpty(downloader.getLabel()))
        {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(StringPool.decode(new byte[]{}, 193));
        }

        ViewGroup.LayoutParams markLayoutParams = markView.getLayoutParams();
        // Type 4 uses the z5b title with a mark width of -1 (MATCH_PARENT); all other types use
        // m9a with -2 (WRAP_CONTENT).
        if (type == 4)
        {
            titleView = ((TextView) findViewById(R.id.z5b));
            overlayLayout.setTargetId(R.id.z5b);
            markLayoutParams.width = -1;
        }
        else
        {
            titleView = ((TextView) findViewById(R.id.m9a));
            overlayLayout.setTargetId(R.id.m9a);
            markLayoutParams.width = -2;
        }

        titleView.setVisibility(0);
        titleView.setText(text);
        markView.setLayoutParams(markLayoutParams);

        String adLabel = adEvent.getAdLabel();
        if (!TextUtils.isEmpty(adLabel))
        {
            // Only when the ad label equals this fixed text is the close button moved to the right
            // edge, which needs its parent to be a RelativeLayout.
            String tag2 = StringPool.decode(new byte[]{}, 34);
            if (tag2.equals(adLabel))
            {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) this.closeButton.getLayoutParams();
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, this.closeButton.getId());
            }
        }
    }

    public final void setBitmapOf(final AspectRatioLayout mediaView, Bitmap bitmap)
    {
        // With a bitmap the cover is drawn at once; otherwise the image is loaded from
        // getImageUrl, and with no URL a plain background colour is set.
        if (bitmap != null)
        {
            LogHelper.logDebugMessage(StringPool.decode(new byte[]{}, 115), StringVault.decode(new byte[]{}, 237));
            bitmap.getWidth();
            bitmap.getHeight();
            ImageView coverView = createImageView(getContext(), bitmap);
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // The tsk drawable is added after the cover, so it always sits above it as a mask.
            ImageView fadeCover = new ImageView(getContext());
            fadeCover.setScaleType(ImageView.ScaleType.FIT_XY);
            fadeCover.setImageResource(R.drawable.tsk);
            mediaView.addView(fadeCover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        else
        {
            final String iconUrl = getImageUrl();
            if (!TextUtils.isEmpty(iconUrl))
            {
                LogHelper.logDebugMessage(StringVault.decode(new byte[]{}, 113), StringPool.decode(new byte[]{}, 203));
                // The cover view starts empty and is filled when the load callback delivers a
                // bitmap.
                final ImageView coverView = createImageView(getContext(), null);
                FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                coverParams.gravity = Gravity.CENTER;
                mediaView.addView(coverView, coverParams);

                ImageView coverMask = new ImageView(getContext());
                coverMask.setScaleType(ImageView.ScaleType.FIT_XY);
                coverMask.setImageResource(R.drawable.tsk);
                mediaView.addView(coverMask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ImageCache.LoadCallback callback = new ImageCache.LoadCallback()
                {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap)
                    {
                        // The view may have been released before the image arrived.
                        if (adEvent == null)
                        {
                            LogHelper.logDebug(StringPool.decode(new byte[]{}, 14), StringPool.decode(new byte[]{}, 136));
                            return;
                        }

                        // A missing bitmap gets the same kind of colour fallback as a failed load,
                        // and coverBitmap is left as it was.
                        if (bitmap == null)
                        {
                            LogHelper.logDebugDetail(StringPool.decode(new byte[]{}, 100), StringVault.decode(new byte[]{}, 228));
                            mediaView.setBackgroundColor(Color.parseColor(StringPool.decode(new byte[]{}, 227)));
                            return;
                        }

                        LogHelper.logDebugDetail(StringPool.decode(new byte[]{}, 220), StringVault.decode(new byte[]{}, 72));
                        // The loaded bitmap is kept in coverBitmap, so release recycles it later.
                        coverBitmap = bitmap;
                        coverView.setImageBitmap(coverBitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String message)
                    {
                        // As in onBitmapLoaded, a released view ignores the result and leaves
                        // mediaView alone.
                        if (adEvent == null)
                        {
                            LogHelper.logDebug(StringVault.decode(new byte[]{}, 241), StringPool.decode(new byte[]{}, 222));
                            return;
                        }
                        LogHelper.logDebugDetail(StringVault.decode(new byte[]{}, 25), StringVault.decode(new byte[]{}, 212) + message);
                        mediaView.setBackgroundColor(Color.parseColor(StringVault.decode(new byte[]{}, 105)));
                    }
                };
                // The callback may run after this method returns, so it checks adEvent and only
                // writes to the captured views.
                loadImage(iconUrl, callback);
            }
            else
            {
                LogHelper.logDebugMessage(StringPool.decode(new byte[]{}, 35), StringVault.decode(new byte[]{}, 250));
                mediaView.setBackgroundColor(Color.parseColor(StringVault.decode(new byte[]{}, 137)));
            }
        }

        LogHelper.logDebugDetail(StringVault.decode(new byte[]{}, 109), StringPool.decode(new byte[]{}, 67));
    }
}
