/*
 * A horizontal label that shows an optional logo, a tag text and a small arrow, and opens a
 * feedback dialog for the bound ad item when tapped. setLogoData stores the item, the caller's
 * listeners and the source string, then parserData gets the logo bitmap from a material cache or
 * loads it asynchronously. Both paths end in setData, which builds the text and decides whether
 * the logo and the arrow are visible. The wrapper listeners track whether the dialog is open
 * before forwarding to the caller. Once feedback is submitted, further taps only show a toast.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.ThresholdClickListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import FeeInfo.FeeInfo.FeeInfo.core.util.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.core.util.StringDecoder2;

/**
 * 广告LOGO控件
 */
public class AdLogoView extends LinearLayout {

    /**
     * Tags longer than this are cut to their first 10 characters and get a decoded suffix appended
     * in setData.
     */
    private final int MAX_TAG_LENGTH = 10;

    /**
     * Each constructor parses both colors before calling initView, because initView applies
     * defaultTvColor and defaultBgColor; Color.parseColor throws IllegalArgumentException on an
     * unparseable string.
     */
    private final int defaultBgColor;
    private final int defaultTvColor;

    // logo
    private ImageView mLogImage;
    // ad text
    private TextView mTagText;
    // arrow
    private ImageView mFeedbackIndicator;

    /**
     * Set by feedbackListener and never reset in this class; while true, a tap shows the toast
     * instead of building a new dialog.
     */
    private boolean isFeedback = false;

    /**
     * True only between the dialog's show and dismiss callbacks, as routed through showListener
     * and dismissListener.
     */
    private boolean isFeedbackShow = false;

    /**
     * Stays null until setLogoData receives a non-null item; setData reads it to decide whether to
     * show the arrow.
     */
    private ADItemData mAdItemData;

    private String mSourceAppend;

    private DialogInterface.OnShowListener mOnShowListener;

    private DialogInterface.OnDismissListener mOnDismissListener;

    public AdLogoView(@NonNull Context context) {
        super(context);
        defaultBgColor = Color.parseColor(StringDecoder.timer(new byte[]{}, 42));
        defaultTvColor = Color.parseColor(StringDecoder2.timer(new byte[]{}, 253));
        initView();
    }

    public AdLogoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultBgColor = Color.parseColor(StringDecoder.timer(new byte[]{}, 90));
        defaultTvColor = Color.parseColor(StringDecoder2.timer(new byte[]{}, 158));
        initView();
    }

    public AdLogoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultBgColor = Color.parseColor(StringDecoder2.timer(new byte[]{}, 92));
        defaultTvColor = Color.parseColor(StringDecoder2.timer(new byte[]{}, 146));
        initView();
    }


    private void initView() {
        // Tags the view with a decoded string.
        setTag(StringDecoder.timer(new byte[]{}, 169));


        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // Gives 4dp horizontal and 2dp vertical padding around the content.
        int padding = DensityUtils.dp2px(getContext(), 4);
        int paddingV = DensityUtils.dp2px(getContext(), 2);
        this.setPadding(padding, paddingV, padding, paddingV);


        // The text view is added first, so it sits at index 0 until a logo view is inserted in
        // front of it.
        mTagText = new TextView(getContext());
        mTagText.setMaxLines(1);
        mTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mTagText.setTextColor(defaultTvColor);

        addView(mTagText,
                new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));

        // The arrow starts hidden; setData shows it only when the bound item has at least one
        // feedback entry.
        mFeedbackIndicator = new ImageView(getContext());
        mFeedbackIndicator.setVisibility(GONE);
        mFeedbackIndicator.setScaleType(ImageView.ScaleType.FIT_XY);
        mFeedbackIndicator.setImageDrawable(AssetsTool.getDrawable(getContext(), StringDecoder.timer(new byte[]{}, 171)));

        LayoutParams indicatorParams = new LayoutParams(
                (int) DensityUtils.dp2px(getContext(), 6.5f),
                (int) DensityUtils.dp2px(getContext(), 3.73f));
        indicatorParams.leftMargin = DensityUtils.dip2px(getContext(), 2);
        addView(mFeedbackIndicator, indicatorParams);

        // onClickListener is a field initializer, and those run before the constructor body, so it
        // is already non-null here.
        setOnClickListener(onClickListener);
        setTagBackground(defaultBgColor, null);
    }

    /**
     * A null tag counts as empty. Without a bitmap, adText is put in front of the tag, so "Ad" and
     * "Sponsored" become "AdSponsored". With a bitmap, adText is not shown.
     */
    public void setData(Bitmap bitmap, String adText, String tag) {
        if (tag == null) {
            tag = "";
        }

        if (bitmap == null) {// 如果logo加载失败，那么直接显示文字
            if (!TextUtils.isEmpty(adText)) {
                tag = adText + tag;
            }
            // mLogImage is still null if no bitmap has ever arrived, so there is nothing to hide.
            if (mLogImage != null) {
                mLogImage.setVisibility(GONE);
            }
        } else {
            // The logo view is created once, lazily, as an 11dp square with a 3dp right margin. It
            // is inserted at index 0 so it appears before the text.
            if (mLogImage == null) {
                int logoSize = DensityUtils.dp2px(getContext(), 11);
                mLogImage = new ImageView(getContext());
                mLogImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

                LinearLayout.LayoutParams logoParams = new LayoutParams(logoSize, logoSize);
                logoParams.rightMargin = DensityUtils.dp2px(getContext(), 3);

                addView(mLogImage, 0, logoParams);
            }

            mLogImage.setImageBitmap(bitmap);
            mLogImage.setVisibility(VISIBLE);
        }

        // A 14-character tag such as "AdvertisementX" becomes "Advertisem" plus the decoded
        // suffix.
        if (tag.length() > MAX_TAG_LENGTH) {
            tag = tag.substring(0, MAX_TAG_LENGTH) + StringDecoder2.timer(new byte[]{}, 58);
        }

        mTagText.setText(tag);

        // If setData is called directly before setLogoData, mAdItemData is null and the arrow
        // stays hidden.
        if (mAdItemData != null && mAdItemData.getFeedbacks() != null && mAdItemData.getFeedbacks().size() > 0) {
            mFeedbackIndicator.setVisibility(VISIBLE);
        } else {
            mFeedbackIndicator.setVisibility(GONE);
        }
    }

    public void setTagData(Bitmap bitmap, String adText, String tag) {
        setData(bitmap, adText, tag);
    }

    /**
     * Builds a new GradientDrawable on every call, replacing any background set earlier.
     */
    public void setTagBackground(int color, float[] radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(radius);
        setBackground(gradientDrawable);
    }

    /**
     * 外部设置背景
     *
     * @param background
     */
    public void setTagBackground(GradientDrawable background) {
        setBackground(background);
    }


    /**
     * 设置数据源
     *
     * @param adItemData
     */
    public void setLogoData(ADItemData adItemData, String sourceAppend, DialogInterface.OnShowListener onShowListener, DialogInterface.OnDismissListener onDismissListener) {
        // A null item is ignored, so the previous item and listeners stay in place.
        if (adItemData == null) {
            return;
        }
        this.mOnShowListener = onShowListener;
        this.mOnDismissListener = onDismissListener;
        mSourceAppend = sourceAppend;
        mAdItemData = adItemData;
        // Called only after all fields are assigned, because the load callbacks and the click
        // handler read them.
        parserData();
    }

    /**
     * 填充数据
     */
    private void parserData() {

        if (mAdItemData == null) {
            return;
        }
        //设置logo
        Bitmap bitmapIcon = MaterialHelper.from().getBitmap(mAdItemData.getAdLogo());

        // On a cache miss the logo loads asynchronously and setTagData runs in the callback. On
        // failure a null bitmap makes the ad text take the logo's place.
        if (null == bitmapIcon) {
            VivoImageloader.get().loadImage(mAdItemData.getAdLogo(), new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    setTagData(bitmap, mAdItemData.getAdText(), mAdItemData.getTag());
                }

                @Override
                public void onFail(VivoAdError vivoImageError) {
                    setTagData(null, mAdItemData.getAdText(), mAdItemData.getTag());
                }
            });
        } else {
            setTagData(bitmapIcon, mAdItemData.getAdText(), mAdItemData.getTag());
        }
    }

    /**
     * Taps arrive through onThreadholdClick. Before feedback is given, each tap builds a fresh
     * dialog from the current source string and item, wired to this view's three wrapper
     * listeners.
     */
    private View.OnClickListener onClickListener = new ThresholdClickListener() {

        @Override
        public void onThreadholdClick(View view) {
            if (isFeedback) {
                toast();
            } else {
                FeedBackDialog.Builder builder = new FeedBackDialog.Builder(getContext());
                builder.setSourceAppend(mSourceAppend)
                        .setAdItemData(mAdItemData)
                        .setDismissListener(dismissListener)
                        .setShowListener(showListener)
                        .setFeedbackListener(feedbackListener)
                        .showFeedback();
            }

        }
    };

    /**
     * Reports whether the feedback dialog is showing.
     */
    public boolean isFeedBackShow() {
        return isFeedbackShow;
    }

    /**
     * Sets the flag before forwarding, so the caller's listener already sees isFeedBackShow()
     * return true.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            isFeedbackShow = true;
            if (mOnShowListener != null) {
                mOnShowListener.onShow(dialog);
            }
        }
    };

    /**
     * Clears the flag before forwarding, so the caller's listener sees the dialog as closed.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isFeedbackShow = false;
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(dialog);
            }
        }
    };

    /**
     * The submitted content is ignored; only the fact that feedback happened is recorded.
     */
    private FeedBackDialog.FeedbackListener feedbackListener = new FeedBackDialog.FeedbackListener() {
        @Override
        public void onFeedback(String content) {
            isFeedback = true;
        }
    };

    /**
     * 已反馈时显示toast
     */
    private void toast() {

        // A short toast with a decoded message, centered on screen.
        Toast toast = Toast.makeText(getContext(), StringDecoder2.timer(new byte[]{}, 14), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
