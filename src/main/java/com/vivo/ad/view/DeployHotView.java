package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 按配置大小铺在按钮上的透明点击热区
 */
public class DeployHotView extends View implements View.OnClickListener {
    protected int mX;
    protected int mY;
    protected int mRawX;
    protected int mRawY;
    protected OnADWidgetItemClickListener mOnADWidgetClickListener;

    public DeployHotView(Context context) {
        this(context, null);
    }

    public DeployHotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeployHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setDataToView(DeployClickBtnInfo.DeployBtnInfo info) {
        if (info == null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) info.getHotAreaWidth(getContext()),
                DensityUtils.dip2px(getContext(), info.getHotAreaHeight()));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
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
            mOnADWidgetClickListener.onClick(v, Analysis.defaultInit(mRawX, mRawY, mX, mY, true,
                    Constants.TriggerAction.CLICK).setNative(v));
        }
    }
}
