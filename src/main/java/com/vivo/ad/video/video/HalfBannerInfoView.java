/*
 * Builds a vertically stacked, centered app-info card: an icon, a one-line title, a description of
 * up to two lines, a hidden middle text slot, and a horizontal row with a rating bar, download
 * count and app size split by two thin dividers. All child views are created and added once from
 * the constructor through initView, so the setters only change content or visibility afterward.
 * showRewardText swaps the description for the middle text, which sits in the same vertical slot.
 * The score row is hidden with INVISIBLE, so it keeps its height and the rest of the card does not
 * move.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import stringcodec.runtime.support.decode.core.StringDecoder;
import stringcodec.runtime.support.decode.core.StringDecoder2;

public class HalfBannerInfoView extends LinearLayout {
    private static final String TAG = HalfBannerInfoView.class.getSimpleName();

    private LinearLayout mLlScore;
    private BannerGifView mIvIcon;
    private TextView mTvTitle;
    private LinearLayout.LayoutParams mTitleLayoutParams;
    private TextView mTvDesc;
    private LinearLayout.LayoutParams mDescLayoutParams;
    private TextView mTvDownloadCount;
    private TextView mTvAppSize;
    private VivoRatingBar mRatingBar;
    private View mViewDivider;
    private LinearLayout.LayoutParams mScoreLayoutParams;
    private LinearLayout.LayoutParams mBtnLayoutParams;

    /**
     * Sizes below are in dp; where used they go through DensityUtils.dip2px, so the card scales
     * with screen density.
     */
    private final static int ICON_WIDTH = 60;
    private final static int ICON_HEIGHT = 60;
    private final static int ICON_RADIUS = 16;
    private final static int TITLE_TOP = 17;
    private final static int TITLE_TEXT_SIZE = 22;
    private final static int SCORE_TOP = 10;
    private final static int DESC_TOP = 10;
    private final static int DOWNLOAD_TEXT_SIZE = 15;
    private final static int INSTALL_TOP = 20;
    private final static int INSTALL_HEIGHT = 41;
    private final static int INSTALL_WIDTH = 200;
    private final static int INSTALL_TEXT_SIZE = 16;
    private final static int DESC_TEXT_SIZE = 15;
    private final static int BG_RADIUS = 16;
    private final static int VIEW_PADDING = 34;
    private final static int INSTALL_BG_CORNER_RADIUS = 18;
    private final static int DIVIDER_WIDTH = 1;
    private final static int DIVIDER_HEIGHT = 8;
    private final static int DIVIDER_LEFT = 8;
    private final static int DIVIER_RIGHT = 8;
    private TextView mMiddleText;


    private final static String TITLE_TEXT_COLOR = StringDecoder2.decode(new byte[]{}, 146);
    private final static String DESC_TEXT_COLOR = StringDecoder.decode(new byte[]{}, 113);
    private final static String DOWNLOAD_TEXT_COLOR = StringDecoder2.decode(new byte[]{}, 75);
    private final static String INSTALL_TEXT_COLOR = StringDecoder.decode(new byte[]{}, 111);
    private final static String INSTALL_BG_COLOR = StringDecoder2.decode(new byte[]{}, 0);

    public HalfBannerInfoView(Context context) {
        this(context, null);
    }

    public HalfBannerInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every child view exists as soon as the view is built
     * and the setters can be called right after construction.
     */
    public HalfBannerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * The middle text starts GONE so it takes no space until showRewardText fills it. Its top
     * margin reuses DESC_TOP, matching the description it replaces.
     */
    private void initMiddleText() {
        mMiddleText = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = DensityUtils.dip2px(getContext(), DESC_TOP);
        mMiddleText.setLayoutParams(lp);
        mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mMiddleText.setLines(1);
        mMiddleText.setEllipsize(TextUtils.TruncateAt.END);
        mMiddleText.setTypeface(Typeface.DEFAULT_BOLD);
        // Ten dp of side padding keeps the bold single-line text off the edges when it is cut with
        // an ellipsis.
        mMiddleText.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        mMiddleText.setVisibility(View.GONE);
        addView(mMiddleText, lp);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        //图标
        mIvIcon = new BannerGifView(context, DensityUtils.dip2px(context, ICON_RADIUS));
        // The icon is a fixed 60 by 60 dp square whose corners are rounded by the radius given to
        // BannerGifView.
        LayoutParams params = new LayoutParams(DensityUtils.dip2px(context, ICON_WIDTH), DensityUtils.dip2px(context, ICON_HEIGHT));
        mIvIcon.setLayoutParams(params);
        //名称
        mTvTitle = new TextView(context);
        mTitleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTitleLayoutParams.topMargin = DensityUtils.dip2px(context, TITLE_TOP);
        mTvTitle.setLayoutParams(mTitleLayoutParams);
        // Capped at 181 dp and forced to one line, a long title ends with an ellipsis instead of
        // widening the card.
        mTvTitle.setMaxWidth(DensityUtils.dip2px(context, 181));
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setSingleLine();
        mTvTitle.setIncludeFontPadding(false);
        mTvTitle.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 39), Typeface.NORMAL));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // decoded color here must be valid or construction fails.
        mTvTitle.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 79)));
        //描述
        mTvDesc = new TextView(context);
        mDescLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mDescLayoutParams.topMargin = DensityUtils.dip2px(context, DESC_TOP);
        mTvDesc.setLayoutParams(mDescLayoutParams);
        // The size is converted to pixels first and then set with COMPLEX_UNIT_PX, unlike the
        // title, which passes dp straight to setTextSize.
        mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, DESC_TEXT_SIZE));
        mTvDesc.setMaxLines(2);
        mTvDesc.setMaxWidth(DensityUtils.dip2px(context, 260));
        // Alpha dims the whole description view, text included, on top of its own text color.
        mTvDesc.setAlpha(0.7f);
        mTvDesc.setGravity(Gravity.CENTER);
        mTvDesc.setIncludeFontPadding(false);
        mTvDesc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 209)));
        //评分
        mLlScore = new LinearLayout(context);
        mLlScore.setOrientation(HORIZONTAL);
        mLlScore.setGravity(Gravity.CENTER_VERTICAL);
        mScoreLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mScoreLayoutParams.topMargin = DensityUtils.dip2px(context, SCORE_TOP);
        mLlScore.setLayoutParams(mScoreLayoutParams);
        mRatingBar = new VivoRatingBar(context);
        //分隔符
        View leftDivider = new View(context);
        View rightDivider = new View(context);
        // One color string is decoded and parsed for both dividers.
        String dividerColor = StringDecoder2.decode(new byte[]{}, 169);
        // Each divider is 1 by 8 dp with 8 dp on each side. Both dividers share this one params
        // object, which is not changed after this point.
        ViewGroup.LayoutParams dividerLayoutParams = new LayoutParams(DensityUtils.dip2px(context,
            DIVIDER_WIDTH), DensityUtils.dip2px(context, DIVIDER_HEIGHT));
        ((LayoutParams) dividerLayoutParams).leftMargin = DensityUtils.dip2px(context, DIVIDER_LEFT);
        ((LayoutParams) dividerLayoutParams).rightMargin = DensityUtils.dip2px(context, DIVIER_RIGHT);
        leftDivider.setLayoutParams(dividerLayoutParams);
        leftDivider.setBackgroundColor(Color.parseColor(dividerColor));
        rightDivider.setLayoutParams(dividerLayoutParams);
        rightDivider.setBackgroundColor(Color.parseColor(dividerColor));
        //下载量
        mTvDownloadCount = new TextView(context);
        mTvDownloadCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, DOWNLOAD_TEXT_SIZE));
        mTvDownloadCount.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 235)));
        // If the asset drawable is missing, the download count shows text only, with no trailing
        // icon or padding.
        Drawable drawable = AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 68));
        if (drawable != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so they are set here. The
            // minimum width and intrinsic height are passed through dip2px, treating them as dp
            // values.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            mTvDownloadCount.setCompoundDrawables(null, null, drawable, null);
            mTvDownloadCount.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }
        //大小
        mTvAppSize = new TextView(context);
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, DOWNLOAD_TEXT_SIZE));
        mTvAppSize.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 229)));
        //添加评分以上控件
        mLlScore.addView(mRatingBar);
        mLlScore.addView(leftDivider);
        mLlScore.addView(mTvDownloadCount);
        mLlScore.addView(rightDivider);
        mLlScore.addView(mTvAppSize);
        //安装按钮
        mBtnLayoutParams = new LayoutParams(DensityUtils.dip2px(context,
            INSTALL_WIDTH), DensityUtils.dip2px(context, INSTALL_HEIGHT));
        mBtnLayoutParams.topMargin = DensityUtils.dip2px(context, INSTALL_TOP);
        //添加成员
        addView(mIvIcon);
        addView(mTvTitle);
        addView(mTvDesc);
        //评分
        initMiddleText(); //给原来描述的位置插入text
        addView(mLlScore);
    }

    public TextView getDescView() {
        return mTvDesc;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    /**
     * Same effect as setLlScoreState(false). INVISIBLE keeps the row's height in the layout.
     */
    public void hideSixElement() {
        mLlScore.setVisibility(INVISIBLE);
    }

    /**
     * Integer division drops the remainder; for example, 5,000,000 becomes 4882, followed by the
     * decoded suffix. Any exception is swallowed and the view keeps its previous text.
     */
    public void setAppSize(long appSize) {
        try {
            mTvAppSize.setText((appSize / 1024) + StringDecoder2.decode(new byte[]{}, 22));
        } catch (Exception e) {
        }
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc);
    }

    /**
     * The count is shown exactly as passed; no formatting happens here.
     */
    public void setDownloadCount(String count) {
        mTvDownloadCount.setText(count);
    }

    public void setIcon(Bitmap bitmap) {
        mIvIcon.setImageBitmap(bitmap);
    }

    /**
     * The caller's listener is wrapped in a new one that forwards the view and the Analysis
     * unchanged. With a null listener nothing is set, so any earlier listener on the icon stays.
     */
    public void setIconClick(final OnADWidgetItemClickListener onViewClickListener) {
        if (onViewClickListener != null && mIvIcon != null) {
            mIvIcon.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View v, Analysis analysis) {
                    onViewClickListener.onClick(v, analysis);
                }
            });
        }
    }

    public void setIconGif(byte[] datas, File file) {
        mIvIcon.decode(datas, file);
    }


    /**
     * Hiding uses INVISIBLE rather than GONE, so toggling the row never shifts the views above it.
     */
    public void setLlScoreState(boolean isShowScore) {
        if (isShowScore) {
            mLlScore.setVisibility(VISIBLE);
        } else {
            mLlScore.setVisibility(INVISIBLE);
        }
    }

    public void setScore(float score) {
        mRatingBar.setRating(score);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }


    /**
     * The description is set to GONE rather than INVISIBLE, so the middle text takes its place
     * without blank space above it.
     */
    public void showRewardText(SpannableStringBuilder spannableStringBuilder) {
        mMiddleText.setText(spannableStringBuilder);
        mMiddleText.setVisibility(View.VISIBLE);
        mTvDesc.setVisibility(View.GONE);
    }
}
