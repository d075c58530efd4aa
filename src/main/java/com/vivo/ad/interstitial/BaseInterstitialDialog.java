package com.vivo.ad.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdRelativeRootView;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 插屏弹窗：素材区、标题描述、广告标识、关闭和反馈入口
 */
public abstract class BaseInterstitialDialog extends Dialog {

    public interface OnShowInterstitialListener {
        void onShow(DialogInterface dialog, int width, int height, int clickX, int clickY);
    }

    protected final ADItemData adItemData;
    protected final NormalAppInfo normalAppInfo;
    protected final SimpleAdInfo simpleAdInfo;
    protected final String sourceAppend;
    protected final OnADWidgetItemClickListener widgetClickListener;
    protected final IMediaCallbackImpl mediaCallback;
    protected final FrameLayout mediaLayout;
    private final LinearLayout rootView;
    private OnShowInterstitialListener onShowInterstitialListener;
    private DialogInterface.OnShowListener feedbackOnShowListener;
    private DialogInterface.OnDismissListener feedbackOnDismissListener;
    private int touchX;
    private int touchY;

    public BaseInterstitialDialog(Context context, ADItemData adItemData, NormalAppInfo normalAppInfo,
                                  SimpleAdInfo simpleAdInfo, String sourceAppend,
                                  OnADWidgetItemClickListener widgetClickListener,
                                  IMediaCallbackImpl mediaCallback, int orientation) {
        super(context);
        this.adItemData = adItemData;
        this.normalAppInfo = normalAppInfo;
        this.simpleAdInfo = simpleAdInfo;
        this.sourceAppend = sourceAppend;
        this.widgetClickListener = widgetClickListener;
        this.mediaCallback = mediaCallback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);

        FrameLayout top = new FrameLayout(context);
        mediaLayout = new FrameLayout(context);
        top.addView(mediaLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 180)));
        ADTagView tagView = new ADTagView(context);
        tagView.setTagBackground(0x66000000, new float[8]);
        tagView.setTextStyle(10, Color.WHITE);
        tagView.setTagData(MaterialHelper.from().getBitmap(simpleAdInfo.getAdLogo()), simpleAdInfo.getAdText(),
                simpleAdInfo.getAdTag());
        top.addView(tagView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x66000000);
        close.setGravity(Gravity.CENTER);
        int closeSize = DensityUtils.dip2px(context, 28);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        top.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        rootView.addView(top);

        AdRelativeRootView infoView = new AdRelativeRootView(context);
        infoView.setOnADWidgetClickListener(widgetClickListener);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dip2px(context, 12);
        texts.setPadding(padding, padding, padding, padding);
        addText(texts, simpleAdInfo.getAppTitle(), 16, Color.BLACK);
        addText(texts, simpleAdInfo.getAppDesc(), 13, Color.DKGRAY);
        infoView.addView(texts);
        rootView.addView(infoView);

        if (simpleAdInfo.isHasFeedback()) {
            TextView feedback = new TextView(context);
            feedback.setText("...");
            feedback.setTextColor(Color.GRAY);
            feedback.setGravity(Gravity.END);
            feedback.setPadding(padding, 0, padding, padding / 2);
            feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new FeedBackDialog.Builder(getContext())
                            .setSourceAppend(BaseInterstitialDialog.this.sourceAppend)
                            .setAdItemData(BaseInterstitialDialog.this.adItemData)
                            .setShowListener(feedbackOnShowListener)
                            .setDismissListener(feedbackOnDismissListener)
                            .setFeedbackListener(new FeedBackDialog.FeedbackListener() {
                                @Override
                                public void onFeedback(String reason) {
                                    dismiss();
                                }
                            }).showFeedback();
                }
            });
            rootView.addView(feedback);
        }
        setContentView(rootView);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (onShowInterstitialListener != null) {
                    onShowInterstitialListener.onShow(dialog, rootView.getWidth(), rootView.getHeight(), touchX, touchY);
                }
            }
        });
    }

    private void addText(LinearLayout parent, String text, int sizeDp, int color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(color);
        view.setSingleLine();
        parent.addView(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getRawX();
        touchY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    public void setOnShowListener(OnShowInterstitialListener listener) {
        onShowInterstitialListener = listener;
    }

    public void setFeedbackOnShowListener(DialogInterface.OnShowListener listener) {
        feedbackOnShowListener = listener;
    }

    public void setFeedbackOnDismissListener(DialogInterface.OnDismissListener listener) {
        feedbackOnDismissListener = listener;
    }

    /**
     * 反馈弹窗打开期间暂停素材播放
     */
    public void notifyFeedBackDialogShow(boolean showing) {
        onFeedbackShowing(showing);
    }

    protected void onFeedbackShowing(boolean showing) {
    }

    /**
     * 样式 1 为横向卡片：素材区高度减半
     */
    public void setInterstitialStyle(int style) {
        if (style == 1) {
            mediaLayout.getLayoutParams().height = DensityUtils.dip2px(getContext(), 90);
            mediaLayout.requestLayout();
        }
    }
}
