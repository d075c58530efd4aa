/*
 * A horizontal ad widget pairing a fixed image with a framed two-line label, which reports taps to
 * a listener together with the touch coordinates. onTouchEvent records the finger position on
 * release, and the click handler installed by the three-argument constructor packs those
 * coordinates into an Analysis for the listener. showOrHideTextView decides once per ad item
 * whether the label stays or both the label and its frame are hidden.
 */
package com.vivo.mobilead.unified.base.view.interactive;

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

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;

import stringcodec.runtime.support.text.decoder.StringDecoder;
import stringcodec.runtime.support.text.decoder.StringDecoder2;

public class InteractiveDownloadView extends LinearLayout implements S4View {
    private String encodedStringPrimary = StringDecoder2.timer(new byte[]{}, 65);

    private String encodedStringSecondary = StringDecoder2.timer(new byte[]{}, 129);

    private String encodedStringTertiary = StringDecoder.client(new byte[]{}, 44);
    private ImageView mImageView;
    private ViewGroup mTvLayout;
    private TextView mTextView;
    private OnADWidgetItemClickListener onClickListener;
    private float rawX;
    private float rawY;
    private float x;
    private float y;

    public InteractiveDownloadView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Child views are built here, after chaining to the three-argument constructor, which only
     * installs the click handler and creates no children, so mImageView and mTextView are set only
     * on this path.
     */
    public InteractiveDownloadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(HORIZONTAL);

        mImageView = new ImageView(context);
        mImageView.setBackground(new BitmapDrawable(context.getResources(), AssetsTool.getBitmap(context, StringDecoder.client(new byte[]{}, 251))));
        // The image is a fixed 52 by 60 dp, matching the 60 dp height of the label frame so both
        // sit on one row.
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 52), DensityUtils.dp2px(context, 60));
        addView(mImageView, imageViewLayoutParams);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setPadding(0, 0, DensityUtils.dip2px(context, 6), 0);
        mTvLayout = frameLayout;
        frameLayout.setBackground(new BitmapDrawable(context.getResources(), AssetsTool.getBitmap(context, StringDecoder.client(new byte[]{}, 27))));
        // The frame wraps its content in width, so its width follows the text plus the 6 dp right
        // padding.
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(-2, DensityUtils.dp2px(context, 60));
        addView(frameLayout, frameLayoutParams);

        mTextView = new TextView(context);
        mTextView.setTextColor(ColorUtil.parseColor(StringDecoder.client(new byte[]{}, 187)));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        // A 36 dp max width with exactly two lines forces longer labels to wrap rather than widen
        // the frame.
        mTextView.setMaxWidth(DensityUtils.dip2px(context, 36));
        mTextView.setLines(2);
        FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParam.gravity = Gravity.CENTER;
        frameLayout.addView(mTextView,textParam);

    }
    public InteractiveDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    // The float coordinates are truncated by the int casts, so a raw x of 123.7
                    // becomes 123; they come from the last release seen by onTouchEvent, or 0 if
                    // none was recorded.
                    Analysis analysis = Analysis.defaultInit((int) rawX, (int) rawY,
                            (int) x, (int) y, true, Constants.TriggerAction.CLICK).setNative(view);
                    onClickListener.onClick(view, analysis);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before super.onTouchEvent, which is where the platform triggers
        // the click on ACTION_UP, so the click handler reads the position of this same release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = event.getRawX();
            rawY = event.getRawY();
            x = event.getX();
            y = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setDownloadListener(OnADWidgetItemClickListener onADWidgetItemClickListener) {
        this.onClickListener = onADWidgetItemClickListener;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
    }

    /**
     * The label shows only on a vivo phone, for a non-null item that is not a web, rpk or
     * appointment ad, whose app is not installed and whose vivo ad config supplies non-empty
     * install text; in every other case both the frame and the text are set to GONE.
     */
    public void showOrHideTextView(ADItemData adItemData, Context context) {
        boolean isVivo = SystemUtils.isVivoPhone();
        if (isVivo) {
            if (adItemData != null) {
                boolean isInstall = false;
                if (!adItemData.isWebAd() && !adItemData.isRpkAd()) {
                    AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
                    // A missing app info passes an empty package name to the install check rather
                    // than skipping it.
                    String pkg = appAdInfo == null ? "" : appAdInfo.getAppPackage();
                    isInstall = CommonHelper.isAppInstalled(context, pkg);
                }
                String installText = "";
                if (!isInstall && !adItemData.isWebAd() && !adItemData.isRpkAd() && !adItemData.isAppointmentAd()) {
                    AdConfig adConfig = adItemData.getAdConfig();
                    // The config is read only after AdItemDataUtil.isVivo accepts it and it is
                    // confirmed non-null, so a null config leaves installText empty and hides the
                    // label.
                    if (AdItemDataUtil.isVivo(adConfig) && adConfig != null) {
                        installText = adConfig.getInstallText();
                    }
                }
                if (!TextUtils.isEmpty(installText)) {
                    mTextView.setText(installText);
                } else {
                    mTvLayout.setVisibility(GONE);
                    mTextView.setVisibility(GONE);
                }
            } else {
                mTvLayout.setVisibility(GONE);
                mTextView.setVisibility(GONE);
            }
        } else {
            mTvLayout.setVisibility(GONE);
            mTextView.setVisibility(GONE);
        }
    }

}
