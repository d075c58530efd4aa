/*
 * A TextView that shrinks its text size so the whole string fits on one line of the measured
 * width, with the size kept between a minimum and a maximum. init sets these limits and the bleed
 * width from dp defaults, which the layout's attributes can override. onMeasure stores the usable
 * width, and each onDraw compares it with the text width from measureTextWidth to pick the pixel
 * size before drawing.
 */
package app.TradeEvent.core.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.dw.wzsjkthk.vivo.R;

import app.core.core.util.util.StringDecoder;
import app.TradeEvent.core.util.logging.Logger2;
import app.TradeEvent.core.util.DisplayHelper.Dimens;

/**
 * 根据字符串长度自动调整字体大小控件
 * */
@SuppressLint("AppCompatCustomView")
public class StringDecoder2 extends TextView {

    /**最小字体*/
    public float primaryList = 4.0F;
    /**最大字体*/
    public float secondaryList = 10.0F;
    /**出血位宽度*/
    public float fallbackList = 6.0F;
    /**阻塞尺寸宽度*/
    public int blockedList;

    /**
     * 实例化一个字符串控件
     * @param context 上下文环境
     * */
    public StringDecoder2(Context context){
        this(context,null);
        init(context,null);
    }

    /**
     * 通过属性集合实例化一个字符串控件
     * @param context 上下文环境
     * @param attrs 属性集合
     * */
    public StringDecoder2(Context context, AttributeSet attrs) {
        this(context,attrs,0);
        init(context,attrs);
    }

    /**
     * 通过属性集合来实例化一个字符串控件
     * @param context 上下文环境
     * @param attrs 属性集合
     * @param defStyleAttr 默认样式
     * */
    public StringDecoder2(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Until the first onMeasure, blockedList is 0, so any non-empty text is scaled down and
        // then raised to the minimum.
        float textSize = getTextSize();
        float textWidth= measureTextWidth(getPaint(), getText().toString());

        // Shrink the text so it fits the available width, then clamp to the min/max size
        if (textWidth > blockedList){
            // Scales the size by the ratio of the usable width to the text width. For example, a
            // width of 300 at size 40 with 200 available gives 200 / (300 / 40) ≈ 26.7.
            textSize = blockedList / (textWidth / textSize);
        }
        // The minimum is checked before the maximum, so if the minimum is larger than the maximum,
        // the maximum wins.
        if (textSize < primaryList){
            textSize = primaryList;
        }
        if (textSize > secondaryList){
            textSize = secondaryList;
        }

        String sizeMessage = StringDecoder.decode(new byte[]{}, 218) + textSize;
        Logger2.log(StringDecoder.decode(new byte[]{}, 74), sizeMessage);
        String maxSizeMessage = StringDecoder.decode(new byte[]{}, 156) + secondaryList;
        Logger2.log(StringDecoder.decode(new byte[]{}, 165), maxSizeMessage);
        // Pixel units are used because the limits come from dpToPx or from dimension attributes,
        // both already in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the size from the measure spec, not the measured width, so this can go negative if
        // the bleed is wider than the spec.
        blockedList = (int) (MeasureSpec.getSize(widthMeasureSpec) - fallbackList);
    }

    /**
     * 初始化布局
     * @param context 上下文环境
     * @param attrs 属性集合
     * */
    public final void init(Context context, AttributeSet attrs){
        primaryList = Dimens.dpToPx(context, 8.f);
        secondaryList = Dimens.dpToPx(context, 14.f);
        fallbackList = Dimens.dpToPx(context, 6.f);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.a1g, R.attr.lda, R.attr.u1f
            });
            // TypedArray indexes follow the order of the array passed in, so index 2 reads u1f, 1
            // reads lda and 0 reads a1g. Missing attributes keep the dp defaults.
            primaryList = array.getDimension(2, primaryList);
            secondaryList = array.getDimension(1, secondaryList);
            fallbackList = array.getDimension(0, fallbackList);
            array.recycle();
        }
    }

    public int measureTextWidth(Paint paint, String contents) {
        int textWidth = 0;
        if (contents != null && contents.length() > 0) {
            int len = contents.length();
            float[] widths = new float[len];
            paint.getTextWidths(contents, widths);

            for (int j = 0; j < len; j++) {
                // Rounds each character up, so the total can be slightly more than the real width.
                // For example, two 10.2 px characters count as 22.
                textWidth += (int)Math.ceil(widths[j]);
            }
        }
        return textWidth;
    }

    /**
     * 设置最小字体
     * @param primaryList 最小字体
     * */
    public void setPrimaryList(float primaryList) {
        // Only stores the value, with no redraw; it takes effect on the next onDraw.
        this.primaryList = primaryList;
    }

    /**
     * 设置最大字体
     * @param secondaryList 最大字体
     * */
    public void setSecondaryList(float secondaryList) {
        this.secondaryList = secondaryList;
    }

    /**
     * 设置安全包边话尺寸宽度
     * @param fallbackList 安全包边距离
     * */
    public void setFallbackList(float fallbackList) {
        // The bleed is applied only in onMeasure, so a new value waits for the next layout pass.
        this.fallbackList = fallbackList;
    }
}
