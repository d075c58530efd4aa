package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/**
 * 圆角容器，记录点击坐标并把点击交给广告控件监听
 */
public class RoundCornerView extends FrameLayout implements View.OnClickListener {
    protected int x;
    protected int y;
    protected int rawX;
    protected int rawY;
    protected OnADWidgetItemClickListener onADWidgetClickListener;
    private float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundCornerView(Context context) {
        this(context, null);
    }

    public RoundCornerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setOnClickListener(this);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radius > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        onADWidgetClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onADWidgetClickListener != null) {
            onADWidgetClickListener.onClick(v, Analysis.defaultInit(rawX, rawY, x, y, false,
                    Constants.TriggerAction.CLICK).setNative(v));
        }
    }
}
