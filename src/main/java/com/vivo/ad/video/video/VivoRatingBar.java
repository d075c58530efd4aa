package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder3;

public class VivoRatingBar extends LinearLayout {

    /**
     * Spacing between stars in dp, converted to pixels in initView.
     */
    private static final int RATING_DIVIDER = 3;
    private static final int DEFAULT_RATING_COUNT = 5;
    private static final int DEFAULT_RATING_SELECTED_COUNT = 5;
    private Bitmap mFullRatingBitmap;
    private Bitmap mHalfRatingBitmap;
    private Bitmap mRatingBitmap;
    private int mRatingWidth;
    private int mRatingHeight;
    private int mRatingCount;
    private float mSelectedRatingCount;
    private int mRatingDivider;

    /**
     * When true, the first star gets no left margin. It only affects star views built after it is
     * set, so it takes effect on the next setRating call.
     */
    private boolean mFirstNoMargin = false;

    public VivoRatingBar(Context context) {
        this(context, null);
    }

    public VivoRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VivoRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Builds one ImageView per star. Example: 4.5 selected gives stars 0 to 3 full, and star 4
     * half because 4.3 <= 4.5 <= 4.7. A value of 4.8 makes star 4 full, and 4.2 leaves it
     * unselected.
     */
    private void initRating(Context context) {
        for (int i = 0; i < mRatingCount; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams rateParam = new LinearLayout.LayoutParams(mRatingWidth, mRatingHeight);
            // Every star gets the divider as a left margin, unless the first-star flag is set, in
            // which case star 0 gets none.
            if (!mFirstNoMargin || i > 0) {
                rateParam.leftMargin = mRatingDivider;
            }
            // fractional part between 0.3 and 0.7 shows a half star
            if (mSelectedRatingCount > (i + 1)) {
                imageView.setImageBitmap(mFullRatingBitmap);
            } else if (mSelectedRatingCount < (i + 0.3F)) {
                imageView.setImageBitmap(mRatingBitmap);
            } else if ((mSelectedRatingCount >= (i + 0.3F)) && (mSelectedRatingCount <= (i + 0.7F))) {
                imageView.setImageBitmap(mHalfRatingBitmap);
            } else {
                imageView.setImageBitmap(mFullRatingBitmap);
            }
            addView(imageView, rateParam);
        }
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // Star size defaults to the unselected bitmap's pixel dimensions, so all three bitmaps are
        // drawn at that size.
        mRatingBitmap = AssetsTool.getBitmap(context, StringDecoder.decode(new byte[] {}, 151));
        mFullRatingBitmap = AssetsTool.getBitmap(context, StringDecoder3.decode(new byte[] {}, 76));
        mHalfRatingBitmap = AssetsTool.getBitmap(context, StringDecoder.decode(new byte[] {}, 107));
        mRatingWidth = mRatingBitmap.getWidth();
        mRatingHeight = mRatingBitmap.getHeight();
        mRatingCount = DEFAULT_RATING_COUNT;
        mSelectedRatingCount = DEFAULT_RATING_SELECTED_COUNT;
        mRatingDivider = DensityUtils.dip2px(context, RATING_DIVIDER);
        // Stars are built here once with the default of 5 selected out of 5.
        initRating(getContext());
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is count times star width, plus count minus one dividers, plus 10 extra pixels.
        // Example: width 30 and divider 9 give 150 + 36 + 10 = 196.
        setMeasuredDimension(mRatingWidth * mRatingCount
                + (mRatingCount - 1) * mRatingDivider + 10, mRatingHeight);
    }

    public void setFirstNoMargin(boolean s) {
        mFirstNoMargin = s;
    }

    public void setRating(float ratingCount) {

        // Values above the star count clamp to 5. Values below 4 are raised to 4, so
        // setRating(3.5) shows four full stars and one unselected.
        if (ratingCount > mRatingCount) {
            this.mSelectedRatingCount = mRatingCount;
        } else {
            if (ratingCount < 4) {
                this.mSelectedRatingCount = 4;
            } else {
                this.mSelectedRatingCount = ratingCount;
            }
        }

        // Old stars must be removed first, otherwise initRating would append a second row of
        // views.
        removeAllViews();
        initRating(getContext());
    }

    /**
     * Width and height are in dp. Non-positive values keep the current size, which is pixels taken
     * from the bitmap. Only onMeasure and stars built by later initRating calls use the new size.
     */
    public void setRatingSize(int ratingWidth, int ratingHeight) {
        if (ratingWidth > 0 && ratingHeight > 0) {
            mRatingWidth = DensityUtils.dip2px(getContext(), ratingWidth);
            mRatingHeight = DensityUtils.dip2px(getContext(), ratingHeight);
        }
        requestLayout();
    }
}
