/*
 * Makes a FrameLayout give one side a size taken from the other side and a width-to-height ratio.
 * onMeasure replaces one measure spec with an EXACTLY spec and then lets FrameLayout measure as
 * usual. A ratio of 0, or an orientation other than 0 or 1, leaves both specs unchanged.
 */
package com.quavotor;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dw.wzsjkthk.vivo.R;

public class AspectRatioLayout extends FrameLayout {
    //当前已经设置的宽高比
    private float ratio = 0;
    //0：按高计算宽；1：按宽计算高；其他值不调整
    private int orientation = -1;

    public AspectRatioLayout(Context context) {
        super(context);
    }

    /**
     * 按宽高比重新计算width或height
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == 0) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);//父View的高
            if (ratio != 0) {
                // Example: ratio 1.5 and a height size of 400 give an exact width of 600. The size
                // is used whatever mode the spec has.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(size*ratio), View.MeasureSpec.EXACTLY);//宽的新值
            }
        } else if(orientation == 1) {
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            if (ratio != 0) {
                // Example: a width size of 300 and ratio 1.5 give an exact height of 200; the int
                // cast truncates toward zero.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(size/ratio), View.MeasureSpec.EXACTLY);//高的新值
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setRatio(float ratio) {
        // The new value applies at the next measure pass; this setter does not request one.
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Index 0 is read into ratio and index 1 into orientation. When inflated from XML, a
        // missing orientation becomes 0, so width follows height, while the one-argument
        // constructor leaves -1 and no adjustment.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.tp, R.attr.i8f});
        ratio = typedArray.getFloat(0, 0);
        orientation = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    public AspectRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
