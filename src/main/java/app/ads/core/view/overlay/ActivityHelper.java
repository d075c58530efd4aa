/*
 * Builds a full-screen ad overlay. initView inflates one of two layouts chosen by a settings
 * variant, finds its views, registers click targets and, when a downloader is present, fills in
 * texts and app info. bindAd starts a four-second countdown whose ticks update a label and whose
 * finish dismisses the overlay. Media arrives either as a bitmap through drawSnapshot or as a
 * video view through addContentView; both place it in mediaFrame and then lay actionRow over its
 * bottom-right corner. initView must run first, because every later method uses the fields it
 * sets.
 */
package app.ads.core.view.overlay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dw.wzsjkthk.vivo.R;
import com.adwidget.AdContentView;
import com.adlayout.AspectRatioLayout;

import ads.base.AdEvent;
import app.ads.core.model.AdInfo;
import ads.video.view.overlay.AdOverlay;
import app.ads.core.view.AdViewConfig;
import app.ads.banner.image.AbstractImageAdView;
import app.imagecache.ImageCache;
import app.asset.loader.LogHelper;
import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;

public class ActivityHelper extends AbstractImageAdView {

    /**
     * Inflated layout root. Every view lookup in this class searches it, so showAppInfo only works
     * after initView has assigned it.
     */
    public ViewGroup rootView;
    public TextView countdownText;
    /**
     * Created in initView, started in bindAd and cancelled in dismiss.
     */
    public CountDownTimer countdownTimer;
    /**
     * Built in code rather than inflated, and added to mediaFrame only after the media content, so
     * it is drawn on top.
     */
    public LinearLayout actionRow;
    public AspectRatioLayout mediaFrame;

    public ActivityHelper(Context context, AdViewConfig builder) {
        super(context, builder);
    }

    @Override
    public void initView() {
        // Variant 0 selects layout ov0 and mediaFrame orientation 0; any other value selects fvy
        // and orientation 1.
        int variant = app.ads.support.config.settings.AdSettings.getInstance().getVariant();
        if (variant == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                    R.layout.ov0, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                    R.layout.fvy, null);
        }
        TextView titleText = rootView.findViewById(R.id.title_text);
        countdownText = rootView.findViewById(R.id.hzj);
        mediaFrame = rootView.findViewById(R.id.po1);
        TextView appNameText = rootView.findViewById(R.id.eed);
        AdContentView contentRegion = rootView.findViewById(R.id.xd9);
        // The content region's title view is given id m9a so that the overlay builder below can
        // refer to it by id.
        contentRegion.getTitleView().setId(R.id.m9a); actionRow = new LinearLayout(getContext());
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        // actionRow gets id nuf for the same reason, since the builder is handed ids rather than
        // view references.
        actionRow.setId(R.id.nuf); AdOverlay.Builder widgetBuilder = new AdOverlay.Builder(rootView);
        int gifBackLayer = R.id.m9a;
        int gifFrontLayer = R.id.title_text;
        int textId = R.id.eed;
        int gifTextLayer = R.id.po1;
        int buttonLayer = R.id.nuf;
        // Each setter receives one of the ids gathered just above, so the views must carry exactly
        // those ids.
        widgetBuilder.setGravity(gifBackLayer); widgetBuilder.setTitleId(gifFrontLayer); widgetBuilder.setMarginRight2(textId); widgetBuilder.setMarginBottom(gifTextLayer); widgetBuilder.setMarginRight(buttonLayer);
        // The configured builder is kept in the inherited overlayBuilder field.
        overlayBuilder = widgetBuilder;
        if (variant == 0) {
            mediaFrame.setOrientation(0);
        } else {
            mediaFrame.setOrientation(1);
        }
        // Runs 4000 ms in total and ticks every 100 ms.
        countdownTimer = new CountDownTimer(4000L, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value, so with 2500 ms left secondsLeft is 2.
                long secondsLeft = millisUntilFinished / 1000;
                // The countdown label only shows up once fewer than four seconds remain
                if (countdownText != null && secondsLeft < 4L) {
                    countdownText.setVisibility(View.VISIBLE);
                    // Adding one makes the label count 4, 3, 2, 1 instead of 3 to 0; for example,
                    // 3950 ms left gives secondsLeft 3 and shows 4.
                    countdownText.setText(StringDecoder2.decode(new byte[]{}, 134) + (secondsLeft + 1) + StringDecoder2.decode(new byte[]{}, 103));
                }
            }
            @Override
            public void onFinish() {
                // This goes through this class's dismiss, so the timer is cancelled before the
                // superclass closes the overlay.
                ActivityHelper.this.dismiss();
            }
        };
        View actionButton = rootView.findViewById(R.id.f9l);
        // The cast assumes the button sits in a FrameLayout; any other parent would make it throw
        // ClassCastException.
        actionButton.setBackgroundColor(Color.WHITE); actionButton.setPadding(0, 0, 0, 0); FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) actionButton.getLayoutParams();
        buttonParams.setMargins(0, 0, 0, 0);
        // The button is registered as a click target before the downloader check. With no
        // downloader, the root is attached bare, and texts, app info and the close and progress
        // bindings are all skipped.
        actionButton.setLayoutParams(buttonParams); clickViews.add(actionButton); if (downloader == null) {
            addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return;
        }
        if (contentRegion != null) {
            contentRegion.setButtonColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 69)));
            contentRegion.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 147)));
        }
        // An empty title becomes an empty string, while the version and button text fall back to
        // decoded defaults.
        String title = TextUtils.isEmpty(downloader.getTitle())
                ? "" : downloader.getTitle();
        String versionStr = TextUtils.isEmpty(downloader.getVersionCode())
                ? StringDecoder.decode(new byte[]{}, 241) : downloader.getVersionCode();
        String buttonText = TextUtils.isEmpty(downloader.getButtonText())
                ? StringDecoder.decode(new byte[]{}, 86) : downloader.getButtonText(); if (titleText != null && !TextUtils.isEmpty(versionStr)) {
            titleText.setText(versionStr);
        }
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(versionStr)) {
            // Shows the title when there is one, otherwise the version string.
            String appInfoText = TextUtils.isEmpty(title) ? versionStr : title; appNameText.setVisibility(View.VISIBLE);
            appNameText.setText(appInfoText);
        }
        // The media frame and the content region also act as click targets.
        clickViews.add(mediaFrame);
        clickViews.add(contentRegion);
        contentRegion.getTitleView().setText(buttonText);
        // showAppInfo fills the host app's name, version and icon; bindContent must follow because
        // it relies on countdownText already being found.
        showAppInfo();
        bindContent(contentRegion);
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 195),
                StringDecoder.decode(new byte[]{}, 229));
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(rootView, adParams);
    }
    @Override
    public void bindAd(AdInfo builder, String adData) {
        // The superclass binds the ad first, and only then does the countdown begin.
        super.bindAd(builder, adData); if (countdownTimer != null) {
            countdownTimer.start();
        }
    }
    /**
     * Makes the countdown label act as a close button and hands the content region's title view to
     * bindDownloadProgress.
     */
    public final void bindContent(AdContentView contentRegion) {
        // Swallow clicks on the overlay itself so they don't reach what lies beneath
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bindDownloadProgress(contentRegion.getTitleView());
    }
    @Override
    public void drawSnapshot(Bitmap bitmap) {
        // With no bitmap, the failure is reported through adEvent when its code is not -1 and
        // tracked by URL otherwise. The flag is then cleared and nothing is added to mediaFrame.
        if (bitmap == null) {
            LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 95),
                    StringDecoder.decode(new byte[]{}, 123)); if (adEvent.getCode() != -1) {
                adEvent.report(StringDecoder.decode(new byte[]{}, 27), "");
            } else {
                AdEvent.track(adEvent.getAdUrl(StringDecoder.decode(new byte[]{}, 59)),
                        AdEvent.AdEventHolder.label,
                        adEvent.getDuration());
            }
            bindDownloadProgress_flag = false; return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // The id kkf lets the image be found later within the frame.
        imageView.setId(R.id.kkf); int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight(); FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        // Small images keep their own size instead of being stretched
        if (bitmapWidth < 150.0F
                || bitmapHeight < 150.0F) {
            imageParams.width = bitmapWidth;
            imageParams.height = bitmapHeight;
        }
        // Only landscape images change the ratio; for example, 600x300 gives 2.0. Portrait and
        // square images keep whatever ratio the frame already has.
        if (bitmapWidth > bitmapHeight) {
            mediaFrame.setAspectRatio(bitmapWidth * 1.0f / bitmapHeight);
        }
        mediaFrame.addView(imageView, imageParams);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added after the image so the row overlays it at the bottom-right.
        mediaFrame.addView(actionRow, rowParams);
        attachActions(actionRow);
    }
    @Override
    public void addContentView(View videoView) {
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        videoParams.gravity = Gravity.CENTER;
        // Video always gets a fixed 4:3 frame, whatever the video's own size.
        float videoRatio = 4.0f / 3.0f;
        mediaFrame.setAspectRatio(videoRatio);
        LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 167),
                StringDecoder.decode(new byte[]{}, 133) + videoRatio);
        // A null bitmap forces loadBackground onto its URL path.
        loadBackground(mediaFrame, null);
        // The video is added after the background views, so it is drawn above them, and actionRow
        // goes on top of all three.
        mediaFrame.addView(videoView, videoParams); FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaFrame.addView(actionRow, rowParams);
        attachActions(actionRow);
    }
    /**
     * Stacks a background image and the tsk overlay into the panel, in that order. Given a bitmap,
     * both appear at once. Otherwise, if getBackgroundUrl is not empty, an empty image view is
     * placed now and filled when loading finishes; with an empty URL nothing is added.
     */
    public final void loadBackground(final AspectRatioLayout leftPanel, Bitmap backgroundBitmap) {
        if (backgroundBitmap != null) {
            ImageView bgImageView = createImageView(getContext(), backgroundBitmap);
            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            leftPanel.addView(bgImageView, bgParams); ImageView overlayImageView = new ImageView(getContext());
            overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayImageView.setImageResource(R.drawable.tsk);
            leftPanel.addView(overlayImageView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String bgUrl = getBackgroundUrl();
            if (!TextUtils.isEmpty(bgUrl)) {
                // The view is placed before loading begins, so a late bitmap still ends up beneath
                // the overlay drawable.
                final ImageView bgImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                leftPanel.addView(bgImageView, bgParams); ImageView overlayImageView = new ImageView(getContext());
                overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayImageView.setImageResource(R.drawable.tsk);
                leftPanel.addView(overlayImageView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT)); loadImage(bgUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap loadedBitmap) {
                        // A result arriving while adEvent is null, or a null bitmap, is logged and
                        // dropped, leaving the background view empty.
                        if (adEvent == null) {
                            LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 241),
                                    StringDecoder.decode(new byte[]{}, 13));
                            return;
                        }
                        if (loadedBitmap == null) {
                            LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 253),
                                    StringDecoder.decode(new byte[]{}, 242));
                            return;
                        }
                        LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 3),
                                StringDecoder2.decode(new byte[]{}, 3));
                        bgImageView.setImageBitmap(loadedBitmap);
                    }
                    @Override
                    public void onLoadFailed(String imageUrl, String errorMsg) {
                        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 97),
                                StringDecoder2.decode(new byte[]{}, 23) + errorMsg);
                    }
                });
            }
        }
        LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 3),
                StringDecoder.decode(new byte[]{}, 242));
    }
    @Override
    public String getPageName() {
        return StringDecoder.decode(new byte[]{}, 112);
    }
    @Override
    public boolean applyLayoutParams() {
        // Makes the overlay fill its parent, centered, and returns true.
        FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        selfParams.gravity = Gravity.CENTER;
        this.setLayoutParams(selfParams);
        return true;
    }
    public final void showAppInfo() {
        TextView appNameText = rootView.findViewById(R.id.tfi);
        TextView appVersionText = rootView.findViewById(R.id.wlz);
        ImageView appIconView = rootView.findViewById(R.id.fwr);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            // Reads the host app's own package info, from which the app name comes via its label
            // resource.
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int titleLabelId = packageInfo.applicationInfo.labelRes;
            String appName = getContext().getResources().getString(titleLabelId);
            String versionName = packageInfo.versionName;
            Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
            appNameText.setText(appName);
            appVersionText.setText(versionName);
            appIconView.setImageDrawable(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught; in that case the three views keep whatever the
            // layout gave them.
            e.printStackTrace();
        }
    }
    @Override
    public void dismiss() {
        // Cancelling first stops further ticks from touching the label or calling dismiss again
        // after the overlay closes.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.dismiss();
    }
}
