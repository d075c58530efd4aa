package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;

public class CornerMarkImageSpan extends ImageSpan {
    private final int mPaddingLeft;
    private final int mPaddingRight;

    public CornerMarkImageSpan(Context context, Bitmap bitmap, int paddingLeft, int paddingRight) {
        super(context, bitmap);
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return mPaddingLeft + super.getSize(paint, text, start, end, fm) + mPaddingRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x + mPaddingLeft, top, y, bottom, paint);
    }
}
