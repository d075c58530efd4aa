/*
 * Binds an ad model to a tree of virtual views for a reward video card. bindAd stores the ad and
 * its playback parameters and may start building a blurred background from the ad image. bindViews
 * looks up the named child views once and caches them in fields, and the other methods fill, show,
 * hide or drive those cached views. Each view method null-checks its field, so a template without
 * a given view just skips that step. bindAd should run first, because showBackground and the media
 * methods read adModel and the playback fields it sets.
 */
package com.vivo.mobilead.unified.base.view.blur;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.ImageSource;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.ImageDiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.unified.base.virtualview.widget.AdMediaView;
import com.vivo.mobilead.unified.base.virtualview.widget.CardView;
import com.vivo.mobilead.unified.base.virtualview.widget.RatingBarView;
import com.vivo.mobilead.util.AssetHelper;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ScreenInfoProvider;
import com.vivo.mobilead.util.cache.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

import strings.codec.runtime.text.decoder.StringDecoder;
import strings.codec.runtime.text.decoder.StringDecoder2;

public class AdCardBinder {

    /**
     * Kept for orientation checks, asset loading and the finishing check done when a blur result
     * arrives.
     */
    private Context context;

    private AdItem2 adModel;

    private String sourceUrl;

    private BackUrlInfo backUrlInfo;

    /**
     * displayType and countdown are only stored here and passed on unchanged to the media view in
     * startMedia.
     */
    private int displayType;

    private int countdown;

    private ViewBase backgroundView;

    private ViewBase contentView;

    private CardView cardView;

    private AdMediaView mediaView;

    public NativeText actionText;

    private NativeText descText;

    private NativeImage iconImage;

    private RatingBarView ratingView;

    private NativeText titleText;

    private ViewBase infoView;

    private NativeImage thumbnailImage;

    private NativeText ratingText;

    /**
     * Written only from the blur callback, possibly after showBackground has already run; a later
     * showBackground call uses it if it has not been recycled.
     */
    private Bitmap blurredBitmap;


    public AdCardBinder(Context context) {
        this.context = context;
    }

    /**
     * Stores the ad and its playback arguments, then may start preparing the blurred background so
     * it can be ready before showBackground is called.
     */
    public void bindAd(AdItem2 adModel, String sourceUrl, BackUrlInfo backUrlInfo, int displayType, int countdown) {
        this.adModel = adModel;
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceUrl = sourceUrl;
        adModel.getAdCard();
        this.displayType = displayType;
        this.countdown = countdown;
        loadAdImageIfNeeded();
    }

    private void loadAdImageIfNeeded() {
        // The blur source is loaded only when the ad has no background image URL of its own.
        if (TextUtils.isEmpty(this.adModel.getBackgroundImageUrl())) {
            loadAdImage(this.adModel);
        }
    }

    /**
     * Looks up every named child once and keeps it in a field. A view that is missing or of the
     * wrong type leaves its field null, and every later use checks for that. A null root returns
     * without binding anything, so all view methods then do nothing.
     */
    public void bindViews(final RewardVideoView videoView, ViewBase root) {
        if (root == null)
            return;
        this.contentView = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 80));
        this.backgroundView = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 111));
        // contentView and backgroundView both start at visibility 0; showMediaView or
        // showBackground later switch them between 1 and 2.
        if (this.contentView != null) {
            this.contentView.setVisibility(0);
        }
        if (this.backgroundView != null) {
            this.backgroundView.setVisibility(0);
        }
        ViewBase videoView2 = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 23));
        if (videoView2 instanceof AdMediaView) {
            this.mediaView = (AdMediaView) videoView2;
        }
        ViewBase titleGroup = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 129));
        if (titleGroup != null) {
            ViewBase view = titleGroup.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 212));
            if (view instanceof NativeText) {
                this.titleText = (NativeText) view;
            }
            ViewBase imgView = titleGroup.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 14));
            if (imgView instanceof NativeImage) {
                this.thumbnailImage = (NativeImage) imgView;
            }
            // This child is looked up only to be set to visibility 2 and is not kept in a field.
            ViewBase infoView2 = titleGroup.findViewBaseByName(StringDecoder.decode(new byte[]{}, 143));
            if (infoView2 != null) {
                infoView2.setVisibility(2);
            }
        }
        ViewBase actionView = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 188));
        if (actionView instanceof NativeText){
            final NativeText actionTextView = (NativeText) actionView;
            this.actionText = actionTextView;

            // The touch listener is attached to the real Android view behind the virtual text
            // node, which may not exist yet, so it is skipped when getNativeView returns null.
            View view = this.actionText.getNativeView();
            if(view != null){
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        NativeText nt = actionTextView;
                        // Clickability is read on every event, so a change made after binding
                        // still takes effect.
                        boolean isClick = nt.isClickable() || nt.isClick2();
                        if(event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Returning true on ACTION_DOWN claims the gesture so the matching
                            // ACTION_UP reaches this listener; without it the click would never
                            // fire.
                            if (isClick) {
                                return true;
                            }
                        }else if(event.getAction() == MotionEvent.ACTION_UP){
                            // The click runs on release, not on press. When the text is not
                            // clickable both events return false and pass on to the normal
                            // handling.
                            if(isClick) {
                               if(videoView != null){
                                   videoView.onActionClick();
                               }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }

            // A default label is filled in only when the template gave the button no text, so
            // template text wins.
            if(com.vivo.advv.TextUtils.isEmpty(this.actionText.getText()))
                this.actionText.setText(StringDecoder.decode(new byte[]{}, 98));
        }

        ViewBase cardView2 = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 105));
        if (cardView2 instanceof CardView) {
            this.cardView = (CardView) cardView2;
        }

        ViewBase content_rb = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 171));
        if(content_rb != null && content_rb instanceof RatingBarView)
            this.ratingView = (RatingBarView) content_rb;

        ViewBase content_tv_rating_num = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 68));
        if(content_tv_rating_num != null && content_tv_rating_num instanceof NativeText){
            this.ratingText = (NativeText) content_tv_rating_num;
        }

        ViewBase content_tv = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 124));
        if(content_tv != null && content_tv instanceof NativeText){
            this.descText = (NativeText) content_tv;
        }


        ViewBase content_iv = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 42));
        if(content_iv != null && content_iv instanceof NativeImage){
            this.iconImage = (NativeImage) content_iv;
        }

        this.infoView = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 7));

    }

    /**
     * A null bitmap sets the thumbnail to visibility 2 instead of leaving an empty image. An empty
     * title keeps whatever text the template already has.
     */
    public void bindImageAndTitle(String title, Bitmap bitmap) {
        if (bitmap != null && this.thumbnailImage != null) {
            this.thumbnailImage.setBitmap(bitmap);
        } else if (this.thumbnailImage != null) {
            this.thumbnailImage.setVisibility(2);
        }

        if (this.titleText != null && !TextUtils.isEmpty(title)) {
            this.titleText.setText(title);
        }
    }

    /**
     * Switches to the video state: content on, background view to 2, media view to 1, then
     * restarts playback from position 0.
     */
    public void showMediaView() {
        if (this.contentView != null) {
            this.contentView.setVisibility(1);
        }
        if (this.backgroundView != null) {
            this.backgroundView.setVisibility(2);
        }
        if (this.mediaView != null) {
            this.mediaView.setVisibility(1);
            this.mediaView.seekTo(0);
            this.mediaView.play();
        }
    }

    public void showActionText() {
        if (this.actionText != null) {
            this.actionText.setVisibility(1);
        }
    }

    public void setMediaMuted(boolean isMute) {
        if (this.mediaView != null) {
            this.mediaView.setMute(isMute);
        }
    }

    /**
     * With ad material present, the rating, rating text, description and icon are filled in.
     * Without it, each of those views and the info view is set to visibility 2.
     */
    public void bindRatingAndInfo(Context context) {

        if(this.adModel == null) return;

        AdMaterial adMaterial = this.adModel.getAdMaterial();

        if(adMaterial != null) {
            // The score is clamped to the range 4.0 to 5.0. For example, 3.2 becomes 4.0, 5.7
            // becomes 5.0, and 4.6 stays 4.6.
            float score = 5.0F;
            if (adMaterial != null) {
                score = adMaterial.getScore();
                if (score < 4.0F) {
                    score = 4.0F;
                }

                if (score > 5.0F) {
                    score = 5.0F;
                }
            } else {
                score = 4.0F;
            }

            if (this.ratingView != null)
                this.ratingView.setRating(score);
            if(this.ratingText != null){
                // Text built by string concatenation always has one decimal place, so a clamped 4
                // shows as "4.0". Existing template text is never overwritten.
                if(com.vivo.advv.TextUtils.isEmpty(this.ratingText.getText()))
                    this.ratingText.setText(""+score);
            }
            if(this.descText != null){
                if(com.vivo.advv.TextUtils.isEmpty(this.descText.getText())) {
                    String desc = adMaterial.getDescription();
                    if (!com.vivo.advv.TextUtils.isEmpty(desc)) {
                        // A fixed suffix is added to the description. Nothing is written when the
                        // description is empty, so any template text stays.
                        this.descText.setText(desc + StringDecoder.decode(new byte[]{}, 249));
                    }
                }
            }
            if(this.iconImage != null){
                // A bundled asset drawable is used as the icon only when the image has no source
                // set.
                if(com.vivo.advv.TextUtils.isEmpty(this.iconImage.getSrc())){
                    Drawable drawable = AssetHelper.loadDrawable(context, StringDecoder.decode(new byte[]{}, 194));
                    this.iconImage.setImageDrawable(drawable,true);
                }

            }
        } else {
            if (this.ratingView != null) {
                this.ratingView.setVisibility(2);
            }

            if(this.ratingText != null){
                this.ratingText.setVisibility(2);
            }

            if(this.infoView != null){
                this.infoView.setVisibility(2);
            }
            if(this.descText != null){
                this.descText.setVisibility(2);
            }

            if(this.iconImage != null){
                this.iconImage.setVisibility(2);
            }
        }

    }

    /**
     * Hands the ad model to the card view; the model is null if bindAd has not run.
     */
    public void reportCardExposure() {
        if (this.cardView != null) {
            this.cardView.bindAd(this.adModel);
        }
    }

    /**
     * Passes the ad and the playback parameters from bindAd to the media view.
     */
    public void startMedia() {
        if (this.mediaView != null) {
            this.mediaView.setAdData(this.adModel, this.sourceUrl, this.backUrlInfo, this.displayType, this.countdown);
        }
    }

    public void pauseMedia() {
        if (this.mediaView != null) {
            this.mediaView.pause();
        }
    }

    public void resumeMedia() {
        if (this.mediaView != null) {
            this.mediaView.resume();
        }
    }

    public void destroyMedia() {
        if (this.mediaView != null) {
            this.mediaView.destroy();
        }
    }

    public void setMediaState(int state) {
        if (this.mediaView != null) {
            this.mediaView.setState(state);
        }
    }

    public void setMediaPaused(boolean isPaused) {
        if (this.mediaView != null) {
            this.mediaView.setPaused(isPaused);
        }
    }

    public void restoreActionText() {
        if (this.actionText != null) {
            this.actionText.setVisibility(1);
        }
    }

    public void setMediaListener(MediaListener listener) {
        if (this.mediaView != null) {
            this.mediaView.setMediaListener(listener);
        }
    }

    /**
     * Visibility 1 is the value this class sets when it shows a view, so it is checked as "shown".
     */
    public boolean isActionTextVisible() {
        return this.actionText != null && this.actionText.getVisibility() == 1;
    }

    public boolean isContentVisible() {
        return this.contentView != null && this.contentView.getVisibility() == 1;
    }

    /**
     * Shows the background state and hides the media view. The image is chosen in this order: the
     * blurred bitmap if it is still usable, then the ad image decoded from the disk cache, then a
     * bundled asset. If all three fail, the background view keeps whatever it had.
     */
    public void showBackground() {
        if (this.contentView != null) {
            this.contentView.setVisibility(1);
        }
        if (this.backgroundView != null) {
            this.backgroundView.setVisibility(1);
        }
        if (this.mediaView != null) {
            this.mediaView.setVisibility(2);
        }
        String url = null;
        ImageSource imageSource = this.adModel.getImageSource();
        // A missing image source becomes an empty URL, which skips the disk-cache lookup and goes
        // straight to the asset fallback.
        if(imageSource == null)
            url = "";
        else
            url = imageSource.getUrl();

        Bitmap backgroundCenterImg = null;


        if (this.blurredBitmap != null && !this.blurredBitmap.isRecycled()) {
            backgroundCenterImg = this.blurredBitmap;
        } else {
            if (TextUtils.isEmpty(url)) {
                backgroundCenterImg = null;
            } else {
                backgroundCenterImg = ImageDiskCache.getInstance().decodeBitmap(url);
            }
            if (backgroundCenterImg == null) {
                backgroundCenterImg = AssetHelper.loadBitmap(this.context, StringDecoder.decode(new byte[]{}, 34));
            }
        }

        if (backgroundCenterImg == null) {
            return;
        } else {
            Paint shaderPaint = null;
            // A repeating shader is used when the image's shape does not match the screen. For
            // example, on a landscape screen a 720x1280 image is tiled, while a 1280x720 image is
            // set directly as the background. This is the same test blurBackground uses to decide
            // whether to blur.
            if (ScreenInfoProvider.isLandscape(this.context)) {
                if (backgroundCenterImg.getHeight() >= backgroundCenterImg.getWidth()) {
                    shaderPaint = new Paint();
                    shaderPaint.setShader(new BitmapShader(backgroundCenterImg, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (backgroundCenterImg.getHeight() <= backgroundCenterImg.getWidth()) {
                    shaderPaint = new Paint();
                    shaderPaint.setShader(new BitmapShader(backgroundCenterImg, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            if (this.backgroundView != null) {
                if (shaderPaint != null) {
                    this.backgroundView.setShaderPaint(shaderPaint);
                } else {
                    this.backgroundView.setBackgroundImg(backgroundCenterImg);
                }
            }
        }
    }

    /**
     * This static helper and the three below let the anonymous blur and image-load callbacks reach
     * the instance's private state.
     */
    public static boolean isActivityFinishing(AdCardBinder binder, Context context) {
        return binder.isContextFinishing(context);
    }

    public static Bitmap storeBlurredBitmap(AdCardBinder binder, Bitmap bitmap) {
        binder.blurredBitmap = bitmap;
        return bitmap;
    }

    private boolean isContextFinishing(Context context) {
        // A context that is not an Activity is treated as not finishing, so the blur result is
        // still stored.
        return context instanceof Activity ? ((Activity) context).isFinishing() : false;
    }

    public void setMediaSoundEnabled( boolean enabled) {
        if (this.mediaView != null){
            this.mediaView.setSoundEnabled(enabled);
        }
    }

    public static void updateBlurBackground(AdCardBinder binder, Bitmap bitmap) {
        binder.blurBackground(bitmap);
    }

    public static Context getContext(AdCardBinder binder) {
        return binder.context;
    }

    public void hideContentView() {
        if (this.contentView != null) {
            this.contentView.setVisibility(2);
        }
    }

    /**
     * 加载广告图片，用于生成模糊背景
     */
    private void loadAdImage(AdItem2 ad) {
        // Only material types 2, 8 and 12 lead to a blur. Other types, or an ad without an image
        // source, leave blurredBitmap null.
        int materialMode = ad.getMaterialType();
        final ImageSource imageSource = ad.getImageSource();
        if (imageSource == null) {
            return;
        }
        final String url = imageSource.getUrl();
        if (materialMode == 2 || materialMode == 8 || materialMode == 12) {
            // A synchronous ad decodes the image from the disk cache right away. Otherwise the
            // loader's callback feeds the bitmap into the same blur path.
            if(!ad.isAsyncImage()){
                blurBackground(ImageDiskCache.getInstance().decodeBitmap(url));
            }else{
                ImageLoader.getInstance().loadImage(url, new ImageLoadListener() {
                    @Override
                    public void onLoaded(String imageUrl, Bitmap imgBitmap) {
                        updateBlurBackground(AdCardBinder.this, imgBitmap);
                    }
                });
            }

        }
    }

    /** 毛玻璃背景
     * @param imgBitmap 加载的图片
     */
    private void blurBackground(Bitmap imgBitmap) {
        // The blur is skipped for a null or recycled bitmap, missing ad material, or ratio type 0.
        if (imgBitmap == null || imgBitmap.isRecycled())
            return;
        if(adModel.getAdMaterial() == null)
            return;
        if(adModel.getAdMaterial().getRatioType() == 0)
            return;

        boolean shouldBlur = false;
        // Only images whose shape does not match the orientation are blurred, such as a tall image
        // on a landscape screen or a wide image on a portrait one. Matching images are not
        // blurred, and showBackground later shows them unblurred.
        if (ScreenInfoProvider.isLandscape(context)) {
            shouldBlur =  imgBitmap.getWidth() <= imgBitmap.getHeight();
        } else {
            shouldBlur =  imgBitmap.getWidth() >= imgBitmap.getHeight();
        }
        if(!shouldBlur) return;
        // The blur runs asynchronously; its result is only stored here, and it is shown on the
        // next showBackground call.
        BlurUtil.blur(imgBitmap, 1.0F, 20, new BlurUtil.BlurCallback() {
            @Override
            public void onBlurred(Bitmap bitmap) {
                // A result that arrives after the activity has started finishing is dropped, as is
                // a null or recycled bitmap.
                if (!isActivityFinishing(AdCardBinder.this,AdCardBinder.getContext(AdCardBinder.this))) {
                    if (bitmap != null && !bitmap.isRecycled()) {           //图片没有被回收
                        storeBlurredBitmap(AdCardBinder.this, bitmap);
                    }
                }
            }

            @Override
            public void onFailed() {
                // On failure only a log entry is written. blurredBitmap stays as it was, so
                // showBackground falls back to the cached or bundled image.
                LogUtil.log(StringDecoder.decode(new byte[]{}, 12),
                         StringDecoder.decode(new byte[]{}, 10));
            }
        });
    }
}
