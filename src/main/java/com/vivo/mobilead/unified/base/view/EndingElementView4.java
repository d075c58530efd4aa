/*
 * Builds a vertical block of two centered horizontal rows of 9dip labels. The top row holds app
 * name, developer and version, and the bottom row holds privacy, permission and description links,
 * each row with 1dip separator bars. setDataBg stores the ad data and source string, and makes the
 * block INVISIBLE when FiveElementCheckUtil.shouldShowElement rejects the data. Otherwise it picks
 * the white or black palette, and that method then calls setData to fill the top row. Clicking a
 * link opens a PrivacyPermissionDialog at index 0, 1 or 2, with the listener given to
 * setDialogListener.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

/**
 * 广告五要素之二
 * 应用名称   开发者   版本号
 * 隐私   权限   功能介绍
 */
public class EndingElementView4 extends LinearLayout {
    /**
     * 应用名称
     */
    private TextView tvAppName;
    /**
     * 开发者
     */
    private TextView tvDeveloper;
    /**
     * 版本号
     */
    private TextView tvVersion;
    /**
     * 权限
     */
    private TextView tvPermission;
    /**
     * 隐私
     */
    private TextView tvPrivacy;

    private TextView tvDescription;
    private View viewFirst, viewSecond, viewThird, viewFourth;
    private PrivacyPermissionDialog privacyPermissionDialog;

    private PrivacyPermissionDialog.OnDialogListener mDialogListener;
    private ADItemData mAdItemData;
    private String mSourceAppend;

    public EndingElementView4(Context context) {
        this(context, null);
    }

    /**
     * showPrivacyDialog reads this field on each click, so a listener set at any time applies to
     * later clicks.
     */
    public void setDialogListener(PrivacyPermissionDialog.OnDialogListener mDialogListener) {
        this.mDialogListener = mDialogListener;
    }

    public EndingElementView4(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndingElementView4(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // VERTICAL stacks the two row layouts that initView adds; each row is its own horizontal
        // LinearLayout.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    private void initView(Context context) {
        tvAppName = new TextView(context);
        tvDeveloper = new TextView(context);
        tvVersion = new TextView(context);
        tvPermission = new TextView(context);
        tvPrivacy = new TextView(context);
        tvDescription = new TextView(context);
        tvAppName.setIncludeFontPadding(false);
        tvDeveloper.setIncludeFontPadding(false);
        tvVersion.setIncludeFontPadding(false);
        // The version is held to one line within 64dip and cut at the end when it would overflow.
        tvVersion.setMaxWidth(DensityUtils.dip2px(context, 64f));
        tvVersion.setEllipsize(TextUtils.TruncateAt.END);
        tvVersion.setSingleLine();
        tvPermission.setIncludeFontPadding(false);
        tvPrivacy.setIncludeFontPadding(false);
        tvDescription.setIncludeFontPadding(false);

        //超出部分显示...
        tvAppName.setMaxLines(1);
        // Widths are capped at 64dip for the app name and 136dip for the developer. Together with
        // the 64dip version and two 11dip bars, the top row stays within 286dip.
        tvAppName.setMaxWidth(DensityUtils.dip2px(context, 64f));
        tvAppName.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setMaxLines(1);
        tvDeveloper.setMaxWidth(DensityUtils.dip2px(context, 136f));
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);

        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        //设置下划线
        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDescription.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The link labels get fixed text now. App name, developer and version stay empty until
        // setData runs.
        tvPermission.setText(StringDecoder.decode(new byte[]{}, 208));
        tvPrivacy.setText(StringDecoder2.decode(new byte[]{}, 140));
        tvDescription.setText(StringDecoder2.decode(new byte[]{}, 48));

        viewFirst = new View(context);
        viewSecond = new View(context);
        viewThird = new View(context);
        viewFourth = new View(context);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The four separators share this object. CENTER_VERTICAL keeps each 10dip bar centered
        // against the text height.
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.height = DensityUtils.dip2px(context, 10);
        layoutParams.width = DensityUtils.dip2px(context, 1);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5);

        LinearLayout layout1 = new LinearLayout(context);
        layout1.setGravity(Gravity.CENTER);
        layout1.setOrientation(HORIZONTAL);

        layout1.addView(tvAppName);
        layout1.addView(viewFirst, layoutParams);
        layout1.addView(tvDeveloper);
        layout1.addView(viewSecond, layoutParams);
        layout1.addView(tvVersion);

        LinearLayout layout2 = new LinearLayout(context);
        layout2.setGravity(Gravity.CENTER);
        layout2.setOrientation(HORIZONTAL);
        layout2.addView(tvPrivacy);
        layout2.addView(viewThird, layoutParams);
        layout2.addView(tvPermission);
        layout2.addView(viewFourth, layoutParams);
        layout2.addView(tvDescription);

        // Only the bottom row gets the 5dip top margin, which sets the gap between the rows. The
        // top row gets fresh MATCH_PARENT params with no margin.
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = DensityUtils.dip2px(context, 5);
        // Both rows span the full width and use CENTER gravity, so each row's labels center
        // horizontally even when their widths differ.
        addView(layout1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(layout2, layoutParams1);
        //设置监听
        tvPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(1);
            }
        });
        tvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(0);
            }
        });
        tvDescription.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(2);
            }
        });
    }

    /**
     * If the data or its app info is null, all three top labels keep their earlier text. Unlike
     * EndingElementView3, nothing here catches exceptions.
     */
    private void setData(ADItemData mAdItemData, String mSourceAppend) {
        if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
            NormalAppInfo normalAppInfo = mAdItemData.getNormalAppInfo();
            tvAppName.setText(normalAppInfo.getName());
            tvDeveloper.setText(normalAppInfo.getDeveloper());
            // The version text is a fixed decoded prefix concatenated with the app's version name.
            tvVersion.setText(StringDecoder2.decode(new byte[]{}, 100) + normalAppInfo.getVersionName());
        }
    }

    /**
     * Dark palette: one decoded color goes to all six labels and another to all four bars, then
     * setData fills the top-row text. This has the same shape as setDataWhiteBg and differs only
     * in the two colors.
     */
    private void setDataBlackBg(ADItemData mAdItemData, String mSourceAppend) {
        String titleColor = StringDecoder2.decode(new byte[]{}, 250);
        tvAppName.setTextColor(Color.parseColor(titleColor));
        tvDeveloper.setTextColor(Color.parseColor(titleColor));
        tvVersion.setTextColor(Color.parseColor(titleColor));
        tvPermission.setTextColor(Color.parseColor(titleColor));
        tvPrivacy.setTextColor(Color.parseColor(titleColor));
        tvDescription.setTextColor(Color.parseColor(titleColor));
        String viewColor = StringDecoder2.decode(new byte[]{}, 216);
        viewFirst.setBackgroundColor(Color.parseColor(viewColor));
        viewSecond.setBackgroundColor(Color.parseColor(viewColor));
        viewThird.setBackgroundColor(Color.parseColor(viewColor));
        viewFourth.setBackgroundColor(Color.parseColor(viewColor));
        setData(mAdItemData, mSourceAppend);
    }

    /**
     * Light palette, applied to the same labels and bars as setDataBlackBg, followed by the same
     * setData call.
     */
    private void setDataWhiteBg(ADItemData mAdItemData, String mSourceAppend) {
        String titleColor = StringDecoder.decode(new byte[]{}, 225);
        tvAppName.setTextColor(Color.parseColor(titleColor));
        tvDeveloper.setTextColor(Color.parseColor(titleColor));
        tvVersion.setTextColor(Color.parseColor(titleColor));
        tvPermission.setTextColor(Color.parseColor(titleColor));
        tvPrivacy.setTextColor(Color.parseColor(titleColor));
        tvDescription.setTextColor(Color.parseColor(titleColor));
        String viewColor = StringDecoder.decode(new byte[]{}, 111);
        viewFirst.setBackgroundColor(Color.parseColor(viewColor));
        viewSecond.setBackgroundColor(Color.parseColor(viewColor));
        viewThird.setBackgroundColor(Color.parseColor(viewColor));
        viewFourth.setBackgroundColor(Color.parseColor(viewColor));
        setData(mAdItemData, mSourceAppend);
    }

    /**
     * A new dialog is built on every click from the fields that setDataBg stored, so clicks before
     * setDataBg pass null data and a null source string.
     */
    private void showPrivacyDialog(int index) {
        PrivacyPermissionDialog dialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        dialog.setDialogListener(mDialogListener);
        if (!dialog.isShowing()) {
            dialog.show(index);
        }
    }

    /**
     * The data and source string are stored before the check so the dialog can read them.
     * INVISIBLE, unlike GONE in EndingElementView3, keeps the block's space in the parent layout.
     */
    public void setDataBg(ADItemData mAdItemData, boolean mWhiteStyle, String mSourceAppend) {

        this.mAdItemData = mAdItemData;
        this.mSourceAppend = mSourceAppend;
        if (!FiveElementCheckUtil.shouldShowElement(mAdItemData)) {
            setVisibility(View.INVISIBLE);
            return;
        }
        // A true mWhiteStyle selects the light palette, and false selects the dark one. Either
        // path ends in setData, so the text is filled only when the block is shown.
        if (mWhiteStyle) {
            setDataWhiteBg(mAdItemData, mSourceAppend);
        } else {
            setDataBlackBg(mAdItemData, mSourceAppend);
        }

    }

}
