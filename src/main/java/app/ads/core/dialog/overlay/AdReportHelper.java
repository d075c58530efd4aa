/*
 * Builds and sizes an ad overlay view on top of BaseOverlayView. showDialogForType creates the
 * view tree from the ad type: either a bare white FrameLayout holding an AdContentView, or an
 * inflated layout whose frame, content and button views are bound to fields. It then wires
 * listeners and adds the root centered. canDismiss later reads position and size props from
 * adData, picks layout params by layout mode, ad type and style, toggles buttons, and writes
 * adjusted geometry back; it returns false when placement fails or an exception is caught.
 * onClick, canDismiss and setSize read fields that showDialogForType sets.
 */
package app.ads.core.dialog.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dw.wzsjkthk.vivo.R;
import com.views.AdContentView;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.ads.common.runtime.config.ConfigManager;
import app.ads.common.util.device.AdInfo;
import app.asset.loader.DeviceInfo2;
import app.asset.loader.LogHelper;
import app.toast.ByteStringDecoder;
import app.ads.common.util.display.ScreenHelper;
import app.ads.core.cache.ViewCache;
import app.ads.core.dialog.AdData;
import ads.video.view.overlay.AdOverlay;
import app.ads.core.dialog.base.BaseOverlayView;
import app.ads.core.manager.AdManager;
import app.lib.internal.text.codec.StringDecoder;
import app.lib.internal.text.codec.StringDecoder2;

public class AdReportHelper extends BaseOverlayView {
    /**
     * Host for ad content: addChildView and drawSnapshot add their views into it, centered.
     */
    public AdContentView videoView;
    public String tag = StringDecoder.decode(new byte[]{}, 23);
    public ViewGroup rootView;
    /**
     * Copied from adData.getType() in showDialogForType; the fallback branch of canDismiss
     * overwrites it with a fixed decoded value.
     */
    public String adType;
    /**
     * These six views are bound only in the inflated branch of showDialogForType and stay null
     * after the FrameLayout branch.
     */
    public RelativeLayout innerLayout;
    public ImageView closeButton;
    public ImageView skipButton;
    public ImageView touchButton;
    public ImageView volumeButton;
    public ImageView iconView;

    public AdReportHelper(@NonNull Context context, AdData adData) {
        super(context, adData);
    }

    @Override
    public void onClick() {
        // Lowercased style, or empty when adData has none, so every style comparison in this class
        // works on lowercase data.
        String style = !TextUtils.isEmpty(adData.getStyle()) ? adData.getStyle().toLowerCase() : "";
        // Shrinks the icon to 20 dp only when both the style and the ad type match fixed decoded
        // values; otherwise a click does nothing here.
        if (TextUtils.equals(style, StringDecoder2.decode(new byte[]{}, 184)) &&
                (StringDecoder2.decode(new byte[]{}, 50)).equals(adType)) {
            LogHelper.logDebugMessage(tag, StringDecoder2.decode(new byte[]{}, 91));
            setSize(20);
        }
    }

    @Override
    public boolean canDismiss() {
        // Screen size used below; the fallback branch compares vertical extents against getWidth()
        // and centers horizontally with getHeight().
        AdInfo size = DeviceInfo2.getScreenSize(AdManager.getInstance().getApplication());

        // A missing or non-numeric prop throws NumberFormatException out of canDismiss, because
        // these four parses sit before the try block.
        int adWidth = Integer.parseInt(adData.getProp(StringDecoder2.decode(new byte[]{}, 240)));
        int adHeight = Integer.parseInt(adData.getProp(StringDecoder.decode(new byte[]{}, 34)));
        int adLeft = Integer.parseInt(adData.getProp(StringDecoder2.decode(new byte[]{}, 127)));
        int adTop = Integer.parseInt(adData.getProp(StringDecoder.decode(new byte[]{}, 124)));

        FrameLayout.LayoutParams lytParams;
        // Two layout modes get wrap-content in both directions; every other mode gets full width
        // with wrap-content height.
        if (adData.getLayoutMode().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 254))
                || adData.getLayoutMode().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 237))) {
            lytParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lytParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        LogHelper.logDebugDetail(tag, StringDecoder2.decode(new byte[]{}, 45) + adData.getAdId());
        try {
            String style = !TextUtils.isEmpty(adData.getStyle()) ? adData.getStyle().toLowerCase() : "";
            //根据类型进行不同的布局调整
            if (adType.equals(StringDecoder2.decode(new byte[]{}, 46))) {
                // 10 dp converted to pixels for the current display density.
                int padding = ByteStringDecoder.dpToPx(getContext(), 10);
                String source = adData.getLayoutMode();
                LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 223) + adData.getLayoutMode());
                // Matching modes keep content-height and center the overlay; other modes fill the
                // height and paint a decoded background color behind the ad.
                if (source.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 35)) || source.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 181))) {
                    lytParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lytParams.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 64)));
                    lytParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                if (TextUtils.equals(style, StringDecoder2.decode(new byte[]{}, 135))) {
                    ViewGroup.LayoutParams params = innerLayout.getLayoutParams();
                    // Makes the inner frame a square whose side is the screen height.
                    params.width = params.height = size.getHeight();
                    innerLayout.setLayoutParams(params);
                }

                String url = adData.getUrlString();
                int orientation = ActivityTracker.getInstance().getActivity().getResources().getConfiguration().orientation;
                // Applies only in landscape when the URL contains a decoded marker; for a screen
                // height of 1080 the frame becomes 810 wide and 607 high (810 * 3 / 4 = 607.5,
                // truncated).
                if (TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 233)) && url.contains(StringDecoder2.decode(new byte[]{}, 158)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams params = innerLayout.getLayoutParams();
                    params.width = size.getHeight() * 3 / 4;
                    params.height = params.width * 3 / 4;
                    innerLayout.setLayoutParams(params);
                }

                if (TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 198))
                        || TextUtils.equals(style, StringDecoder2.decode(new byte[]{}, 27))
                        || TextUtils.equals(style, StringDecoder2.decode(new byte[]{}, 241))) {
                    innerLayout.setPadding(padding, padding, padding, padding);
                    innerLayout.setBackgroundResource(R.drawable.ad_frame_background);

                    // Config mode 0 shows the skip button; any other mode shows the close
                    // container and close button instead.
                    if (ConfigManager.getCurrentConfig().getMode() == 0) {
                        skipButton.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.close_layout).setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }

                if (TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 82))) {
                    int alpha;
                    // Values of zero or below leave the touch, volume and icon views hidden;
                    // positive values are clamped to 10–20 dp before sizing the icon, so 25
                    // becomes 20, 5 becomes 10 and 15 stays 15.
                    alpha = adData.getIntValue(StringDecoder2.decode(new byte[]{}, 178));
                    LogHelper.logDebugMessage(tag, StringDecoder.decode(new byte[]{}, 187) + alpha);
                    if (alpha > 0) {
                        touchButton.setVisibility(View.VISIBLE);
                        volumeButton.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.VISIBLE);
                        if (alpha >= 20) {
                            alpha = 20;
                        } else if (alpha < 10) {
                            alpha = 10;
                        }
                        setSize((float) alpha);
                    }
                }
            } else if (adType.equals(StringDecoder.decode(new byte[]{}, 126))) {
                // Replaces the params chosen from the layout mode above: full width, content
                // height, centered.
                lytParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
                lytParams.gravity = Gravity.CENTER;
            } else {
                // Fallback branch: the type is forced to a fixed value, so later calls see this
                // type instead of the data's own type.
                adType = StringDecoder2.decode(new byte[]{}, 60);

                // Example: screen width 1920, top 1000, height 1000 gives 2000 > 1920, so the
                // width becomes 920 and the left offset becomes (1080 - 920) / 2 = 80 on a screen
                // height of 1080.
                if (adTop + adHeight > size.getWidth()) {
                    adWidth = size.getWidth() - adTop;

                    adLeft = (size.getHeight() - adWidth) / 2;

                } else if (adTop > size.getWidth()) {
                    adData.reportError(StringDecoder2.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 98), "", "");
                    return false;
                }
                // For one style, widths under 240 dp are replaced by a 240 dp square.
                if (TextUtils.equals(style, StringDecoder2.decode(new byte[]{}, 209)) && adWidth < ByteStringDecoder.dpToPx(ActivityTracker.getInstance().getContext(), 240)) {
                    adHeight = ByteStringDecoder.dpToPx(ActivityTracker.getInstance().getContext(), 240);
                    adWidth = adHeight;
                }
                // Places the overlay by pixel size and top/left margins within its FrameLayout
                // parent.
                lytParams.width = adWidth;
                lytParams.height = adHeight;
                lytParams.topMargin = adTop;
                lytParams.leftMargin = adLeft;

                if (TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 64))) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    // Root height becomes 90% of the width, truncated; a width of 920 gives 828,
                    // and the overlay height follows it.
                    params.height = (int) (adWidth * 0.9);
                    lytParams.height = params.height;
                    rootView.setLayoutParams(params);
                }

                // Stores the adjusted geometry back on adData as strings, under keys other than
                // those read at the top of this method.
                adData.setProp(StringDecoder2.decode(new byte[]{}, 204), "" + adWidth);
                adData.setProp(StringDecoder.decode(new byte[]{}, 145), "" + adHeight);
                adData.setProp(StringDecoder2.decode(new byte[]{}, 250), "" + adLeft);
                adData.setProp(StringDecoder2.decode(new byte[]{}, 105), "" + adTop);

                if (TextUtils.equals(style, StringDecoder2.decode(new byte[]{}, 35))
                        || TextUtils.equals(style, StringDecoder2.decode(new byte[]{}, 116))) {
                    // 5 dp padding with the frame drawable and a visible skip button, in place of
                    // the 10 dp used for the other type.
                    int padding = ByteStringDecoder.dpToPx(getContext(), 5);
                    innerLayout.setPadding(padding, padding, padding, padding);
                    innerLayout.setBackgroundResource(R.drawable.ad_frame_background);
                    skipButton.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams contentParams = videoView.getLayoutParams();
                // Portrait forces a 1.0 ratio and mode 0 on the content view; landscape only
                // widens it to the parent.
                if (!ScreenHelper.isLandscape(ActivityTracker.getInstance().getActivity())) {
                    contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setRatio(1.0F);
                    videoView.setMode(0);
                } else {
                    contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                videoView.setLayoutParams(contentParams);
            }
            // Every branch that reaches this point applies its params; true tells the caller the
            // overlay can be shown.
            setLayoutParams(lytParams);
            return true;
        } catch (Exception e) {
            // Any exception inside the try, such as a null view in the branches above, is reported
            // to adData and logged, and the method falls through to return false.
            adData.reportError(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 7), "", "");
            LogHelper.logDebugWithThrowable(tag, StringDecoder.decode(new byte[]{}, 97) + adData.getAdId() + StringDecoder.decode(new byte[]{}, 200), e);
        }
        return false;
    }

    /**
     * Each optional view is null-checked, since the FrameLayout branch of showDialogForType leaves
     * them unset; close, skip and icon all dismiss the overlay.
     */
    public final void setupClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (skipButton != null) {
            skipButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (touchButton != null) {
            touchButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogHelper.logDebugMessage(tag, StringDecoder.decode(new byte[]{}, 18));
                    return true;
                }
            });
        }

        if (iconView != null) {
            iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogHelper.logDebugMessage(tag, StringDecoder2.decode(new byte[]{}, 244));
                    dismiss();
                }
            });
        }
        // An empty listener makes the overlay clickable, so taps on empty areas are consumed here
        // instead of passing to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public String bindDownloadProgress() {
        // Returns the ad type string from adData rather than any progress value.
        return adData.getType();
    }

    @Override
    public void showDialogForType() {
        adType = adData.getType();

        FrameLayout.LayoutParams layoutParam;
        // This type gets a plain white container with a fresh content view and no frame, buttons
        // or icon.
        if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 149))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            videoView = new AdContentView(getContext());
            rootView.addView(videoView);
            layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated without a parent; the root receives its params when added at the end of
            // this method.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_overlay_layout, null);

            innerLayout = rootView.findViewById(R.id.ad_frame);
            videoView = rootView.findViewById(R.id.ad_content);
            closeButton = rootView.findViewById(R.id.close_button);
            skipButton = rootView.findViewById(R.id.skip_button);
            touchButton = rootView.findViewById(R.id.touch_button);
            volumeButton = rootView.findViewById(R.id.volume_button);
            iconView = rootView.findViewById(R.id.icon_view);

            layoutParam =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The builder wraps the root and points at the ad_content id as its content view.
        contentBuilder = new AdOverlay.Builder(rootView);
        contentBuilder.setContentId(R.id.ad_content);

        setupClickListeners();

        // innerLayout may be null here after the FrameLayout branch, and it is still added to the
        // list.
        childViews.add(innerLayout);
        childViews.add(videoView);
        layoutParam.gravity = Gravity.CENTER;
        addView(rootView, layoutParam);
    }

    @Override
    public void addChildView(View view) {
        // Children are centered at content size inside the content view and registered with
        // ViewCache.
        FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        lay.gravity = Gravity.CENTER;
        videoView.addView(view, lay);
        ViewCache.register(view);
    }

    /**
     * distance is in dp; callers in this class pass values from 10 to 20. At 10 or below, the
     * icon's params are rebuilt from its current params with fixed 22-pixel top and left margins.
     */
    public final void setSize(float distance) {
        if (distance <= 10.0F) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconView.getLayoutParams());
            params.setMargins(22, 22, 0, 0);
            iconView.setLayoutParams(params);
        }
        // Width and height are set in place on the existing params, so requestLayout is needed for
        // the change to take effect.
        iconView.getLayoutParams().width = ByteStringDecoder.dpToPx(ActivityTracker.getInstance().getApplication(), distance);
        iconView.getLayoutParams().height = ByteStringDecoder.dpToPx(ActivityTracker.getInstance().getApplication(), distance);
        iconView.requestLayout();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void drawSnapshot(Bitmap bitmap) {
        // Shows the bitmap fit-centered at full width, centered in the content view. It is added
        // last, so it draws over earlier children.
        ImageView converterImg = new ImageView(getContext());
        converterImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        converterImg.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        videoView.addView(converterImg, lp);
    }
}
