/*
 * Shows the same six labels and tap behaviour as a two-line block. A vertical LinearLayout holds
 * two centred rows: app name, developer and version on top, and the three underlined tappable
 * labels 5 below, with four dividers in total. setDataBg stores the ad and source string for the
 * click handlers, then either hides the block or applies one of two colour sets and fills the app
 * texts from NormalAppInfo. Each tap builds a PrivacyPermissionDialog from the stored values and
 * shows it at an index tied to the tapped label.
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

import strings.runtime.support.codec.text.StringDecoder;
import strings.runtime.support.codec.text.StringDecoder3;

/**
 * 五元素组件布局2
 */
public class EndingElementView2 extends LinearLayout {

    /**
     * tvAppName, tvDeveloper and tvVersion get ad data in setData; the other three hold fixed
     * texts and receive clicks.
     */
    private TextView tvAppName;
    private TextView tvDeveloper;
    private TextView tvVersion;
    private TextView tvPermission;
    private TextView tvPrivacy;
    private TextView tvDescription;
    /**
     * Two dividers per row: first and second in the top row, third and fourth in the bottom row.
     */
    private View viewFirst;
    private View viewSecond;
    private View viewThird;
    private View viewFourth;
    /**
     * Saved by setDataBg and read by every click; null until that call.
     */
    private ADItemData mAdItemData;
    private PrivacyPermissionDialog privacyPermissionDialog;
    private String mSourceAppend;

    public EndingElementView2(Context context) {
        this(context, null);
    }

    public EndingElementView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndingElementView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical, so the two row layouts stack, each a horizontal LinearLayout of its own.
        setOrientation(LinearLayout.VERTICAL);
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
        tvPermission.setIncludeFontPadding(false);
        tvPrivacy.setIncludeFontPadding(false);
        tvDescription.setIncludeFontPadding(false);

        // Width limits apply only to name (5 ems) and developer (10 ems), one line each with an
        // end ellipsis; version has none.
        tvAppName.setMaxLines(1);
        tvAppName.setMaxEms(5);
        tvAppName.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setMaxLines(1);
        tvDeveloper.setMaxEms(10);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // Adds underline to the three clickable labels while keeping their other paint flags.
        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDescription.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Fixed label texts set once; nothing later in this class changes them.
        tvPermission.setText(StringDecoder3.decode(new byte[]{}, 141));
        tvPrivacy.setText(StringDecoder3.decode(new byte[]{}, 139));
        tvDescription.setText(StringDecoder3.decode(new byte[]{}, 207));
        viewFirst = new View(context);
        viewSecond = new View(context);
        viewThird = new View(context);
        viewFourth = new View(context);

        // Shared by all four dividers: 1 wide, 10 tall and 5 margin on each side after dip2px, so
        // each divider takes 11 of row width; editing it later would affect every divider.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = DensityUtils.dip2px(context, 10.0F);
        layoutParams.width = DensityUtils.dip2px(context, 1.0F);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5.0F);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5.0F);

        // Top row in order: tvAppName, tvDeveloper, tvVersion, centred horizontally.
        LinearLayout linearLayoutFirst = new LinearLayout(context);
        linearLayoutFirst.setGravity(Gravity.CENTER);
        linearLayoutFirst.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutFirst.addView(tvAppName);
        linearLayoutFirst.addView(viewFirst, layoutParams);
        linearLayoutFirst.addView(tvDeveloper);
        linearLayoutFirst.addView(viewSecond, layoutParams);
        linearLayoutFirst.addView(tvVersion);
        // Each row gets its own MATCH_PARENT params, so its centre gravity centres the content
        // across the full width of this view.
        LayoutParams layoutParamsLayoutParent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(linearLayoutFirst, layoutParamsLayoutParent);

        // Bottom row in order: tvPrivacy, tvPermission, tvDescription.
        LinearLayout linearLayoutSecond = new LinearLayout(context);
        linearLayoutSecond.setGravity(Gravity.CENTER);
        linearLayoutSecond.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutSecond.addView(tvPrivacy);
        linearLayoutSecond.addView(viewThird, layoutParams);
        linearLayoutSecond.addView(tvPermission);
        linearLayoutSecond.addView(viewFourth, layoutParams);
        linearLayoutSecond.addView(tvDescription);
        LayoutParams layoutParamsLayoutParent2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only the bottom row gets a top margin, which gives the 5 gap between the rows.
        layoutParamsLayoutParent2.topMargin = DensityUtils.dip2px(context, 5.0F);
        addView(linearLayoutSecond, layoutParamsLayoutParent2);

        // Click indices match EndingElementView: tvPermission 1, tvPrivacy 0, tvDescription 2.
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
     * Returns without changes when the ad or its app info is null; otherwise sets the name, the
     * developer and the prefixed version. There is no try/catch here, so an exception from the
     * getters reaches the caller of setDataBg.
     */
    private void setData(ADItemData adItemData, String from) {
        if (adItemData == null) {
            return;
        }
        if (adItemData.getNormalAppInfo() == null) {
            return;
        }

        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        tvAppName.setText(normalAppInfo.getName());
        tvDeveloper.setText(normalAppInfo.getDeveloper());
        // String concatenation turns a null version name into the text null after the fixed
        // prefix.
        tvVersion.setText(StringDecoder.decode(new byte[]{}, 244) + normalAppInfo.getVersionName());
    }

    /**
     * Used for hasLogoView false. There are no null checks before colouring, so the colours change
     * even when setData then returns early for missing app info.
     */
    private void setDataBlackBg(ADItemData adItemData, String from) {
        String textColor = StringDecoder.decode(new byte[]{}, 181);
        tvAppName.setTextColor(Color.parseColor(textColor));
        tvDeveloper.setTextColor(Color.parseColor(textColor));
        tvVersion.setTextColor(Color.parseColor(textColor));
        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));
        String dividerColor = StringDecoder3.decode(new byte[]{}, 193);
        viewFirst.setBackgroundColor(Color.parseColor(dividerColor));
        viewSecond.setBackgroundColor(Color.parseColor(dividerColor));
        viewThird.setBackgroundColor(Color.parseColor(dividerColor));
        viewFourth.setBackgroundColor(Color.parseColor(dividerColor));

        setData(adItemData, from);
    }

    /**
     * Used for hasLogoView true; same steps as setDataBlackBg with its own two colour strings.
     */
    private void setDataWhiteBg(ADItemData adItemData, String from) {
        String textColor = StringDecoder.decode(new byte[]{}, 139);
        tvAppName.setTextColor(Color.parseColor(textColor));
        tvDeveloper.setTextColor(Color.parseColor(textColor));
        tvVersion.setTextColor(Color.parseColor(textColor));
        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));
        String dividerColor = StringDecoder.decode(new byte[]{}, 53);
        viewFirst.setBackgroundColor(Color.parseColor(dividerColor));
        viewSecond.setBackgroundColor(Color.parseColor(dividerColor));
        viewThird.setBackgroundColor(Color.parseColor(dividerColor));
        viewFourth.setBackgroundColor(Color.parseColor(dividerColor));

        setData(adItemData, from);
    }

    /**
     * 展示弹框
     */
    private void showPrivacyDialog(int clickDialogPoint) {
        // Built fresh on each tap from the values setDataBg stored, so a tap before setDataBg
        // passes a null ad and source.
        PrivacyPermissionDialog privacyPermissionDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        if (!privacyPermissionDialog.isShowing()) {
            privacyPermissionDialog.show(clickDialogPoint);
        }
    }

    /**
     * Stores the inputs, then FiveElementCheckUtil decides the path. If it returns false, the
     * block is hidden. If it returns true, hasLogoView picks the colour set (true uses
     * setDataWhiteBg, false uses setDataBlackBg) and the texts are filled.
     */
    public void setDataBg(ADItemData adItemData, boolean hasLogoView, String from) {
        this.mAdItemData = adItemData;
        this.mSourceAppend = from;
        boolean isShowFivePoint = FiveElementCheckUtil.shouldShowElement(adItemData);
        if (isShowFivePoint) {
            if (hasLogoView) {
                setDataWhiteBg(adItemData, from);
            } else {
                setDataBlackBg(adItemData, from);
            }
        } else {
            // Only GONE is ever set here; no method in this class restores visibility.
            setVisibility(View.GONE);
        }
    }
}
