/*
 * A download or open button view for client-side templates. A full-size image background sits
 * beneath a full-size text label inside a FrameLayout. The IView measure and layout callbacks are
 * forwarded to the ordinary View methods of the same role. Text styling setters go to the
 * TextView, and image and scale setters go to the NativeImageImp. The four corner radii are only
 * stored by their setters and are read in draw, where a rounded-rect path clips the whole view.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder;

/**
 * 客户端模板中下载/打开按钮的样式实现类
 **/
public class InstallView extends FrameLayout implements IView {
    public static final String TAG = null;
    /**
     * Text label, added after mPic so it draws above the image.
     */
    private TextView mTv;
    private NativeImageImp mPic;
    /**
     * Corner radii are used directly as path coordinates in canvas units; all four at 0 disables
     * clipping.
     */
    private int mBorderTopLeftRadius = 0;
    private int mBorderTopRightRadius = 0;
    private int mBorderBottomLeftRadius = 0;
    private int mBorderBottomRightRadius = 0;
    /**
     * The path and rect are reused on each draw, so clipping allocates only the radii array per
     * frame.
     */
    private Path mPath = new Path();
    private RectF mRectF = new RectF();

    public InstallView(Context context) {
        super(context);

        // Added first so the image sits at the bottom of the child z-order.
        mPic = new NativeImageImp(context);
        LayoutParams picParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        picParams.gravity = Gravity.CENTER;
        this.addView(mPic, picParams);
        mPic.setScaleType(ImageView.ScaleType.FIT_XY);

        mTv = new TextView(context);
        // A transparent background lets the image show through the text; setTvBg can replace it.
        mTv.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams tvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tvParams.gravity = Gravity.CENTER;
        this.addView(mTv, tvParams);

        // Clears the skip-draw flag so the framework calls the overridden draw(Canvas) instead of
        // going straight to dispatchDraw, which keeps the corner clipping active.
        setWillNotDraw(false);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        this.layout(l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // Fast path: with no rounded corners the view draws normally with no clip.
            if (mBorderTopLeftRadius == 0 && mBorderTopRightRadius == 0 && mBorderBottomLeftRadius == 0 && mBorderBottomRightRadius == 0) {
                super.draw(canvas);
                return;
            }
            // The clip uses the measured size, so it matches the size set by measureComponent.
            mRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            mPath.reset();
            // Path expects x/y radius pairs clockwise from top-left: top-left, top-right,
            // bottom-right, bottom-left. Each pair repeats one value, so corners are circular. For
            // example, a top-left radius of 8 with the rest 0 rounds only that corner.
            mPath.addRoundRect(mRectF, new float[]{mBorderTopLeftRadius, mBorderTopLeftRadius,
                            mBorderTopRightRadius, mBorderTopRightRadius,
                            mBorderBottomRightRadius, mBorderBottomRightRadius,
                            mBorderBottomLeftRadius, mBorderBottomLeftRadius},
                    Path.Direction.CCW);
            canvas.save();
            // Everything super.draw paints, background and both children alike, is cut to the
            // rounded shape.
            canvas.clipPath(mPath);
            super.draw(canvas);
        } catch (Exception e) {
            // Any failure is logged as a warning with the exception message; if it happens before
            // super.draw, nothing is drawn this frame.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 68), "" + e.getMessage());
        }
    }

    @Override
    public int getComMeasuredHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return this.getMeasuredWidth();
    }

    @Override
    public void measureComponent(int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        this.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        this.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        mTv.setEllipsize(where);
    }

    public void setGravity(int gravity) {
        mTv.setGravity(gravity);
    }

    public void setLineSpacing(float add, float mult) {
        mTv.setLineSpacing(add, mult);
    }

    public void setLines(int lines) {
        mTv.setLines(lines);
    }

    public void setMaxEms(int maxems) {
        mTv.setMaxEms(maxems);
    }

    public void setMaxHeight(int maxpixels) {
        mTv.setMaxHeight(maxpixels);
    }

    public void setMaxLines(int maxlines) {
        mTv.setLines(maxlines);
    }

    public void setMaxWidth(int maxpixels) {
        mTv.setMaxWidth(maxpixels);
    }

    public void setPaintFlags(int flags) {
        mTv.setPaintFlags(flags);
    }

    /**
     * Sets the background from a ready Bitmap; the overload below hands raw bytes or a file to
     * NativeImageImp to decode.
     */
    public void setPicBg(Bitmap bitmap) {
        mPic.setImageBitmap(bitmap);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mPic.setScaleType(scaleType);
    }

    public void setText(CharSequence charSequence) {
        mTv.setText(charSequence);
    }

    public void setTextColor(int color) {
        mTv.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        mTv.setTextSize(unit, size);
    }

    public void setTypeface(Typeface typeface, int style) {
        mTv.setTypeface(typeface, style);
    }

    public void setPicBg(byte[] bytes, File file) {
        mPic.decode2Src(bytes, file);
    }

    /**
     * Colors only the text layer, which covers the whole button above the image.
     */
    public void setTvBg(int color) {
        mTv.setBackgroundColor(color);
    }

    /**
     * Corner setters only store the value and do not invalidate, so a change shows on the next
     * draw pass.
     */
    public void setBorderTopLeftRadius(int borderTopLeftRadius) {
        mBorderTopLeftRadius = borderTopLeftRadius;
    }

    public void setBorderTopRightRadius(int borderTopRightRadius) {
        mBorderTopRightRadius = borderTopRightRadius;
    }

    public void setBorderBottomLeftRadius(int borderBottomLeftRadius) {
        mBorderBottomLeftRadius = borderBottomLeftRadius;
    }

    public void setBorderBottomRightRadius(int borderBottomRightRadius) {
        mBorderBottomRightRadius = borderBottomRightRadius;
    }
}
