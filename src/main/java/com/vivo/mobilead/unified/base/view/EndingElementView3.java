/*
 * Builds one centered horizontal row of four 9dip labels separated by thin bars: the developer
 * text, then privacy, permission and description links. The constructor lays out the row and
 * attaches click handlers once. setDataBg must then be called with the ad data. It stores the data
 * and source string that the dialog reads later, hides the row when
 * FiveElementCheckUtil.shouldShowElement rejects the data, and otherwise colors the labels and
 * fills in the developer text. Clicking an underlined link opens a PrivacyPermissionDialog at
 * index 0, 1 or 2, using the listener given to setPermissionDialogListener.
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
 * 开发者   隐私   权限   功能介绍
 */
public class EndingElementView3 extends LinearLayout {
    /**
     * 开发者
     */
    private TextView tvDeveloper;

    /**
     * 权限
     */
    private TextView tvPermission;

    /**
     * 隐私
     */
    private TextView tvPrivacy;

    private TextView tvDescription;

    private View viewFirst, viewSecond, viewThird;

    private PrivacyPermissionDialog.OnDialogListener mPermissionDialogListener;
    private String mSourceAppend;
    private ADItemData mAdItemData;

    public EndingElementView3(Context context) {
        this(context, null);
    }

    public EndingElementView3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndingElementView3(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation and gravity are set before initView adds the children, so all seven views
        // line up on one centered line.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    private void initView(Context context) {
        tvDeveloper = new TextView(context);
        tvPermission = new TextView(context);
        tvPrivacy = new TextView(context);
        tvDescription = new TextView(context);
        tvDeveloper.setIncludeFontPadding(false);
        tvPermission.setIncludeFontPadding(false);
        tvPrivacy.setIncludeFontPadding(false);
        tvDescription.setIncludeFontPadding(false);

        //超出部分显示...
        tvDeveloper.setMaxLines(1);
        // A width cap of 20 ems keeps a long developer name from pushing the links off the row;
        // setDataBg lowers it to 12 for the non-white style.
        tvDeveloper.setMaxEms(20);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);

        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        //设置下划线
        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDescription.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Only the three link labels get fixed text here. The developer label stays empty until
        // setDataBg reaches setData.
        tvPermission.setText(StringDecoder2.decode(new byte[]{}, 212));
        tvPrivacy.setText(StringDecoder2.decode(new byte[]{}, 153));
        tvDescription.setText(StringDecoder.decode(new byte[]{}, 187));

        viewFirst = new View(context);
        viewSecond = new View(context);
        viewThird = new View(context);

        // One params object is shared by the three separators, so every bar is 1dip wide and 10dip
        // tall with 5dip on each side, taking 11dip of row width.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.height = DensityUtils.dip2px(context, 10f);
        layoutParams.width = DensityUtils.dip2px(context, 1f);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5f);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5f);

        // The add order sets the on-screen order: developer, bar, privacy, bar, permission, bar,
        // description.
        addView(tvDeveloper);
        addView(viewFirst, layoutParams);
        addView(tvPrivacy);
        addView(viewSecond, layoutParams);
        addView(tvPermission);
        addView(viewThird, layoutParams);
        addView(tvDescription);

        setPrivacyListener();
    }

    private void setData(ADItemData mAdItemData, String mSourceAppend) {
        // If the data or its app info is null, the developer label keeps its earlier text. Any
        // exception while reading or setting the developer is swallowed, so binding does not
        // throw.
        if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
            try {
                NormalAppInfo normalAppInfo = mAdItemData.getNormalAppInfo();
                tvDeveloper.setText(normalAppInfo.getDeveloper());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each link maps to a dialog index: privacy 0, permission 1, description 2. The dialog uses
     * that index as the argument to show.
     */
    private void setPrivacyListener() {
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
     * A dialog is built on every click from the fields that setDataBg stored. A click before
     * setDataBg passes null data and a null source string.
     */
    private void showPrivacyDialog(int index) {
        PrivacyPermissionDialog dialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        dialog.setDialogListener(mPermissionDialogListener);
        if (!dialog.isShowing()) {
            dialog.show(index);
        }
    }

    /**
     * The data and source string are stored before the visibility check. GONE removes the row from
     * layout space, and the return skips all coloring and text.
     */
    public void setDataBg(ADItemData mAdItemData, boolean mWhiteStyle, String mSourceAppend) {
        this.mAdItemData = mAdItemData;
        this.mSourceAppend = mSourceAppend;
        if (!FiveElementCheckUtil.shouldShowElement(mAdItemData)) {
            setVisibility(View.GONE);
            return;
        }
        String declarationColor = StringDecoder2.decode(new byte[]{}, 192);
        tvDeveloper.setTextColor(Color.parseColor(declarationColor));
        tvPermission.setTextColor(Color.parseColor(declarationColor));
        tvPrivacy.setTextColor(Color.parseColor(declarationColor));
        tvDescription.setTextColor(Color.parseColor(declarationColor));
        String viewColor = StringDecoder.decode(new byte[]{}, 224);
        viewFirst.setBackgroundColor(Color.parseColor(viewColor));
        viewSecond.setBackgroundColor(Color.parseColor(viewColor));
        viewThird.setBackgroundColor(Color.parseColor(viewColor));
        // The non-white style narrows the developer label from 20 to 12 ems, so for example a
        // 16-em name is cut to 12 with an ending ellipsis.
        if (!mWhiteStyle) {
            tvDeveloper.setMaxEms(12);
        }
        setData(mAdItemData, mSourceAppend);
    }


    /**
     * The listener is read when a link is clicked, so it takes effect for every click after this
     * call.
     */
    public void setPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener mPermissionDialogListener) {
        this.mPermissionDialogListener = mPermissionDialogListener;
    }
}
