/*
 * Builds a horizontal row of three tappable labels whose texts and colors come from StringDecoder
 * and StringDecoder3 calls. Tapping a label stores its index (0, 1 or 2) in
 * mShowPermissionDefault, reports the click through ReportUtil with the current ad item and source
 * string, and opens a new PrivacyPermissionDialog at that index. setAdItemData has to run before a
 * tap, since no dialog opens while the ad item is null, and setDialogListener has to run before a
 * tap for the listener to reach that dialog. updatePrivacy restyles the three labels as underlined
 * text and inserts two thin dividers between them.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder3;

public class PrivacyAndPermission extends LinearLayout {
    private TextView mTvPrivacy;
    private TextView mTvPermission;
    private TextView mTvDescription;
    /**
     * Starts empty so reporting and the dialog get a string before setAdItemData runs;
     * setAdItemData stores whatever it is given, null included.
     */
    private String mSourceAppend = "";
    private PrivacyPermissionDialog.OnDialogListener mListener;
    /**
     * Index of the last tapped label: 0 for mTvPrivacy, 1 for mTvPermission, 2 for mTvDescription;
     * showPrivacyDialog passes it to PrivacyPermissionDialog.show.
     */
    private int mShowPermissionDefault;
    /**
     * Replaced by a newly built dialog on every tap that gets past the null check, and the
     * previous reference is dropped.
     */
    private PrivacyPermissionDialog mDialog;
    private ADItemData mAdItemData;

    public PrivacyAndPermission(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Only the one-argument constructor is public, so code creates this view from a Context alone
     * and these two only chain to initView.
     */
    private PrivacyAndPermission(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PrivacyAndPermission(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Creates the three labels at 11 dip; the privacy label gets 7 dp on both sides, the
     * permission label 7 dp on the right only, and the description label default wrap-content
     * parameters, so they appear in that order left to right.
     */
    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        mTvPrivacy = new TextView(getContext());
        mTvPermission = new TextView(getContext());
        mTvDescription = new TextView(getContext());
        mTvPrivacy.setTextColor(Color.parseColor(StringDecoder.client(new byte[] {}, 182)));
        mTvPrivacy.setText(StringDecoder3.timer(new byte[] {},
                93));
        mTvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvPermission.setTextColor(Color.parseColor(StringDecoder.client(new byte[] {}, 186)));
        mTvPermission.setText(StringDecoder3.timer(new byte[] {}, 169));
        mTvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvDescription.setTextColor(Color.parseColor(StringDecoder.client(new byte[] {}, 37)));
        mTvDescription.setText(StringDecoder.client(new byte[] {}, 0));
        mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        LayoutParams commonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        commonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        commonLayoutParams.leftMargin = DensityUtils.dp2px(getContext(), 7);
        commonLayoutParams.rightMargin = DensityUtils.dp2px(getContext(), 7);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 7);
        addView(mTvPrivacy, commonLayoutParams);
        addView(mTvPermission, layoutParams);
        addView(mTvDescription);
        // Each listener sets the index before reporting and opening, because showPrivacyDialog
        // reads mShowPermissionDefault when it calls show.
        mTvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPermissionDefault = 0;
                // The click is reported even when mAdItemData is null and no dialog then opens.
                ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
                showPrivacyDialog();
            }
        });
        mTvPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPermissionDefault = 1;
                ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
                showPrivacyDialog();
            }
        });
        mTvDescription.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPermissionDefault = 2;
                ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
                showPrivacyDialog();
            }
        });
    }

    /**
     * Returns with nothing shown when there is no ad item; otherwise builds a fresh dialog from
     * the current ad data and source, attaches the listener when one is set, and shows it at the
     * tapped index unless it is already showing.
     */
    private void showPrivacyDialog() {
        if (mAdItemData == null) {
            return;
        }
        mDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        if (mDialog != null && mListener != null) {
            mDialog.setDialogListener(mListener);
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show(mShowPermissionDefault);
        }
    }

    /**
     * Both values are read only at tap time, so calling this after construction still affects the
     * next tap.
     */
    public void setAdItemData(ADItemData adItemData, String sourceAppend) {
        this.mAdItemData = adItemData;
        this.mSourceAppend = sourceAppend;
    }

    public void setDialogListener(PrivacyPermissionDialog.OnDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Applies the same shadow to all three labels; the null checks skip any label not yet created.
     */
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        if (mTvPrivacy != null) {
            mTvPrivacy.setShadowLayer(radius, dx, dy, color);
        }
        if (mTvPermission != null) {
            mTvPermission.setShadowLayer(radius, dx, dy, color);
        }
        if (mTvDescription != null) {
            mTvDescription.setShadowLayer(radius, dx, dy, color);
        }
    }

    public void setTextColor(int color) {
        if (mTvPrivacy != null) {
            mTvPrivacy.setTextColor(color);
        }
        if (mTvPermission != null) {
            mTvPermission.setTextColor(color);
        }
        if (mTvDescription != null) {
            mTvDescription.setTextColor(color);
        }
    }

    /**
     * Recolors and resizes each label, with textSize in dip, underlines it through its TextPaint
     * and sets its paint color to match, then inserts two 1 by 8 dip dividers with 4 dip side
     * margins, each colored from its own decoded string.
     */
    public void updatePrivacy(int color, int textSize) {
        if (mTvPrivacy != null) {
            mTvPrivacy.setTextColor(color);
            mTvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            TextPaint textPaint = mTvPrivacy.getPaint();
            textPaint.setColor(color);
            textPaint.setAntiAlias(true);
            textPaint.setUnderlineText(true);
            textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // New parameters drop the 7 dp margins set in initView, so the spacing between labels
            // comes from the dividers' 4 dip margins instead.
            LayoutParams textLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textLayoutParam.gravity = Gravity.CENTER_VERTICAL;
            textLayoutParam.leftMargin = 0;
            textLayoutParam.rightMargin = 0;
            mTvPrivacy.setLayoutParams(textLayoutParam);
        }
        Context context = getContext();
        View mTvLine = new View(context);
        LayoutParams lineLayoutParam = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context,
                8));
        lineLayoutParam.leftMargin = DensityUtils.dip2px(context, 4);
        lineLayoutParam.rightMargin = DensityUtils.dip2px(context, 4);
        lineLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        mTvLine.setBackgroundColor(Color.parseColor(StringDecoder3.timer(new byte[] {},
                12)));
        // Index 1 puts the first divider between the privacy label at index 0 and the permission
        // label, which moves to index 2.
        addView(mTvLine, 1, lineLayoutParam);
        if (mTvPermission != null) {
            mTvPermission.setTextColor(color);
            mTvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            TextPaint textPaint = mTvPermission.getPaint();
            textPaint.setColor(color);
            textPaint.setAntiAlias(true);
            textPaint.setUnderlineText(true);
            textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            LayoutParams textLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textLayoutParam.gravity = Gravity.CENTER_VERTICAL;
            textLayoutParam.leftMargin = 0;
            textLayoutParam.rightMargin = 0;
            mTvPermission.setLayoutParams(textLayoutParam);
        }
        View mTvLine2 = new View(context);
        LayoutParams lineLayoutParam2 = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context,
                8));
        lineLayoutParam2.leftMargin = DensityUtils.dip2px(context, 4);
        lineLayoutParam2.rightMargin = DensityUtils.dip2px(context, 4);
        lineLayoutParam2.gravity = Gravity.CENTER_VERTICAL;
        mTvLine2.setBackgroundColor(Color.parseColor(StringDecoder3.timer(new byte[] {},
                55)));
        // After the first insert the children are privacy 0, divider 1, permission 2, description
        // 3, so inserting at 3 places this divider just before the description label.
        addView(mTvLine2, 3, lineLayoutParam2);
        if (mTvDescription != null) {
            mTvDescription.setTextColor(color);
            mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            TextPaint textPaint = mTvDescription.getPaint();
            textPaint.setColor(color);
            textPaint.setAntiAlias(true);
            textPaint.setUnderlineText(true);
            textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            LayoutParams textLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textLayoutParam.gravity = Gravity.CENTER_VERTICAL;
            textLayoutParam.leftMargin = 0;
            textLayoutParam.rightMargin = 0;
            mTvDescription.setLayoutParams(textLayoutParam);
        }
    }
}
