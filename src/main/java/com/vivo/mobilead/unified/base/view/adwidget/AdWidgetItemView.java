/*
 * Builds one vertical ad tile holding a rounded icon, a single-line title and an action button,
 * and fills it from an ad item. The constructors lay out the three children once, sizing the icon
 * and the button spacing from the orientation read at that moment. bindAd takes the icon from the
 * disk cache or, for one URL suffix, loads it asynchronously and posts the result back to the
 * view. onTouchEvent stores the lift coordinates so the tile's own click handler can forward them,
 * and each of the three click paths reports to one listener together with this tile's index.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.ui.drawable.DrawableUtils;
import com.vivo.ad.view.ActionTextView;
import com.vivo.ad.view.OnADWidgetClickListener;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.cache3.ImageDiskCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.widget.AdWidgetClickInfo;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.AdMaterialUtils;
import com.vivo.mobilead.util.AssetBitmapUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.cache.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import guard.strings.runtime.codec.impl.StringDecoder;
import guard.strings.runtime.codec.impl.StringDecoder2;

public class AdWidgetItemView extends LinearLayout {
    /**
     * Coordinates of the last ACTION_UP, relative to this view (touchX, touchY) and to the screen
     * (the raw pair), read by the tile's own click handler.
     */
    private float touchX;
    private float touchY;
    private float rawTouchX;
    private float rawTouchY;
    /**
     * Position of this tile, passed with every click; it stays 0 unless the constructor taking an
     * index is used.
     */
    private int index;
    private OnADWidgetItemClickListener clickListener;
    private RoundImageView imageView;
    private TextView titleView;
    private ActionTextView actionButton;
    private boolean landscape;
    /**
     * Delegates to the attribute constructor first, so the children already exist when the index
     * is assigned.
     */
    public AdWidgetItemView(Context context,int index) {
        this(context,null);
        this.index = index;
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    private void initViews(Context context) {
        // Read once during construction; a later rotation does not resize a tile that already
        // exists.
        landscape = (DisplayUtils.getOrientation(context) == 1);
        // Clicks on the tile background report the raw screen position, then the view-local
        // position stored by onTouchEvent, with false in the slot where the child listeners pass
        // their fromScreen flag.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    clickListener.onClick(view,index, (int) rawTouchX, (int) rawTouchY , (int) touchX, (int) touchY,false,((AdWidgetClickInfo) null).defaultInfo);
                }
            }
        });
        // The icon clips to a 13dp corner radius and stretches to fill a square whose side is
        // 58.3dp in landscape and 48.6dp otherwise.
        imageView = new RoundImageView(context, DisplayUtils.dp2px(context, 13f));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int imageSize;
        if(landscape){
            imageSize = DisplayUtils.dp2px(context, 58.3f);
        }else{
            imageSize = DisplayUtils.dp2px(context, 48.6f);
        }
        LayoutParams imageParams = new LayoutParams(imageSize,imageSize);
        // The icon and the button forward their own click area, layout type and coordinates
        // unchanged, adding only this tile's index.
        imageView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View view, int clickArea, int layoutType, int x, int y, boolean fromScreen, AdWidgetClickInfo adWidgetClickInfo) {
                if (clickListener != null) {
                    clickListener.onClick(view, index, clickArea, layoutType, x, y, fromScreen, adWidgetClickInfo);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // At most five ems on a single line, cut off with an ellipsis at the end.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 250)));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DisplayUtils.dp2px(context, 6f);

        actionButton = new ActionTextView(context);
        actionButton.setBackground(DrawableUtils.createRoundRectDrawable(context, 12f, StringDecoder2.decode(new byte[]{}, 8)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 26)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        // The button is a fixed 67 by 24 dp; its top gap ends up 8dp in landscape and 6dp
        // otherwise.
        LayoutParams actionParams = new LayoutParams(DisplayUtils.dp2px(context,67f), DisplayUtils.dp2px(context,24f));
        actionParams.topMargin = DisplayUtils.dp2px(context, 6f);
        if(landscape){
            actionParams.topMargin = DisplayUtils.dp2px(context,8f);
        }else{
            actionParams.topMargin = DisplayUtils.dp2px(context,6f);
        }
        actionButton.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View view, int clickArea, int layoutType, int x, int y, boolean fromScreen, AdWidgetClickInfo adWidgetClickInfo) {
                if (clickListener != null) {
                    clickListener.onClick(view, index, clickArea, layoutType, x, y, fromScreen, adWidgetClickInfo);
                }
            }
        });

        // The order of these calls sets the vertical stacking: icon, then title, then button.
        addView(imageView,imageParams);
        addView(titleView,titleParams);
        addView(actionButton,actionParams);
    }

    public void bindAd(AdItem2 ad){
        // A null ad leaves whatever content was bound before in place.
        if(ad == null){
            return;
        }
        String imgUrl= AdMaterialUtils.getIconUrl(ad), title= AdMaterialUtils.getTitle(ad),actionText= AdMaterialUtils.getActionText(getContext(),ad);
        boolean isGif = false;
        // Only URLs ending with this suffix take the asynchronous path; an empty or null URL goes
        // to the disk cache lookup.
        if(!TextUtils.isEmpty(imgUrl) && imgUrl.endsWith(StringDecoder.decode(new byte[]{}, 143))){
            isGif = true;
        }
        if(!isGif){
            // Synchronous lookup; on a miss a bundled asset bitmap is shown so the icon is not
            // left blank.
            Bitmap bitmap = ImageDiskCache.getInstance().decodeBitmap(imgUrl);
            if(bitmap != null){
                imageView.setImageBitmap(bitmap);
            }else{
                imageView.setImageBitmap(AssetBitmapUtils.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 52)));
            }
        }else{
            // Animated images are loaded as raw data and handed to the image view on the UI thread
            ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String key, final byte[] bytes, final File file) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            imageView.setImageData(bytes,file);
                        }
                    });
                }

                @Override
                public void onFail(VivoAdError error) {
                    // A failed load also shows a bundled asset bitmap, posted to the view's queue
                    // like the success case.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            imageView.setImageBitmap(AssetBitmapUtils.getBitmap(getContext(), StringDecoder2.decode(new byte[]{}, 7)));
                        }
                    });
                }
            });
        }

        // Text is set right away, so it can appear before an asynchronously loaded icon arrives.
        titleView.setText(title);
        actionButton.setText(actionText);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the lift position is kept, and it is stored before super.onTouchEvent because the
        // framework triggers the click from that call's ACTION_UP handling.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchX = ev.getX();
            touchY = ev.getY();
            rawTouchX = ev.getRawX();
            rawTouchY = ev.getRawY();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * One listener shared by all three click paths; with null, clicks are dropped.
     */
    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
