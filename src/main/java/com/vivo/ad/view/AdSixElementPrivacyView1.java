/*
 * Builds one horizontal row of small text items for an app download ad: name, version, size and
 * developer, each followed by a thin divider, and ending with a PrivacyAndPermission view. The
 * constructor builds every child once, through initView and setBottomPrivacy, so the text fields
 * are ready before any data arrives. setAdItemData always forwards the ad to the privacy view. It
 * then asks FiveElementCheckUtil whether the elements should show. If so, it fills the texts from
 * the ad's NormalAppInfo and shows the row. If not, it hides the whole row.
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

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class AdSixElementPrivacyView1 extends LinearLayout {

    /**
     * These views are created only in setBottomPrivacy and are written only by setAdItemData,
     * which relies on the constructor having built them first.
     */
    private TextView mTvName, mTvSize, tvDeveloper, mTvVersion;
    public PrivacyAndPermission mPrivacyAndPermission;

    public AdSixElementPrivacyView1(Context context) {
        this(context, null);
    }

    public AdSixElementPrivacyView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSixElementPrivacyView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The row asks to wrap its content, but a parent that adds it with its own layout params
        // replaces these.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);
        initView();
    }

    private void initView() {
        // With horizontal orientation, children appear left to right in the order of the addView
        // calls below, so reordering those calls reorders the visible items.
        setOrientation(HORIZONTAL);
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        //设置bottomView的中边部分
        setBottomPrivacy(getContext());
    }

    private void setBottomPrivacy(Context context) {
        mTvName = new TextView(context);
        mTvName.setTextColor(ColorUtil.parseColor(StringDecoder3.decode(new byte[]{}, 21)));
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // A maximum of two ems plus a single line and an end ellipsis means a long app name is cut
        // short and shown with a trailing ellipsis.
        mTvName.setMaxEms(2);
        mTvName.setSingleLine();
        mTvName.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTvName);
        View divide = new View(context);
        // Each divider is 1dp wide and 8dp tall, with 4dp on either side, and is centred
        // vertically against the 9dp text; the same block is repeated before each following item.
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        layoutParams.leftMargin = DensityUtils.dip2px(context, 4);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 4);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        divide.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 187)));
        addView(divide, layoutParams);

        mTvVersion = new TextView(context);
        mTvVersion.setTextColor(ColorUtil.parseColor(StringDecoder3.decode(new byte[]{}, 62)));
        mTvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // Unlike the name, the version has no ellipsize set, so text wider than two ems is clipped
        // without an ellipsis.
        mTvVersion.setMaxEms(2);
        mTvVersion.setSingleLine();
        addView(mTvVersion);

        divide = new View(context);
        layoutParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        layoutParams.leftMargin = DensityUtils.dip2px(context, 4);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 4);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        divide.setBackgroundColor(Color.parseColor(StringDecoder3.decode(new byte[]{}, 96)));
        addView(divide, layoutParams);
        mTvSize = new TextView(context);
        mTvSize.setTextColor(ColorUtil.parseColor(StringDecoder3.decode(new byte[]{}, 106)));
        mTvSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        mTvSize.setMaxEms(5);
        mTvSize.setSingleLine();
        addView(mTvSize);
        divide = new View(context);
        layoutParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        layoutParams.leftMargin = DensityUtils.dip2px(context, 4);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 4);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        divide.setBackgroundColor(Color.parseColor(StringDecoder3.decode(new byte[]{}, 243)));
        addView(divide, layoutParams);

        // The weight of 1 gives the developer text whatever width the fixed-width siblings leave,
        // which pushes the privacy view to the right end of the row.
        LayoutParams developerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tvDeveloper = new TextView(getContext());
        tvDeveloper.setTextColor(ColorUtil.parseColor(StringDecoder3.decode(new byte[]{}, 112)));
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setSingleLine();
        tvDeveloper.setMaxEms(3);
        tvDeveloper.setSingleLine();
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setLayoutParams(developerLayoutParams);
        addView(tvDeveloper);

        divide = new View(context);
        layoutParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        layoutParams.leftMargin = DensityUtils.dip2px(context, 4);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 4);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        divide.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 112)));
        addView(divide, layoutParams);

        // This assignment replaces the instance made in initView; only this one is added to the
        // row and later receives setAdItemData.
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        mPrivacyAndPermission.updatePrivacy(Color.parseColor(StringDecoder3.decode(new byte[]{}, 226)), 9);
        // The generated id gives the privacy view a unique runtime id.
        mPrivacyAndPermission.setId(ViewUtils.generateViewId());
        addView(mPrivacyAndPermission);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 绑定广告数据，需要展示要素时显示应用名称、版本、大小和开发者，否则隐藏
     *
     * @param adItemData
     */
    public void setAdItemData(ADItemData adItemData, String logoUrl) {
        // The privacy view gets the data before the visibility check, so it is updated even when
        // the row ends up hidden.
        mPrivacyAndPermission.setAdItemData(adItemData, logoUrl);
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
            setVisibility(VISIBLE);
            // The size is divided by 1024 and truncated to an int; for example 1536 gives 1 and
            // 500 gives 0, which the check below raises to 1 so the text never shows zero.
            int size = (int) (normalAppInfo.getSize() / 1024);
            if (size <= 0) {
                size = 1;
            }
            mTvSize.setText(size + StringDecoder3.decode(new byte[]{}, 170));
            tvDeveloper.setText(normalAppInfo.getDeveloper());
            mTvName.setText(normalAppInfo.getName());
            // The version text is a decoded prefix followed by the app's version name.
            mTvVersion.setText(StringDecoder3.decode(new byte[]{}, 47) + normalAppInfo.getVersionName());
        } else {
            // GONE removes the row from layout so it takes no space, unlike INVISIBLE.
            setVisibility(GONE);
        }
    }
}
