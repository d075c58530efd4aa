/*
 * Builds a horizontal ad badge from a fixed icon image and a framed two-line title. A click
 * anywhere on the badge is reported as an icon click. onTouchEvent records the coordinates of the
 * last ACTION_UP, and the click listener forwards them to the download listener if one is set.
 * bind decides whether the title frame stays visible. It hides the frame on devices that fail the
 * SystemUtils phone check, when the ad item is null, and whenever no non-empty title is found.
 */
package com.vivo.mobilead.unified.base.view.logo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.Creative;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdDownloadListener;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CreativeUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.PackageUtils;

import stringcodec.runtime.runtime.support.support.StringDecoder;
import stringcodec.runtime.runtime.support.support.StringDecoder2;

public class AdLogoView extends LinearLayout {

    private ImageView iconView;
    private ViewGroup container;
    private TextView titleView;
    private AdDownloadListener downloadListener;
    /**
     * Release point of the most recent ACTION_UP, in raw screen coordinates and in view
     * coordinates. All four are zero until the first touch ends.
     */
    private float touchRawX;
    private float touchRawY;
    private float touchX;
    private float touchY;

    public AdLogoView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These are stored before super.onTouchEvent runs, because that call is what triggers the
        // click on ACTION_UP. So onClick sees the coordinates of the gesture that caused it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * The three-argument constructor runs first and installs the click listener, then the children
     * are built here. Only this path, including the one-argument constructor that delegates to it,
     * creates iconView, container and titleView, which setScaleType and bind use.
     */
    public AdLogoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(HORIZONTAL);

        iconView = new ImageView(context);
        iconView.setBackground(new BitmapDrawable(context.getResources(),
                BitmapUtil.getBitmap(context, StringDecoder.instance(new byte[]{}, 6))));
        // The icon is 52 by 60 dp, and the frame below uses the same 60 dp height so both children
        // line up.
        LayoutParams layoutParams = new LayoutParams(DensityUtil.dip2px(context, 52), DensityUtil.dip2px(context, 60));
        addView(iconView, layoutParams);

        FrameLayout frameLayout = new FrameLayout(context);
        // The 6 dp right padding keeps the title off the frame's trailing edge.
        frameLayout.setPadding(0, 0, DensityUtil.dp2px(context, 6), 0);
        container = frameLayout;
        frameLayout.setBackground(new BitmapDrawable(context.getResources(),
                BitmapUtil.getBitmap(context, StringDecoder2.instance(new byte[]{}, 121))));
        addView(frameLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 60)));

        titleView = new TextView(context);
        titleView.setTextColor(ColorUtil.parseColor(StringDecoder.instance(new byte[]{}, 245)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // A 36 dp maximum width combined with exactly two lines wraps longer titles onto the
        // second line inside the frame.
        titleView.setMaxWidth(DensityUtil.dp2px(context, 36));
        titleView.setLines(2);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        frameLayout.addView(titleView, layoutParams2);
    }

    public AdLogoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clicks on either the icon or the title are reported as ClickType.ICON, along with the
        // last recorded touch coordinates. Nothing is sent while no listener is set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDownloadListener() != null) {
                    getDownloadListener().onDownloadClick(v, touchRawX, touchRawY, touchX, touchY, Constants.ClickType.ICON);
                }
            }
        });
    }

    private AdDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(AdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Changes only the icon view, not the title frame.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        iconView.setScaleType(scaleType);
    }

    public void bind(AdItem2 adItem, Context context) {
        // On devices that fail this check, the title frame is hidden and no install or title
        // lookup happens. The icon stays visible.
        boolean isVivo = SystemUtils.isVivoPhone();
        if (!isVivo) {
            container.setVisibility(GONE);
            titleView.setVisibility(GONE);
            return;
        }
        boolean installed = false;
        // The title starts empty, so every path that finds no title falls into the hide branch
        // below.
        String title = "";
        if (adItem != null) {
            // The install state is looked up only for app ads; for web and quick app ads,
            // installed stays false. A missing app info gives an empty package name to the lookup.
            if (!adItem.isWebAd() && !adItem.isQuickAppAd()) {
                com.vivo.ad.model.AppInfo adInfo = adItem.getAppInfo();
                String packageName = adInfo == null ? "" : adInfo.getPackageName();
                installed = PackageUtils.isAppInstalled(context, packageName);
            }
            // the title is shown only when the app is not installed and none of these ad flags is set
            if (!installed && !adItem.isWebAd() && !adItem.isQuickAppAd() && !adItem.isReservationAd()) {
                Creative creative = adItem.getCreative();
                if (CreativeUtil.isValid(creative) && creative != null) {
                    title = creative.getTitle();
                }
            }
            // For example, an uninstalled app ad with a valid creative titled "Play Now" shows
            // that text. Once that app is installed, the title stays empty and the frame is
            // hidden. Nothing here sets the views back to VISIBLE, so a later bind that finds a
            // title only updates the text.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                container.setVisibility(GONE);
                titleView.setVisibility(GONE);
            }
        } else {
            container.setVisibility(GONE);
            titleView.setVisibility(GONE);
        }
    }
}
