/*
 * Builds the expanded reward banner as a card: a padded outer view holds one vertical root layout
 * with a dynamic background, into which the constructor stacks an icon, an app-info row, a bold
 * reward line and a full-width install button, and setAdData later appends the bottom element
 * view. Root and icon clicks go to the banner listener as background clicks with area code 4, and
 * button clicks as button clicks with code 3. The coordinates sent with a background click are the
 * ones captured at ACTION_UP by onInterceptTouchEvent. On each attach a one-shot pre-draw listener
 * applies the e-commerce mark. onLayout applies the chosen orientation to the root width and the
 * reward text size.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.OnBannerExpandClickListener;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView3;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.unified.base.view.area.BannerLinearLayout;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import obfuscator.strings.runtime.decode.impl.StringDecoder;
import obfuscator.strings.runtime.decode.impl.StringDecoder2;

/**
 * Every child view is created in the constructor, so the fields below are non-null before any
 * public setter runs; only the ad data arrives later through setAdData.
 */
public class BannerRewardView extends LinearLayout {
    /**
     * layout根view
     */
    private BannerLinearLayout mRootLayout = null;

    /**
     * Stays null until setAdData, so the click handlers, the pre-draw mark and refreshMiddleText
     * must tolerate a null item.
     */
    private ADItemData mItemData = null;

    /**
     * app图标
     */
    private BannerGifView mIvIcon;

    /**
     * 应用名称、版本号、大小
     */
    private TextView mTvAppName, mTvAppVersion, mTvAppSize;

    /**
     * app应用信息的LinearLayout
     */
    private LinearLayout mLlAppInfo;

    /**
     * 下载安装按钮
     */
    private BannerBtnAdInstallView mAdInstallView;

    /**
     * 激励文案
     */
    private TextView mMiddleText;

    /**
     * 奖励激励文案的前半段提前配置
     */
    private String mAwardHintPrefix = StringDecoder.decode(new byte[]{},130);

    /**
     * 点击监听
     */
    private OnBannerExpandClickListener mBannerClickListener;

    /**
     * 隐私dialog
     */
    private PrivacyPermissionDialog.OnDialogListener mPermissionDialogListener;

    /**
     * Written only on ACTION_UP in onInterceptTouchEvent and read by the root and icon click
     * handlers. A click fires after its UP event, so those handlers see the coordinates of the
     * touch that triggered them.
     */
    public int rawX, rawY, x, y;
    /**
     * 布局方式：横向 Horizontal、竖向 Vertical
     */
    private int mOrientation = VERTICAL;

    /**
     * 横向
     */
    public static final int HORIZONTAL = 1;
    /**
     * 纵向
     */
    public static final int VERTICAL = 0;

    /**
     * 激励文案的固定文字
     */
    private String rewardText = StringDecoder2.decode(new byte[]{},115);
    /**
     * 底部五要素
     */
    private EndingElementView3 endingElementView3;
    /**
     * 布局方式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutOrientationMode {
    }

    /**
     * 构造器
     */
    public BannerRewardView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 构造器
     */
    public BannerRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造器
     */
    public BannerRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Builds the whole child tree at once, so setAdData can assume every child view already
        // exists.
        initView();
    }

    /**
     * 初始化根View，此处初始化设置背景色及宽高
     */
    private void initView() {
        {
            // region banner最外层背景图(根View)
            {
                this.setId(ViewUtils.generateViewId());
                // 给最外层的父View设置背景图片
                mRootLayout = new BannerLinearLayout(getContext());

                int bannerHeight = DensityUtils.dip2px(getContext(), 199.333333333333333333f);
                LayoutParams rootContentParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                rootContentParam.gravity = Gravity.CENTER;
                int padding = DensityUtils.dip2px(getContext(), 15f);
                // The 15dp padding sits on this outer view, so the root card with its background
                // is inset by 15dp on every side.
                this.setPadding(padding, padding, padding, padding);
                mRootLayout.setLayoutParams(rootContentParam);

                mRootLayout.setOrientation(LinearLayout.VERTICAL);
                // The root's background comes from DynamicUtil with 16 as its first numeric
                // argument, so the card background sits behind all the stacked children.
                mRootLayout.setBackground(DynamicUtil.getDynamicDrawable(getContext(), 16,
                        StringDecoder2.decode(new byte[]{},81)));
                addView(mRootLayout);
            }
            // Call order fixes the vertical stacking inside the root: icon, app info, reward text,
            // then button. initMiddleText and initBottomButton add to mRootLayout without a null
            // check, so the root must be created first.
            initTopAppIcon();
            initAppInfo(getContext());
            initMiddleText();
            initBottomButton();
            mRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped when no listener is set or when isBannerClickable rejects
                    // the current item, which may still be null at this point.
                    if (null != mBannerClickListener && AdClickComplianceUtil.isBannerClickable(mItemData)) {
                        Analysis analysis = new Analysis();
                        // If building the analysis throws, the plain new Analysis() is reported
                        // instead, so the listener still receives the click.
                        try {
                            analysis = Analysis.defaultInit(rawX, rawY, x, y,
                                    false, Constants.TriggerAction.CLICK)
                                    .setStoreParam(NativeManager.from().handlerJump(v))
                                    .setArea(NativeManager.from().getArea(v));
                        } catch (Exception e) {
                        }
                        // Area code 4 marks a background click; the icon handler reports the same
                        // code, while the install button uses 3.
                        mBannerClickListener.onBgClick(mItemData, analysis, 4);
                    }
                }
            });
            // Created here but not added to the root until setAdData, so it ends up below the
            // install button.
            endingElementView3 = new EndingElementView3(getContext());
        }
    }


    /**
     * 初始化客户端信息
     */
    private void initAppInfo(Context context) {
        // 应用名称、版本号、大小
        {
            mTvAppName = new TextView(context);
            mTvAppVersion = new TextView(context);
            mTvAppSize = new TextView(context);

            mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);

            mTvAppName.setMaxLines(1);
            // maxEms 5 with a single line and end ellipsis keeps a long app name from pushing the
            // version and size out of the centred row.
            mTvAppName.setMaxEms(5);
            mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
            mTvAppVersion.setMaxLines(1);
            mTvAppVersion.setMaxEms(9);
            mTvAppVersion.setEllipsize(TextUtils.TruncateAt.END);

            String textColor = StringDecoder2.decode(new byte[]{},36);
            mTvAppName.setTextColor(Color.parseColor(textColor));
            mTvAppVersion.setTextColor(Color.parseColor(textColor));
            mTvAppSize.setTextColor(Color.parseColor(textColor));

            LayoutParams infoParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            infoParams.rightMargin = DensityUtils.dip2px(context, 5);
            LayoutParams infoParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            infoParams2.rightMargin = DensityUtils.dip2px(context, 5);

            mLlAppInfo = new LinearLayout(context);
            // 应用名称、版本号、大小
            {
                // Name and version share the same params, each getting a 5dp right margin; size is
                // last and gets none, so the gaps appear only between items.
                mLlAppInfo.addView(mTvAppName, infoParams);
                mLlAppInfo.addView(mTvAppVersion, infoParams);
                mLlAppInfo.addView(mTvAppSize);
            }
            mLlAppInfo.setOrientation(LinearLayout.HORIZONTAL);
            // Centre gravity plus the MATCH_PARENT width below keeps the three texts centred
            // horizontally under the icon.
            mLlAppInfo.setGravity(Gravity.CENTER);

            LayoutParams llInfoParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            llInfoParams.gravity = Gravity.CENTER;
            llInfoParams.topMargin = DensityUtils.dip2px(getContext(), 10);
            // The root always exists when this runs from initView; the check only guards other
            // call orders.
            if (null != mRootLayout) {
                mRootLayout.addView(mLlAppInfo, llInfoParams);
            }
        }
    }

    /**
     * 底部下载按钮
     */
    private void initBottomButton() {
        mAdInstallView = new BannerBtnAdInstallView(getContext());

        // 按钮高度
        int textHeight = DensityUtils.dp2px(getContext(), 41.33f);
        // 按钮宽度
        int infoWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width at a fixed 41.33dp height; the 15dp side margins below inset it from the card
        // edges.
        LayoutParams buttonParams = new LayoutParams(infoWidth, textHeight);
        // 上下的边距
        int topBottom = DensityUtils.dip2px(getContext(), 10);
        // 左右的边距
        int leftRight = DensityUtils.dip2px(getContext(), 15);
        buttonParams.topMargin = topBottom;
        buttonParams.leftMargin = leftRight;
        buttonParams.rightMargin = leftRight;
        buttonParams.bottomMargin = topBottom;

        mRootLayout.addView(mAdInstallView, buttonParams);
        mAdInstallView.setOnAWClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View clickView, Analysis analysis) {
                // Unlike the background click, this path also needs non-null item data and a
                // non-null analysis from the button, and it skips the isBannerClickable check.
                if (null != mBannerClickListener && null != mItemData && null != analysis) {
                    // Area code 3 distinguishes a button click from the background clicks reported
                    // with 4.
                    mBannerClickListener.onBtnClick(mItemData, analysis, 3);
                }
            }
        });
    }

    /**
     * 中间的文字区域，同时设置一下相应的各种属性
     */
    private void initMiddleText() {
        mMiddleText = new TextView(getContext());

        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        mMiddleText.setLayoutParams(textParams);
        mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        // One line with end ellipsis keeps a long reward text from growing the card height.
        mMiddleText.setLines(1);
        mMiddleText.setEllipsize(TextUtils.TruncateAt.END);
        mMiddleText.setTypeface(Typeface.DEFAULT_BOLD);
        mMiddleText.setPadding(DensityUtils.dip2px(getContext(), 10), 0,
                DensityUtils.dip2px(getContext(), 10), 0);
        // 设置文字及颜色
        refreshMiddleText();

        mRootLayout.addView(mMiddleText, textParams);
    }

    /**
     * App最顶部图标
     */
    private void initTopAppIcon() {
        mIvIcon = new BannerGifView(getContext(), DensityUtils.dip2px(getContext(), 12));
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // Square 50dp icon; FIT_XY above stretches any bitmap to fill it, whatever its aspect
        // ratio.
        int iconWidth = DensityUtils.dip2px(getContext(), 50f);
        LayoutParams iconParams = new LayoutParams(iconWidth,
                iconWidth);
        iconParams.gravity = Gravity.CENTER;
        iconParams.topMargin = DensityUtils.dip2px(getContext(), 15);
        if (null != mRootLayout) {
            mRootLayout.addView(mIvIcon, iconParams);
        }
        // Same behaviour as the root click handler, so tapping the icon counts as a background
        // click with code 4.
        mIvIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mBannerClickListener && AdClickComplianceUtil.isBannerClickable(mItemData)) {
                    Analysis analysis = new Analysis();
                    try {
                        analysis = Analysis.defaultInit(rawX, rawY, x, y,
                                false, Constants.TriggerAction.CLICK)
                                .setStoreParam(NativeManager.from().handlerJump(v))
                                .setArea(NativeManager.from().getArea(v));
                    } catch (Exception e) {
                    }
                    mBannerClickListener.onBgClick(mItemData, analysis, 4);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach; the listener removes itself on its first pre-draw, so the
        // mark is applied once per attach. The removal in onDetachedFromWindow covers a view
        // detached before it ever drew.
        getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is recorded, and the method defers to super, so this view never
        // intercepts touches itself; it only reads the coordinates on their way to the children.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            // Removing itself first makes this a one-shot hook; later frames draw without
            // re-applying the mark.
            getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
            // Runs against whatever mItemData holds at the first draw; if the view draws before
            // setAdData, the item passed is null and the app name is still empty.
            ADECommerceMarkUtils.setECommerceMark(getContext(), mItemData, mTvAppName,
                    String.valueOf(mTvAppName.getText()), mAdInstallView, mRootLayout);
            // Returning true lets the current frame draw.
            return true;
        }
    };
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The root width and the text size are adjusted on every layout pass. For example,
        // HORIZONTAL gives a 233dp root and 16dp text, and VERTICAL gives a match-parent root and
        // 18dp text. The width is written into the existing params object, which the next measure
        // pass reads.
        if (mRootLayout != null && mRootLayout.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) mRootLayout.getLayoutParams();
            if (mOrientation == VERTICAL) {
                layoutParams.width = LayoutParams.MATCH_PARENT;
                mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            } else if (mOrientation == HORIZONTAL) {
                layoutParams.width = DensityUtils.dip2px(getContext(), 233f);
                mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            }
        }
    }

    /**
     * 展示数据
     */
    public void setAdData(ADItemData itemData) {
        this.mItemData = itemData;

        if (mIvIcon != null) {
            // The icon loads asynchronously; either callback posts back to this view so the
            // ImageView is touched on the thread that owns it.
            VivoImageloader.get().loadImage(AdItemDataUtil.getIconUrl(mItemData), new SimpleImageLoadLoadListener() {

                @Override
                public void onSuccess(String url, final Bitmap bitmap) {

                    BannerRewardView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {

                            // A null bitmap leaves the icon as it was instead of clearing it.
                            if (bitmap != null) {
                                mIvIcon.setImageBitmap(bitmap);
                            }
                        }
                    });

                }

                @Override
                public void onSuccess(String url, final byte[] gifData, final File file) {
                    super.onSuccess(url, gifData, file);

                    BannerRewardView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {

                            // With neither GIF bytes nor a file there is nothing to decode, so the
                            // current icon stays.
                            if (gifData == null && file == null) {
                                return;
                            }
                            mIvIcon.setGifRoundWithOverlayColor(ColorUtil.parseColor(StringDecoder.decode(new byte[]{},143)));
                            mIvIcon.decode(gifData, file);
                        }
                    });

                }
            });
        }

        // The app info row is filled only when shouldShowElement allows it. Any exception is
        // swallowed, leaving the three texts empty or partly set.
        if (FiveElementCheckUtil.shouldShowElement(mItemData)) {
            try {
                NormalAppInfo appInfo = mItemData.getNormalAppInfo();
                if (null != appInfo) {
                    mTvAppName.setText(appInfo.getName());
                    mTvAppVersion.setText(StringDecoder2.decode(new byte[]{},238)+ appInfo.getVersionName());
                    // getSize() is divided by 1024 with long integer division, so the result
                    // truncates: for example 2047 becomes 1 and 1023 becomes 0.
                    mTvAppSize.setText(appInfo.getSize()  / 1024L + StringDecoder.decode(new byte[]{},232));
                }
            } catch (Exception e) {
            }
        }

        // 按钮
        {
            mAdInstallView.setText(mItemData);
            mAdInstallView.setBtnBig();
            mAdInstallView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{},75)));
            // Without an ad-supplied button colour, a state-list drawable is built from two preset
            // colours; otherwise a drawable is made from the ad's colour string. Both calls pass
            // 30 as the first numeric argument.
            if (TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mItemData))) {
                mAdInstallView.setBackground(DynamicUtil.createStateListDrawable(getContext(), 30, StringDecoder.decode(new byte[]{},169), StringDecoder.decode(new byte[]{},242)));
            } else {
                mAdInstallView.setBackground(DynamicUtil.createDrawableByColor(getContext(), 30, AdItemDataUtil.getBtnColor(mItemData)));
            }
            mAdInstallView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            mAdInstallView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // Only the first entry of the click reward style list is read, and its prefix replaces the
        // preset one only when it is non-empty.
        if (mItemData != null && mItemData.getAdConfig() != null &&
                mItemData.getAdConfig().getClickRewardStyleList() != null) {
            // 获取客户端样式（激励文案）
            List<RetentionPopWinStyleConfig> clientStyles = mItemData.getAdConfig().getClickRewardStyleList();
            if (clientStyles != null && clientStyles.size() > 0) {
                RetentionPopWinStyleConfig popWinStyleConfig = clientStyles.get(0);
                if (popWinStyleConfig != null && popWinStyleConfig.getAwardHintPrefix() != null
                        && !popWinStyleConfig.getAwardHintPrefix().isEmpty()) {
                    mAwardHintPrefix = popWinStyleConfig.getAwardHintPrefix();
                    // Refreshing again lets the new prefix show. If the app is already installed,
                    // refreshMiddleText then overrides this prefix with its own.
                    refreshMiddleText();
                }
            }
        }
        // 按屏幕方向设置底部五要素
        if (DensityUtils.getOrientation(getContext()) == 1) {
            endingElementView3.setDataBg(mItemData, true, "");
        } else {
            endingElementView3.setDataBg(mItemData, false, "");
        }
        LayoutParams elementParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        elementParams.gravity = Gravity.CENTER;
        elementParams.bottomMargin = DensityUtils.dip2px(getContext(), 13);
        // Appended as the last child of the root, so it sits below the install button with a 13dp
        // bottom margin.
        mRootLayout.addView(endingElementView3, elementParams);
    }

    /*
     * 刷新激励文案
     */
    private void refreshMiddleText() {
        // When the advertised package is installed, the preset installed prefix wins. The first
        // style config in the ad is also mutated, setting its triggering behaviour to 10 and
        // replacing its prefix. Other readers of the same ADItemData see that change.
        if (mItemData != null && mItemData.getNormalAppInfo() != null
                && mItemData.getAdConfig() != null
                && CommonHelper.isAppInstalled(getContext(), mItemData.getNormalAppInfo().getAppPackage())) {
            mAwardHintPrefix = StringDecoder2.decode(new byte[]{},154);
            List<RetentionPopWinStyleConfig> styles = mItemData.getAdConfig().getClickRewardStyleList();
            if (styles != null && styles.size() > 0) {
                RetentionPopWinStyleConfig clientStyle = styles.get(0);
                if (clientStyle != null && clientStyle.getAwardHintPrefix() != null
                        && !clientStyle.getAwardHintPrefix().isEmpty()) {
                    clientStyle.setTriggeringBehavior(10);
                    clientStyle.setAwardHintPrefix(StringDecoder.decode(new byte[]{},202));
                }
            }
        }
        // After this step the prefix always contains rewardText, so the indexOf below finds it and
        // the span branch runs.
        if (!mAwardHintPrefix.contains(rewardText)) {
            mAwardHintPrefix = mAwardHintPrefix + rewardText;
        }
        SpannableStringBuilder spb = new SpannableStringBuilder(mAwardHintPrefix);
        // indexOf returns the first occurrence, so if the prefix already holds rewardText earlier,
        // the colour split happens there and not at the end.
        int indexStart = mAwardHintPrefix.indexOf(rewardText);
        if (indexStart != -1) {
            // Three colour spans: the prefix part [0, indexStart), the first two characters of
            // rewardText, then the rest up to the end. For example, a 6-char prefix with a 5-char
            // rewardText gives spans 0-6, 6-8 and 8-11.
            spb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{},107))), 0, indexStart,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{},147))),
                    indexStart, indexStart + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{},158))),
                    indexStart + 2, mAwardHintPrefix.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMiddleText.setText(spb);
        }
    }

    /**
     * 设置点击监听
     */
    public void setBtnClick(OnBannerExpandClickListener btnClick) {
        mBannerClickListener = btnClick;
    }

    /**
     * 设置布局方式：Horizontal、Vertical
     */
    public void setLayoutOrientation(@LayoutOrientationMode int orientation) {
        // Setting the same orientation does nothing; a change requests layout, and onLayout then
        // applies the new root width and text size.
        if (mOrientation != orientation) {
            mOrientation = orientation;
            requestLayout();
        }
    }

    /**
     * The listener is kept here and also forwarded to the bottom element view, which was created
     * in the constructor.
     */
    public void setPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener listener) {
        mPermissionDialogListener = listener;
        if (endingElementView3 != null) {
            endingElementView3.setPermissionDialogListener(listener);
        }
    }
}
