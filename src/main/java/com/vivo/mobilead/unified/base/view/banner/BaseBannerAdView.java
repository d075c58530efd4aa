package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * banner 广告视图的基类：记录点击坐标、曝光和反馈入口
 */
public abstract class BaseBannerAdView extends FrameLayout {

    public interface BannerClickListener {
        void onBtnClick(ADItemData adItemData, Analysis analysis);

        void onBgClick(ADItemData adItemData, Analysis analysis);

        void onCloseClick();
    }

    protected BannerClickListener mBannerClickListener;
    protected String mSourceAppend;
    protected View feedBackView;
    protected int rawX;
    protected int rawY;
    protected int x;
    protected int y;
    private ExposureListener exposureListener;
    private boolean exposed;

    public BaseBannerAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!exposed && isShown() && exposureListener != null) {
                    exposed = true;
                    exposureListener.onExposure();
                }
                return true;
            }
        });
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    public abstract void render(ADItemData adItemData, int picMode);

    public void setBannerClickListener(BannerClickListener listener) {
        mBannerClickListener = listener;
    }

    public void setSourceAppend(String sourceAppend) {
        mSourceAppend = sourceAppend;
    }

    /**
     * 每次渲染新的广告后重新计算曝光
     */
    public void setExposureListener(ExposureListener listener) {
        exposureListener = listener;
        exposed = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public String getSummary(ADItemData adItemData) {
        AdMaterial adMaterial = adItemData == null ? null : adItemData.getAdMaterial();
        return adMaterial == null ? "" : adMaterial.getSummary();
    }

    /**
     * 有反馈理由时在右上角加反馈入口，选中理由后按关闭处理
     */
    public void setFeedBackView(FrameLayout parent, final ADItemData adItemData) {
        if (adItemData == null || adItemData.getFeedbacks() == null || adItemData.getFeedbacks().isEmpty()) {
            return;
        }
        TextView entry = new TextView(getContext());
        entry.setText("...");
        entry.setTextColor(Color.GRAY);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        int padding = DensityUtils.dip2px(getContext(), 4);
        entry.setPadding(padding, 0, padding, 0);
        entry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new FeedBackDialog.Builder(getContext())
                        .setSourceAppend(mSourceAppend)
                        .setAdItemData(adItemData)
                        .setFeedbackListener(new FeedBackDialog.FeedbackListener() {
                            @Override
                            public void onFeedback(String reason) {
                                if (mBannerClickListener != null) {
                                    mBannerClickListener.onCloseClick();
                                }
                            }
                        }).showFeedback();
            }
        });
        feedBackView = entry;
        parent.addView(entry, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }
}
