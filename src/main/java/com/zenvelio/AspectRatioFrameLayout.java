/*
 * Forces one side of the layout to follow the other using a fixed ratio before the normal frame
 * layout measuring runs. Orientation 0 derives the width spec from the height, and orientation 1
 * derives the height spec from the width; any other orientation, or a ratio of 0, leaves both
 * specs unchanged.
 */
package com.zenvelio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dw.wzsjkthk.vivo.R;

public class AspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio = 0;
    /**
     * Default -1 matches neither branch in onMeasure, so views built without attributes measure
     * like a plain FrameLayout.
     */
    private int orientation = -1;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attr) {
        // Only this constructor reads the two styled attributes; when absent, the ratio falls back
        // to 0 and the orientation to 0.
        this(context, attr, 0);

        int[] attrsArr = { R.attr.mfk, R.attr.d62 };
        TypedArray typedArray = context.obtainStyledAttributes(attr, attrsArr);
        aspectRatio = typedArray.getFloat(0, 0f);
        orientation = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == 0) {
            // Height drives width: a height size of 400 with ratio 1.5 gives an exact width of
            // 600.
            int width = MeasureSpec.getSize(heightMeasureSpec);
            if (aspectRatio != 0) {
                int height = (int) (width * aspectRatio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        } else if (orientation == 1) {
            // Width drives height: a width size of 300 with ratio 0.5 gives an exact height of
            // 600.
            int height = MeasureSpec.getSize(widthMeasureSpec);
            if (aspectRatio != 0) {
                // The cast truncates, so 100 divided by 3.0 yields 33 pixels.
                int width = (int) (height / aspectRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect on the next measure pass only; this setter does not request a new layout.
     */
    public void setAspectRatio(float f) {
        aspectRatio = f;
    }


    public void setOrientation(int i) {
        orientation = i;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

}
