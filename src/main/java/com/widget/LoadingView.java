/*
 * Animated loading indicator: a RelativeLayout that creates three circle views, a centred label
 * and three dot images, then animates them once its size is known. The constructor only creates
 * and adds the children. All geometry depends on measuredWidth and measuredHeight, which onMeasure
 * captures from EXACTLY specs, and the first measure pass with both positive runs setupAnimations
 * once. Each AnimatorSet built is collected in animators, started together at the end of setup,
 * and cancelled and dropped on detach.
 */
package com.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dw.wzsjkthk.vivo.R;
import com.shape.CircleView;

import java.util.ArrayList;
import java.util.List;

import base.util.core.text.decode.StringDecoder;
import base.util.core.text.decode.StringDecoder2;
import base.app.core.ui.metrics.DimensionUtils;

public class LoadingView extends RelativeLayout {

    /**
     * Holds every set built by setupAnimations so that onDetachedFromWindow can cancel them; it is
     * filled only once because sizeApplied blocks a second setup.
     */
    private List<AnimatorSet> animators = new ArrayList<>();
    private CircleView firstCircle;
    private CircleView secondCircle;
    private CircleView backgroundCircle;
    private int measuredWidth;
    private int measuredHeight;
    private TextView label;
    /**
     * Set on the first measure pass that has both dimensions, so later passes never resize
     * children or add duplicate animators.
     */
    private boolean sizeApplied;

    private void initViews() {
        firstCircle = new CircleView(getContext());
        secondCircle = new CircleView(getContext());
        backgroundCircle = new CircleView(getContext());
        label = new TextView(getContext());
        dot1 = new ImageView(getContext());
        dot2 = new ImageView(getContext());
        dot3 = new ImageView(getContext());
        // Children are drawn in the order added, so the backdrop circle sits above the two
        // animated circles, and the label and dots sit above all three.
        addView(firstCircle);
        addView(secondCircle);
        addView(backgroundCircle);
        addView(label);
        addView(dot1);
        addView(dot2);
        addView(dot3);

        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.f3z);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        label.setTextSize(DimensionUtils.timer(getContext(), 9));
    }

    private void sizeCircle(CircleView circleView, int width, int height) {
        // The cast holds because each circle was added to this RelativeLayout with addView, which
        // gives it RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) circleView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.addRule(CENTER_IN_PARENT);
        circleView.setLayoutParams(lp);
        // The radius is half the height; integer division drops an odd pixel, so a height of 61
        // gives 30.
        circleView.setCornerRadius(height / 2);
    }

    private AnimatorSet createDotAnimator(View dot, long startDelay, int maxPx) {
        AnimatorSet set = new AnimatorSet();

        // The first 35 keyframes rise evenly from 0 toward 29/30 of maxPx, and the last five cover
        // the remaining 1/30 in smaller steps, ending exactly at maxPx. With maxPx 30 the step is
        // 29/35 ≈ 0.83, giving about 28.2 at index 34, then 29.2, 29.4, 29.6, 29.8 and 30. A maxPx
        // of 0 makes every keyframe 0.
        float delta = 29.0f * (maxPx / 30.0f) / 35.0f;
        float[] values = new float[40];
        for (int i = 0; i < 35; i++) {
            values[i] = delta * i;
        }

        delta = maxPx / 30.0f / 5.0f;
        for (int i = 35, k = 1; i < 40; i++, k++) {
            values[i] = maxPx - maxPx / 30.0f + k * delta;
        }

        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(dot, StringDecoder.instance(new byte[]{}, 141), values);
        // Forty keyframes, matching the 40 positional values one for one: 0 rising to 1 over the
        // first 11, held at 1 for the next 5, then falling by 1/24 per frame to 0.
        ObjectAnimator objectAnimatorA = ObjectAnimator.ofFloat(dot, StringDecoder.instance(new byte[]{}, 195),
                0.0f,
                0.15f,
                0.2f,
                0.30f,
                0.40f,
                0.50f,
                0.60f,
                0.70f,
                0.80f,
                0.90f,
                1.0f,
                1.0f,
                1.0f,
                1.0f,
                1.0f,
                1.0f,
                23.0f / 24.0f,
                22.0f / 24.0f,
                21.0f / 24.0f,
                20.0f / 24.0f,
                19.0f / 24.0f,
                18.0f / 24.0f,
                17.0f / 24.0f,
                16.0f / 24.0f,
                15.0f / 24.0f,
                14.0f / 24.0f,
                13.0f / 24.0f,
                12.0f / 24.0f,
                11.0f / 24.0f,
                10.0f / 24.0f,
                9.0f / 24.0f,
                8.0f / 24.0f,
                7.0f / 24.0f,
                6.0f / 24.0f,
                5.0f / 24.0f,
                4.0f / 24.0f,
                3.0f / 24.0f,
                2.0f / 24.0f,
                1.0f / 24.0f,
                0.0f);

        // Repeat is set on each child animator; the set only supplies the start delay and the 2000
        // ms duration, which applies to both children.
        objectAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorA.setRepeatCount(ValueAnimator.INFINITE);

        set.setDuration(2000);
        set.setStartDelay(startDelay);
        set.play(objectAnimatorX).with(objectAnimatorA);
        return set;
    }

    private void setupAnimations(int circleWidth, int circleHeight) {
        // set sizes
        sizeCircle(backgroundCircle, circleWidth, circleHeight);
        sizeCircle(firstCircle, circleWidth, circleHeight);
        // The second circle starts 1000 ms later, half of the 2000 ms cycle, so the two circles
        // alternate.
        animators.add(createCircleAnimator(firstCircle, 0, circleWidth, circleHeight));
        sizeCircle(secondCircle, circleWidth, circleHeight);
        animators.add(createCircleAnimator(secondCircle, 1000, circleWidth, circleHeight));

        // The label gets the circle's size and is centred, so its text sits centred over the
        // circle area.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) label.getLayoutParams();
        lp.height = circleHeight;
        lp.width = circleWidth;
        lp.addRule(CENTER_IN_PARENT);
        label.setLayoutParams(lp);

        dot1.setImageResource(R.drawable.ov9);
        dot2.setImageResource(R.drawable.ov9);
        dot3.setImageResource(R.drawable.ov9);

        // Delays of 0, 400 and 800 ms stagger the three dots across each 2000 ms cycle.
        placeDot(dot1, 0, circleWidth, circleHeight);
        placeDot(dot2, 400, circleWidth, circleHeight);
        placeDot(dot3, 800, circleWidth, circleHeight);

        // Starts the circle and dot sets together, which is why placeDot must already have added
        // the dot sets to the list.
        for (AnimatorSet set : animators) {
            set.start();
        }
    }

    private ImageView dot1, dot2, dot3;

    /**
     * Reads measuredWidth, so it must run only after onMeasure has set it. Example: width 400,
     * circleWidth 300 and circleHeight 60 give a 12 px dot and rightMargin (400 − 150) / 2 − 15 =
     * 110. The travel passed to createDotAnimator is then 110 − 50 − m, where m is what
     * DimensionUtils.timer returns for 10.
     */
    private void placeDot(ImageView iv, long delay, int circleWidth, int circleHeight) {
        int marginDp = DimensionUtils.timer(getContext(), 10);
        int dotSize = circleHeight / 5;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dotSize, dotSize);
        lp.rightMargin = (measuredWidth - circleWidth / 2) / 2 - circleHeight / 4;
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        iv.setLayoutParams(lp);
        AnimatorSet set = createDotAnimator(iv, delay, lp.rightMargin - (measuredWidth - circleWidth) / 2 - marginDp);
        animators.add(set);
    }

    private AnimatorSet createCircleAnimator(CircleView circleView,
                                             long delay,
                                             int circleWidth,
                                             int circleHeight) {
        AnimatorSet set = new AnimatorSet();

        // The circles grow by two-thirds of the spare height. Example: measuredHeight 90 with a
        // 300 × 60 circle gives toGrow 20, a width ratio of 320/300 ≈ 1.067 and a height ratio of
        // 80/60 ≈ 1.333. The first two animators run from 1.0 through middle keyframes set at
        // two-thirds of the growth, about 1.044 and 1.222, up to these ratios.
        int toGrow = (measuredHeight - circleHeight) * 2 / 3;
        float scaleX = (circleWidth + toGrow) * 1.0f / circleWidth;
        float scaleY = (circleHeight + toGrow) * 1.0f / circleHeight;
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(circleView, StringDecoder2.instance(new byte[]{}, 207), 1.0f, 1.0f + (scaleX - 1.0f) * 2.0f / 3.0f, scaleX);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(circleView, StringDecoder2.instance(new byte[]{}, 167), 1.0f, 1.0f + (scaleY - 1.0f) * 2.0f / 3.0f, scaleY);
        ObjectAnimator objectAnimatorA = ObjectAnimator.ofFloat(circleView, StringDecoder2.instance(new byte[]{}, 50), 1.0f, 0.7f, 0.0f);

        objectAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorA.setRepeatCount(ValueAnimator.INFINITE);

        set.setDuration(2000);
        set.setStartDelay(delay);
        set.play(objectAnimatorX).with(objectAnimatorY).with(objectAnimatorA);
        return set;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Cancels and clears the running sets; the try keeps any exception here from reaching
            // the caller.
            for (AnimatorSet set : animators) {
                set.cancel();
            }
            animators.clear();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Only EXACTLY specs update the stored size. With other modes the field keeps its previous
        // value, which stays 0 until an exact spec arrives, and no animation is set up.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }

        if (!sizeApplied && measuredWidth > 0 && measuredHeight > 0) {
            sizeApplied = true;
            // The circle height is two-thirds of the height, and its width is five times that,
            // capped at four-fifths of the width. For 400 × 90 this gives a height of 60 and a
            // width of min(300, 320) = 300.
            int circleSquare = measuredHeight * 2 / 3;
            int circleWidth = Math.min(circleSquare * 5, measuredWidth * 4 / 5);
            setupAnimations(circleWidth, circleSquare);
        }
    }

    public TextView getLabel() {
        return label;
    }

    /**
     * Both animated circles share one ColorDrawable. The children exist from construction onward,
     * so this can be called before the first measure.
     */
    public void setCircleColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        firstCircle.setImageDrawable(drawable);
        secondCircle.setImageDrawable(drawable);
    }

    public void setBackdropColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        backgroundCircle.setImageDrawable(drawable);
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the children always exist once any constructor returns.
     */
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

}
