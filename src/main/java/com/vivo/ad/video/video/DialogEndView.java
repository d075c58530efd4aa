/*
 * Builds a black end card for dialog display: a background image, an ad tag at the top left, a
 * text close button at the top right, a centered VideoEndView and an EndingElementView pinned to
 * the bottom. Most IFullEndView setters delegate straight to the inner VideoEndView, which the
 * constructor creates before any of them can be called. onTouchEvent records the last up position,
 * and the listener that setBgClick installs turns it into an Analysis for the caller. Orientation
 * is read once, in initView, to size the centered card.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.content.res.Configuration;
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

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import FeeInfo.FeeInfo.FeeInfo.strings.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.codec.StringDecoder3;

public class DialogEndView extends RelativeLayout implements IFullEndView, S3View{

    private EndingElementView endingElementView;

    private static final String CLOSE_BG_COLOR = null;
    /**
     * Size constants are in dp and are converted to pixels with DensityUtils.dip2px wherever they
     * are applied.
     */
    private static final int CLOSE_RADIUS = 18;
    private static final int CLOSE_PADDING_HORIZONAL = 16;
    private static final int CLOSE_PADDING_VERTICAL = 7;
    private static final int CLOSE_TEXT_SIZE = 18;
    private static final int CLOSE_MARGIN = 15;

    private static final String AD_TAG_BG_COLOR = null;
    private static final int AD_TAG_PADDING = 5;
    private static final int AD_TAG_MARGIN = 20;

    /**
     * In landscape the centered card is fixed at 328dp wide; in portrait it fills the width minus
     * 16dp on each side.
     */
    private static final int VIDEO_VIEW_WIDTH = 328;
    private static final int VIDEO_VIEW_MARGIN = 16;

    private VideoEndView mVideoEndView;
    private TextView mCloseView;
    private ADTagView mAdTagView;
    private ImageView mIvBg;
    private String firstText;

    public DialogEndView(Context context) {
        this(context, null);
    }

    public DialogEndView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = StringDecoder.client(new byte[] {}, 108);
        secondText = StringDecoder.client(new byte[] {}, 113);
        thirdText = StringDecoder.client(new byte[] {}, 106);
        initView();
    }

    private String secondText;
    private String thirdText;

    private void initView() {
        setBackgroundColor(Color.BLACK);

        mCloseView = new TextView(getContext());
        // The close button's rounded background comes from DynamicUtil, using the 18dp radius and
        // a decoded color.
        Drawable bg = DynamicUtil.getDynamicDrawable(getContext(), CLOSE_RADIUS, StringDecoder3.timer(new byte[] {}, 223));
        mCloseView.setBackground(bg);
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CLOSE_TEXT_SIZE);
        // Padding is 16dp left and right and 7dp top and bottom, so the button scales with screen
        // density.
        mCloseView.setPadding(DensityUtils.dip2px(getContext(), CLOSE_PADDING_HORIZONAL),
                DensityUtils.dip2px(getContext(), CLOSE_PADDING_VERTICAL),
                DensityUtils.dip2px(getContext(), CLOSE_PADDING_HORIZONAL),
                DensityUtils.dip2px(getContext(), CLOSE_PADDING_VERTICAL));
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setText(StringDecoder.client(new byte[] {}, 108));
        // These params are set on the view itself because addView(mCloseView) is later called
        // without params.
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.rightMargin = DensityUtils.dip2px(getContext(), CLOSE_MARGIN);
        closeParams.topMargin = DensityUtils.dip2px(getContext(), CLOSE_MARGIN);
        mCloseView.setLayoutParams(closeParams);

        mAdTagView = new ADTagView(getContext());
        // All eight radii are zero (x and y for each of the four corners), so the tag background
        // has square corners.
        mAdTagView.setTagBackground(Color.parseColor(StringDecoder3.timer(new byte[] {}, 154)),
                new float[] {0, 0, 0, 0, 0, 0, 0, 0});
        mAdTagView.setTextStyle(10, Color.WHITE);
        LayoutParams adTagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagParams.addRule(ALIGN_PARENT_TOP);
        adTagParams.addRule(ALIGN_PARENT_LEFT);
        adTagParams.leftMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        adTagParams.topMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);

        // The card runs in dialog mode, with the score row hidden until setScoreState shows it.
        mVideoEndView = new VideoEndView(getContext());
        mVideoEndView.setIsDialog(true);
        mVideoEndView.setLlScoreState(false);

        mIvBg = new ImageView(getContext());
        // layoutParams0 sizes the background image, and layoutParams1 sizes the centered
        // VideoEndView.
        LayoutParams layoutParams0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(CENTER_IN_PARENT);
        // Worked example: on a 360dp-wide portrait screen the margins leave 360 - 32 = 328dp, the
        // same width landscape uses. In portrait the background also shrinks to wrap its image
        // height and stays centered.
        if (isLandscape()) {
            layoutParams1.width = DensityUtils.dip2px(getContext(), VIDEO_VIEW_WIDTH);
        } else {
            layoutParams1.setMargins(DensityUtils.dip2px(getContext(), VIDEO_VIEW_MARGIN), 0,
                    DensityUtils.dip2px(getContext(), VIDEO_VIEW_MARGIN), 0);
            layoutParams0.height = LayoutParams.WRAP_CONTENT;
        }
        layoutParams0.addRule(CENTER_IN_PARENT);
        mIvBg.setLayoutParams(layoutParams0);
        mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        endingElementView = new EndingElementView(getContext());
        LayoutParams eeParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ending element spans the width with 23dp side and bottom margins and sits at the
        // bottom.
        int margin = DensityUtils.dip2px(getContext(), 23);
        eeParams.leftMargin = margin;
        eeParams.rightMargin = margin;
        eeParams.bottomMargin = margin;
        eeParams.addRule(ALIGN_PARENT_BOTTOM);
        eeParams.addRule(CENTER_HORIZONTAL);

        // The order of addView sets the drawing order: the background is drawn first and lies
        // underneath, and the ending element is drawn last and lies on top.
        addView(mIvBg);
        addView(mAdTagView, adTagParams);
        addView(mCloseView);
        addView(mVideoEndView, layoutParams1);
        addView(endingElementView, eeParams);

    }

    private boolean isLandscape() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Position of the last ACTION_UP on this layout, read by the listener from setBgClick; it
     * stays 0 until the first up event.
     */
    private int x,y,rawX,rawY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the up event is stored, because that is the event that completes a click; the casts
        // drop fractional pixels.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            x = (int) event.getX();
            y = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }

        // Calling super keeps RelativeLayout's click detection, which fires the listener installed
        // by setBgClick.
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdTag(String url, String text, String description) {
        // The tag bitmap is fetched by url from MaterialHelper, then passed with the text and
        // description.
        mAdTagView.setNewTagData(MaterialHelper.from().getBitmap(url), text, description, false);
    }

    @Override
    public void setAppElement(ADItemData adItemData, boolean isClickAE, String dspLable) {
        // Guarded for null, unlike the VideoEndView delegates below.
        if (endingElementView != null) {
            endingElementView.setDataBg(adItemData, isClickAE, dspLable);
        }
    }

    @Override
    public void setAppSize(long size) {
        mVideoEndView.setAppSize(size);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        mIvBg.setImageBitmap(bitmap);
    }

    @Override
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        // Replaces any earlier click listener on the whole layout; because the listener reads the
        // fields at click time, it sees the coordinates stored by the up event that caused the
        // click.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analysis analysis = Analysis.defaultInit(rawX, rawY,
                        x, y, false, Constants.TriggerAction.CLICK).setNative(v);
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(v, analysis);
                }
            }
        });
        // The same listener also handles taps on the card's icon inside VideoEndView.
        if (mVideoEndView != null) {
            mVideoEndView.setIconClick(onViewClickListener);
        }
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener listener) {
        mVideoEndView.setBtnClick(listener);
    }

    @Override
    public void setBtnText(ADItemData adItemData) {
        mVideoEndView.setBtnText(adItemData);
    }

    /**
     * Only the close text view gets this listener; taps elsewhere go to the listener from
     * setBgClick.
     */
    @Override
    public void setCloseClick(OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }

    @Override
    public void setDesc(String desc) {
        mVideoEndView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String count) {
        mVideoEndView.setDownloadCount(count);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        mVideoEndView.setIcon(bitmap);
    }

    @Override
    public void setIconGif(byte[] imageGif, File imageGifFile) {
        mVideoEndView.setIconGif(imageGif, imageGifFile);
    }

    @Override
    public void setScore(float score) {
        mVideoEndView.setScore(score);
    }

    /**
     * true shows the score row that initView hid, and false hides it again.
     */
    @Override
    public void setScoreState(boolean Visible) {
        mVideoEndView.setLlScoreState(Visible);
    }

    @Override
    public void setTitle(String title) {
        mVideoEndView.setTitle(title);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData adItemData, String dspLable) {
        mVideoEndView.setVideoEndViewECommerce(adItemData, dspLable);
    }
}
