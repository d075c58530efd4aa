/*
 * Builds the portrait full-screen end card. A white root holds a vertical column: a 203 dp cover
 * image above a VideoEndView that fills the remaining height. A text close button floats top-right
 * and an EndingElementView sits along the bottom. The ad tag is not built up front; setAdTag
 * creates a feedback view and adds it top-left only when called. As in the landscape card,
 * onTouchEvent records the last finger-lift position, and the background click listener turns it
 * into an Analysis for the callback.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder3;

public class PoriraitFullEndView extends RelativeLayout implements IFullEndView, S3View {
    private static final String AD_TAG_BG_COLOR = null;
    private static final int AD_TAG_MARGIN = 20;
    private static final int AD_TAG_PADDING = 5;
    private static final int BG_HEIGHT = 203;
    private static final String CLOSE_BG_COLOR = null;
    private static final int CLOSE_MARGIN = 15;
    private static final int CLOSE_PADDING_HORIZONAL = 16;
    private static final int CLOSE_PADDING_VERTICAL = 7;
    private static final int CLOSE_RADIUS = 18;
    private static final int CLOSE_TEXT_SIZE = 18;
    private static final int DESC_TEXT_SIZE = 14;
    private static final int DESC_TOP = 4;
    private static final int DOWNLOAD_TEXT_SIZE = 13;
    private static final int INSTALL_HEIGHT = 33;
    private static final int INSTALL_TOP = 15;
    private static final int INSTALL_WIDTH = 167;
    private static final int PADDING = 34;
    private static final int SCORE_TOP = 27;
    private static final int STAR_HEIGHT = 14;
    private static final int STAR_WIDTH = 13;
    private static final int TITLE_TEXT_SIZE = 20;
    private static final int TITLE_TOP = 12;
    private String cachedStringC;
    private String cachedStringD;
    private String cachedStringE;
    private EndingElementView endingElementView;
    private UnifiedFeedBackView feedBackView;
    private TextView mCloseView;
    private ImageView mIvBg;
    private LinearLayout mLlVideo;
    private VideoEndView mVideoEndView;
    /**
     * Coordinates of the latest ACTION_UP: raw values are screen-based and x/y are relative to
     * this view. They read 0 before any lift.
     */
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    public PoriraitFullEndView(Context context) {
        this(context, null);
    }

    public PoriraitFullEndView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so initView runs once whichever constructor is used.
     */
    public PoriraitFullEndView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.cachedStringC = StringDecoder.decode(new byte[]{}, 52);
        this.cachedStringD = StringDecoder3.decode(new byte[]{}, 205);
        this.cachedStringE = StringDecoder.decode(new byte[]{}, 69);
        this.initView(context);
    }

    private void initView(Context context) {
        this.mLlVideo = new LinearLayout(context);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(-1, -1);
        // Orientation 1 is VERTICAL, so the cover image and the end panel stack top to bottom.
        this.mLlVideo.setOrientation(1);
        this.mLlVideo.setLayoutParams(videoParams);
        // White (-1) root background, visible wherever the column and overlays leave gaps.
        this.setBackgroundColor(-1);
        this.mIvBg = new ImageView(context);
        // The cover is full width and a fixed 203 dp tall. CENTER_CROP fills that box keeping the
        // aspect ratio and trims the overflow.
        LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(context, ((float)BG_HEIGHT)));
        this.mIvBg.setLayoutParams(bgParams);
        this.mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.mVideoEndView = new VideoEndView(context);
        this.mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
        this.mVideoEndView.setTitleTop(DensityUtils.dip2px(context, ((float)TITLE_TOP)));
        this.mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
        this.mVideoEndView.setDescTop(DensityUtils.dip2px(context, 4f));
        this.mVideoEndView.setScoreTop(DensityUtils.dip2px(context, ((float)SCORE_TOP)));
        this.mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);
        this.mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);
        this.mVideoEndView.setInstallTop(DensityUtils.dip2px(context, ((float)INSTALL_TOP)));
        this.mVideoEndView.setInstallSize(DensityUtils.dip2px(context, ((float)INSTALL_WIDTH)), DensityUtils.dip2px(context, ((float)INSTALL_HEIGHT)));
        this.mVideoEndView.setPadding(DensityUtils.dip2px(context, ((float)PADDING)), 0, DensityUtils.dip2px(context, ((float)PADDING)), 0);
        // Height 0 with weight 1 lets the panel take all height left below the 203 dp cover. On a
        // 700 dp-tall card it gets 497 dp.
        LinearLayout.LayoutParams endViewParams = new LinearLayout.LayoutParams(-1, 0);
        endViewParams.weight = 1f;
        this.mVideoEndView.setLayoutParams(endViewParams);
        this.mLlVideo.addView(this.mIvBg);
        this.mLlVideo.addView(this.mVideoEndView);
        this.mCloseView = new TextView(this.getContext());
        // Unit 1 is COMPLEX_UNIT_DIP, so the 18-unit close text scales with density. The text
        // colour -1 is white.
        this.mCloseView.setTextSize(1, ((float)CLOSE_TEXT_SIZE));
        this.mCloseView.setTextColor(-1);
        this.mCloseView.setText(StringDecoder3.decode(new byte[]{}, 133));
        // 16 dp horizontal and 7 dp vertical padding give the text button its pill-shaped hit area
        // around the 18 dp-radius background.
        this.mCloseView.setPadding(DensityUtils.dip2px(context, ((float)CLOSE_PADDING_HORIZONAL)), DensityUtils.dip2px(context, ((float)CLOSE_PADDING_VERTICAL)), DensityUtils.dip2px(context, ((float)CLOSE_PADDING_HORIZONAL)), DensityUtils.dip2px(context, ((float)CLOSE_PADDING_VERTICAL)));
        Drawable closeBackground = DynamicUtil.getDynamicDrawable(context, ((float)CLOSE_RADIUS), StringDecoder.decode(new byte[]{}, 107));
        this.mCloseView.setBackground(closeBackground);
        // The button wraps its content and is pinned by ALIGN_PARENT_RIGHT (11) and
        // ALIGN_PARENT_TOP (10) with 15 dp margins.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(-2, -2);
        closeParams.addRule(11);
        closeParams.addRule(10);
        closeParams.rightMargin = DensityUtils.dip2px(context, ((float)CLOSE_MARGIN));
        closeParams.topMargin = DensityUtils.dip2px(context, ((float)CLOSE_MARGIN));
        this.mCloseView.setLayoutParams(closeParams);
        this.endingElementView = new EndingElementView(context);
        RelativeLayout.LayoutParams elementParams = new RelativeLayout.LayoutParams(-1, -2);
        // The bottom element gets 23 dp side and bottom margins, with ALIGN_PARENT_BOTTOM (12) and
        // CENTER_HORIZONTAL (14).
        int elementMargin = DensityUtils.dip2px(this.getContext(), 23f);
        elementParams.leftMargin = elementMargin;
        elementParams.rightMargin = elementMargin;
        elementParams.bottomMargin = elementMargin;
        elementParams.addRule(12);
        elementParams.addRule(14);
        // The column is added first so the close button and element draw on top of it. The
        // element's params are supplied here because they were never set on the view.
        this.addView(this.mLlVideo);
        this.addView(this.mCloseView);
        this.addView(this.endingElementView, elementParams);
    }

    @Override
    public View getView() {
        return ((View)this);
    }

    // Remembers the position of the last touch-up for click analysis.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 1 is ACTION_UP. Storing it before the click fires keeps the click listener's
        // coordinates from the same gesture, and super still handles the click itself.
        if(event.getAction() == 1) {
            this.x = ((int)event.getX());
            this.y = ((int)event.getY());
            this.rawX = ((int)event.getRawX());
            this.rawY = ((int)event.getRawY());
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setAdTag(String logoUrl, String tagText, String tagSubText) {
        // The portrait card uses a feedback view for the tag instead of an ADTagView.
        this.showFeedbackLogo(logoUrl, tagText, tagSubText);
    }

    @Override
    public void setAppElement(ADItemData data, boolean flag, String text) {
        if(this.endingElementView != null) {
            this.endingElementView.setDataBg(data, flag, text);
        }
    }

    @Override
    public void setAppSize(long appSize) {
        this.mVideoEndView.setAppSize(appSize);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        // Unlike the landscape card, no null or recycled check or fallback colour is applied here.
        this.mIvBg.setImageBitmap(bitmap);
    }

    @Override
    public void setBgClick(final OnADWidgetItemClickListener listener) {
        // The Analysis is built on every click, even with a null listener, and is only delivered
        // when a listener exists.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Analysis analysis = new Analysis();
                // Any exception while filling in area or jump data is swallowed, and the empty
                // Analysis is delivered instead.
                try {
                    analysis = Analysis.defaultInit(PoriraitFullEndView.this.rawX, PoriraitFullEndView.this.rawY, PoriraitFullEndView.this.x, PoriraitFullEndView.this.y, false, Constants.TriggerAction.CLICK).setArea(NativeManager.from().getArea(view)).setStoreParam(NativeManager.from().handlerJump(view));
                }
                catch(Throwable ignored) {
                }

                if(listener != null) {
                    listener.onClick(view, analysis);
                }
            }
        });
        // The icon inside the panel shares the background listener, so both taps end in the same
        // callback.
        if(this.mVideoEndView != null) {
            this.mVideoEndView.setIconClick(listener);
        }
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener listener) {
        this.mVideoEndView.setBtnClick(listener);
    }

    @Override
    public void setBtnText(ADItemData data) {
        this.mVideoEndView.setBtnText(data);
    }

    @Override
    public void setCloseClick(OnClickListener listener) {
        this.mCloseView.setOnClickListener(listener);
    }

    @Override
    public void setDesc(String desc) {
        this.mVideoEndView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        this.mVideoEndView.setDownloadCount(downloadCount);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        this.mVideoEndView.setIcon(bitmap);
    }

    @Override
    public void setIconGif(byte[] gifData, File gifFile) {
        this.mVideoEndView.setIconGif(gifData, gifFile);
    }

    @Override
    public void setScore(float score) {
        this.mVideoEndView.setScore(score);
    }

    @Override
    public void setScoreState(boolean visible) {
        this.mVideoEndView.setLlScoreState(visible);
    }

    @Override
    public void setTitle(String title) {
        this.mVideoEndView.setTitle(title);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData data, String text) {
        // Passes true as the third argument, where the landscape card passes false.
        this.mVideoEndView.setVideoEndViewECommerce(data, text, true);
    }

    /**
     * Each call builds and adds a new feedback view without removing an earlier one. Calling
     * setAdTag twice leaves two stacked tags, with feedBackView pointing only at the latest.
     */
    public void showFeedbackLogo(String logoUrl, String tagText, String tagSubText) {
        this.feedBackView = new UnifiedFeedBackView.BuilderNewFeedBack(this.getContext(), logoUrl, tagText, tagSubText).getSimpleView();
        RelativeLayout.LayoutParams feedBackParams = new RelativeLayout.LayoutParams(-2, -2);
        // ALIGN_PARENT_TOP (10) and ALIGN_PARENT_LEFT (9) with the 20 dp AD_TAG_MARGIN pin the tag
        // to the top-left corner. Being added last, it draws above the other children.
        feedBackParams.addRule(10);
        feedBackParams.addRule(9);
        feedBackParams.leftMargin = DensityUtils.dip2px(this.getContext(), 20f);
        feedBackParams.topMargin = DensityUtils.dip2px(this.getContext(), 20f);
        this.addView(this.feedBackView, feedBackParams);
    }
}
