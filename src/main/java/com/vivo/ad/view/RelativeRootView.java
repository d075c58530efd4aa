package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

public class RelativeRootView extends RelativeLayout implements View.OnClickListener {
    protected int mX;
    protected int mY;
    protected int mRawX;
    protected int mRawY;
    protected OnADWidgetItemClickListener mOnADWidgetClickListener;

    public RelativeRootView(Context context) {
        this(context, null);
    }

    public RelativeRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        mOnADWidgetClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, Analysis.defaultInit(mRawX, mRawY, mX, mY, false,
                    Constants.TriggerAction.CLICK).setNative(v));
        }
    }
}
