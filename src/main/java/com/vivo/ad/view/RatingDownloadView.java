/*
 * Lays out a horizontal row of five star images, a thin divider, a single-line text label and a
 * small icon, loading the star bitmaps and the icon from assets by names produced by StringDecoder
 * and StringDecoder3. Each constructor allocates the star array before initView, which fills it
 * through initRating and then appends the divider, label and icon. setRating later switches each
 * star between the unselected, half and full bitmaps, and setDownloadStr sets the label text.
 */
package com.vivo.ad.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder3;

public class RatingDownloadView extends LinearLayout {

    /**
     * Gap in dip before each star; initView converts it to pixels into mRatingDivider.
     */
    private static final int RATING_DIVIDER = 3;
    private static final int DEFAULT_RATING_COUNT = 5;
    /**
     * The selected count starts at five, yet initRating gives every star mRatingBitmap, the image
     * setRating uses for an unselected star, until setRating is called.
     */
    private static final int DEFAULT_RATING_SELECTED_COUNT = 5;
    /**
     * Sized DEFAULT_RATING_COUNT in every constructor; initRating fills indices 0 to mRatingCount
     * minus 1, so mRatingCount must not exceed the array length.
     */
    private ImageView[] mRatingStars;
    private Bitmap mRatingBitmap;
    private Bitmap mFullRatingBitmap;
    private Bitmap mHalfRatingBitmap;
    private int mRatingCount;
    /**
     * Holds the rating after setRating caps it at mRatingCount; the fractional part picks the
     * bitmap of the partial star.
     */
    private float mSelectedRatingCount;
    private int mRatingDivider;
    private TextView mDownloadText;

    public RatingDownloadView(Context context) {
        super(context);
        mRatingStars = new ImageView[DEFAULT_RATING_COUNT];
        initView(context);
    }

    public RatingDownloadView(Context context,
                              @Nullable
                              AttributeSet attrs) {
        super(context, attrs);
        mRatingStars = new ImageView[DEFAULT_RATING_COUNT];
        initView(context);
    }

    public RatingDownloadView(Context context,
                              @Nullable
                              AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRatingStars = new ImageView[DEFAULT_RATING_COUNT];
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatingDownloadView(Context context,
                              AttributeSet attrs,
                              int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mRatingStars = new ImageView[DEFAULT_RATING_COUNT];
        initView(context);
    }

    /**
     * Adds one 12 by 11 dp star per slot, each with mRatingDivider as its left margin, the first
     * included, and keeps each view so setRating can swap its bitmap.
     */
    private void initRating(Context context) {
        for (int i = 0; i < mRatingCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(mRatingBitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams ratingParams = new LayoutParams(DensityUtils.dp2px(getContext(), 12), DensityUtils.dp2px(getContext(), 11));
            ratingParams.leftMargin = mRatingDivider;
            mRatingStars[i] = imageView;
            addView(imageView, ratingParams);
        }
    }

    /**
     * Order matters: the bitmaps, mRatingCount and mRatingDivider are set before initRating reads
     * them, and the stars are added before the divider, label and icon so they lead the row.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mRatingBitmap = AssetsTool.getBitmap(context,
                StringDecoder3.timer(new byte[] {},
                        76));
        mFullRatingBitmap = AssetsTool.getBitmap(context,
                StringDecoder.client(new byte[] {}, 164));
        mHalfRatingBitmap = AssetsTool.getBitmap(context,
                StringDecoder3.timer(new byte[] {},
                        10));
        mRatingCount = DEFAULT_RATING_COUNT;
        mSelectedRatingCount = DEFAULT_RATING_SELECTED_COUNT;
        mRatingDivider = DensityUtils.dip2px(context, RATING_DIVIDER);
        initRating(getContext());
        ImageView line = new ImageView(context);
        line.setBackgroundColor(Color.parseColor(StringDecoder.client(new byte[] {}, 192)));
        line.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams lineParams = new LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 6));
        lineParams.setMargins(DensityUtils.dip2px(context, 6),
                0,
                DensityUtils.dip2px(context, 6),
                0);
        addView(line, lineParams);
        mDownloadText = new TextView(context);
        mDownloadText.setTextColor(Color.parseColor(StringDecoder3.timer(new byte[] {},
                213)));
        mDownloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mDownloadText.setSingleLine();
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        addView(mDownloadText, textParams);
        ImageView downloadImage = new ImageView(context);
        downloadImage.setScaleType(ImageView.ScaleType.FIT_XY);
        downloadImage.setImageDrawable(AssetsTool.getDrawable(context,
                StringDecoder3.timer(new byte[] {},
                        123)));
        int imageMargin = DensityUtils.dip2px(context, 2);
        LayoutParams downloadImageParams = new LayoutParams(DensityUtils.dip2px(context, 9),
                DensityUtils.dip2px(context, 9));
        downloadImageParams.setMargins(imageMargin,
                imageMargin,
                imageMargin,
                imageMargin);
        addView(downloadImage, downloadImageParams);

    }

    public void setDownloadStr(String str) {
        mDownloadText.setText(str);
    }

    /**
     * Caps the rating at mRatingCount, fills whole stars, picks the next star's bitmap from the
     * fraction and resets the rest. For 3.5, stars 0 to 2 are full, fraction 0.5 makes star 3 half
     * and star 4 unselected; for 4.8, four stars are full and fraction 0.8 makes star 4 full.
     */
    public void setRating(float rating) {
        if (rating > mRatingCount) {
            mSelectedRatingCount = mRatingCount;
        } else {
            mSelectedRatingCount = rating;
        }
        int selectedStarCount = (int) Math.floor(mSelectedRatingCount);
        for (int i = 0; i < selectedStarCount; i++) {
            mRatingStars[i].setImageBitmap(mFullRatingBitmap);
        }
        // Skipped once the rating reaches 5, since every star is then full and index 5 would lie
        // outside the array.
        if (selectedStarCount < mRatingCount) {
            float r = mSelectedRatingCount - selectedStarCount;
            // Fractions below 0.3 show the unselected bitmap, 0.3 up to 0.7 the half bitmap, and
            // 0.7 and above the full bitmap.
            if (r < 0.3F) {
                mRatingStars[selectedStarCount].setImageBitmap(mRatingBitmap);
            } else if (r >= 0.3F && r < 0.7F) {
                mRatingStars[selectedStarCount].setImageBitmap(mHalfRatingBitmap);
            } else {
                mRatingStars[selectedStarCount].setImageBitmap(mFullRatingBitmap);
            }
        }
        // Starts one past the partial star so its bitmap chosen above is not overwritten.
        for (int i = selectedStarCount + 1; i < mRatingCount; i++) {
            mRatingStars[i].setImageBitmap(mRatingBitmap);
        }
    }
}
