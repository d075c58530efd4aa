/*
 * Builds and runs a full-screen splash ad view on Android. The constructor assembles a hidden
 * RelativeLayout tree for the configured orientation. render(ADItemData, String) then fills it
 * with either an app-style layout (icon, title and summary over a gradient) or a full image, adds
 * the action view, ad tag and skip button, and starts a per-second countdown. Taps, wipes, shakes
 * and slides from the child views are forwarded to a SplashClickListener, which also receives
 * show, failure, skip and time-over events. The countdown lives in mCountDown and is paused or
 * resumed on window focus changes and free-form resizes; destory cancels it and drops the
 * listener.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.ADImageView;
import com.vivo.ad.view.ADTagView;
import com.vivo.ad.view.PrivacyAndPermission;
import com.vivo.ad.view.SplashImageView;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.callback.SplashClickListener;
import com.vivo.mobilead.unified.base.view.area.AdFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.AdRelativeRootView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.palette.Palette;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import obfuscation.obfuscation.obfuscation.strings.strings.StringDecoder;
import obfuscation.obfuscation.obfuscation.strings.strings.StringDecoder2;

public class SplashAdView extends LinearLayout implements OnADWidgetItemClickListener,InteractionListener {

    /**
     * Set when the first pre-draw with the view shown and a listener present delivers onAdShow, so
     * the show event is sent at most once.
     */
    private boolean isShow;
    /**
     * Passed as the limit to SubString.getSubString for the app title in the material-type-20
     * layout.
     */
    public static final int MAX_TITLE_LENGTH = 8;
    /**
     * Passed as the limit to SubString.getSubString for the app summary in the material-type-20
     * layout.
     */
    public static final int MAX_DESC_LENGTH = 15;

    private static final int DEFAULT_CLICK_BG_Ud = 16;
    private static final int DEFAULT_CLICK_BG_LR = 24;
    private static final float CLICK_BTN_RADIUS = 23.3F;
    private static final int DEFAULT_CLICK_FONT_SIZE = 18;
    private static final String CLICK_BTN_COLOR = null;
    private static final String DEFAULT_CLICK_FONT_COLOR = null;
    private static final String TAG = null;

    private AdParams mAdParams;

    private SplashClickListener mSplashClickListener;
    private ADItemData mADItemData;
    private PrivacyAndPermission mPrivacyAndPermission;
    private TextView mTvAppName;
    private TextView mTvAppDeveloper;
    public TextView mAppNameView;
    public TextView mAppDescView;

    /**
     * 是否已经上报Over事件
     */
    private volatile boolean reportedSplashOver = false;

    public ADTagView mAdTagView;

    /**
     * Holds the app name/version/size line and the developer line below the ad tag; it stays
     * hidden until showFiveElement fills it.
     */
    private AdFiveElementLinearLayoutView mAppFiveInfoLayout;
    /**
     * Holds the full image for ads that take the non-app branch of render.
     */
    public RelativeLayout mImageLayout;
    /**
     * Holds the content for ads where isAppAd, isRpkAd or isAppointmentAd holds; render makes it
     * or mImageLayout visible, not both.
     */
    public AdRelativeRootView mAppInfoLayout;
    public LinearLayout mAppInfoView;
    public AdGifView mAppIconView;
    /**
     * Full-size image drawn over the app column; render picks its drawable by splash orientation.
     */
    public ImageView mGeometryMask;
    /**
     * Padded wrapper around mSkipView that receives skip taps unless a complete hot area moves the
     * listener to an inner view.
     */
    public RelativeLayout mSkipClickView;
    public TextView mSkipView;
    public RelativeLayout mRootView;
    /**
     * Kept for PrivacyAndPermission; reportSplashOver reads the source append from mAdParams
     * instead.
     */
    private String mSourceAppend;
    /**
     * Makes reportNoAD forward only the first failure to the listener.
     */
    private boolean mReportNoAdError;
    public VivoActionViewManager mVivoActionViewManager;
    /**
     * Created only when the active button is wipe type and an action view exists; reportSplashOver
     * and render check it for null.
     */
    private WipeImageView mWipeImageView;
    /**
     * Id of the slide layer returned by SlideManager; it starts at -1 and is passed back on each
     * call.
     */
    private int mSlideViewId = -1;
    public static final String SKIP_TEXT = null;

    /**
     * Orientation 2 builds the landscape tree and 1 the portrait tree; both methods build the same
     * views in the same order. The attach listener is registered last, so the show hook is
     * installed only once the view reaches a window.
     */
    public SplashAdView(Activity context, AdParams adParams) {
        super(context);
        mAdParams = adParams;
        if (mAdParams.getSplashOrientation() == 2) {
            createLandSpaceAdView();
        } else if (mAdParams.getSplashOrientation() == 1) {
            createPortraitAdView();
        }
        addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    /**
     * On attach, installs the pre-draw show hook. On detach, unregisters itself and the focus
     * listener added by startAdTick, so focus changes no longer restart the countdown.
     */
    private OnAttachStateChangeListener onAttachStateChangeListener = new OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            SplashAdView.this.removeOnAttachStateChangeListener(onAttachStateChangeListener);
            getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
        }
    };
    /**
     * Returns true on every frame, so drawing is never cancelled. It keeps checking until the view
     * is shown and a listener is set, then sends onAdShow once and removes itself. With no
     * listener it stays registered and checks again on the next frame.
     */
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (isShown()) {
                if (mSplashClickListener != null && !isShow) {
                    isShow = true;
                    mSplashClickListener.onAdShow();
                    getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
                }
            }
            return true;
        }
    };

    // 广告剩余时间
    private int mCountDown = 3;
    // 广告倒计时
    private Runnable mCountDownRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Decrements before updating the label, so each tick moves the text from N to N-1.
            // Example: starting at 5, the label reads 5, then 4, 3, 2, 1 and 0, one second apart.
            // At 0 timeOver fires instead of a repost, five seconds after start.
            mCountDown--;
            initADTick(mCountDown);
            if (mCountDown > 0) {
                postDelayed(this, 1000);
            } else {
                timeOver();
            }
        }
    };

    // 创建头部广告logo
    private void createAdTag() {
        // The tag is built here but added to mRootView only in showAdMarkAndTag, after the content
        // and action view, so it draws on top of them.
        mAdTagView = new ADTagView(getContext());
        mAdTagView.setTagBackground(Color.parseColor(StringDecoder2.decode(new byte[]{}, 89)), new float[]{0,0,0,0,0,0,0,0});
        mAdTagView.setTextStyle(10, Color.WHITE);
        // A generated id is needed because createAppInfoView places the five-element block BELOW
        // this view; createAdTag must therefore run before createAppInfoView.
        mAdTagView.setId(ViewUtils.generateViewId());
        RelativeLayout.LayoutParams adTagParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adTagParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        adTagParam.leftMargin = DensityUtils.dp2px(getContext(), 25);
        adTagParam.topMargin = DensityUtils.dp2px(getContext(), 20);
        mAdTagView.setLayoutParams(adTagParam);
    }

    // 创建APP广告页
    private void createAppAdView() {
        // Full-screen app layer added before the five-element and privacy views, so those are
        // drawn over it.
        mAppInfoLayout = new AdRelativeRootView(getContext());
        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mAppInfoLayout.setLayoutParams(rootParam);
        mRootView.addView(mAppInfoLayout);

        // Centered vertical column of icon, title and summary, shown only for material type 20.
        LinearLayout linearLayout = new LinearLayout(getContext());
        mAppInfoView = linearLayout;
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAppInfoView.setLayoutParams(linearParams);
        mAppInfoView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        AdGifView imageView = new AdGifView(getContext(), DensityUtils.dp2px(getContext(), 15));
        mAppIconView = imageView;
        LinearLayout.LayoutParams adIconParam = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 85.33f), DensityUtils.dp2px(getContext(), 85.33f));
        imageView.setLayoutParams(adIconParam);
        mAppInfoView.addView(mAppIconView);
        TextView textView = new TextView(getContext());
        mAppNameView = textView;
        textView.setSingleLine();
        mAppNameView.setTextColor(Color.WHITE);
        mAppNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23.33f);
        LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParam.setMargins(0, DensityUtils.dp2px(getContext(), 20), 0, 0);
        mAppNameView.setLayoutParams(nameParam);
        mAppInfoView.addView(mAppNameView);
        TextView reportText2 = new TextView(getContext());
        mAppDescView = reportText2;
        reportText2.setSingleLine();
        mAppDescView.setTextColor(Color.WHITE);
        mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParam.setMargins(0, DensityUtils.dp2px(getContext(), 10), 0, 0);
        mAppDescView.setLayoutParams(descParam);
        mAppInfoView.addView(mAppDescView);
        mAppInfoLayout.addView(mAppInfoView);
        // Added after the column so it covers it; it is disabled and scaled FIT_XY across the
        // whole layer.
        mGeometryMask = new ImageView(getContext());
        mGeometryMask.setScaleType(ImageView.ScaleType.FIT_XY);
        mGeometryMask.setEnabled(false);
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mGeometryMask.setLayoutParams(imageParam);
        mAppInfoLayout.addView(mGeometryMask);
    }

    // 创建appinfo信息
    private void createAppInfoView() {
        mAppFiveInfoLayout = new AdFiveElementLinearLayoutView(getContext());
        // 初始化隐藏
        mAppFiveInfoLayout.setVisibility(GONE);
        mAppFiveInfoLayout.setOrientation(LinearLayout.VERTICAL);
        mAppFiveInfoLayout.setId(ViewUtils.generateViewId());
        mTvAppName = new TextView(getContext());
        mTvAppDeveloper = new TextView(getContext());
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppName.setSingleLine();
        mTvAppName.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 162)));
        mTvAppName.setShadowLayer(DensityUtils.dp2px(getContext(), 1),0,DensityUtils.dp2px(getContext(),1), Color.parseColor(StringDecoder2.decode(new byte[]{}, 41)));
        mAppFiveInfoLayout.addView(mTvAppName);
        mTvAppDeveloper = new TextView(getContext());
        mTvAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppDeveloper.setSingleLine();
        mTvAppDeveloper.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 183)));
        mTvAppDeveloper.setShadowLayer(DensityUtils.dp2px(getContext(), 1),0,DensityUtils.dp2px(getContext(),1),Color.parseColor(StringDecoder.decode(new byte[]{}, 49)));
        mAppFiveInfoLayout.addView(mTvAppDeveloper);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Uses mAdTagView's generated id, so the tag must already exist when this runs.
        params.addRule(RelativeLayout.BELOW, mAdTagView.getId());
        params.leftMargin = DensityUtils.dp2px(getContext(), 25);
        mRootView.addView(mAppFiveInfoLayout, params);
        // Clicks here call fiveClick with a true flag rather than btnClick. They need a listener,
        // rendered ad data and a non-null analysis.
        mAppFiveInfoLayout.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (mSplashClickListener != null && mADItemData != null && analysis != null) {
                    mSplashClickListener.fiveClick(mADItemData, analysis, true);
                }
            }
        });
        createFiveElementView();
    }

    private void createFiveElementView() {
        // Placed BELOW mAppFiveInfoLayout by its id, so this must run after that layout gets its
        // id. It stays hidden until showFiveElement fills it.
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        mPrivacyAndPermission.setVisibility(GONE);
        mPrivacyAndPermission.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 194)));
        mPrivacyAndPermission.setShadowLayer(DensityUtils.dp2px(getContext(), 1),0,DensityUtils.dp2px(getContext(),1), Color.parseColor(StringDecoder.decode(new byte[]{}, 114)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, mAppFiveInfoLayout.getId());
        params.leftMargin = DensityUtils.dp2px(getContext(), 18);
        params.topMargin = DensityUtils.dp2px(getContext(), 5);
        mPrivacyAndPermission.setLayoutParams(params);
        mRootView.addView(mPrivacyAndPermission);
    }

    // 创建image中间层
    private void createImageLayout() {
        // Added to mRootView before the app layer, so the app layer draws over it when both are
        // visible.
        mImageLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mImageLayout.setLayoutParams(layoutParam);
        mRootView.addView(mImageLayout);
    }

    // 创建横屏广告
    public void createLandSpaceAdView() {
        // 创建父容器
        createRootView();
        // 创建图片中间层
        createImageLayout();
        // 创建APP信息
        createAppAdView();
        // 创建头部广告标签
        createAdTag();
        // 创建APP五要素信息
        createAppInfoView();

        // Both content layers start hidden; render makes exactly one visible depending on ad type.
        mImageLayout.setVisibility(GONE);
        mAppInfoLayout.setVisibility(GONE);
        mAppInfoLayout.setOnADWidgetClickListener(this);
    }

    // 创建竖屏广告
    public void createPortraitAdView() {
        // 创建父容器
        createRootView();
        // 创建图片中间层
        createImageLayout();
        // 创建APP信息
        createAppAdView();
        // 创建头部广告标签
        createAdTag();
        // 创建APP五要素信息
        createAppInfoView();

        mImageLayout.setVisibility(GONE);
        mAppInfoLayout.setVisibility(GONE);
        mAppInfoLayout.setOnADWidgetClickListener(this);
    }

    // 销毁
    public void destory() {
        // Clearing the listener turns later skip, time-over, show, shake, slide and failure
        // callbacks into no-ops; the pending countdown tick is also removed.
        setVisibility(GONE);
        mSplashClickListener = null;
        stopCountDown();
    }

    /**
     * Formats the remaining seconds into the skip label. It runs once from startAdTick and then on
     * every tick, including the final 0.
     */
    public void initADTick(int tick) {
        // 设置跳过时间
        mSkipView.setText(String.format(StringDecoder2.decode(new byte[]{}, 85), tick));
    }

    @Override
    public void onClick(View v, Analysis analysis) {
        // Shared handler for the image views, app icon and app layer. The click is dropped unless
        // a listener, rendered ad data and a non-null analysis are all present.
        if (mSplashClickListener != null && mADItemData != null && analysis != null) {
            mSplashClickListener.btnClick(mADItemData, analysis);
        }
    }

    @Override
    public void onShake(Analysis analysis) {
        // Shake and slide arrive through InteractionListener and are passed on only when a
        // listener is set.
        if (mSplashClickListener != null) {
            mSplashClickListener.onShake(analysis);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // In a free-form window a resize restarts the one-second tick while time remains. Removing
        // the pending callback first keeps only one tick queued, so the countdown does not speed
        // up.
        if (getContext() instanceof Activity && DeviceInfo.isWindowModeFreeForm((Activity) getContext())) {
            if(mCountDown>0){
                stopCountDown();
                postDelayed(mCountDownRunnable, 1000);
            }
        }
    }

    @Override
    public void onSlide(View v, Analysis analysis) {
        if (mSplashClickListener != null) {
            mSplashClickListener.onSlide(v, analysis);
        }
    }

    /**
     * Returns silently if the ad or context is null. mADItemData must be set before
     * createSkipAdView, which reads its close-button settings. setSplashClickListener should be
     * called before render, or reportNoAD has no listener to reach.
     */
    public void render(ADItemData splashAD, String sourceAppend) {
        if (splashAD == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        mSourceAppend = sourceAppend;
        mADItemData = splashAD;

        // The skip wrapper is added to mRootView after both content layers, so it draws above the
        // images later added into them.
        createSkipAdView();
        addView(mRootView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRootView.setVisibility(VISIBLE);

        if (FiveElementCheckUtil.shouldShowElement(splashAD)) {
            showFiveElement();
        }

        // Created early so createWipeImageView can check for an action view; it is attached to
        // mRootView only near the end, above the content.
        mVivoActionViewManager = new VivoActionViewManager(context, mADItemData, this,this);
        View actionView = mVivoActionViewManager.getActionView();
        final ADItemData adItemData = mADItemData;
        AdMaterial adMaterial = splashAD.getAdMaterial();
        // App, rpk and appointment ads use the app layer; all other ads use the full-image layer.
        if (adItemData.isAppAd() || adItemData.isRpkAd()|| adItemData.isAppointmentAd()) {
            mImageLayout.setVisibility(View.GONE);
            mAppInfoLayout.setVisibility(View.VISIBLE);
            String imgLoadUrl;
            // Uses the first material image unless the ad is flagged isNoImage, in which case the
            // icon URL is used. With a null or empty image list the URL is empty.
            if(!adItemData.isNoImage()){
                List<String> imageUrls = adMaterial.getImageUrls();
                if(imageUrls != null && !imageUrls.isEmpty()){
                    imgLoadUrl =  imageUrls.get(0);
                }else{
                    imgLoadUrl = "";
                }
            }else{
                imgLoadUrl = AdItemDataUtil.getIconUrl(adItemData);
            }

            // A GIF is detected from the URL's ending and skips the MaterialHelper cache. Only the
            // material-type-20 branch then loads it, through VivoImageloader.
            boolean isGif = !TextUtils.isEmpty(imgLoadUrl)&&imgLoadUrl.endsWith(StringDecoder2.decode(new byte[]{}, 229));
            Bitmap bitmap= null;
            if(!isGif){
                bitmap = MaterialHelper.from().getBitmap(imgLoadUrl);
            }
            // A missing cached bitmap for a non-GIF URL reports error 40219 through reportNoAD.
            // Rendering continues anyway.
            if(bitmap==null && !isGif){
                reportNoAD(new AdError(40219, StringDecoder.decode(new byte[]{}, 94), adItemData.getToken(), adItemData.getShowPriority()));
            }
            // Material type 20 shows the centered icon, title and summary over a gradient; any
            // other type draws the bitmap full-screen inside the app layer.
            if (adItemData.getMaterialType() == 20) {
                mAppInfoView.setVisibility(View.VISIBLE);
                mGeometryMask.setVisibility(View.VISIBLE);
                mAppIconView.setOnADWidgetClickListener(this);
                if(!isGif) {
                    // setAppIcon returns at once for a null bitmap. Otherwise its palette callback
                    // calls setAppBg again and replaces the fixed background set below.
                    setAppIcon(bitmap);
                } else {
                    // A load failure reports the same error code. Decoding is posted to
                    // mAppIconView so it runs on that view's UI thread.
                    VivoImageloader.get().loadImage(imgLoadUrl, new SimpleImageLoadLoadListener() {

                        @Override
                        public void onFail(VivoAdError error) {
                            super.onFail(error);
                            reportNoAD(new AdError(40219, StringDecoder2.decode(new byte[]{}, 195), adItemData.getToken(), adItemData.getShowPriority()));
                        }

                        @Override
                        public void onSuccess(String url, byte[] data, File fileData) {
                            mAppIconView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    mAppIconView.decode(data, fileData);
                                }
                            });
                        }
                    });

                }
                mAppNameView.setText(SubString.getSubString(adMaterial.getTitle(), MAX_TITLE_LENGTH));
                mAppDescView.setText(SubString.getSubString(adMaterial.getSummary(), MAX_DESC_LENGTH));
                // Orientations 1 and 2 each load their own mask asset.
                if (mAdParams.getSplashOrientation() == 1) {
                    mGeometryMask.setImageDrawable(AssetsTool.getDrawable(getContext(), StringDecoder2.decode(new byte[]{}, 229)));
                } else if (mAdParams.getSplashOrientation() == 2) {
                    mGeometryMask.setImageDrawable(AssetsTool.getDrawable(getContext(), StringDecoder.decode(new byte[]{}, 97)));
                }
                // Fixed gradient color applied now; for a non-GIF icon, the later palette result
                // overrides it.
                int appIconColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 64));
                mAppNameView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 159)));
                mAppDescView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 98)));
                setAppBg(Color.red(appIconColor), Color.green(appIconColor), Color.blue(appIconColor));
                createWipeImageView(mAppInfoLayout, adItemData);
                if(mWipeImageView != null){
                    // 0x66333333 is dark gray at alpha 0x66 (102 of 255, about 40%). It is the
                    // wipe surface here because this layout has no full image to reuse.
                    ColorDrawable drawable = new ColorDrawable(0x66333333);
                    mWipeImageView.setImageDrawable(drawable);
                }
            } else {
                mAppInfoView.setVisibility(View.GONE);
                mGeometryMask.setVisibility(View.GONE);
                renderImage(mAppInfoLayout, bitmap, adItemData);
            }
            // Adds the slide layer, if one is needed, to the app layer and keeps its id for later
            // calls.
            mSlideViewId = SlideManager.addSlideLayerIfNeed(this, mSlideViewId, mADItemData, context, mAppInfoLayout, mVivoActionViewManager);
        } else {
            mImageLayout.setVisibility(View.VISIBLE);
            mAppInfoLayout.setVisibility(View.GONE);
            List<String> imageUrls = adMaterial.getImageUrls();
            // An empty URL is looked up when the image list is null or empty.
            Bitmap bitmap = MaterialHelper.from().getBitmap(imageUrls != null && !imageUrls.isEmpty() ? imageUrls.get(0) : "");
            if (bitmap == null) {
                reportNoAD(new AdError(40219, StringDecoder2.decode(new byte[]{}, 99), adItemData.getToken(), adItemData.getShowPriority()));
            }
            // renderImage adds nothing when the bitmap is null, so a failed lookup leaves this
            // layer empty.
            renderImage(mImageLayout, bitmap, adItemData);
            mSlideViewId = SlideManager.addSlideLayerIfNeed(this, mSlideViewId, mADItemData, context, mImageLayout, mVivoActionViewManager);
        }

        // Added after the content layers, so the action view sits above images, wipe and slide
        // layers; the ad tag is added above it next.
        if (actionView != null) {
            mRootView.addView(actionView);
        }
        showAdMarkAndTag(splashAD);
        // The countdown starts only after the whole tree is built.
        startAdTick();
    }

    /**
     * 生成wipe层，如果需要的话
     * @param parentLayout wipe层的父layout
     */
    private void createWipeImageView(ViewGroup parentLayout,ADItemData adItemData){
        // Requires a wipe-type active button and an existing action view; otherwise mWipeImageView
        // keeps its previous value.
        if(adItemData.getActiveButton() == null || !adItemData.getActiveButton().isWipeType()){
            return;
        }
        if(mVivoActionViewManager.getActionView() == null){
            return;
        }

        mWipeImageView = new WipeImageView(getContext());
        mWipeImageView.setTag(9);

        mWipeImageView.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (mSplashClickListener != null && mADItemData != null && analysis != null) {
                    // Both paths mark the analysis as a button click. A WIPE trigger goes to
                    // onWipeClick; any other trigger goes to btnClick.
                    if (analysis.triggerAction == Constants.TriggerAction.WIPE) {
                        analysis.setBtnClick(true);
                        mSplashClickListener.onWipeClick(mADItemData,analysis);
                    } else {
                        analysis.setBtnClick(true);
                        mSplashClickListener.btnClick(mADItemData, analysis);
                    }
                }
            }
        });

        // Without a trigger threshold, the wipe distance threshold defaults to 10.
        TriggerThreshold triggerThreshold = adItemData.getActiveButton().getTriggerThreshold();
        if(triggerThreshold != null){
            mWipeImageView.setDistanceThreshold(triggerThreshold.getDistance());
        }else{
            mWipeImageView.setDistanceThreshold(10);
        }
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mWipeImageView.setLayoutParams(imageParam);
        // Added after the image view, so the wipe layer covers it.
        parentLayout.addView(mWipeImageView);
    }

    // 非标准尺寸广告渲染
    private View renderOtherSizeImage(Bitmap bitmap, boolean keepSmallImage) {
        // Used for render types 1 and 2; keepSmallImage is passed to SplashImageView.render and is
        // true only for type 2.
        SplashImageView imageView = new SplashImageView(getContext());

        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageParam);
        imageView.setOnADWidgetClickListener(this);
        imageView.render(bitmap, keepSmallImage);
        return imageView;
    }

    // 标准广告渲染
    private View renderStandardSizeImage(Bitmap bitmap) {
        // Center-cropped to fill the layer, which trims edges when aspect ratios differ.
        ADImageView imageView = new ADImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageParam);
        imageView.setOnADWidgetClickListener(this);
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    /**
     * Adds nothing for null data or a null or recycled bitmap. The render type comes from
     * AdConfig.getSpRenderType and is 0 when there is no config. Type 1 uses SplashImageView
     * without keeping small images, type 2 keeps them, and any other value uses ADImageView. A
     * wipe layer with the same bitmap then goes on top if the ad calls for one.
     */
    public void renderImage(ViewGroup root, Bitmap bitmap, ADItemData data) {
        if (data == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int type = 0;
        AdConfig adConfig = data.getAdConfig();
        if (adConfig != null) {
            type = adConfig.getSpRenderType();
        }
        if (type == 1) {
            root.addView(renderOtherSizeImage(bitmap, false));
        } else if (type == 2) {
            root.addView(renderOtherSizeImage(bitmap, true));
        } else {
            root.addView(renderStandardSizeImage(bitmap));
        }
        createWipeImageView(root, data);
        if(mWipeImageView != null){
            mWipeImageView.setImageBitmap(bitmap);
            // Standard images are center-cropped, so the wipe layer gets the same scale type to
            // line up with the image below. For types 1 and 2 it keeps its default scale type.
            if(!(type == 1 || type == 2)){
                mWipeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    // 创建跳过广告样式
    private void createSkipAdView() {
        // 初始化点击事件
        mSkipClickView = new RelativeLayout(getContext());
        // The whole padded wrapper is the skip target unless a complete hot area is configured
        // below.
        mSkipClickView.setOnClickListener(mClickListener);
        // 跳过广告
        mSkipView = new TextView(getContext());
        mSkipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mSkipView.setTextColor(Color.WHITE);
        mSkipView.setGravity(Gravity.CENTER);
        mSkipView.setBackground(DynamicUtil.getDynamicDrawable(getContext(), 12, StringDecoder2.decode(new byte[]{}, 2)));
        mSkipView.setPadding(DensityUtils.dp2px(getContext(), 10.33f), DensityUtils.dp2px(getContext(), 4.67f), DensityUtils.dp2px(getContext(), 10.33f), DensityUtils.dp2px(getContext(), 4.67f));

        // 初始化TextView样式
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mSkipView.setLayoutParams(textParams);

        RelativeLayout.LayoutParams clickParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 位于右上角，边距14/14
        clickParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        clickParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // The 10dp padding on every side enlarges the touch area beyond the label.
        mSkipClickView.setPadding(DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), 10));
        clickParams.topMargin = DensityUtils.dp2px(getContext(), 14);
        clickParams.rightMargin = DensityUtils.dp2px(getContext(), 14);

        mSkipClickView.setLayoutParams(clickParams);
        mSkipClickView.addView(mSkipView);

        // Reads mADItemData, so render must assign it before calling this method.
        DeployClickBtnInfo.DeployBtnInfo deployCloseBtnInfo = mADItemData.getDeployCloseBtnInfo();
        // -2 equals WRAP_CONTENT. A configured width or height of 0 keeps wrap content; any other
        // value replaces it.
        int btnWidth = -2;
        int btnHeight = -2;
        if(deployCloseBtnInfo != null){
            int[] closeRect = deployCloseBtnInfo.getCloseRect(82, 28);
            int width = deployCloseBtnInfo.getWidth(getContext());
            int height = deployCloseBtnInfo.getHeight(getContext());

            if(width != 0){
                btnWidth = width;
            }
            if(height != 0){
                btnHeight = height;
            }
            mSkipView.getLayoutParams().width = btnWidth;
            mSkipView.getLayoutParams().height = btnHeight;

            // With a complete hot area, the click moves from the wrapper to a transparent view
            // centered in it, sized closeRect[2] by closeRect[3] in dp. Taps elsewhere on the
            // wrapper no longer skip.
            if(deployCloseBtnInfo.isHotAreaComplete()){
                View view = new View(getContext());
                RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), closeRect[2]), DensityUtils.dp2px(getContext(), closeRect[3]));
                viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                view.setLayoutParams(viewParams);
                mSkipClickView.addView(view);
                mSkipClickView.setOnClickListener(null);
                view.setOnClickListener(mClickListener);
            }
        }
        mRootView.addView(mSkipClickView);
    }

    // 创建父容器
    private void createRootView() {
        // White background, hidden until render makes it visible; -1 is MATCH_PARENT for both
        // sizes.
        mRootView = new RelativeLayout(getContext());
        mRootView.setBackgroundColor(Color.WHITE);
        // 默认隐藏
        mRootView.setVisibility(GONE);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Forwards only the first failure, and only when a listener is set; calls made before a
     * listener exists are dropped without setting the flag. The request id is copied onto the
     * AdError, but only its message and code reach VivoAdError.
     */
    public void reportNoAD(AdError adError) {
        if (mSplashClickListener != null && !mReportNoAdError) {
            mReportNoAdError = true;
            adError.setRequestId(mADItemData.getRequestID());
            mSplashClickListener.onAdFailed(new VivoAdError(adError.getErrorMsg(), adError.getErrorCode()));
        }
    }

    /**
     * over 上报数据
     */
    public void reportSplashOver(boolean forceStop) {
        // Reports the over event at most once, with the source append taken from mAdParams (empty
        // when missing). forceStop or a missing action manager reports angle, speed and distance
        // as 0. Otherwise they come from the action manager, and distance comes from the wipe view
        // when the button is wipe type and the view exists. Throwables are logged; the flag is set
        // only after reporting succeeds, so a failed attempt can run again.
        try {
            VivoActionViewManager vivoActionViewManager = mVivoActionViewManager;
            if (!reportedSplashOver) {
                String sourceAppend = "";
                if (mAdParams != null) {
                    sourceAppend = mAdParams.getSourceAppend();
                }
                if (TextUtils.isEmpty(sourceAppend)) {
                    sourceAppend = "";
                }
                if (forceStop) {
                    ReportUtil.reportAdOver(mADItemData, sourceAppend, 0, 0, 0);
                } else {
                    if(vivoActionViewManager != null){
                        double distance = vivoActionViewManager.getDistance();
                        if(mADItemData != null && mADItemData.getActiveButton() != null && mADItemData.getActiveButton().isWipeType()){
                            if(mWipeImageView != null){
                                distance = mWipeImageView.getDistance();
                            }
                        }
                        ReportUtil.reportAdOver(mADItemData, sourceAppend, vivoActionViewManager.getAngel(),
                                vivoActionViewManager.getSpeed(), distance);
                    }else{
                        ReportUtil.reportAdOver(mADItemData, sourceAppend, 0, 0, 0);
                    }
                }
                reportedSplashOver = true;
            }
        } catch (Throwable throwable) {
            VOpenLog.d(StringDecoder2.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 57) + throwable.getMessage());
        }
    }


    // appiocn背景的处理
    public void setAppBg(int color_red, int color_green, int color_blue) {
        // Gradient of one color at alpha 179 (about 70%) at the top to alpha 90 (about 35%) at the
        // bottom. Example: red 0x20, green 0x80, blue 0xC0 gives top 0xB32080C0 and bottom
        // 0x5A2080C0.
        int topColor = Color.argb(179, color_red, color_green, color_blue);
        int bottomColor = Color.argb(90, color_red, color_green, color_blue);
        GradientDrawable mDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor});
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            mAppInfoLayout.setBackground(mDrawable);
        } else {
            mAppInfoLayout.setBackgroundDrawable(mDrawable);
        }
    }

    // 设置图片
    public void setAppIcon(Bitmap bitmap, int color) {
        mAppIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        AdGifView imageView = mAppIconView;
        imageView.setImageBitmap(bitmap);

        // A dominant color within 30 of black, or within 30 of white, on every channel is replaced
        // by a fixed color, and both text colors change too. Example: (20, 10, 25) counts as dark
        // and is replaced; (40, 10, 25) fails the red test and is kept.
        boolean isDark = Color.red(color) - Color.red(Color.BLACK) < 30 &&
                Color.green(color) - Color.green(Color.BLACK) < 30 &&
                Color.blue(color) - Color.red(Color.BLACK) < 30;
        boolean isLight = Color.red(Color.WHITE) - Color.red(color) < 30 &&
                Color.blue(Color.WHITE) - Color.blue(color) < 30 &&
                Color.green(Color.WHITE) - Color.green(color) < 30;
        if (isDark || isLight) {
            color = Color.parseColor(StringDecoder.decode(new byte[]{}, 201));
            mAppNameView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 151)));
            mAppDescView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 19)));
        }
        // 设置背景色
        setAppBg(Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * A null bitmap leaves icon and background unchanged. Otherwise the Palette dominant color, or
     * a fixed fallback color, is passed to the two-argument setAppIcon, which sets the icon and
     * the gradient.
     */
    private void setAppIcon(final Bitmap iconUrl) {
        if (iconUrl == null) {
            return;
        }
        Palette.Builder builder = new Palette.Builder(iconUrl);
        builder.generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                int mainColor = palette.getDominantColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 83)));
                setAppIcon(iconUrl, mainColor);
            }
        });
    }

    // 设置监听
    public void setSplashClickListener(SplashClickListener listener) {
        mSplashClickListener = listener;
    }

    // 创建头部广告标签样式
    public void showAdMarkAndTag(ADItemData splashAD) {
        // The logo bitmap is read from MaterialHelper's cache. Adding the tag here, after the
        // action view, puts it on top; createAdTag must already have run.
        if (splashAD == null) {
            return;
        }
        mAdTagView.setTagData(MaterialHelper.from().getBitmap(splashAD.getAdLogo()), splashAD.getAdText(), splashAD.getTag());
        mRootView.addView(mAdTagView);
    }

    // 显示跳过广告标签样式
    public void showSkipView() {
        if (mSkipClickView != null) {
            mSkipClickView.setVisibility(VISIBLE);
        }
    }

    // 开始倒计时
    public void startAdTick() {
        // The countdown never starts below 3 seconds. A show time of 5 raises it to 5; a show time
        // of 2 keeps 3.
        if (mADItemData.getShowTime() > mCountDown) {
            mCountDown = mADItemData.getShowTime();
        }
        initADTick(mCountDown);
        // 1秒后执行mCountDownRunnable，之后每秒执行一次
        postDelayed(mCountDownRunnable, 1000);
        // This listener pauses and resumes ticking. It is removed again when the view detaches.
        getViewTreeObserver().addOnWindowFocusChangeListener(onWindowFocusChangeListener);
    }

    private ViewTreeObserver.OnWindowFocusChangeListener onWindowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // Removing first keeps a single tick pending. Gaining focus resumes ticking after one
            // second; losing focus leaves it paused unless the activity is in a free-form window.
            stopCountDown();
            if (hasFocus) {
                postDelayed(mCountDownRunnable, 1000);
            } else {
                Context context = getContext();
                if (context instanceof Activity && DeviceInfo.isWindowModeFreeForm((Activity)context)) {
                    postDelayed(mCountDownRunnable, 1000);
                }
            }
        }
    };

    public void stopCountDown() {
        // Only removes the pending tick. mCountDown keeps its value, so a later post resumes from
        // where it stopped.
        removeCallbacks(mCountDownRunnable);
    }

    public void timeOver() {
        if (mSplashClickListener != null) {
            mSplashClickListener.timeOver();
        }
    }


    // 点击跳过广告
    private final OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Skip is ignored without a listener. With one, the countdown is stopped so timeOver
            // cannot follow the skip.
            if (mSplashClickListener != null) {
                mSplashClickListener.skipAd();
                // 手动取消倒计时
                stopCountDown();
            }
        }
    };

    private void showFiveElement() {

        // Repeats the check made in render, so a direct call is guarded too.
        if (!FiveElementCheckUtil.shouldShowElement(mADItemData)) {
            return;
        }

        NormalAppInfo normalAppInfo = mADItemData.getNormalAppInfo();
        if (mTvAppName != null) {
            // The size is integer-divided by 1024, so 5,000,000 becomes 4882. Name, version and
            // size are joined with fixed separator strings.
            mTvAppName.setText(normalAppInfo.getName()+StringDecoder.decode(new byte[]{}, 55)+normalAppInfo.getVersionName()+StringDecoder2.decode(new byte[]{}, 3)+normalAppInfo.getSize() / 1024L + StringDecoder2.decode(new byte[]{}, 206));
        }
        if (mTvAppDeveloper != null) {
            mTvAppDeveloper.setText(normalAppInfo.getDeveloper());
        }
        if (mAppFiveInfoLayout != null) {
            mAppFiveInfoLayout.setVisibility(View.VISIBLE);
        }
        if (mPrivacyAndPermission != null) {
            // Receives the ad data and the source append stored by render before it is shown.
            mPrivacyAndPermission.setAdItemData(mADItemData, mSourceAppend);
            mPrivacyAndPermission.setVisibility(View.VISIBLE);
        }
    }
}
