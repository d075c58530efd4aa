/*
 * Builds a vivo banner ad view in code and fills it from an ADItemData. render is the only entry
 * point: it rebuilds every child view in initView, then picks one of four layouts (app, app with
 * five elements, image background, or text only), and then adds the close button, the deploy click
 * style and the feedback view. The text views, the icon and the install button wrapper are fields
 * that are created once per render and shared by whichever layout runs. Clicks on the background,
 * the icon, the install button and the close control all report through the inherited
 * mBannerClickListener, together with the adItemData kept from the last render.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.DeployHotView;
import com.vivo.ad.view.GifView;
import com.vivo.ad.view.PrivacyAndPermission;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BtnDeployHotView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.Fastblur;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import obfuscation.runtime.strings.codec.text.StringDecoder;
import obfuscation.runtime.strings.codec.text.StringDecoder3;

/**
 * Implements S8View and builds no XML; every child view and every margin is made in Java, with
 * sizes converted from dp by DensityUtils.dip2px.
 */
public class BannerAdView33 extends BaseBannerAdView implements S8View {
    
    /**
     * Outer container of the chosen layout. Each render path makes a new one, so it always belongs
     * to the latest render.
     */
    private RelativeLayout rootView;

    /**
     * Ad shown by the last render call. The click listeners read this field when they fire, not
     * when they were created, so they always report the current ad.
     */
    private ADItemData adItemData;

    private TextView tvScore;
    private TextView tvDownloadCount;
    private ImageView ivStar;
    private ImageView ivDownload;
    private TextView tvDesc;
    private TextView tvTitle;
    /**
     * App icon. Its generated id is the anchor that the text column's RIGHT_OF rule points to.
     */
    private AdGifView ivAvatar;

    private TextView tvVersion;
    private TextView tvAppSize;
    private TextView tvDeveloper;
    private PrivacyAndPermission privacyAndPermission;

    private BtnAdInstallView adInstallView;
    /**
     * Right-hand wrapper that holds the install button and, when present, a deploy hot area on top
     * of it. Its generated id is the anchor that the text column's LEFT_OF rule points to.
     */
    private RelativeLayout mClickDeployWrapper;

    private BtnDeployHotView mClickHotAreaView;

    private ImageView ivClose;
    private DeployHotView mCloseHotAreaView;
    /**
     * Wrapper around the close icon, created in updateCloseBtn. renderDeployCloseView may add a
     * hot area view to it.
     */
    private RelativeLayout mDeployCloseWrapper;
    private String firstDecodedText = StringDecoder3.decode(new byte[]{}, 38);
    private String secondDecodedText = StringDecoder3.decode(new byte[]{}, 185);
    private String thirdDecodedText = StringDecoder.decode(new byte[]{}, 247);

    public BannerAdView33(Context context) {
        this(context, null);
    }

    public BannerAdView33(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView33(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Click handler for the install button or its deploy hot area. renderDeployClickView moves it
     * from one to the other, so only one of them reports button clicks. A click with no banner
     * listener set is dropped.
     */
    private final OnADWidgetItemClickListener mOnADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            if (mBannerClickListener != null) {
                mBannerClickListener.onBtnClick(adItemData, analysis);
            }
        }
    };

    /**
     * Close handler, shared by the close icon and the close hot area. renderDeployCloseView moves
     * it to the hot area when that area is complete.
     */
    private final View.OnClickListener mOnCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mBannerClickListener != null) {
                mBannerClickListener.onCloseClick();
            }
        }
    };

    /**
     * Draws a round rect into a transparent ARGB_4444 bitmap of the same size. It then draws the
     * source with SRC_IN, which keeps source pixels only where the rounded shape is opaque. The
     * result is the input with its corners cut at radius roundPX, and the input bitmap is left
     * unchanged.
     */
    private Bitmap bitmapRound(Bitmap bitmap, float roundPX) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        // Starts from a fully transparent canvas, so the pixels outside the rounded corners stay
        // transparent after SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPX, roundPX, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return output;
    }

    /**
     * Text for the download count view. With no app info, or an empty count, it returns a fixed
     * string; otherwise it appends a fixed suffix to the count.
     */
    private String getDownloadCount(NormalAppInfo normalAppInfo){
        if (normalAppInfo == null || TextUtils.isEmpty(normalAppInfo.getDownloadCount())){
            return StringDecoder.decode(new byte[]{}, 210);
        }
        return normalAppInfo.getDownloadCount() + StringDecoder3.decode(new byte[]{}, 65);
    }

    /**
     * Creates every shared child view for one render and sets its look. Only the install button is
     * attached here, inside mClickDeployWrapper; the layout methods attach the rest. It must run
     * before any render* method, because those read ivAvatar and mClickDeployWrapper ids and reuse
     * these instances.
     */
    private void initView(Context context) {
        final Context c = context;
        // 初始化场景
        removeAllViews();
        // A click anywhere on the banner that no child consumes counts as a background click.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBannerClickListener != null) {
                    Analysis analysis = new Analysis();
                    try {
                        // rawX, rawY, x and y are inherited fields. If building the store
                        // parameters or the area throws, the click is still reported, with the
                        // plain Analysis made just above.
                        analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                                .setStoreParam(NativeManager.from().handlerJump(view))
                                .setArea(NativeManager.from().getArea(view));
                    } catch (Throwable e) {
                    }
                    mBannerClickListener.onBgClick(adItemData, analysis);
                }
            }
        });
        // Default banner background. In the image layout, renderAppViewSelf later replaces it with
        // the rounded and blurred picture.
        setBackground(DynamicUtil.getDynamicDrawable(getContext(), 16,StringDecoder.decode(new byte[]{},108) ));

        //render icon
        ivAvatar = new AdGifView(context, DensityUtils.dip2px(context,15 ));
        int size = DensityUtils.dip2px(context, 60);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        int px = DensityUtils.dip2px(context, 14);
        params.leftMargin = DensityUtils.dip2px(context, 15);
        params.topMargin = px;
        params.bottomMargin = px;
        ivAvatar.setLayoutParams(params);
        // The id is generated so RelativeLayout rules in the layout methods can anchor to the
        // icon.
        ivAvatar.setId(ViewUtils.generateViewId());
        ivAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
        // A tap on the icon is reported as a background click, using the Analysis that AdGifView
        // passes in.
        ivAvatar.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (mBannerClickListener != null) {
                    mBannerClickListener.onBgClick(adItemData, analysis);
                }
            }
        });

        // title
        this.tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);

        //star
        this.ivStar = new ImageView(context);
        // Star and download icons live in horizontal LinearLayouts, so they take LinearLayout
        // params and margins.
        LinearLayout.LayoutParams x_params = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 8),
                DensityUtils.dip2px(context, 9));
        x_params.rightMargin = DensityUtils.dip2px(context, 3);
        final Drawable xingxing = AssetsTool.getDrawable(c, StringDecoder3.decode(new byte[]{},9) );
        ivStar.setImageDrawable(xingxing);
        ivStar.setScaleType(ImageView.ScaleType.FIT_XY);
        ivStar.setLayoutParams(x_params);

        // score
        this.tvScore = new TextView(context);
        tvScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvScore.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{},30)));
        tvScore.setSingleLine();
        tvScore.setIncludeFontPadding(false);

        // （3）下载次数
        this.tvDownloadCount = new TextView(context);
        tvDownloadCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvDownloadCount.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 17)));
        tvDownloadCount.setSingleLine();
        // Alpha 0.7 is applied on top of the parsed text colour.
        tvDownloadCount.setAlpha(0.7f);
        tvDownloadCount.setIncludeFontPadding(false);

        // （4）下载
        this.ivDownload = new ImageView(context);
        final Drawable xiazai = AssetsTool.getDrawable(c, StringDecoder.decode(new byte[]{},207));
        ivDownload.setImageDrawable(xiazai);
        LinearLayout.LayoutParams x_params2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 7.42f),
                DensityUtils.dip2px(context, 7.4f));
        x_params2.leftMargin = DensityUtils.dip2px(context, 4.3f);
        ivDownload.setScaleType(ImageView.ScaleType.FIT_XY);
        ivDownload.setLayoutParams(x_params2);


        // desc
        tvDesc = new TextView(context);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvDesc.setTextColor(Color.BLACK);
        tvDesc.setAlpha(0.5f);
        tvDesc.setSingleLine();
        // Title and description are single line and ellipsized at the end, so long text cannot
        // push the install button out of the row.
        tvDesc.setEllipsize(TextUtils.TruncateAt.END);

        //version name 版本
        tvVersion = new TextView(context);
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvVersion.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 160)));
        tvVersion.setSingleLine();
        tvVersion.setAlpha(0.5f);

        //app size 应用大小
        tvAppSize = new TextView(context);
        tvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvAppSize.setTextColor(Color.parseColor(StringDecoder3.decode(new byte[]{}, 237)));
        tvAppSize.setSingleLine();
        tvAppSize.setAlpha(0.5f);

        // developer
        tvDeveloper = new TextView(context);
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setTextColor(Color.parseColor(StringDecoder3.decode(new byte[]{}, 107)));
        tvDeveloper.setSingleLine();
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);

        //按钮
        mClickDeployWrapper = new RelativeLayout(getContext());
        // The wrapper fills the banner height and hugs the button's width. ALIGN_PARENT_RIGHT and
        // CENTER_VERTICAL pin it to the right edge with a 15dp margin. The image and text-only
        // layouts re-add it with new params instead.
        RelativeLayout.LayoutParams rippleAppParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        adInstallView = new BtnAdInstallView(context);
        RelativeLayout.LayoutParams btnAppParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnAppParams.addRule(RelativeLayout.CENTER_VERTICAL);
        adInstallView.setLayoutParams(btnAppParams);

        mClickDeployWrapper.setId(ViewUtils.generateViewId());
        rippleAppParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rippleAppParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rippleAppParams.rightMargin = DensityUtils.dip2px(context, 15);
        mClickDeployWrapper.setLayoutParams(rippleAppParams);
        mClickDeployWrapper.addView(adInstallView);
        // By default the button itself takes clicks; renderDeployClickView may hand them to a hot
        // area instead.
        adInstallView.setOnAWClickListener(mOnADWidgetClickListener);
    }
    /**
     * Width is the smaller of 360dp and the short screen side, minus 15dp on each side, so
     * portrait sizing is used even in landscape. For example, if dip2px(360) is 1080 and
     * dip2px(15) is 45 on a 1080x2340 screen, the width is min(1080, 1080) - 90 = 990.
     */
    @Override
    public int getDefaultWidth() {
        int px = 15;
        int width = DeviceInfo.getDeviceWidth();
        int height = DeviceInfo.getDeviceHeight();
        //  默认竖屏
        return Math.min(DensityUtils.dip2px(getContext(), 360), Math.min(width, height))
                - DensityUtils.dip2px(getContext(), px) * 2;
    }

    @Override
    public int getDefaultHeight() {
        // Fixed 90dp height, used by every layout and by the centre crop that feeds the blur.
        return DensityUtils.dip2px(getContext(), 90);
    }


    /**
     * Plain app layout: icon on the left, a column of title, score row and description in the
     * middle, and the install button on the right. The column sits between the icon and the button
     * through RIGHT_OF and LEFT_OF rules on their ids. The score row is hidden for appointment ads
     * and when there is no app info.
     */
    private void renderAppView(final ADItemData adItem) {
        Context context = getContext();

        // 背景布局
        rootView = new RelativeLayout(context);
        // The root gets the banner's default size, not match_parent.
        addView(rootView, getDefaultWidth(), getDefaultHeight());

        // 2. 内容布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = DensityUtils.dip2px(context, 10);
        containerParams.rightMargin = DensityUtils.dip2px(context, 11);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        containerParams.addRule(RelativeLayout.RIGHT_OF, ivAvatar.getId());
        // This rule needs the wrapper's id, which initView sets, so initView must have run first.
        containerParams.addRule(RelativeLayout.LEFT_OF, mClickDeployWrapper.getId());

        // 评分组合 score
        LinearLayout scoreLinear = new LinearLayout(context);
        scoreLinear.setGravity(Gravity.CENTER_VERTICAL);
        scoreLinear.setOrientation(LinearLayout.HORIZONTAL);
        scoreLinear.addView(ivStar);
        scoreLinear.addView(tvScore);

        // 分隔线
        View v1 = new View(context);
        LinearLayout.LayoutParams v1Params = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        v1Params.leftMargin = DensityUtils.dip2px(context, 7);
        v1Params.rightMargin = DensityUtils.dip2px(context, 7);
        v1Params.topMargin = DensityUtils.dip2px(context, 0.33f);
        v1.setLayoutParams(v1Params);
        // Separator colour is parsed with Color.parseColor, which throws on a malformed colour
        // string.
        String separatorColor = StringDecoder3.decode(new byte[]{}, 144);
        v1.setBackgroundColor(Color.parseColor(separatorColor));
        v1.setAlpha(0.7f);
        scoreLinear.addView(v1);
        // 下载次数
        scoreLinear.addView(tvDownloadCount);
        scoreLinear.addView(ivDownload);
        linearLayout.addView(tvTitle);

        // 3. layoutParams
        int topMargin = DensityUtils.dip2px(context, 4);
        // scoreLayout
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = topMargin;
        linearLayout.addView(scoreLinear, scoreParams);
        // desc
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = topMargin;
        linearLayout.addView(tvDesc, descParams);


        // 4. View 顺序排列
        rootView.addView(ivAvatar);
        rootView.addView(linearLayout, containerParams);
        rootView.addView(mClickDeployWrapper);

        // 5. 数据/元素渲染
        loadGif(ivAvatar, AdDataUtil.getIconUrl(adItem));
        AdMaterial adMaterial = adItem.getAdMaterial();
        if (adMaterial != null){
            // The title comes from the material and is left empty when there is no material.
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItem, tvTitle, adMaterial.getTitle());
        }
        NormalAppInfo normalAppInfo = adItem.getNormalAppInfo();
        if (normalAppInfo != null) {
            if (adItem.isAppointmentAd()){
                scoreLinear.setVisibility(GONE);
            } else {
                // Adding "" turns the score into its string form, whatever its numeric type.
                tvScore.setText(normalAppInfo.getScore() + "");
                tvDownloadCount.setText(getDownloadCount(normalAppInfo));
            }
        } else {
            scoreLinear.setVisibility(GONE);
        }
        // getSummary is inherited.
        tvDesc.setText(getSummary(adItem));
        // clear, setBtnMiddle and setText are called in that order on the install button in every
        // layout.
        adInstallView.clear();
        adInstallView.setBtnMiddle();
        adInstallView.setText(adItem);
    }

    /**
     * 带5要素的布局
     */
    private void renderAppViewHasFive(final ADItemData adItem) {
        // Same frame as renderAppView, but the middle column shows title, then a version and size
        // row, then developer, permission and privacy links. For app ads without the appointment
        // flag, the title comes from the app name, not from the material.
        Context context = getContext();

        // 背景布局
        rootView = new RelativeLayout(context);
        addView(rootView, getDefaultWidth(), getDefaultHeight());

        // 2. 内容布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = DensityUtils.dip2px(context, 10);
        containerParams.rightMargin = DensityUtils.dip2px(context, 11);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        containerParams.addRule(RelativeLayout.RIGHT_OF, ivAvatar.getId());
        containerParams.addRule(RelativeLayout.LEFT_OF, mClickDeployWrapper.getId());

        //version组合
        LinearLayout versionLinear = new LinearLayout(context);
        versionLinear.setGravity(Gravity.CENTER_VERTICAL);
        versionLinear.setOrientation(LinearLayout.HORIZONTAL);
        versionLinear.addView(tvVersion);

        // 分隔线
        View v1 = new View(context);
        LinearLayout.LayoutParams v1Params = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 10));
        v1Params.leftMargin = DensityUtils.dip2px(context, 7);
        v1Params.rightMargin = DensityUtils.dip2px(context, 7);
        String separatorColor = StringDecoder.decode(new byte[]{}, 79);
        v1.setLayoutParams(v1Params);
        v1.setBackgroundColor(Color.parseColor(separatorColor));
        versionLinear.addView(v1);

        //size
        versionLinear.addView(tvAppSize);

        //developer+权限+隐私协议
        LinearLayout developerLinear = new LinearLayout(context);
        developerLinear.setOrientation(LinearLayout.HORIZONTAL);
        developerLinear.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams ddParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The developer name has weight 1 while the separator and the privacy view keep weight 0,
        // so only the name shares out leftover width and gets ellipsized.
        ddParams.weight = 1f;
        developerLinear.addView(tvDeveloper, ddParams);

        // 分隔线2
        View v2 = new View(context);
        int px = DensityUtils.dip2px(context, 4f);
        LinearLayout.LayoutParams v2Params = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        v2Params.leftMargin = px;
        v2Params.rightMargin = px;
        v2Params.weight = 0f;
        String secondSeparatorColor = StringDecoder3.decode(new byte[]{}, 86);
        v2.setBackgroundColor(Color.parseColor(secondSeparatorColor));
        developerLinear.addView(v2, v2Params);

        // 权限 隐私协议
        LinearLayout.LayoutParams pp_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pp_params.weight = 0f;
        privacyAndPermission = new PrivacyAndPermission(getContext());
        // The privacy and permission links get their own text colour and a size of 9, matching the
        // developer text.
        privacyAndPermission.updatePrivacy(Color.parseColor(StringDecoder3.decode(new byte[]{}, 103)), 9);
        privacyAndPermission.setId(ViewUtils.generateViewId());
        developerLinear.addView(privacyAndPermission,pp_params);

        linearLayout.addView(tvTitle);

        // 3. layoutParams
        int topMargin = DensityUtils.dip2px(context, 4);
        // versionLayout
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = topMargin;
        // The column order is title, version row, then developer row, each with a 4dp gap above.
        linearLayout.addView(versionLinear, scoreParams);
        // developerLayout
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = topMargin;
        linearLayout.addView(developerLinear, descParams);


        // 4. View 顺序排列
        rootView.addView(ivAvatar);
        rootView.addView(linearLayout, containerParams);
        rootView.addView(mClickDeployWrapper);

        loadGif(ivAvatar, AdDataUtil.getIconUrl(adItem));

        NormalAppInfo normalAppInfo = adItem.getNormalAppInfo();
        if (normalAppInfo != null) {
            if (adItem.isAppointmentAd()){
                // Appointment ads hide only the version row; the developer row still shows.
                versionLinear.setVisibility(GONE);
            } else {
                // version,包大小,开发者
                String versionName = normalAppInfo.getVersionName();
                if (!TextUtils.isEmpty(versionName)){
                    // The fixed prefix plus the version name is cut to its first 8 characters, so
                    // a long version name loses its tail.
                    String version = StringDecoder3.decode(new byte[]{}, 214) + versionName;
                    if (version.length() > 8){
                        version = version.substring(0,8);
                    }
                    tvVersion.setText(version);
                }
                // Integer division by 1024 rounds down, and the cast keeps an int. For example,
                // 5,000 gives 4 and 500 gives 0. A result of 0 or below is raised to 1, so the
                // size never shows as zero.
                int size = (int) (normalAppInfo.getSize() / 1024L);
                if (size <= 0){
                    size = 1;
                }
                tvAppSize.setText("" + size + StringDecoder3.decode(new byte[]{}, 215));
                tvDeveloper.setText(normalAppInfo.getDeveloper());

                //标题
                ADECommerceMarkUtils.setECommerceTextView(getContext(), adItem, tvTitle, normalAppInfo.getName());
            }
        } else {
            versionLinear.setVisibility(GONE);
        }

        // mSourceAppend is inherited and goes to the privacy view along with the ad.
        privacyAndPermission.setAdItemData(adItem,mSourceAppend);
        adInstallView.clear();
        adInstallView.setBtnMiddle();
        adInstallView.setText(adItem);
    }


    /**
     * 应用类型第二种
     */
    private void renderAppViewSelf(final ADItemData adItem) {
        // Image layout for non-app ads with at least one picture. A FrameLayout fills the banner,
        // and a 52dp high row holding white shadowed title, description and the install button is
        // centred in it. The first picture becomes the row background, and a blurred, rounded crop
        // of it becomes the whole banner's background.
        Context context = getContext();
        // 背景布局
        FrameLayout relativeLayout = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        relativeLayout.setBackground(DynamicUtil.getDynamicDrawable(context, 16,StringDecoder.decode(new byte[]{},68) ));
        addView(relativeLayout, rootParams);

        rootView = new RelativeLayout(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // title
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        final String titleShadowColor = StringDecoder3.decode(new byte[]{},254);
        tvTitle.setShadowLayer(4f, 0, 4f, Color.parseColor(titleShadowColor));

        tvDesc.setTextColor(Color.WHITE);
        tvDesc.setTypeface(Typeface.DEFAULT_BOLD);
        final String descShadowColor = StringDecoder3.decode(new byte[]{},156);
        tvDesc.setShadowLayer(4, 0, 4, Color.parseColor(descShadowColor));
        // Undoes the 0.5 alpha that initView gives the description.
        tvDesc.setAlpha(1);
        linearLayout.addView(tvTitle);
        linearLayout.addView(tvDesc);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = DensityUtils.dip2px(context, 24);
        int topMargin = DensityUtils.dip2px(context, 27);
        containerParams.topMargin = topMargin;
        containerParams.bottomMargin = topMargin;
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        containerParams.addRule(RelativeLayout.LEFT_OF, mClickDeployWrapper.getId());
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootView.addView(linearLayout, containerParams);

        RelativeLayout.LayoutParams btnAppParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnAppParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btnAppParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnAppParams.rightMargin = DensityUtils.dip2px(context, 15);
        // Re-adding the wrapper with these params replaces the match_parent height from initView,
        // so here the wrapper only wraps the button.
        rootView.addView(mClickDeployWrapper, btnAppParams);

        adInstallView.clear();
        adInstallView.setBtnMiddle();
        adInstallView.setText(adItem);

        AdMaterial adMaterial = adItem.getAdMaterial();
        if (adMaterial != null) {
            //标题
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItem, tvTitle, adMaterial.getTitle());
            List<String> imgUrls = adMaterial.getImageUrls();
            if (imgUrls != null && !imgUrls.isEmpty()) {
                String url = imgUrls.get(0);
                // Only the first image URL is used. If MaterialHelper gives no bitmap, no picture
                // background is set and the default background from initView stays.
                Bitmap bitmap = MaterialHelper.from().getBitmap(url);
                if (bitmap != null) {
                    // 背景
                    rootView.setBackground(new BitmapDrawable(bitmap));
                    // 高斯模糊
                    final Bitmap blurBitmap = Fastblur.centerCrop(bitmap, getDefaultWidth(), getDefaultHeight());
                    // Both outcomes post to this view's thread and round the corners at 16dp. On
                    // error the unblurred crop is used instead.
                    Fastblur.fastBlur(blurBitmap, 1f, 50, new Fastblur.FastBlurListener() {
                        @Override
                        public void onError() {
                            BannerAdView33.this.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    Bitmap near = bitmapRound(blurBitmap, DensityUtils.dip2px(context, 16));
                                    BannerAdView33.this.setBackground(new BitmapDrawable(near));
                                }
                            });
                        }

                        @Override
                        public void onReady(final Bitmap bitmap) {
                            BannerAdView33.this.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    Bitmap near = bitmapRound(bitmap, DensityUtils.dip2px(context, 16));
                                    BannerAdView33.this.setBackground(new BitmapDrawable(near));
                                }
                            });
                        }
                    });
                }
            }
        }
        tvDesc.setText(getSummary(adItem));
        // The content row is only 52dp high and is centred vertically inside the 90dp frame.
        final FrameLayout.LayoutParams absParams = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dip2px(context, 52));
        absParams.gravity = Gravity.CENTER_VERTICAL;
        relativeLayout.addView(rootView, absParams);
    }

    /**
     * Text-only layout for non-app ads without pictures: title and description on the left and the
     * install button on the right. It keeps initView's default colours and has no icon.
     */
    private void renderWebView(final ADItemData adItem) {
        Context context = getContext();
        // 背景布局
        rootView = new RelativeLayout(context);
        addView(rootView, getDefaultWidth(), getDefaultHeight());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(tvTitle);
        linearLayout.addView(tvDesc);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = DensityUtils.dip2px(context, 24);
        int topMargin = DensityUtils.dip2px(context, 27);
        containerParams.topMargin = topMargin;
        containerParams.bottomMargin = topMargin;
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text column stretches from the left edge to the button's left side, so ellipsizing
        // keeps it clear of the button.
        containerParams.addRule(RelativeLayout.LEFT_OF, mClickDeployWrapper.getId());
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootView.addView(linearLayout, containerParams);

        RelativeLayout.LayoutParams btnAppParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnAppParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btnAppParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnAppParams.rightMargin = DensityUtils.dip2px(context, 15);
        rootView.addView(mClickDeployWrapper, btnAppParams);

        AdMaterial adMaterial = adItem.getAdMaterial();
        if (adMaterial != null) {
            //标题
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItem, tvTitle, adMaterial.getTitle());
        }

        // The title stays empty when there is no material, but the description is always set.
        tvDesc.setText(getSummary(adItem));
        adInstallView.clear();
        adInstallView.setBtnMiddle();
        adInstallView.setText(adItem);
    }

    /**
     * Adds a 16dp close icon inside a RelativeLayout wrapper, offset 8dp from the left and 2.33dp
     * from the top. It must run after the layout methods, because the last child added is drawn
     * above the others, and before renderDeployCloseView, which needs ivClose and
     * mDeployCloseWrapper.
     */
    private void updateCloseBtn() {
        mDeployCloseWrapper = new RelativeLayout(getContext());
        ivClose = new ImageView(getContext());
        FrameLayout.LayoutParams ivCloseParams = new FrameLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 16),
                DensityUtils.dip2px(getContext(), 16)
        );
        ivClose.setLayoutParams(ivCloseParams);
        final String closeIconName = StringDecoder.decode(new byte[]{}, 141);
        // AssetsTool.getDrawable loads the icon by name.
        Drawable d = AssetsTool.getDrawable(getContext(), closeIconName);
        ivClose.setImageDrawable(d);
        ivClose.setOnClickListener(mOnCloseClickListener);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        float left = 8f;
        float top = 2.33f;
        closeParams.leftMargin = DensityUtils.dip2px(getContext(), left);
        closeParams.topMargin = DensityUtils.dip2px(getContext(), top);
        mDeployCloseWrapper.addView(ivClose);
        addView(mDeployCloseWrapper, closeParams);

    }

    /**
     * With no deploy click info this does nothing, and the install button keeps its listener from
     * initView. Otherwise the button is restyled through renderDeployClickView. If the hot area is
     * complete, a BtnDeployHotView is laid over it in the wrapper and takes the click listener, so
     * there is one click target, not two.
     */
    private void renderDeployClickView(final ADItemData adItemData) {
        final DeployClickBtnInfo.DeployBtnInfo mClickDeployBtnInfo = adItemData.getDeployClickBtn();
        if (mClickDeployBtnInfo != null) {
            // Drops a hot area left from an earlier call before a new one may be added.
            if (mClickHotAreaView != null) {
                mClickDeployWrapper.removeView(mClickHotAreaView);
            }

            adInstallView.renderDeployClickView(adItemData, 1);
            if (mClickDeployBtnInfo.isHotAreaComplete()) {
                mClickHotAreaView = new BtnDeployHotView(getContext());

                adInstallView.setOnAWClickListener(null);
                mClickHotAreaView.setOnADWidgetClickListener(mOnADWidgetClickListener);
                mClickHotAreaView.setDataToView(mClickDeployBtnInfo);
                mClickDeployWrapper.addView(mClickHotAreaView);
            }
        }
    }


    /**
     * With no close deploy info the plain 16dp icon stays. Otherwise the icon is centred and
     * resized from the info, with 16 as the default value passed for each side. If the hot area is
     * complete, the close listener moves from the icon to the hot area view in the same wrapper.
     */
    private void renderDeployCloseView(final ADItemData adItemData) {
        final DeployClickBtnInfo.DeployBtnInfo closeBtnInfo = adItemData.getDeployCloseBtnInfo();
        if (closeBtnInfo != null) {
            mCloseHotAreaView = new DeployHotView(getContext());
            ViewGroup.LayoutParams params = ivClose.getLayoutParams();
            ivClose.setScaleType(ImageView.ScaleType.FIT_XY);
            // The cast needs RelativeLayout params. ivClose gets them when updateCloseBtn adds it
            // to the RelativeLayout wrapper, because a ViewGroup converts params it does not
            // accept when a child is added.
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams) params;
                adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adLayoutParams.width = closeBtnInfo.getWidth(getContext(), 16);
                adLayoutParams.height = closeBtnInfo.getHeight(getContext(), 16);
                ivClose.setLayoutParams(adLayoutParams);
            }

            if (closeBtnInfo.isHotAreaComplete()) {
                ivClose.setOnClickListener(null);
                mCloseHotAreaView.setDataToView(closeBtnInfo);
                mCloseHotAreaView.setOnClickListener(mOnCloseClickListener);
                mDeployCloseWrapper.addView(mCloseHotAreaView);
            }
        }
    }

    /**
     * 加载图片
     *
     * @param gifView 目标图片控件
     * @param iconUrl 图片地址
     */
    private void loadGif(final GifView gifView, String iconUrl) {
        // The loader has two success callbacks: one with a decoded Bitmap and one with raw GIF
        // bytes plus a file. Both post to the UI thread before touching the view, and a failed
        // load leaves the icon empty.
        VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
            @Override
            public void onSuccess(String path, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (gifView != null) {
                            gifView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(String path, final byte[] gifDrawable, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (gifView != null) {
                            // For GIFs, rounding with an overlay colour is set before decode is
                            // called.
                            gifView.setGifRoundWithOverlayColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 24)));
                            gifView.decode(gifDrawable, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Call order matters. initView clears and rebuilds the children. A layout method then adds
     * them to a new rootView, and updateCloseBtn adds the close control on top. The deploy styling
     * needs the wrapper and close icon from those steps, and the feedback view comes last. Calling
     * render again discards the previous views through removeAllViews in initView.
     */
    @Override
    public void render(final ADItemData adItemData, int picMode) {
        this.adItemData = adItemData;
        // 1.初始化
        initView(getContext());
        // 2.布局区分
        if (adItemData.isAppAd() || adItemData.isRpkAd() || adItemData.isAppointmentAd()) {
            // App, rpk and appointment ads use an app layout. FiveElementCheckUtil decides whether
            // the version, developer and privacy rows are shown.
            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                renderAppViewHasFive(adItemData);
            } else {
                renderAppView(adItemData);
            }
        } else {
            AdMaterial adMaterial = adItemData.getAdMaterial();
            // A missing material, a null image list or an empty image list all select the
            // text-only layout. For example, a material with zero image URLs goes to
            // renderWebView, and one with a URL goes to renderAppViewSelf.
            boolean isWebH5 = (adMaterial == null || adMaterial.getImageUrls() == null || adMaterial.getImageUrls().size() <= 0);
            if (isWebH5) {
                renderWebView(adItemData);
            } else {
                renderAppViewSelf(adItemData);
            }
        }
        //3.关闭按钮
        updateCloseBtn();

        //4.点击样式
        renderDeployClickView(adItemData);
        renderDeployCloseView(adItemData);

        //5.dislike
        feedBackView = null;
        // feedBackView is inherited and is reset first, so setFeedBackView starts from no view for
        // this ad.
        setFeedBackView(this, adItemData);
    }
}
