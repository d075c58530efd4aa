/*
 * Builds the landscape full-screen end card shown over a finished video. A stretched background
 * image sits under a dimming mask, with a fixed-width VideoEndViewPortrait panel centred on top. A
 * close icon sits top-right, an ad tag top-left and an EndingElementView along the bottom. Every
 * child is created and styled in the constructor, so the IFullEndView setters can be called in any
 * order afterwards, and most of them just forward to the centred panel. onTouchEvent stores the
 * last finger-lift position in fields that the background click listener later reads into an
 * Analysis, so each click reports where the touch ended.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder3;

public class LandscapeFullEndViewNew extends RelativeLayout implements IFullEndView, S3View {
    private static final String AD_TAG_BG_COLOR = null;
    private static final int AD_TAG_MARGIN = 24;
    private static final int AD_TAG_MARGIN_TOP = 29;
    private static final int CLOSE_MARGIN = 21;
    private static final String DESC_TEXT_COLOR = null;
    private static final int DESC_TEXT_SIZE = 14;
    private static final int DESC_TOP = 4;
    private static final String DOWNLOAD_TEXT_COLOR = null;
    private static final int DOWNLOAD_TEXT_SIZE = 13;
    private static final int INSTALL_HEIGHT = 33;
    private static final int INSTALL_TOP = 15;
    private static final int INSTALL_WIDTH = 167;
    private static final int PADDING = 34;
    private static final int SCORE_TOP = 26;
    private static final int STAR_HEIGHT = 14;
    private static final int STAR_WIDTH = 13;
    private static final String TITLE_TEXT_COLOR = null;
    private static final int TITLE_TEXT_SIZE = 20;
    private static final int TITLE_TOP = 18;
    private static final int VIDEO_VIEW_WIDTH = 313;
    private ADTagView adTagView;
    private String cachedStringC;
    private String cachedStringD;
    private String cachedStringE;
    private EndingElementView endingElementView;
    private ImageView mCloseView;
    private ImageView mIvBg;
    private VideoEndViewPortrait mVideoEndView;
    /**
     * Position of the most recent ACTION_UP: rawX/rawY are screen coordinates and x/y are relative
     * to this view. They stay 0 until the first lift is seen.
     */
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    public LandscapeFullEndViewNew(Context context) {
        this(context, null);
    }

    public LandscapeFullEndViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here with null attrs and style 0, so initView runs
     * exactly once per instance whichever constructor is used.
     */
    public LandscapeFullEndViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.cachedStringC = StringDecoder.decode(new byte[]{}, 182);
        this.cachedStringD = StringDecoder.decode(new byte[]{}, 205);
        this.cachedStringE = StringDecoder.decode(new byte[]{}, 16);
        this.initView(context);
    }

    private void initView(Context context) {
        this.mIvBg = new ImageView(context);
        // Both sizes are MATCH_PARENT, and FIT_XY stretches the bitmap to the whole card without
        // keeping its aspect ratio.
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(-1, -1);
        this.mIvBg.setLayoutParams(bgParams);
        this.mIvBg.setScaleType(ImageView.ScaleType.FIT_XY);
        this.mVideoEndView = new VideoEndViewPortrait(context);
        this.mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
        this.mVideoEndView.setTitleTextColor(StringDecoder.decode(new byte[]{}, 151));
        this.mVideoEndView.setTitleTop(TITLE_TOP);
        this.mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
        this.mVideoEndView.setDescTextColor(StringDecoder3.decode(new byte[]{}, 161));
        this.mVideoEndView.setDescTop(DensityUtils.dip2px(context, 4f));
        this.mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);
        this.mVideoEndView.setDownloadTextColor(StringDecoder3.decode(new byte[]{}, 72));
        this.mVideoEndView.setAppSizeTextColor(StringDecoder3.decode(new byte[]{}, 29));
        Drawable downloadIcon = AssetsTool.getDrawable(context, StringDecoder3.decode(new byte[]{}, 100));
        // If the asset cannot be loaded, the panel keeps whatever download icon it already has.
        if(downloadIcon != null) {
            // The icon's minimum width and intrinsic height are treated as dp and converted with
            // dip2px, so the bounds grow with screen density rather than using the asset's raw
            // size.
            downloadIcon.setBounds(0, 0, DensityUtils.dip2px(context, ((float)downloadIcon.getMinimumWidth())), DensityUtils.dip2px(context, ((float)downloadIcon.getIntrinsicHeight())));
            this.mVideoEndView.setDownloadIcon(downloadIcon);
        }

        this.mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);
        this.mVideoEndView.setScoreTop(DensityUtils.dip2px(context, ((float)SCORE_TOP)));
        this.mVideoEndView.setInstallTop(DensityUtils.dip2px(context, ((float)INSTALL_TOP)));
        this.mVideoEndView.setInstallSize(DensityUtils.dip2px(context, ((float)INSTALL_WIDTH)), DensityUtils.dip2px(context, ((float)INSTALL_HEIGHT)));
        this.mVideoEndView.setPadding(DensityUtils.dip2px(context, ((float)PADDING)), 0, DensityUtils.dip2px(context, ((float)PADDING)), 0);
        // The panel is 313 dp wide and MATCH_PARENT tall, and CENTER_IN_PARENT (rule 13) keeps it
        // in the middle with the background visible on both sides.
        RelativeLayout.LayoutParams endViewParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, ((float)VIDEO_VIEW_WIDTH)), -1);
        endViewParams.addRule(13);
        this.mVideoEndView.setLayoutParams(endViewParams);
        this.mCloseView = new ImageView(this.getContext());
        Drawable closeIcon = AssetsTool.getDrawable(context, StringDecoder3.decode(new byte[]{}, 197));
        this.mCloseView.setBackground(closeIcon);
        // The close icon is a 40 dp square, pinned by ALIGN_PARENT_RIGHT (11) and ALIGN_PARENT_TOP
        // (10) with the 21 dp CLOSE_MARGIN on both edges.
        int closeSize = DensityUtils.dip2px(context, 40f);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeParams.addRule(11);
        closeParams.addRule(10);
        closeParams.rightMargin = DensityUtils.dip2px(context, 21f);
        closeParams.topMargin = DensityUtils.dip2px(context, 21f);
        this.mCloseView.setLayoutParams(closeParams);
        this.adTagView = new ADTagView(this.getContext());
        int tagPadding = DensityUtils.dip2px(context, 4f);
        this.adTagView.setPadding(tagPadding, 0, tagPadding, 0);
        ADTagView tagView = this.adTagView;
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, which would
        // abort construction of the whole card.
        int tagBgColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 216));
        // The 4 dp tag padding doubles as the corner radius. The eight floats are x/y radius pairs
        // for the four corners, giving a uniformly rounded tag.
        float radius = ((float)tagPadding);
        tagView.setTagBackground(tagBgColor, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        this.adTagView.setTextStyle(12, -1);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(-2, -2);
        // ALIGN_PARENT_TOP (10) and ALIGN_PARENT_LEFT (9) with the 24 dp and 29 dp tag margins
        // place the tag in the top-left corner.
        tagParams.addRule(10);
        tagParams.addRule(9);
        tagParams.leftMargin = DensityUtils.dip2px(this.getContext(), 24f);
        tagParams.topMargin = DensityUtils.dip2px(this.getContext(), 29f);
        this.adTagView.setLayoutParams(tagParams);
        View maskView = new View(context);
        maskView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // A full-size view at 40% opacity dims the background image so the panel text stays
        // readable.
        maskView.setAlpha(0.4f);
        maskView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 80)));
        this.endingElementView = new EndingElementView(this.getContext());
        RelativeLayout.LayoutParams elementParams = new RelativeLayout.LayoutParams(-1, -2);
        // The element spans the width minus 23 dp on each side and sits 23 dp above the bottom
        // edge, via ALIGN_PARENT_BOTTOM (12) and CENTER_HORIZONTAL (14).
        int elementMargin = DensityUtils.dip2px(this.getContext(), 23f);
        elementParams.leftMargin = elementMargin;
        elementParams.rightMargin = elementMargin;
        elementParams.bottomMargin = elementMargin;
        elementParams.addRule(12);
        elementParams.addRule(14);
        // The addView order sets the drawing order: background, mask, panel, close, tag, then
        // element on top. Moving the mask later would cover the controls. Only the element gets
        // its params here, because they were never set on the view itself.
        this.addView(this.mIvBg);
        this.addView(maskView);
        this.addView(this.mVideoEndView);
        this.addView(this.mCloseView);
        this.addView(this.adTagView);
        this.addView(this.endingElementView, elementParams);
    }

    @Override
    public View getView() {
        return ((View)this);
    }

    // Remembers the position of the last touch-up for click analysis.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 1 is ACTION_UP. A click is delivered after the lift, so the click listener always
        // reads coordinates from the same gesture. Calling super keeps normal click detection
        // working.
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
        // The logo bitmap is taken from MaterialHelper by URL, so the tag shows it only if that
        // material has already been loaded there.
        this.adTagView.setNewTagData(MaterialHelper.from().getBitmap(logoUrl), tagText, tagSubText, false);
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
        // A null or recycled bitmap cannot be drawn, so the background falls back to opaque black
        // (-16777216 is 0xFF000000) instead.
        if(bitmap == null || (bitmap.isRecycled())) {
            this.mIvBg.setBackgroundColor(-16777216);
        }
        else {
            this.mIvBg.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setBgClick(final OnADWidgetItemClickListener listener) {
        // The whole card becomes the click target. With a null listener a click does nothing here,
        // and no Analysis is built.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    Analysis analysis = new Analysis();
                    // If reading the area or jump parameters throws, the error is swallowed and
                    // the listener still receives the empty Analysis created above.
                    try {
                        analysis = Analysis.defaultInit(LandscapeFullEndViewNew.this.rawX, LandscapeFullEndViewNew.this.rawY, LandscapeFullEndViewNew.this.x, LandscapeFullEndViewNew.this.y, false, Constants.TriggerAction.CLICK).setArea(NativeManager.from().getArea(view)).setStoreParam(NativeManager.from().handlerJump(view));
                    }
                    catch(Throwable ignored) {
                    }

                    listener.onClick(view, analysis);
                }
            }
        });
        // The same listener also handles taps on the panel's icon, so icon and background clicks
        // reach one callback.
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
        // The third argument is false here, whereas the portrait card passes true for the same
        // call.
        this.mVideoEndView.setVideoEndViewECommerce(data, text, false);
    }
}
