/*
 * Builds the landscape end screen shown after an ad video. It stacks a full-size cropped
 * background image, a fixed-width panel pinned to the right, and a rounded close button in the
 * top-right corner. The panel holds a VideoEndView (title, description, score, download count,
 * install button) with an EndingElementView2 laid over its bottom. The constructor builds the
 * whole layout once; the IFullEndView setters called afterwards mostly forward ad data and
 * listeners to the inner VideoEndView. Touch coordinates captured in onTouchEvent are kept in
 * fields and read by the background click listener to build the Analysis it hands to the caller.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView2;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import FeeInfo.FeeInfo.FeeInfo.Holder.Holder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.Holder.Holder.StringDecoder2;

/**
 * Also acts as an S3View, so getView returns this layout itself for the caller to attach.
 */
public class LandscapeFullEndView extends RelativeLayout implements IFullEndView,S3View {
    private ImageView mIvBg;
    private VideoEndView mVideoEndView;
    private TextView mCloseView;
    private RelativeLayout mRlVideoEndView;
    private EndingElementView2 endingElementView;
    /**
     * Position of the most recent ACTION_UP on this view, in local (x, y) and screen (rawX, rawY)
     * pixels truncated to int. Each stays zero until the first release.
     */
    private int x, y, rawX, rawY;

    private static final String TITLE_TEXT_COLOR = null;
    private static final String DESC_TEXT_COLOR = null;
    private static final String DOWNLOAD_TEXT_COLOR = null;
    private static final String CLOSE_BG_COLOR = null;

    /**
     * Values that go through DensityUtils.dip2px below are dp. Text sizes and star sizes are
     * handed to the VideoEndView setters unconverted.
     */
    private static final int DESC_TOP = 4;
    private static final int TITLE_TOP = 12;
    private static final int SCORE_TOP = 27;
    private static final int INSTALL_TOP = 15;
    private static final int PADDING = 34;
    private static final int DESC_TEXT_SIZE = 14;
    private static final int TITLE_TEXT_SIZE = 20;
    private static final int DOWNLOAD_TEXT_SIZE = 13;
    private static final int STAR_WIDTH = 13;
    private static final int STAR_HEIGHT = 14;
    private static final int INSTALL_WIDTH = 167;
    private static final int INSTALL_HEIGHT = 33;
    private static final int CLOSE_RADIUS = 18;
    private static final int CLOSE_TEXT_SIZE = 18;
    private static final int CLOSE_PADDING_VERTICAL = 7;
    private static final int CLOSE_PADDING_HORIZONAL = 16;
    private static final int CLOSE_MARGIN = 15;
    /**
     * Width of the right-hand panel and of the VideoEndView inside it. With PADDING of 34 on each
     * side, 313 - 68 = 245 dp is left for content.
     */
    private static final int VIDEO_VIEW_WIDTH = 313;
    private UnifiedFeedBackView feedBackView;
    private String encodedTextOne = StringDecoder.decode(new byte[]{}, 127);
    private String encodedTextTwo = StringDecoder.decode(new byte[]{}, 162);
    private String encodedTextThree = StringDecoder2.decode(new byte[]{}, 217);

    public LandscapeFullEndView(Context context) {
        this(context, null);
    }

    public LandscapeFullEndView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so initView runs once per instance before any setter. The
     * setters rely on that, since they use mVideoEndView without null checks.
     */
    public LandscapeFullEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mIvBg = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mIvBg.setLayoutParams(layoutParams);
        mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mRlVideoEndView = new RelativeLayout(context);
        mVideoEndView = new VideoEndView(context);

        // Color.parseColor throws IllegalArgumentException if the decoded text is not a colour
        // format it accepts.
        mVideoEndView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 236)));

        mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
        mVideoEndView.setTitleTextColor(StringDecoder2.decode(new byte[]{}, 92));
        mVideoEndView.setTitleTop(DensityUtils.dip2px(context, TITLE_TOP));
        mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
        mVideoEndView.setDescTextColor(StringDecoder.decode(new byte[]{}, 218));
        mVideoEndView.setDescTop(DensityUtils.dip2px(context, DESC_TOP));
        mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);
        mVideoEndView.setDownloadTextColor(StringDecoder.decode(new byte[]{}, 28));
        mVideoEndView.setAppSizeTextColor(StringDecoder2.decode(new byte[]{}, 219));

        //设置下载图标
        Drawable drawableDown = AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 106));
        // When the asset cannot be loaded, no download icon is set here.
        if (drawableDown != null) {
            // Explicit bounds are set, with width taken from getMinimumWidth and height from
            // getIntrinsicHeight, each treated as dp and passed through dip2px.
            drawableDown.setBounds(0, 0, DensityUtils.dip2px(context, drawableDown.getMinimumWidth()), DensityUtils.dip2px(context, drawableDown.getIntrinsicHeight()));
            mVideoEndView.setDownloadIcon(drawableDown);
        }

        mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);
        mVideoEndView.setScoreTop(DensityUtils.dip2px(context, SCORE_TOP));
        mVideoEndView.setInstallTop(DensityUtils.dip2px(context, INSTALL_TOP));
        mVideoEndView.setInstallSize(
                DensityUtils.dip2px(context, INSTALL_WIDTH),
                DensityUtils.dip2px(context, INSTALL_HEIGHT));
        // Only horizontal padding is set, so vertical placement is left to VideoEndView itself.
        mVideoEndView.setPadding(
                DensityUtils.dip2px(context, PADDING),
                0,
                DensityUtils.dip2px(context, PADDING),
                0
        );

        // Same width as the panel and full height, so the details view fills the panel entirely.
        LayoutParams layoutParams1 = new LayoutParams(DensityUtils.dip2px(context, VIDEO_VIEW_WIDTH), LayoutParams.MATCH_PARENT);
        mRlVideoEndView.addView(mVideoEndView, layoutParams1);

        mCloseView = new TextView(getContext());
        // Rounded background built by DynamicUtil from CLOSE_RADIUS and a decoded colour string.
        mCloseView.setBackground(DynamicUtil.getDynamicDrawable(context, CLOSE_RADIUS, StringDecoder.decode(new byte[]{}, 108)));
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CLOSE_TEXT_SIZE);
        mCloseView.setPadding(
                DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL),
                DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL),
                DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL),
                DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL));
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setText(StringDecoder.decode(new byte[]{}, 114));
        // Params are attached to the view itself because it is added later with the
        // single-argument addView, which keeps params already set on the child.
        LayoutParams closeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        closeLayoutParams.addRule(ALIGN_PARENT_TOP);
        closeLayoutParams.rightMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        closeLayoutParams.topMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        mCloseView.setLayoutParams(closeLayoutParams);

        endingElementView = new EndingElementView2(context);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred at the panel's bottom with 37.33 dp side margins and a 23 dp bottom margin.
        // Because it is added after the full-height VideoEndView, it draws over that view's lower
        // part.
        layoutParams2.leftMargin = (int) (DensityUtils.dip2px(context, 37.33f));
        layoutParams2.rightMargin = (int) (DensityUtils.dip2px(context, 37.33f));
        layoutParams2.bottomMargin = (int) (DensityUtils.dip2px(context, 23));
        layoutParams2.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams2.addRule(CENTER_HORIZONTAL);
        mRlVideoEndView.addView(endingElementView, layoutParams2);

        // Add order sets drawing order: background first, then the panel aligned to the right
        // edge, then the close button last so it stays above both.
        addView(mIvBg);
        LayoutParams layoutParams3 = new LayoutParams(DensityUtils.dip2px(context, VIDEO_VIEW_WIDTH), LayoutParams.MATCH_PARENT);
        layoutParams3.addRule(ALIGN_PARENT_RIGHT);
        addView(mRlVideoEndView, layoutParams3);
        addView(mCloseView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setBg(Bitmap bitmap) {
        mIvBg.setImageBitmap(bitmap);
    }

    @Override
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        // Registered on the root layout, so it fires for taps that no clickable child consumes,
        // such as taps on the background image.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from a plain Analysis, so the listener still receives a non-null object
                // if building the detailed one throws. The detailed one uses the coordinates saved
                // by onTouchEvent and values NativeManager returns for the tapped view.
                Analysis analysis = new Analysis();
                try {
                    analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK).setArea(NativeManager.from().getArea(v)).setStoreParam(NativeManager.from().handlerJump(v));
                } catch (Throwable e) {
                }
                // With a null listener the tap is consumed and nothing is reported.
                if (null != onViewClickListener) {
                    onViewClickListener.onClick(v, analysis);
                }
            }
        });

        // The same listener is wired to the icon inside VideoEndView, so icon taps report through
        // the same callback.
        if (null != mVideoEndView) {
            mVideoEndView.setIconClick(onViewClickListener);
        }
    }

    @Override
    public void setIconGif(byte[] gifData, File mDiskFile) {
        mVideoEndView.setIconGif(gifData,mDiskFile);
    }



    @Override
    public void setCloseClick(OnClickListener onClickListener) {
        mCloseView.setOnClickListener(onClickListener);
    }

    @Override
    public void setDesc(String desc) {
        mVideoEndView.setDesc(desc);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        mVideoEndView.setIcon(bitmap);
    }

    @Override
    public void setTitle(String title) {
        mVideoEndView.setTitle(title);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        mVideoEndView.setDownloadCount(downloadCount);

    }

    @Override
    public void setScoreState(boolean showOrNot) {
        // Shows or hides the score row in VideoEndView.
        mVideoEndView.setLlScoreState(showOrNot);
    }

    @Override
    public void setScore(float score) {
        mVideoEndView.setScore(score);
    }

    @Override
    public void setAppElement(ADItemData adItemData, boolean includeReal, String defaultImageStr) {
        // Passes the ad data, the includeReal flag and the fallback image string through to the
        // bottom element.
        if (endingElementView != null) {
            endingElementView.setDataBg(adItemData, includeReal, defaultImageStr);
        }
    }

    @Override
    public void setAppSize(long size) {
        mVideoEndView.setAppSize(size);
    }

    @Override
    public void setBtnText(ADItemData adItemData) {
        mVideoEndView.setBtnText(adItemData);
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener onViewClickListener) {
        mVideoEndView.setBtnClick(onViewClickListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release position is recorded, since that is where a click completes.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = (int) event.getX();
            y = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        // super handles the click: on ACTION_UP it triggers performClick, which runs the
        // setBgClick listener after the fields above already hold this tap's position.
        return super.onTouchEvent(event);
    }

    public void showFeedbackLogo(String title, String content, String privacyUrl) {
        // Each call builds and adds a new feedback view; the field keeps only the most recent one.
        feedBackView = new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), title, content, privacyUrl).getSimpleView();
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        // Chained assignment gives the top and left margins the same 20 dp value, placing the view
        // in the top-left corner, opposite the close button.
        layoutParams.topMargin = layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 20);
        addView(feedBackView, layoutParams);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData adItemData, String defaultPrice) {
        // Always passes false as the third argument.
        mVideoEndView.setVideoEndViewECommerce(adItemData, defaultPrice,false);
    }

    @Override
    public void setAdTag(String source, String adTag, String privacyUrl) {
        // source becomes the feedback view's title and adTag its content.
        showFeedbackLogo(source, adTag, privacyUrl);
    }
}
