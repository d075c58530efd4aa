/*
 * A single horizontal row that shows an app's size, its developer and a privacy/permission view,
 * separated by thin vertical dividers. The shorter constructors chain to the three-argument one,
 * which sets 6dp top padding and vertical centering, then builds the children in a fixed order.
 * setAdItemData always passes the item to the privacy view. It fills in the size and developer and
 * shows the row only when FiveElementCheckUtil.shouldShowElement allows it; otherwise the whole
 * row is hidden.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;

import FeeInfo.FeeInfo.FeeInfo.core.util.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.core.util.StringDecoder2;

public class AdSixElementPrivacyView extends LinearLayout {

    private TextView mTvSize;
    private TextView tvDeveloper;
    /**
     * Holds the privacy view built in setBottomPrivacy, which is the one actually added to the
     * row.
     */
    public PrivacyAndPermission mPrivacyAndPermission;
    private int mMaxWidth;
    private int realWidth;

    public AdSixElementPrivacyView(Context context) {
        this(context, null);
    }

    public AdSixElementPrivacyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSixElementPrivacyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The maximum width is 147dp converted to pixels.
        mMaxWidth = DensityUtils.dp2px(context, 147);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int topMargin = DensityUtils.dip2px(getContext(), 6);
        setPadding(0, topMargin, 0, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        setBottomPrivacy(getContext());

    }

    /**
     * Children are added left to right: size, divider, developer, divider, privacy. The developer
     * label gets the spare width, so it is the one that gets cut off.
     */
    private void setBottomPrivacy(Context context) {

        // 大小
        mTvSize = new TextView(context);
        mTvSize.setTextColor(ColorUtil.parseColor(StringDecoder2.timer(new byte[]{}, 176)));
        mTvSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        addView(mTvSize);
        // 第一根分割线
        View view1 = new View(context);

        // Dividers are 1dp wide and 8dp tall, with 4dp margins on each side, centered vertically.
        LayoutParams layoutParams1 = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        layoutParams1.leftMargin = DensityUtils.dip2px(context, 4);
        layoutParams1.rightMargin = DensityUtils.dip2px(context, 4);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        view1.setBackgroundColor(Color.parseColor(StringDecoder.timer(new byte[]{}, 120)));
        addView(view1, layoutParams1);

        // 开发者
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the developer text the leftover width. Single-line end ellipsizing then
        // truncates long names instead of pushing the privacy view out.
        layoutParams3.weight = 1;
        tvDeveloper = new TextView(getContext());
        tvDeveloper.setTextColor(ColorUtil.parseColor(StringDecoder2.timer(new byte[]{}, 136)));
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setSingleLine();
        tvDeveloper.setLayoutParams(layoutParams3);
        addView(tvDeveloper);

        // 第二根分割线
        View view2 = new View(context);

        LayoutParams layoutParams2 = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        layoutParams2.leftMargin = DensityUtils.dip2px(context, 4);
        layoutParams2.rightMargin = DensityUtils.dip2px(context, 4);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        view2.setBackgroundColor(Color.parseColor(StringDecoder.timer(new byte[]{}, 62)));
        addView(view2, layoutParams2);
        // 权限
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        mPrivacyAndPermission.updatePrivacy(Color.parseColor(StringDecoder2.timer(new byte[]{}, 183)), 9);
        // A generated id gives the privacy view an identifier that does not clash with other
        // generated ids.
        mPrivacyAndPermission.setId(ViewUtils.generateViewId());
        addView(mPrivacyAndPermission);
    }

    /**
     * Only delegates to LinearLayout's measuring.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdItemData(ADItemData adItemData, String sourceAppend) {
        // The privacy view gets the item even when the row ends up hidden.
        mPrivacyAndPermission.setAdItemData(adItemData, sourceAppend);
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            NormalAppInfo info = adItemData.getNormalAppInfo();
            setVisibility(VISIBLE);
            // The size is divided by 1024 and truncated: 5,242,880 gives 5120, while 500 gives 0,
            // which is raised to 1 so the label never shows zero.
            int size = (int) (info.getSize() / 1024);
            if (size <= 0) {
                size = 1;
            }
            // The number is followed by a decoded unit suffix.
            mTvSize.setText(size + StringDecoder.timer(new byte[]{}, 103));
            tvDeveloper.setText(info.getDeveloper());
        } else {
            setVisibility(GONE);
        }
    }
}
