/*
 * A single-line text view that shrinks its font so the text fits the width measured in onMeasure,
 * keeping the size between a minimum and a maximum. Those limits and a margin default to 8dp, 14dp
 * and 6dp, and XML attributes can override them. onMeasure stores the usable width, and each
 * onDraw measures the current text, scales the size down if it overflows, clamps it, applies it in
 * pixels and then draws.
 */
package widget.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dw.wzsjkthk.vivo.R;

import app.core.base.text.codec.StringDecoder;
import app.core.base.text.codec.StringDecoder2;
import app.toast.DimenUtils;
import app.asset.loader.LogHelper;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    private float minTextSize = 4f;
    private float maxTextSize = 10f;
    private float margin = 6f;
    private int availableWidth;

    public AutoSizeTextView(Context context) {
        this(context, null);
        init(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.minTextSize = DimenUtils.dpToPx(context, 8f);
        this.maxTextSize = DimenUtils.dpToPx(context, 14f);
        this.margin = DimenUtils.dpToPx(context, 6f);
        if (attrs != null) {
            // The attribute array's positions decide the mapping: index 2 gives the minimum size,
            // 1 the maximum and 0 the margin, each falling back to its dp default.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.zt0, R.attr.lwr, R.attr.zic});
            this.minTextSize = typedArray.getDimension(2, minTextSize);
            this.maxTextSize = typedArray.getDimension(1, maxTextSize);
            this.margin = typedArray.getDimension(0, margin);
            typedArray.recycle();
        }
    }

    /**
     * Rounds each character width up before adding, so the total is never below the real width;
     * widths 3.2, 4.0 and 2.1 give 4 + 4 + 3 = 11. Null or empty text gives 0.
     */
    public int measureTextWidth(Paint paint, String text) {
        if (text == null || text.length() <= 0) {
            return 0;
        }
        int length = text.length();
        float[] widths = new float[length];
        paint.getTextWidths(text, widths);
        int textWidth = 0;
        for (int i = 0; i < length; i++) {
            textWidth += (int) Math.ceil(widths[i]);
        }
        return textWidth;
    }

    public float getmMargin() {
        return margin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float measureTextWidthWithScaleX = measureTextWidth(getPaint(), getText().toString());
        // Scales the size in proportion to the overflow: text 200px wide at size 20 with 150px
        // available becomes 150 / (200 / 20) = 15.
        if (measureTextWidthWithScaleX > availableWidth) {
            // shrink the text size so the text fits into the available width
            textSize = availableWidth / (measureTextWidthWithScaleX / textSize);
        }
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        // The minimum is applied before the maximum, so if the minimum is set above the maximum,
        // the maximum wins.
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder2.decode(new byte[]{}, 144));
        sb.append(textSize);
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 49), sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringDecoder.decode(new byte[]{}, 138));
        sb2.append(maxTextSize);
        LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 146), sb2.toString());
        // Unit 0 means pixels, matching the pixel values held in the fields.
        setTextSize(0, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Truncates to int; a 300px spec with an 18px margin leaves 282. Until this runs,
        // availableWidth stays 0 and any text is drawn at the minimum size.
        availableWidth = (int) (MeasureSpec.getSize(i) - margin);
    }

    /**
     * The setters only change the fields; the new values take effect at the next onDraw or
     * onMeasure.
     */
    public void setmMargin(float f) {
        margin = f;
    }

    public void setmMaxTextSize(float f) {
        maxTextSize = f;
    }

    public void setmMinTextSize(float f) {
        minTextSize = f;
    }
}
