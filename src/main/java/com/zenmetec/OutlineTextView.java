/*
 * Draws text with an outline by keeping a hidden second TextView whose paint strokes the glyphs in
 * black, and drawing it just before the normal text on the same canvas. Measure, layout and layout
 * parameters are each mirrored onto that second view, and its text is copied over during
 * measurement, so the outline only follows the visible text after a measure pass.
 */
package com.zenmetec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class OutlineTextView extends TextView {
    /**
     * Never attached to a view hierarchy; this view drives its measure, layout and drawing by
     * hand.
     */
    private TextView strokeText;

    public OutlineTextView(Context context) {
        super(context);
        strokeText = new TextView(context);
        init();
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeText = new TextView(context, attrs);
        init();
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeText = new TextView(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Gravity is copied once here, so later setGravity calls on this view do not reach the outline
     * copy.
     */
    public void init() {
        TextPaint tp = strokeText.getPaint();
        // Stroke style turns each glyph into a 2-pixel outline instead of a filled shape.
        tp.setStrokeWidth(2);
        tp.setStyle(Paint.Style.STROKE);
        strokeText.setTextColor(0xff000000);
        strokeText.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing the outline first lets the filled text paint over its inner half, leaving only
        // the outer edge visible.
        strokeText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeText.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence shadowSequence = strokeText.getText();

        // Copies the text only when it differs, and schedules a redraw so the new outline appears.
        if (shadowSequence == null || !shadowSequence.equals(getText())) {
            strokeText.setText(getText());
            postInvalidate();
        }

        // Measured with the same specs so both views wrap and size their text alike.
        strokeText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeText.setLayoutParams(params);
    }
}
