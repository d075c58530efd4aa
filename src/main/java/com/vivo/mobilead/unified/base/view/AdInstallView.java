/*
 * A TextView that serves as an ad's action button. It takes its text, colors, background and size
 * from ad data, registers itself with AdDownloadManager, and on click reports the last touch
 * coordinates to an OnADWidgetItemClickListener. setText(ADItemData) and setInstallText style it
 * from fixed presets, and renderDeployClickView overrides size, font and background from a
 * DeployBtnInfo spec. It runs three animations: a gradient sweep over the text, drawn in onDraw
 * through the paint shader, and either a breathing scale or a sliding light bitmap, chosen by
 * mBtnAnim. Attach and visibility changes restart the animations, and detach stops them and
 * unregisters the download.
 */
package com.vivo.mobilead.unified.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

import shield.shield.shield.strings.strings.StringDecoder;
import shield.shield.shield.strings.strings.StringDecoder2;

/**
 * 根据广告样式样式定义按钮样式
 * 1、小样式；
 * 2、中样式；
 * 3、大样式；
 * 静态安装应用按钮
 */

public class AdInstallView extends TextView implements View.OnClickListener {

    private Paint mPaint;
    private float mRadius;

    /**
     * Width captured in onSizeChanged; the text gradient spans -mViewWidth..0, and the sweep
     * offset wraps modulo twice this value, so while it is 0 the sweep never advances.
     */
    private int mViewWidth = 0;
    private LinearGradient mLinearGradient;
    private Matrix mGradientMatrix;
    private int mCurrentColor;
    /**
     * Horizontal gradient offset in px, advanced by mDelta on each animator repeat and kept in [0,
     * 2 * mViewWidth).
     */
    private int mTranslateX = 0;
    /**
     * True from the start of mValueAnimator until stopAnim; onDraw applies the gradient shader
     * only while it is set.
     */
    private boolean mAnimating = false;
    private ValueAnimator mValueAnimator;
    /**
     * Pixels per sweep step. With a 200 px view the offset wraps after about 400 / 15 ≈ 27
     * repeats, roughly 1.35 s at 50 ms each.
     */
    private int mDelta = 15;
    /**
     * Set by startAnimation; attach and visibility changes restart the sweep only when it is true.
     */
    private boolean mShouldStart = false;
    private float mDownY;
    public static final int SMALL = 0;
    public static final int MIDDLE = 1;
    public static final int BIG = 2;
    public static final int BIGGER = 3;
    /**
     * Duration in ms of one mValueAnimator cycle; each repeat is one gradient step.
     */
    private static final long TIME_INTERNAL = 50;
    /**
     * Alpha (out of 255) of the gradient's middle stop, which produces the dim band that moves
     * across the text.
     */
    private static final int MIN_ALPHA = 120;
    private ValueAnimator mScaleAnim;
    /**
     * Button animation type: 1 is breathing scale, 2 is flash light; -1 and any other value start
     * nothing.
     */
    private int mBtnAnim = -1;
    private ValueAnimator mFlashLightAnim;
    private Bitmap mLightBitmap;
    /**
     * X position of the light bitmap's right edge, running from 0 to width plus bitmap width.
     */
    private int mLightTranslationX;
    private RectF mRoundRectF;
    private Path mRoundPath;
    private Bitmap mCommercialIconBitmap;
    private Path mCommercialIconRoundPath;
    private RectF mCommercialIconRoundRectF;
    /**
     * Unscaled icon given through setECommercialType; onDraw scales it into mCommercialIconBitmap
     * only while that field is still null.
     */
    private Bitmap mCommercialIconTempBitmap;
    /**
     * When true, every onDraw rescales the icon so its height matches the view height.
     */
    private boolean isRefreshECommercial;
    private int mECommercialType = 0;
    /**
     * Last button text; it is compared with fixed strings to choose text and background colors.
     */
    private String mText;
    private int mMode = SMALL;
    /**
     * Background used by renderView when the deploy spec has no background color.
     */
    private Drawable mDefDrawable;

    /**
     * Set once a deploy spec is rendered, so that setInstallText changes only the text and keeps
     * the spec's colors; setText(ADItemData) clears it.
     */
    private boolean isDeploy;

    public ADItemData mAdItemData;

    /**
     * When false, an ACTION_UP that moved more than 1 px vertically from ACTION_DOWN is consumed
     * without a click.
     */
    private boolean mIsScrollClick = true;

    private String mPkgName;
    private String mDownloadUrl;
    public OnADWidgetItemClickListener mListener;

    /**
     * View-relative coordinates of the last ACTION_UP, copied into the Analysis sent on click.
     */
    public int mX;
    public int mY;

    public int mRawX;
    public int mRawY;
    public AdInstallView(Context context) {
       this(context, null);
    }

    public AdInstallView(Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public AdInstallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is its own click listener, so every click goes through onClick.
        setOnClickListener(this);
        setGravity(Gravity.CENTER);
    }

    /**
     * View添加下载的View
     *
     * @param adItemData
     */
    public void addDownload(ADItemData adItemData) {
        if (null == adItemData) {
            return;
        }
        AdConfig adConfig = adItemData.getAdConfig();
        // && binds before ||, so this reads (adConfig != null && isTransDld()) || the SystemUtils
        // phone check is false.
        if (adConfig != null && adConfig.isTransDld() || !SystemUtils.isVivoPhone()) {
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
            if (normalAppInfo != null) {
                mDownloadUrl = normalAppInfo.getDownloadUrl();
                mPkgName = normalAppInfo.getAppPackage();
                // Registration needs both a URL and a package name; mPkgName is kept so clear and
                // onDetachedFromWindow can unregister.
                if (!TextUtils.isEmpty(mDownloadUrl) && !TextUtils.isEmpty(mPkgName)) {
                    AdDownloadManager.from().addDownload(this, adItemData);
                }
            }
        }
    }

    /**
     * 清空
     */
    public void clear() {
        // Unregisters with the package name stored by addDownload, then stops the sweep, then
        // cancels and drops both button animators.
        AdDownloadManager.from().removeDownload(mPkgName, this);
        stopAnim();
        clearBtnAnim();
    }

    /**
     * 得到按钮样式
     * @return
     */
    public int getMode() {
        return mMode;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The sweep restarts only if it was requested; the button animation restarts whatever type
        // is set.
        if (mShouldStart) {
            startViewAnim();
        }
        startBtnAnim();
    }

    @Override
    public void onClick(View v) {
        Log.i(StringDecoder2.decode(new byte[]{},208), Log.getStackTraceString(new Throwable()));
        // With no listener a click does nothing, not even download registration.
        if(null != mListener){
            addDownload(mAdItemData);
            // The coordinates come from onTouchEvent, which stores them on ACTION_UP before
            // super.onTouchEvent dispatches the click.
            Analysis analysis = new Analysis().setRawX(mRawX).setRawY(mRawY).setX(mX).setY(mY).setBtnClick(true).setBtnClickArea(1).setTriggerAction(Constants.TriggerAction.CLICK);
            mListener.onClick(v, analysis);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
        stopBtnAnim();
        // Stops the animations before unregistering, so a detached view keeps no running
        // animators.
        AdDownloadManager.from().removeDownload(mPkgName, this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getPaint returns the TextView's own text paint; super.onDraw has already drawn this
        // frame, so the shader set here shows on the text from the next frame, which the sweep's
        // invalidate calls keep requesting.
        mPaint = getPaint();
        if (mShouldStart && mGradientMatrix != null && mAnimating) {
            // A text color change since the last build rebuilds the gradient in the new color.
            if (mCurrentColor != getCurrentTextColor()) {
                initGradient();
            }
            // Shifts the span [-w, 0] to [-w + t, t]. With w = 200 and t = 300 the dim middle sits
            // at x = 200; CLAMP paints full color outside the span.
            mGradientMatrix.setTranslate(mTranslateX, 0);
            // 设置渐变平移矩阵
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            mPaint.setShader(mLinearGradient);
        } else {
            mPaint.setShader(null);
        }

        // The first time a source icon exists it is scaled to a 59.66 × 41.34 dp box.
        if (mCommercialIconTempBitmap != null && mCommercialIconBitmap == null) {
            mCommercialIconBitmap = ADECommerceMarkUtils.imageScale(mCommercialIconTempBitmap, DensityUtils.dp2px(getContext(), 59.66f), DensityUtils.dp2px(getContext(), 41.34f));
            ADECommerceMarkUtils.equalsRecycleBitmap(mCommercialIconBitmap, mCommercialIconTempBitmap);
        }
        if (isRefreshECommercial) {
            if (mCommercialIconBitmap != null) {
                // Factor that makes the icon as tall as the view; a 100 px view and a 50 px icon
                // give 2.
                float scale = (getHeight() * 1.0f / mCommercialIconBitmap.getHeight());
                Bitmap temp = ADECommerceMarkUtils.imageScale(mCommercialIconBitmap, mCommercialIconBitmap.getWidth() * scale, mCommercialIconBitmap.getHeight() * scale);
                ADECommerceMarkUtils.equalsRecycleBitmap(temp, mCommercialIconBitmap);
                mCommercialIconBitmap = temp;
            }
        }

        if (mCommercialIconBitmap != null) {
            int mCommercialIconW = mCommercialIconBitmap.getWidth();
            if (mCommercialIconRoundRectF == null) {
                mCommercialIconRoundRectF = new RectF();
            }
            mCommercialIconRoundRectF.set(0, 0, getWidth(), getHeight());
            if (mCommercialIconRoundPath == null) {
                mCommercialIconRoundPath = new Path();
            }
            mCommercialIconRoundPath.reset();
            // Corner radius is half the icon width; the clip stays on the canvas for the light
            // bitmap drawn below in this pass.
            mCommercialIconRoundPath.addRoundRect(mCommercialIconRoundRectF, mCommercialIconW >> 1, mCommercialIconW >> 1, Path.Direction.CW);
            // 裁剪
            canvas.clipPath(mCommercialIconRoundPath);
            // Right-aligned at the top.
            canvas.drawBitmap(mCommercialIconBitmap, getWidth() - mCommercialIconW, 0, null);
        }
        // Builds the light bitmap here if the animation started before the view had a size.
        if (mLightBitmap == null && mFlashLightAnim != null && mFlashLightAnim.isStarted()) {
            initLightBitmap();
        }

        if (mLightBitmap != null) {
            if (mRoundRectF == null) {
                mRoundRectF = new RectF();
            }
            mRoundRectF.set(0, 0, getWidth(), getHeight());
            if (mRoundPath == null) {
                mRoundPath = new Path();
            }
            mRoundPath.reset();
            // Radius of half the height gives a pill outline that clips the light.
            mRoundPath.addRoundRect(mRoundRectF, getHeight() >> 1, getHeight() >> 1, Path.Direction.CW);
            // 裁剪
            canvas.clipPath(mRoundPath);

            // Y is -((bitmapHeight - height) >> 1), which centers the taller bitmap vertically; a
            // 140 px bitmap in a 100 px view is drawn at y = -20.
            canvas.drawBitmap(mLightBitmap, mLightTranslationX - mLightBitmap.getWidth(), -(mLightBitmap.getHeight() - getHeight() >> 1), null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Needs both a width and non-empty text; otherwise mViewWidth and the gradient keep their
        // previous values.
        if (getMeasuredWidth() > 0 && getText().length() > 0) {
            mViewWidth = getMeasuredWidth();
            initGradient();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(StringDecoder.decode(new byte[]{},153), Log.getStackTraceString(new Throwable()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mRawX = (int) event.getRawX();
                Log.d(StringDecoder2.decode(new byte[]{},21), String.valueOf(mRawX));
                mRawY = (int) event.getRawY();
                Log.d(StringDecoder2.decode(new byte[]{},53), String.valueOf(mRawY));
                mX = (int) event.getX();
                Log.d(StringDecoder.decode(new byte[]{},237), String.valueOf(mX));
                mY = (int) event.getY();
                Log.d(StringDecoder2.decode(new byte[]{},144), String.valueOf(mY));
                // Returning true consumes the up event, so super.onTouchEvent never performs the
                // click for a vertical drag.
                if (Math.abs(mY - mDownY) > 1 && !mIsScrollClick) {
                    Log.d(StringDecoder2.decode(new byte[]{},168), StringDecoder.decode(new byte[]{},121));
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Hidden views stop both animation kinds; visible ones restart the sweep only if
        // requested.
        if (isVisible && mShouldStart) {
            startViewAnim();
        } else {
            stopAnim();
        }
        if (isVisible) {
            startBtnAnim();
        } else {
            stopBtnAnim();
        }
    }

    /**
     * 渲染自定义
     *
     * @param adItemData        广告素材
     * @param defaultWidthDp    默认宽度(dp)
     * @param defaultHeightDp   默认高度(dp)
     * @param defaultFontSizeSp 默认文字大小(sp)
     */
    public void renderDeployClickView(ADItemData adItemData, int defaultWidthDp, int defaultHeightDp, float defaultFontSizeSp, String defaultBgColor, Drawable defDrawable) {
        DeployClickBtnInfo.DeployBtnInfo deployBtnInfo = adItemData.getDeployClickBtn();
        if (deployBtnInfo != null) {
            isDeploy = true;
            // When the spec lacks values, they are filled from the arguments. The color check
            // reads mAdItemData and mText from an earlier setText, not adItemData.
            if (deployBtnInfo.isMiss()) {
                String bgColor = TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData)) && (StringDecoder2.decode(new byte[]{},147).equals(mText) || StringDecoder2.decode(new byte[]{},197).equals(mText)) ? StringDecoder2.decode(new byte[]{},27) : StringDecoder2.decode(new byte[]{},154);
                deployBtnInfo.setDefault(defaultWidthDp, defaultHeightDp, defaultFontSizeSp, bgColor);
                this.mDefDrawable = defDrawable;
            }
        }
        // Runs even when the spec is null; renderView then only sets the text.
        renderView(adItemData, deployBtnInfo);
    }

    /**
     * 渲染自定义
     *
     * @param adItemData 广告数据
     * @param mode       广告样式，可选值：
     *                   AdInstallView.SMALL 小样式
     *                   AdInstallView.MIDDLE 中样式
     *                   AdInstallView.BIG 大样式
     */
    public void renderDeployClickView(ADItemData adItemData, int mode) {
        DeployClickBtnInfo.DeployBtnInfo deployBtnInfo = adItemData.getDeployClickBtn();
        if (deployBtnInfo != null) {
            isDeploy = true;
            if (deployBtnInfo.isMiss()) {
                String defBgColor;
                if (TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData))
                        && (StringDecoder2.decode(new byte[]{},161).equals(mText) || StringDecoder2.decode(new byte[]{},215).equals(mText))) {
                    defBgColor = StringDecoder.decode(new byte[]{},132);
                } else {
                    defBgColor = StringDecoder2.decode(new byte[]{},221);
                }
                // Size presets in dp that match the setBtn* sizes rounded down; the last argument
                // of getDeployBtnBackground matches each preset's corner radius.
                if (mode == SMALL) {
                    deployBtnInfo.setDefault(77, 25, 12, defBgColor);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), adItemData, AdItemDataUtil.getBtnText(getContext(), adItemData), 13);
                } else if (mode == MIDDLE) {
                    deployBtnInfo.setDefault(103, 33, 15, defBgColor);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), adItemData, AdItemDataUtil.getBtnText(getContext(), adItemData), 16);
                } else if (mode == BIG) {
                    deployBtnInfo.setDefault(133, 33, 17, defBgColor);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), adItemData, AdItemDataUtil.getBtnText(getContext(), adItemData), 30);
                } else {
                    deployBtnInfo.setDefault(206, 41, 18, defBgColor);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), adItemData, AdItemDataUtil.getBtnText(getContext(), adItemData), 30);
                }
            }
            // Inside the null check, so unlike the other overload a null spec renders nothing at
            // all.
            renderView(adItemData, deployBtnInfo);
        }
    }

    private void clearBtnAnim() {
        if (mScaleAnim != null) {
            // The animators are nulled so the next start builds them again from scratch.
            mScaleAnim.cancel();
            mScaleAnim = null;
        }
        if (mFlashLightAnim != null) {
            mFlashLightAnim.cancel();
            mFlashLightAnim = null;
        }
    }

    private void initGradient() {
        mCurrentColor = getCurrentTextColor();
        // Same color as the text, with alpha 120.
        int mid = Color.argb(MIN_ALPHA, Color.red(mCurrentColor), Color.green(mCurrentColor), Color.blue(mCurrentColor));
        // The span starts fully left of the view, so until it is translated CLAMP paints the text
        // in its plain end color.
        mLinearGradient = new LinearGradient(-mViewWidth, 0, 0, 0, new int[]{mCurrentColor, mid, mCurrentColor}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        mGradientMatrix = new Matrix();
    }

    private void initLightBitmap() {
        Bitmap bitmap = AssetsTool.getBitmap(getContext(),StringDecoder2.decode(new byte[]{},195));
        int height = getHeight();
        // Scales the asset to the view height plus 0.4 extra. With a 100 px view and a 50 px asset
        // the factor is 2.4, giving a 120 px tall bitmap that the pill clip trims.
        float scale = height / (float) bitmap.getHeight() + 0.4f;
        int width = (int) (bitmap.getWidth() * scale);
        int bHeight = (int) (bitmap.getHeight() * scale);
        mLightBitmap = Bitmap.createScaledBitmap(bitmap, width, bHeight, true);
    }

    private void renderView(ADItemData adItemData, DeployClickBtnInfo.DeployBtnInfo deployBtnInfo) {
        String text = AdItemDataUtil.getDeployText(getContext(), adItemData, deployBtnInfo);
        if (TextUtils.isEmpty(text)) {
            // Falls back to the plain button text when the spec gives none.
            text = AdItemDataUtil.getBtnText(getContext(), adItemData);
        }
        setText(text);
        if (deployBtnInfo != null) {
            int w = deployBtnInfo.getWidth(getContext());
            int h = deployBtnInfo.getHeight(getContext());
            // Existing params are resized in place; only RelativeLayout params get centering and a
            // setLayoutParams call.
            if (getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = h;
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    setLayoutParams(relativeLayoutParams);
                }
            } else {
                RelativeLayout.LayoutParams deployLp = new RelativeLayout.LayoutParams(w, h);
                deployLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                setLayoutParams(deployLp);
            }
            // The spec's font size is applied as dp.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, deployBtnInfo.getFontSize());
            int fontColor = ColorUtil.parseColor(deployBtnInfo.getFontColor());
            setTextColor(fontColor);
            /**
             * 若下发颜色为空则使用默认颜色bg
             */
            String bgColor = deployBtnInfo.getBgColor();
            if (TextUtils.isEmpty(bgColor)) {
                setBackground(mDefDrawable);
            } else {
                // Uses the radius from the last setBtn* call, which is 0 if none was made.
                Drawable drawable = DynamicUtil.createDrawableByColor(getContext(), mRadius, bgColor);
                setBackground(drawable);
            }
        }
    }

    private void setBtn(Context context, float txtSize_sp, float width_dip, float height_dip, int maxEms, float radius) {
        if (null == context) {
            return;
        }
        // The radius must be stored before setBtnBackground, which builds the drawable with it.
        mRadius = radius;
        setBtnBackground();
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxEms(maxEms);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, txtSize_sp);
        //设置精确宽度和高度
        setWidth(DensityUtils.dip2px(context, width_dip));
        setHeight(DensityUtils.dip2px(context, height_dip));
    }

    private void setBtnBackground() {
        // A button color from the ad wins; otherwise one of two state-list color pairs is chosen
        // by mText.
        if (!TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData))) {
            Drawable drawable = DynamicUtil.createDrawableByColor(getContext(), mRadius, AdItemDataUtil.getBtnColor(mAdItemData));
            setBackground(drawable);
            return;
        }
        Drawable drawable;
        if (StringDecoder.decode(new byte[]{},40).equals(mText) || StringDecoder2.decode(new byte[]{},53).equals(mText)) {
            drawable = DynamicUtil.createStateListDrawable(getContext(), mRadius, StringDecoder.decode(new byte[]{},233), StringDecoder2.decode(new byte[]{},97));
        } else {
            drawable = DynamicUtil.createStateListDrawable(getContext(), mRadius, StringDecoder2.decode(new byte[]{},5), StringDecoder2.decode(new byte[]{},17));
        }
        setBackground(drawable);
    }

    private void startBreathAnim() {
        // Returns without effect while detached; onAttachedToWindow calls startBtnAnim again.
        if (!isAttachedToWindow()) {
            return;
        }
        if (mScaleAnim == null) {
            // Scales from 1.0 to 0.9 and back around the center, one direction per second,
            // repeating without end.
            mScaleAnim = ValueAnimator.ofFloat(1.0f, 0.9f);
            AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
            mScaleAnim.setInterpolator(accelerateDecelerateInterpolator);
            mScaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            mScaleAnim.setRepeatMode(ValueAnimator.REVERSE);
            mScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (Float) animation.getAnimatedValue();
                    setPivotX(getWidth() >> 1);
                    setPivotY(getHeight() >> 1);
                    setScaleX(scale);
                    setScaleY(scale);
                }
            });
            mScaleAnim.setDuration(1000);
        }

        if (!mScaleAnim.isRunning()) {
            mScaleAnim.start();
            // Applies the starting scale at once, before the first update arrives.
            setScaleX(0.9f);
            setScaleY(0.9f);
        }
    }

    private void startFlashLightAnim() {
        if (!isAttachedToWindow()) {
            return;
        }
        if (mFlashLightAnim == null) {
            // Three keyframes with a linear interpolator: the first half of each 2 s cycle holds
            // at 0, so the light pauses about 1 s and then sweeps across in about 1 s.
            mFlashLightAnim = ValueAnimator.ofFloat(0, 0, 1f);
            mFlashLightAnim.setInterpolator(new LinearInterpolator());
            mFlashLightAnim.setRepeatMode(ValueAnimator.RESTART);
            mFlashLightAnim.setRepeatCount(ValueAnimator.INFINITE);
            mFlashLightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mLightBitmap != null) {
                        // Maps the fraction to 0..width + bitmapWidth, so the light enters fully
                        // off the left edge and leaves fully past the right edge; it redraws only
                        // when the pixel position changes.
                        int lightTranslationX = (int) ((getWidth() + mLightBitmap.getWidth()) * (float) animation.getAnimatedValue());
                        if (lightTranslationX != mLightTranslationX) {
                            mLightTranslationX = lightTranslationX;
                            invalidate();
                        }
                    }
                }
            });
            mFlashLightAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Builds the bitmap at start if the size is known; otherwise onDraw builds it
                    // later.
                    if (mLightBitmap == null && getWidth() > 0) {
                        initLightBitmap();
                    }
                }
            });
            mFlashLightAnim.setDuration(2000);
        }

        if (!mFlashLightAnim.isRunning()) {
            mFlashLightAnim.start();
        }
    }

    private void startViewAnim() {
        // Rebuilt on every start so the sweep uses the current text color and width.
        initGradient();
        if (mValueAnimator == null) {
            // The animated values are unused; the animator serves as a 50 ms ticker whose repeats
            // advance the sweep.
            mValueAnimator = ValueAnimator.ofInt(1, 100);
            mValueAnimator.setDuration(TIME_INTERNAL);
            mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    if (mViewWidth != 0) {
                        mTranslateX += mDelta;
                        // Wraps the offset; with w = 200, an offset of 390 + 15 = 405 becomes 5.
                        mTranslateX %= mViewWidth * 2;
                        invalidate();
                    }
                }
            });
        }
        if (!mValueAnimator.isRunning()) {
            mAnimating = true;
            mValueAnimator.start();
        }

    }

    private void stopAnim() {
        // Acts only while running. Clearing the shader restores plain text, and mTranslateX is
        // kept, so a restart resumes from the same offset.
        if (null != mValueAnimator && mValueAnimator.isRunning()) {
            mAnimating = false;
            clearAnimation();
            mValueAnimator.cancel();
            if (mPaint != null) {
                mPaint.setShader(null);
            }
        }
    }

    private void stopBreathAnim() {
        if (mScaleAnim != null && mScaleAnim.isStarted()) {
            mScaleAnim.cancel();
        }
    }

    private void stopFlashLightAnim() {
        if (mFlashLightAnim != null && mFlashLightAnim.isStarted()) {
            mFlashLightAnim.cancel();
        }
    }

    /**
     * 设置渐变每次平移的距离
     *
     * @param delta 平移步长
     */
    public void setDelta(int delta) {
        // Larger steps make the sweep faster at the same 50 ms tick.
        mDelta = delta;
    }

    public void setBtnSmall() {
        mMode = SMALL;
        // Sets only the mode and the sizing; the text and its colors come from setText or
        // setInstallText.
        setBtn(getContext(), 12.00f, 77.33f, 25.67f, 4, 13.00f);
    }

    public void setBtnMiddle() {
        mMode = MIDDLE;
        setBtn(getContext(), 15.00f, 103.33f, 33.33f, 4, 16.67f);
    }

    public void setBtnBig() {
        mMode = BIG;
        setBtn(getContext(), 17.00f, 133.33f, 33.33f, 4, 30.00f);
    }

    public void setBtnBigger() {
        mMode = BIGGER;
        setBtn(getContext(), 18.00f, 206.67f, 41.33f, 8, 30.00f);
    }

    public void setRefreshECommercial(boolean refreshECommercial) {
        isRefreshECommercial = refreshECommercial;
    }

    public void setOnAWClickListener(OnADWidgetItemClickListener listener){
        this.mListener = listener;
    }

    public void setECommercialType(int types, Bitmap bitmap) {
        this.mECommercialType = types;
        // Type 0 ignores the bitmap and leaves any icon already scaled in place.
        if (mECommercialType != 0) {
            mCommercialIconTempBitmap = bitmap;
        }
    }

    public void setInstallText(String text) {
        mText = text;
        getContext();
        // In deploy mode the spec's colors are kept and only the text changes.
        if (isDeploy) {
            setText(mText);
        } else {
            //设置字体颜色
            String defColor;
            if (!StringDecoder2.decode(new byte[]{},246).equals(mText) && !StringDecoder.decode(new byte[]{},93).equals(mText)) {
                defColor = StringDecoder.decode(new byte[]{},176);
            } else {
                defColor = StringDecoder.decode(new byte[]{},94);
            }
            setTextColor(Color.parseColor(defColor));
            setBtnBackground();//设置背景
            setText(mText);
        }
        // Only text equal to this fixed string turns the gradient sweep on; any other text stops
        // it.
        if (StringDecoder.decode(new byte[]{},156).equals(text)) {
            startAnimation(true);
        } else {
            startAnimation(false);
        }
    }

    public void setText(ADItemData adItemData) {
        if (null == adItemData) {
            return;
        }
        // Leaves deploy mode. The order of steps is: color, background, text, download
        // registration, animation type.
        isDeploy = false;
        mAdItemData = adItemData;
        mText = AdItemDataUtil.getBtnText(getContext(), adItemData);
        //设置字体颜色
        String defColor;
        if (TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData))
                && (StringDecoder.decode(new byte[]{},131).equals(mText) || StringDecoder2.decode(new byte[]{},166).equals(mText))) {
            defColor = StringDecoder.decode(new byte[]{},174);
        } else {
            defColor = StringDecoder2.decode(new byte[]{},33);
        }
        setTextColor(Color.parseColor(defColor));
        setBtnBackground();//设置背景
        setText(mText);
        //设置可下载
        addDownload(mAdItemData);
        setBtnAnim(AdItemDataUtil.getBtnAnim(adItemData));
    }

    public void setBtnAnim(int type) {
        // 改变了动画类型，先停掉之前的
        if (type != mBtnAnim) {
            stopBtnAnim();
        }
        mBtnAnim = type;
        startBtnAnim();
    }

    public void setScrollClcikEnable(boolean isScrollClcik) {
        this.mIsScrollClick = isScrollClcik;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // mPaint stays null until the first onDraw. After that the paint gets the dp-converted
        // size whatever unit was passed.
        if (mPaint != null) {
            mPaint.setTextSize(DensityUtils.dip2px(getContext(), size));
            invalidate();
        }
    }

    @Override
    public void setTextSize(float size) {
        // The one-argument form is treated as dp instead of TextView's default sp.
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        if (mPaint != null) {
            mPaint.setTextSize(DensityUtils.dip2px(getContext(), size));
            invalidate();
        }
    }

    public void startBtnAnim() {
        if (mBtnAnim == 1) {
            startBreathAnim();
        } else if (mBtnAnim == 2) {
            startFlashLightAnim();
        }
    }

    public void stopBtnAnim() {
        // Cancels without nulling, so a later start reuses the same animator.
        if (mBtnAnim == 1) {
            stopBreathAnim();
        } else if (mBtnAnim == 2) {
            stopFlashLightAnim();
        }
    }

    /**
     * 开启文字动画
     *
     * @param shouldStart
     */
    public void startAnimation(boolean shouldStart) {
        // The flag is remembered, so attach and visibility changes follow the last request.
        mShouldStart = shouldStart;
        if (mShouldStart) {
            startViewAnim();
        } else {
            stopAnim();
        }
    }

}
