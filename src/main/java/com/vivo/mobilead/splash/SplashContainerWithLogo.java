/*
 * Builds a vertical splash layout with an upper RelativeLayout that takes the leftover space and a
 * white bottom bar. By default the bar shows the host app's icon beside a title and a short
 * description. The constructor must build the parent views first, because the icon row is added
 * into the bar's inner row. It must set the app info last, because that writes into the text
 * views. Callers fill the upper area through getContainerView and can reset the text through
 * setAppInfo; only when built with the support flag can they swap the bar's content for their own
 * view.
 */
package com.vivo.mobilead.splash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.VADLog;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

public class SplashContainerWithLogo extends BaseSplashContainer {

    /**
     * Passed to SubString.getSubString by setAppInfo to cut the title and description before
     * display.
     */
    private static final int MAX_DESC_LENGTH = 8;
    private static final int MAX_TITLE_LENGTH = 5;
    private RoundImageView mAppIconView;
    private LinearLayout mBottomView;
    private CustomSplashBottomView customSplashBottomView;
    private TextView mDescView;
    private RelativeLayout mContainerView;
    private TextView mTitleView;
    /**
     * Set only from the constructor flag; setCustomSplashBottomView replaces the bar content only
     * when it is true.
     */
    private boolean isSupport = false;
    /**
     * Pixel width derived from 96dp in the constructor and read only by getFontSizeByText.
     */
    private int appInfoWidth;

    public SplashContainerWithLogo(Context context) {
        this(context, false);
    }

    private void createAppInfoView() {
        mAppIconView = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), 8.0F));
        // Square icon of 42.67dp per side; FIT_XY stretches the host app's icon to fill it
        // whatever its aspect ratio.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 42.67F), DensityUtils.dp2px(getContext(), 42.67F));
        mAppIconView.setLayoutParams(layoutParams);
        mAppIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        mAppIconView.setImageDrawable(getContext().getApplicationInfo().loadIcon(getContext().getPackageManager()));

        LinearLayout appInfoView = new LinearLayout(getContext());
        appInfoView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        appInfoView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 4dp left margin separates the text column from the icon in the horizontal row.
        layoutParams3.setMargins(DensityUtils.dp2px(getContext(), 4.0F), 0, 0, 0);
        appInfoView.setLayoutParams(layoutParams3);

        PackageManager packageManager = getContext().getPackageManager();
        packageManager.getApplicationIcon(getContext().getApplicationInfo());

        mTitleView = new TextView(getContext());
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise as a
        // colour, which would abort construction.
        mTitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 81)));
        mTitleView.setSingleLine();
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleView.setLayoutParams(layoutParams1);
        appInfoView.addView(mTitleView);

        mDescView = new TextView(getContext());
        mDescView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 218)));
        mDescView.setSingleLine();
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, DensityUtils.dp2px(getContext(), 0F), 0, 0);
        mDescView.setLayoutParams(layoutParams2);
        appInfoView.addView(mDescView);

        mBottomView.addView(mAppIconView);
        mBottomView.addView(appInfoView);
    }

    private void createParentView() {
        mContainerView = new RelativeLayout(getContext());
        // With MATCH_PARENT and weight 1 in the vertical parent, this child receives the negative
        // leftover (parent height minus the bar's height), so it fills exactly the space above the
        // bottom bar.
        LinearLayout.LayoutParams active = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mContainerView.setLayoutParams(active);
        addView(mContainerView);

        customSplashBottomView = new CustomSplashBottomView(getContext());
        customSplashBottomView.setBackgroundColor(Color.WHITE);

        addView(customSplashBottomView);

        mBottomView = new LinearLayout(getContext());
        mBottomView.setOrientation(LinearLayout.HORIZONTAL);
        mBottomView.setGravity(Gravity.CENTER);

        // FrameLayout params because the row's parent is the bottom bar, which getBottomContainer
        // exposes as a FrameLayout; the fixed 93.33dp height sets the bar's default height.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 93.33F));
        mBottomView.setLayoutParams(layoutParams1);
        customSplashBottomView.addView(mBottomView);
    }

    private String getFitString(String str, int maxCount) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return SubString.getSubString(str, maxCount);
    }

    /**
     * Divides the available width by the character count using integer division. With appInfoWidth
     * 288, a 4-character text gives 72; an empty text returns 0 instead of dividing by zero.
     */
    private int getFontSizeByText(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int size = appInfoWidth / text.length();
        return size;
    }

    /**
     * An empty or null name falls back to the host app's label, and an empty description falls
     * back to a fixed default. Both are then cut by getFitString, and the fixed text sizes are
     * reapplied on every call.
     */
    public void setAppInfo(String appName, String description) {
        String realAppName = TextUtils.isEmpty(appName) ? getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString() : appName;
        String realDescription = TextUtils.isEmpty(description) ? StringDecoder.decode(new byte[]{}, 17) : description;

        realAppName = getFitString(realAppName, MAX_TITLE_LENGTH);
        realDescription = getFitString(realDescription, MAX_DESC_LENGTH);

        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.33F);
        mTitleView.setText(realAppName);

        mDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        mDescView.setText(realDescription);
    }

    public void setCustomSplashBottomView(View view) {
        // A null view is rejected before any change to the bar.
        if (view == null) throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 40));
        // Removing all children discards the default icon row, so the caller's view becomes the
        // bar's only content; without the support flag the bar is left as it was.
        if (customSplashBottomView != null && isSupport) {
            customSplashBottomView.removeAllViews();
            customSplashBottomView.addView(view);
        }

        // This log line runs on every call, whether or not the view was replaced.
        VADLog.e(getClass().getSimpleName(), StringDecoder2.decode(new byte[]{}, 229));
    }

    public SplashContainerWithLogo(Context context, boolean isSupportSkip) {
        super(context);
        isSupport = isSupportSkip;
        setOrientation(LinearLayout.VERTICAL);
        // Computed before the child views are built and never changed afterwards.
        appInfoWidth = DensityUtils.dp2px(getContext(), 96F);
        createParentView();
        createAppInfoView();
        setAppInfo(null, null);
    }

    @Override
    public FrameLayout getBottomContainer() {
        return customSplashBottomView;
    }

    @Override
    public RelativeLayout getContainerView() {
        return mContainerView;
    }
}
