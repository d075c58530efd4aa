/*
 * Shows a horizontal row of star images for a rating, picking an empty, half or full bitmap for
 * each star. init loads the three bitmaps, takes the star size from the empty bitmap, sets five
 * stars at a 5.0 rating and builds the row. setRating clamps the value and rebuilds every star
 * view, while onMeasure reports a width computed from the star size, count and spacing.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class StarRatingView extends LinearLayout {
  private Bitmap emptyStar;

  private Bitmap halfStar;

  private Bitmap fullStar;

  private int starWidth;

  private int starHeight;

  private int starCount;

  private float rating;

  private int starSpacing;

  private boolean firstNoMargin = false;

  public StarRatingView(Context context) {
    this(context, null);
  }

  public StarRatingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Adds one ImageView per star, left to right; setRating removes the old views before calling it,
   * so the row holds starCount stars.
   */
  private void addStars(Context context) {
    for (int i = 0; i < this.starCount; i++) {
      ImageView imageView = new ImageView (context);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.starWidth,
          this.starHeight);
      // Every star gets a left margin of starSpacing, except the first one when firstNoMargin is
      // set.
      if (!this.firstNoMargin || i > 0) {
        layoutParams.leftMargin = this.starSpacing;
      }
      // Below i + 0.3 the star is empty, up to i + 0.7 it is half, above that it is full
      if (this.rating > (i + 1)) {
        imageView.setImageBitmap(this.fullStar);
      } else if (this.rating < i + 0.3F) {
        imageView.setImageBitmap(this.emptyStar);
      } else if (this.rating <= i + 0.7F) {
        imageView.setImageBitmap(this.halfStar);
      } else {
        imageView.setImageBitmap(this.fullStar);
      }
      addView(imageView, layoutParams);
    }
  }

  private void init(Context context) {
    setOrientation(0);
    this.emptyStar = AssetsTool.getBitmap(context, StringDecoder.instance(new byte[] {

        }, 199));
    this.fullStar = AssetsTool.getBitmap(context, StringDecoder2.instance(new byte[] {

        }, 224));
    this.halfStar = AssetsTool.getBitmap(context, StringDecoder2.instance(new byte[] {

        }, 128));
    Bitmap emptyStar = this.emptyStar;
    // Star size is the empty bitmap's pixel size until setStarSize replaces it.
    this.starWidth = emptyStar.getWidth();
    this.starHeight = emptyStar.getHeight();
    this.starCount = 5;
    this.rating = 5.0F;
    this.starSpacing = DensityUtils.dp2px(context, 3.0F);
    addStars(getContext());
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int starCount = this.starCount;
    // Width is the stars plus the gaps plus 10 pixels, so 5 stars of 20 px with 6 px spacing give
    // 100 + 24 + 10 = 134.
    setMeasuredDimension(this.starWidth * starCount + (starCount - 1) * this.starSpacing + 10,
        this.starHeight);
  }

  /**
   * Takes effect only when the stars are next rebuilt, as in setRating.
   */
  public void setFirstNoMargin(boolean firstNoMargin) {
    this.firstNoMargin = firstNoMargin;
  }

  public void setRating(float rating) {
    // Clamps the rating to the range 4 to starCount, so with five stars 2.0 becomes 4.0 and 7.0
    // becomes 5.0.
    if (rating > this.starCount) {
      this.rating = this.starCount;
    } else if (rating < 4.0F) {
      this.rating = 4.0F;
    } else {
      this.rating = rating;
    }
    removeAllViews();
    addStars(getContext());
  }

  /**
   * Sizes are in dp and are converted to pixels, and a non-positive value leaves both sizes
   * unchanged. Existing star views keep their old layout params until setRating rebuilds them, but
   * onMeasure uses the new size at once.
   */
  public void setStarSize(int width, int height) {
    if (width > 0 && height > 0) {
      this.starWidth = DensityUtils.dp2px(getContext(), width);
      this.starHeight = DensityUtils.dp2px(getContext(), height);
    }
    requestLayout();
  }
}
