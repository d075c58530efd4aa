/*
 * Builds one vertical ad item, with an icon, a one-line title and an install button, and fills it
 * from an ADItemData through render. onTouchEvent saves the local and screen coordinates of the
 * last ACTION_UP. The click on the whole item turns those coordinates into an Analysis for the
 * listener. Clicks on the icon and the button pass on the Analysis those widgets supply, with this
 * item's position added. Nothing is passed on until setOnADWidgetItemClickListener has been given
 * a non-null listener.
 */
package com.vivo.mobilead.unified.base.view.exitfloat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.BtnADButton;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import decoder.runtime.strings.codec.impl.StringDecoder;
import decoder.runtime.strings.codec.impl.StringDecoder2;

public class ExitFloatItemView extends LinearLayout implements S8View {
    private OnADWidgetItemClickListener mItemClickListener;
    /**
     * 位置参数
     */
    private int mPosition;
    private float mX;
    private float mY;
    private float mRawX;
    private float mRawY;
    private AdGifView mIvIcon;
    private TextView mTvTitle;
    private BtnADButton mBtnInstall;
    private boolean isPortrait;


    /**
     * This chains to the three-argument constructor, so initView runs before mPosition is
     * assigned. That is fine because every click handler reads mPosition at click time, not when
     * it is created. The other constructors leave the position at 0.
     */
    public ExitFloatItemView(Context context, int position) {
        this(context, null);
        mPosition = position;
    }

    public ExitFloatItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExitFloatItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initView(context);
    }

    private void initView(Context context) {
        isPortrait = DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
        // Clicks on the item background land here. The child views have their own listeners, so
        // they report through those instead.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    Analysis analysis = new Analysis();
                    try {
                        // The coordinates come from the last ACTION_UP that onTouchEvent saved.
                        // The click is handled after that event, so they belong to this tap. If
                        // the jump or area lookup throws, the error is ignored and the default
                        // Analysis is still sent.
                        analysis = Analysis.defaultInit((int) mRawX, (int) mRawY, (int) mX, (int) mY, false, Constants.TriggerAction.CLICK)
                                .setPosition(mPosition)
                                .setStoreParam(NativeManager.from().handlerJump(v))
                                .setArea(NativeManager.from().getArea(v));
                    } catch (Throwable throwable) {
                    }
                    mItemClickListener.onClick(v, analysis);
                }
            }
        });

        // The second argument is 13dp converted to pixels for this context.
        mIvIcon = new AdGifView(context, DensityUtils.dip2px(context, 13f));
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        int widthHeight;
        // The icon is square. It is 58.3dp in portrait and 48.6dp in landscape, so at a density of
        // 2 it is about 117 or 97 pixels per side. The orientation is read once in initView, so
        // the size does not change if the orientation changes while this view exists.
        if (isPortrait)
            widthHeight = DensityUtils.dip2px(context, 58.3f);
        else
            widthHeight = DensityUtils.dip2px(context, 48.6f);
        LinearLayout.LayoutParams lp = new LayoutParams(widthHeight, widthHeight);
        mIvIcon.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (mItemClickListener != null) {
                    // The icon's own Analysis is passed on with only the position stamped on it.
                    analysis.setPosition(mPosition);
                    mItemClickListener.onClick(view, analysis);
                }
            }
        });

        // title
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        // 字数
        mTvTitle.setMaxEms(5);
        mTvTitle.setMaxLines(1);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 26)));
        LinearLayout.LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.topMargin = DensityUtils.dip2px(context, 6f);
        // 安装
        mBtnInstall = new BtnADButton(context);
        Drawable background = DynamicUtil.getDynamicDrawable(context, 12f, StringDecoder2.decode(new byte[]{}, 202));
        mBtnInstall.setBackground(background);
        mBtnInstall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        mBtnInstall.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 184)));
        mBtnInstall.setGravity(Gravity.CENTER);
        mBtnInstall.setIncludeFontPadding(false);
        LinearLayout.LayoutParams lpFloatBtn = new LayoutParams(DensityUtils.dip2px(context, 67f), DensityUtils.dip2px(context, 24f));
        // This 6dp value is always replaced by the branch below: 8dp in portrait and 6dp in
        // landscape.
        lpFloatBtn.topMargin = DensityUtils.dip2px(context, 6f);
        if (isPortrait)
            lpFloatBtn.topMargin = DensityUtils.dip2px(context, 8f);
        else
            lpFloatBtn.topMargin = DensityUtils.dip2px(context, 6f);
        mBtnInstall.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                // An Analysis that is null is dropped, so the listener is not called for that
                // click.
                if (mItemClickListener != null && analysis != null) {
                    analysis.setPosition(mPosition);
                    mItemClickListener.onClick(view, analysis);
                }
            }
        });

        // The order of these calls sets the stack from top to bottom: icon, then title, then
        // button.
        addView(mIvIcon, lp);
        addView(mTvTitle, lpTitle);
        addView(mBtnInstall, lpFloatBtn);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the release is recorded. getX and getY are relative to this view, while getRawX and
        // getRawY are screen coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mX = event.getX();
            mY = event.getY();
            mRawX = event.getRawX();
            mRawY = event.getRawY();
        }

        // Calling super keeps the normal click handling, which is what leads to the background
        // onClick.
        return super.onTouchEvent(event);
    }

    public void render(ADItemData data) {
        // With null data the method returns at once and the view keeps whatever it showed before.
        if (data == null) {
            return;
        }
        String imgUrl = AdItemDataUtil.getIconUrl(data);
        String title = AdItemDataUtil.getIconName(data);
        // The title and install text are set at the end, whichever image path is taken.
        String installStr = AdItemDataUtil.getInstallText(getContext(), data);
        // icons with this suffix are fetched through the image loader
        boolean useImageLoader = !TextUtils.isEmpty(imgUrl) && imgUrl.endsWith(StringDecoder2.decode(new byte[]{}, 169));
        if (!useImageLoader) {
            // The bitmap is looked up in MaterialHelper's store by URL. If nothing is found there,
            // a bitmap from the app's assets is shown instead.
            Bitmap bitmap = MaterialHelper.from().getBitmap(imgUrl);
            if (bitmap == null) {
                final String assetsFullName = StringDecoder2.decode(new byte[]{}, 35);
                mIvIcon.setImageBitmap(AssetsTool.getBitmap(getContext(), assetsFullName));
            } else {
                mIvIcon.setImageBitmap(bitmap);
            }
        } else {
            // Loading is asynchronous, so the icon is filled in after render has returned and
            // after the title and button text are set.
            VivoImageloader.get().loadImage(imgUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onFail(VivoAdError error) {
                    // post runs the update on the view's UI thread, so it works on whichever
                    // thread the loader calls back.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // On failure the icon shows an assets bitmap, chosen by a different
                            // decoded name from the one on the cache path.
                            final String assetsFullName = StringDecoder.decode(new byte[]{}, 143);
                            mIvIcon.setImageBitmap(AssetsTool.getBitmap(getContext(), assetsFullName));
                        }
                    });

                }

                @Override
                public void onSuccess(String imgPath, final byte[] gifData, File gifFile) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // The loaded bytes and file go to the GIF view, which decodes and
                            // shows them.
                            mIvIcon.decode(gifData, gifFile);
                        }
                    });

                }
            });

        }


        // title
        mTvTitle.setText(title);
        // 安装、下载
        mBtnInstall.setText(installStr);
    }

    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener listener) {
        // Passing null turns off forwarding from all three click paths. A later call replaces the
        // earlier listener.
        this.mItemClickListener = listener;
    }


    private String textOne = StringDecoder.decode(new byte[]{}, 122);
    private String textTwo = StringDecoder.decode(new byte[]{}, 38);
    private String textThree = StringDecoder.decode(new byte[]{}, 188);
}
