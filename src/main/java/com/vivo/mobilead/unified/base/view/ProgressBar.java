/*
 * Draws a horizontal bar filled from the left edge in proportion to a progress fraction. The bar
 * length is recomputed both on resize and on setProgress, because either can happen first. A
 * stroke as thick as the view, drawn through its vertical centre, fills the full height.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.unified.base.annotation.Nullable;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder2;

public class ProgressBar extends View {

    private Paint paint;
    private float progress;
    private int progressLength;
    private int width;
    private int height;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 72)));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first layout the width is 0, so the length is 0 and nothing is drawn.
        if(progressLength <= 0) {
            return;
        }
        canvas.drawLine(0, height /2, progressLength, height /2, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // A stroke width equal to the height, centred at height/2, covers the view from top to
        // bottom.
        paint.setStrokeWidth(height);
        progressLength = (int) (width*progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The length is truncated toward zero; for example, width 300 and progress 0.5 give 150
        // px, and 0.999 on width 100 gives 99.
        progressLength = (int) (width*progress);
        invalidate();
    }
}
