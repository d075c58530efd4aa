/*
 * Shows a card in a PopupWindow at the bottom of an Activity that counts down once per second and
 * then opens an app by package name unless the user cancels. The dialog owns a self-rescheduling
 * SafeRunnable. Each run decreases countDown, updates the number shown by OpenAppView, and at zero
 * calls CommonHelper.activeOpenApp and dismisses. OpenAppView combines "view is shown" with
 * "window is visible" and reports changes through ShowStatusCallback. The dialog uses that
 * callback to cancel the pending tick while hidden and to schedule it again when visible. The
 * cancel button stops the ticks and dismisses. Both show() and dismiss() act only when the context
 * is an Activity that is not finishing.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import textcodec.runtime.support.strings.decode.StringDecoder;
import textcodec.runtime.support.strings.decode.StringDecoder3;

public class CountDownOpenAppDialog {

    private Context context;
    private PopupWindow popupWindow;
    private OpenAppView openAppView;
    /**
     * Number of ticks left; the default of 5 is replaced only by a positive constructor argument.
     */
    private int countDown = 5;
    private String pkgName;
    /**
     * One tick, run on the UI thread. For example, with countDown 3, the run one second after
     * show() displays 2, the next displays 1, and the third reaches 0 and opens the app, three
     * seconds after show().
     */
    private SafeRunnable runnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            countDown--;

            // 尝试打开应用
            if (countDown <= 0) {
                // Cancels any still-queued run of this same runnable before opening the app, so no
                // further tick follows this one.
                ThreadUtils.cancelUiExecute(runnable);

                // 尝试打开应用
                CommonHelper.activeOpenApp(pkgName);

                dismiss();
            } else {
                // Not at zero yet: shows the new number and queues the next tick one second later.
                openAppView.updateCountDown(countDown);

                ThreadUtils.uiExecute(runnable, 1000);
            }
        }
    };

    public CountDownOpenAppDialog(Context context, String iconUrl, String appName, String pkg, int countDown) {
        this.context = context;
        pkgName = pkg;
        // Zero or a negative value keeps the default of 5; OpenAppView applies the same fallback
        // to the text it starts with.
        if (countDown > 0) {
            this.countDown = countDown;
        }

        popupWindow = new PopupWindow(context);
        // A fully transparent background, so only the card's own rounded container is visible.
        final GradientDrawable transparentDrawable = new GradientDrawable();
        transparentDrawable.setColor(0);
        popupWindow.setBackgroundDrawable(transparentDrawable);
        // Portrait uses the full width; otherwise the width is set to the value returned by
        // DensityUtils.getScreenHeight.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow.setWidth(DensityUtils.getScreenHeight(context));
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Receives the raw constructor argument, not the adjusted field, and falls back to 5 on
        // its own when it is not positive.
        openAppView = new OpenAppView(context, iconUrl, appName, countDown);
        popupWindow.setContentView(openAppView);
        // Pauses and resumes the countdown with the card's visibility: show queues the next tick
        // only while ticks remain, and hide cancels the pending one.
        openAppView.setShowCallback(new ShowStatusCallback() {
            @Override
            public void show() {
                // 自动消失
                if(CountDownOpenAppDialog.this.countDown > 0) {
                    ThreadUtils.uiExecute(runnable, 1000);
                }
            }

            @Override
            public void hide() {
                ThreadUtils.cancelUiExecute(runnable);
            }
        });
        // Stops the ticks before dismissing, so a queued tick cannot later open the app after the
        // user cancelled.
        openAppView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtils.cancelUiExecute(runnable);
                dismiss();
            }
        });
    }

    /**
     * For any other context, or an Activity that is finishing, the popup is left as it is.
     */
    public void dismiss() {
        if (popupWindow != null && context != null && (context instanceof Activity)) {
            if (!((Activity) context).isFinishing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Does nothing if the popup is already showing, so repeated calls do not queue extra ticks.
     */
    public void show() {
        if (popupWindow != null && !popupWindow.isShowing() && context != null && (context instanceof Activity)) {
            if (!((Activity) context).isFinishing()) {
                final Window window = ((Activity) context).getWindow();
                if (window != null && window.getDecorView() != null) {
                    // Anchored to the Activity's decor view at the bottom edge, with no offset.
                    popupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
                }

                // 自动消失
                ThreadUtils.uiExecute(runnable, 1000);
            }
        }
    }

    /**
     * Receives show when the card becomes both shown and window-visible, and hide when either
     * stops being true.
     */
    public interface ShowStatusCallback {
        void show();

        void hide();
    }

    /**
     * The card itself: a rounded horizontal container with an app icon, a column of two hint lines
     * and a cancel button. It watches its own visibility through a pre-draw listener and
     * window-visibility changes.
     */
    public static class OpenAppView extends FrameLayout {

        private static final String HINT_MORE = null;
        private static final String HINT_ENTRA = null;
        private static final String HINT = null;

        public OpenAppView(Context context) {
            this(context, null, 0);
        }

        public OpenAppView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public OpenAppView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        private LinearLayout llContainer;
        private TextView tvCancel;
        private TextView tvHintEntra;
        private String appHint;
        private String countDownTime;
        private String iconUrl;
        // 判断是不是可见
        private boolean isShow = false;
        /**
         * Mirrors whether the window is VISIBLE, as set in onWindowVisibilityChanged; it is not
         * input focus.
         */
        private boolean hasFocus = false;
        private ShowStatusCallback showStatusCallback;
        /**
         * Runs before every frame while attached. If the combined state differs from isShown(), it
         * stores isShown() into isShow and reports the new state. Returning true lets the frame
         * draw.
         */
        private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isCurrentShow() != isShown()) {
                    isShow = isShown();
                    updateStatus();
                }
                return true;
            }
        };

        /**
         * Builds the hint texts and then the views. Both flags start true, so the first pre-draw
         * on a shown view finds no mismatch and triggers no callback.
         */
        public OpenAppView(Context context, String iconUrl, String appName, int downTime) {
            this(context);

            // app HINT
            if (TextUtils.isEmpty(appName)) {
                // An empty or null app name uses a fixed hint text instead of the formatted one.
                appHint = StringDecoder3.timer(new byte[]{}, 159);
            } else {
                appHint = String.format(StringDecoder3.timer(new byte[]{}, 253), appName);
            }

            // count down time
            if (downTime > 0) {
                countDownTime = String.valueOf(downTime);
            } else {
                // Non-positive times show 5, which matches the dialog's own default.
                countDownTime = String.valueOf(5);
            }
            this.iconUrl = iconUrl;

            initView(context);

            // Set after initView, so the card counts as visible from the start.
            isShow = true;
            hasFocus = true;
        }

        private void initView(Context context) {
            setBackgroundColor(Color.TRANSPARENT);

            // box
            llContainer = new LinearLayout(context);
            llContainer.setOrientation(LinearLayout.HORIZONTAL);
            llContainer.setGravity(Gravity.CENTER_VERTICAL);
            llContainer.setBackground(DynamicUtil.getDynamicDrawable(
                    context, 16, StringDecoder3.timer(new byte[]{}, 177)));
            // A 16 dp margin on the left, right and bottom, with none on top, so the card floats
            // above the bottom edge of the popup.
            LayoutParams llContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int margin = DensityUtils.dip2px(context, 16);
            llContainerLayoutParams.leftMargin = margin;
            llContainerLayoutParams.rightMargin = margin;
            llContainerLayoutParams.bottomMargin = margin;
            llContainer.setLayoutParams(llContainerLayoutParams);
            int padding = DensityUtils.dip2px(context, 15);
            llContainer.setPadding(padding, padding, padding, padding);
            addView(llContainer);

            // icon
            RoundImageView icon = new RoundImageView(context, DensityUtils.dip2px(context, 12));
            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(context, 46), DensityUtils.dip2px(context, 46));
            icon.setLayoutParams(iconLayoutParams);
            // Uses a bitmap already held by MaterialHelper for this URL; otherwise a drawable
            // loaded from the assets is shown instead.
            Bitmap bitmap = MaterialHelper.from().getBitmap(iconUrl);
            if (bitmap != null) {
                // 如果存在缓存
                icon.setImageBitmap(bitmap);
            } else {
                icon.setImageDrawable(AssetsTool.getDrawable(context,
                        StringDecoder.client(new byte[]{}, 97)));
            }
            llContainer.addView(icon);

            LinearLayout rangeBox = new LinearLayout(context);
            LinearLayout.LayoutParams rangeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the text column take all the width left between the icon and the
            // cancel button.
            rangeLayoutParams.weight = 1;
            int rangeMargin = DensityUtils.dip2px(context, 11);
            rangeLayoutParams.leftMargin = rangeMargin;
            rangeLayoutParams.rightMargin = rangeMargin;
            rangeBox.setOrientation(LinearLayout.VERTICAL);
            llContainer.addView(rangeBox, rangeLayoutParams);

            // hint
            TextView textHint = new TextView(context);
            textHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textHint.setTextColor(Color.parseColor(StringDecoder3.timer(new byte[]{}, 169)));
            textHint.setIncludeFontPadding(false);
            textHint.setText(appHint);
            textHint.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4));
            // Long app names are cut to two lines and end with an ellipsis.
            textHint.setMaxLines(2);
            textHint.setEllipsize(TextUtils.TruncateAt.END);
            rangeBox.addView(textHint);

            // hint1
            tvHintEntra = new TextView(context);
            tvHintEntra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tvHintEntra.setIncludeFontPadding(false);
            // The countdown line is coloured in two parts. The first countDownTime.length()+1
            // characters use one colour and the rest another. For "5" the spans are 0–2 and 2 to
            // the end; for "10" they are 0–3 and 3 to the end.
            String hint1Content = String.format(StringDecoder.client(new byte[]{}, 106), countDownTime);
            // This is the full length of the text, used as the end of the second span.
            int hint2StartIndex = hint1Content.length();
            SpannableStringBuilder hint1Spanned = new SpannableStringBuilder(hint1Content);
            hint1Spanned.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder3.timer(new byte[]{}, 119))), 0, countDownTime.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            hint1Spanned.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder3.timer(new byte[]{}, 134))), countDownTime.length() + 1, hint2StartIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvHintEntra.setText(hint1Spanned);
            rangeBox.addView(tvHintEntra);

            // cancel
            tvCancel = new TextView(context);
            int tvPaddingV = DensityUtils.dip2px(context, 6.5f);
            int tvPaddingH = DensityUtils.dip2px(context, 14);
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvCancel.setTextColor(Color.parseColor(StringDecoder3.timer(new byte[]{}, 111)));
            tvCancel.setIncludeFontPadding(false);
            tvCancel.setText(StringDecoder3.timer(new byte[]{}, 204));
            tvCancel.setPadding(tvPaddingH, tvPaddingV, tvPaddingH, tvPaddingV);
            tvCancel.setBackground(DynamicUtil.getDynamicDrawable(
                    context, 13, StringDecoder.client(new byte[]{}, 217)));
            llContainer.addView(tvCancel);
        }

        /**
         * Translates the combined state into show or hide on the callback; with no callback set,
         * it does nothing.
         */
        private void updateStatus() {
            if (showStatusCallback != null) {
                if (isCurrentShow()) {
                    showStatusCallback.show();
                } else {
                    showStatusCallback.hide();
                }
            }
        }

        public boolean isCurrentShow() {
            return isShow && hasFocus;
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The pre-draw listener is active only while attached; onDetachedFromWindow removes it
            // from the same observer.
            getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            // Only VISIBLE counts as visible; INVISIBLE and GONE both turn hasFocus off and report
            // hide.
            final boolean isWindowVisible = visibility == View.VISIBLE;
            if (isWindowVisible != hasFocus) {
                hasFocus = isWindowVisible;
                updateStatus();
            }
        }

        /**
         * 取消按钮点击事件
         */
        public void setCancelListener(View.OnClickListener listener) {
            // A null listener is ignored, leaving any earlier one in place.
            if (tvCancel != null && listener != null) {
                tvCancel.setOnClickListener(listener);
            }
        }

        public void setShowCallback(ShowStatusCallback callback) {
            showStatusCallback = callback;
        }

        /**
         * 更新倒计时
         */
        public void updateCountDown(int downTime) {
            // Rebuilds the whole spanned text for the new number, using the same split rule as
            // initView. For example, downTime 4 colours characters 0–2 one way and the rest the
            // other way.
            if(tvHintEntra != null) {
                final String target = "" + downTime;
                String hint1Content = String.format(StringDecoder3.timer(new byte[]{}, 149), "" + downTime);
                int hint2StartIndex = hint1Content.length();
                SpannableStringBuilder hint1Spanned = new SpannableStringBuilder(hint1Content);
                hint1Spanned.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.client(new byte[]{}, 189))), 0, target.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                hint1Spanned.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.client(new byte[]{}, 38))), target.length() + 1, hint2StartIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvHintEntra.setText(hint1Spanned);
            }
        }
    }
}
