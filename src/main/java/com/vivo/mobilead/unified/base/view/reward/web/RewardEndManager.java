/*
 * Drives the closing screen of a dynamic rewarded ad by finding named child views in a
 * virtual-view tree, filling them with rating, download, tag and button data, and switching
 * between a web page and a static end card. setData stores the ad and, when the ad has no render
 * HTML, starts blurring the video cover in the background. The blurred bitmap lands in
 * blurBitmapGlobal, and showEndCard uses it as the card background, falling back to the cached
 * cover or an asset bitmap if it is missing. attach must run before the show, render and
 * forwarding methods, each of which skips any view that was not found. setData must run before
 * showEndCard, which reads mAdItemData without a null check.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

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

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.advv.vaf.virtualview.view.text.TextBase;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.dynamic.view.NInstall;
import com.vivo.mobilead.unified.base.dynamic.view.NRating;
import com.vivo.mobilead.unified.base.dynamic.view.NWeb;
import com.vivo.mobilead.unified.base.view.reward.DynamicRewardAdView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.Fastblur;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import protection.strings.runtime.codec.decoder.StringDecoder;
import protection.strings.runtime.codec.decoder.StringDecoder2;

public class RewardEndManager {
    public static final String TAG = null;
    private Context mContext;
    private ADItemData mAdItemData;
    private String adReportType;
    /**
     * backUrlInfo, sourceAppend, interfaceVersion and renderType are only kept so renderWeb can
     * pass them unchanged to NWeb.setData.
     */
    private BackUrlInfo backUrlInfo;
    private int renderType;
    private String sourceAppend;
    private int interfaceVersion;

    private NWeb mNWeb;
    /**
     * mEndLay is the outer container whose visibility isEndShown reports; mEndCardLay is the
     * static card inside it that showWeb hides and showEndCard shows.
     */
    private ViewBase mEndLay;
    private ViewBase mEndCardLay;
    /**
     * Public so callers can reach the close text directly; showClose, hideClose and isCloseShown
     * all work on this field.
     */
    public NativeText mClose2NText;
    private NInstall mAdBtn2;
    private NRating mRating2;
    private NativeText mRatingNum2NText;
    private NativeText mDownloadNum2NText;
    private NativeImage mdownloadIcon2NImage;
    private ViewBase mRatingDivider2ViewBase;
    private NativeText mTagText2NText;
    private NativeImage mTag2Image;

    /**
     * Written by the blur callback, which runs after setData returns, and read by showEndCard; it
     * stays null if the blur was skipped, failed or has not finished yet.
     */
    private Bitmap blurBitmapGlobal;

    private boolean mIsInteract;
    private boolean mSmartH5;

    public RewardEndManager(Context context) {
        mContext = context;
    }

    /**
     * Blurs the bitmap only when it does not match the screen orientation, for example a 720x1280
     * cover on a landscape screen (width <= height). A 1280x720 cover on that screen returns
     * without blurring, so showEndCard uses the raw image as a plain background.
     */
    private void fastBlurInner(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (mAdItemData.getNormalAppInfo() == null) {
            return;
        }

        // Ads whose app info reports direction 0 are not blurred, and an ad with no app info is
        // skipped as well.
        if (mAdItemData.getNormalAppInfo().getDirection() == 0) {
            return;
        }
        boolean allowMixBlur = false;
        if (DeviceInfo.isLandscape(mContext)) {
            allowMixBlur = bitmap.getWidth() <= bitmap.getHeight();
        } else {
            allowMixBlur = bitmap.getWidth() >= bitmap.getHeight();
        }
        if (allowMixBlur) {
            Fastblur.fastBlur(bitmap, 1f, 20, new Fastblur.FastBlurListener() {
                @Override
                public void onReady(final Bitmap blurBitmap) {
                    // The blur finishes asynchronously, so a result that arrives after the
                    // Activity started finishing is dropped instead of being stored.
                    if (isFinish(mContext)) {
                        return;
                    }
                    if (blurBitmap == null || blurBitmap.isRecycled()) {
                        return;
                    }
                    blurBitmapGlobal = blurBitmap;
                }

                @Override
                public void onError() {
                    VADLog.e(StringDecoder2.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 46));
                }
            });
        }
    }

    /**
     * Contexts that are not an Activity cannot be checked, so they count as still running.
     */
    private boolean isFinish(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        } else {
            return false;
        }
    }

    private void preLoadFastBlur() {
        //没有网页渲染内容时预加载模糊背景图
        if (TextUtils.isEmpty(mAdItemData.getRenderHtml())) {
            preLoadFastBlurImg(mAdItemData);
        }
    }

    private void preLoadFastBlurImg(ADItemData adItemData){
        int nRenderType = adItemData.getAdStyle();
        Video video = adItemData.getVideo();
        if (video == null) {
            return;
        }
        String videoCoverUrl = video.getPreviewImgUrl();
        // Only these three ad styles get a blurred cover; for the others blurBitmapGlobal stays
        // null and showEndCard takes its fallback path.
        if (nRenderType == 2 || nRenderType == 8 || nRenderType == 12) {

            // With the loader switch on, the cover is fetched asynchronously and blurred in
            // onSuccess; otherwise the material cache is read synchronously, and a null result
            // from it is rejected by fastBlurInner.
            if (adItemData.getImageLoaderSwitch()) {
                VivoImageloader.get().loadImage(videoCoverUrl, new SimpleImageLoadLoadListener() {
                    @Override
                    public void onSuccess(String url, Bitmap loadedImage) {
                        fastBlurInner(loadedImage);
                    }
                });
            }else {
                // 直接从素材缓存获取bitmap
                Bitmap imageBitmap = MaterialHelper.from().getBitmap(videoCoverUrl);
                fastBlurInner(imageBitmap);
            }
        }
    }

    /**
     * Looks up every view by a decoded name and keeps only those of the expected type, so a
     * template without a given view leaves its field null. Call this before any show or render
     * method.
     */
    public void attach(final DynamicRewardAdView rewardAdView, ViewBase root) {
        if (root == null) {
            return;
        }

        mEndLay = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 157));
        mEndCardLay = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 242));
        // Both containers start at state 0, which is not the value 1 that isEndShown tests, so the
        // end screen counts as hidden until showWeb or showEndCard runs.
        if (mEndLay != null) {
            mEndLay.setVisibility(0);
        }
        if (mEndCardLay != null) {
            mEndCardLay.setVisibility(0);
        }
        ViewBase webViewBase = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 211));
        if (webViewBase instanceof NWeb) {
            mNWeb = (NWeb) webViewBase;
        }

        // The tag text, tag image and a divider are looked up inside this sub-layout, not from
        // root; the divider there is set to 2 as soon as the view is found.
        ViewBase ll = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 48));
        if (ll != null) {
            ViewBase tagText = ll.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 197));
            if (tagText instanceof NativeText) {
                mTagText2NText = (NativeText) tagText;
            }
            ViewBase tag = ll.findViewBaseByName(StringDecoder.decode(new byte[]{}, 98));
            if (tag instanceof NativeImage) {
                mTag2Image = (NativeImage) tag;
            }
            ViewBase llDivider = ll.findViewBaseByName(StringDecoder.decode(new byte[]{}, 61));
            if (llDivider != null) {
                llDivider.setVisibility(2);
            }
        }

        ViewBase closeTextBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 92));
        if (closeTextBase instanceof NativeText) {
            mClose2NText = (NativeText) closeTextBase;
            final NativeText close2NText = (NativeText) closeTextBase;
            // The braces only scope the listener setup; the listener is attached only when the
            // virtual text already has a native view.
            View nativeView = close2NText.getNativeView();{
                if (nativeView != null) {
                    nativeView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The close text reacts only while it is clickable or isClick2 is
                            // true; otherwise the listener returns false and the touch passes
                            // through.
                            boolean isListenerEvent = close2NText.isClickable() || close2NText.isClick2();
                            switch (event.getAction()) {
                                // Consuming ACTION_DOWN is what makes Android deliver the later
                                // ACTION_UP to this view; returning false here would mean endClose
                                // never fires.
                                case MotionEvent.ACTION_DOWN:
                                    if (isListenerEvent) {
                                        return true;
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:

                                    if (isListenerEvent) {
                                        if (rewardAdView != null){
                                            rewardAdView.endClose();
                                        }
                                        return true;
                                    }
                                    break;
                                default:
                                    break;
                            }

                            return false;
                        }
                    });
                }
            }

            // Fills in a default label only when the template bound no text, so template text
            // takes priority.
            if (com.vivo.advv.TextUtils.isEmpty(close2NText.getText())) {
                close2NText.setText(StringDecoder2.decode(new byte[]{}, 141));
            }
        }

        ViewBase adBtnBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 168));
        if (adBtnBase instanceof NInstall) {
            mAdBtn2 = (NInstall) adBtnBase;
        }

        ViewBase ratingBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 118));
        if (ratingBase instanceof NRating) {
            mRating2 = (NRating) ratingBase;
        }
        ViewBase ratingNumBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 207));
        if (ratingNumBase instanceof NativeText) {
            mRatingNum2NText = (NativeText) ratingNumBase;
        }
        ViewBase downloadNumBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 106));
        if (downloadNumBase instanceof NativeText) {
            mDownloadNum2NText = (NativeText) downloadNumBase;
        }
        ViewBase downloadIconBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 210));
        if (downloadIconBase instanceof NativeImage) {
            mdownloadIcon2NImage = (NativeImage) downloadIconBase;
        }

        // This divider is only touched in the no-app-info branch of renderRatingAndDownloadNum,
        // where it is hidden along with the rating views.
        mRatingDivider2ViewBase = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 164));

    }

    /**
     * Only the outer container changes, so the card and web states set earlier remain as they
     * were.
     */
    public void hide() {
        if (mEndLay != null) {
            mEndLay.setVisibility(2);
        }
    }

    /**
     * Shows the container, hides the static card and shows the web view, then clears the web
     * view's preload flag and tells it the page is displayed.
     */
    public void showWeb() {
        if (mEndLay != null) {
            mEndLay.setVisibility(1);
        }
        if (mEndCardLay != null) {
            mEndCardLay.setVisibility(2);
        }
        if (mNWeb != null) {
            mNWeb.setVisibility(1);
            mNWeb.setPreloadFlag(0);
            mNWeb.notifyPageDisplay();
        }
    }

    public boolean isEndShown() {
        return mEndLay != null && mEndLay.getVisibility() == 1;
    }

    /**
     * Needs setData first. The background comes from, in order: the preloaded blur, then the
     * cached video cover, then the bundled asset bitmap.
     */
    public void showEndCard() {
        if (mEndLay != null) {
            mEndLay.setVisibility(1);
        }
        if (mEndCardLay != null) {
            mEndCardLay.setVisibility(1);
        }
        if (mNWeb != null) {
            mNWeb.setVisibility(2);
        }

        Video video = mAdItemData.getVideo();
        String videoCoverUrl = "";
        if (video != null) {
            videoCoverUrl = video.getPreviewImgUrl();
        }
        Bitmap bitmap = blurBitmapGlobal;
        // Without a cover URL the material cache is not queried, and the asset bitmap is the last
        // fallback; if that also returns null, the card keeps its current background.
        if (bitmap == null || bitmap.isRecycled()) {
            // 预加载时没有拿到模糊后的图片，改用封面图或默认图
            if (!TextUtils.isEmpty(videoCoverUrl)) {
                bitmap = MaterialHelper.from().getBitmap(videoCoverUrl);
            } else {
                bitmap = null;
            }
            if (bitmap == null) {
                bitmap = AssetsTool.getBitmap(mContext, StringDecoder2.decode(new byte[]{}, 202));
            }
        }
        if (bitmap != null) {
            // 只有能获取到有效的bitmap才去判断是否需要使用shader构造器

            Paint paint = null;
            // 图片方向与屏幕方向不一致时平铺填充，否则作为背景图
            if (DeviceInfo.isLandscape(mContext)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            // A shader paint takes precedence; setBackgroundImg is used only when no paint was
            // built.
            if (mEndCardLay != null) {
                if (paint != null) {
                    mEndCardLay.setShaderPaint(paint);
                } else {
                    mEndCardLay.setBackgroundImg(bitmap);
                }
            }
        }
    }

    public void showClose() {
        if (mClose2NText != null) {
            mClose2NText.setVisibility(1);
        }
    }

    public boolean isCloseShown() {
        return mClose2NText != null && mClose2NText.getVisibility() == 1;
    }

    public void hideClose() {
        if (mClose2NText != null) {
            mClose2NText.setVisibility(0);
        }
    }

    public void renderWeb() {
        if (mNWeb != null) {
            mNWeb.setData(mAdItemData, sourceAppend, backUrlInfo,interfaceVersion,renderType);
        }
    }

    public void renderAdBtn() {
        if (mAdBtn2 != null) {
            mAdBtn2.setText(mAdItemData);
        }
    }

    /**
     * A null icon hides the tag image instead of clearing it; an empty tag text leaves whatever
     * text the template already has.
     */
    public void renderTag(String tagTxt, Bitmap tagIcon) {
        if (tagIcon != null) {
            if (mTag2Image != null) {
                mTag2Image.setBitmap(tagIcon);
            }
        } else {
            if (mTag2Image != null) {
                mTag2Image.setVisibility(2);
            }
        }
        if (mTagText2NText != null) {
            if (!TextUtils.isEmpty(tagTxt)) {
                mTagText2NText.setText(tagTxt);
            }
        }
    }


    /**
     * Silently does nothing before setData. With app info present, it fills the rating and
     * download views only where the template left them empty; without app info, it hides all five
     * rating and download views.
     */
    public void renderRatingAndDownloadNum(Context context) {
        if (mAdItemData == null) {
            return;
        }
        NormalAppInfo normalAppInfo = mAdItemData.getNormalAppInfo();
        if (normalAppInfo != null) {
            float value = 5;
            if (normalAppInfo != null) {
                //分数限制在 4~5
                float score = normalAppInfo.getScore();
                // Clamps the score to the 4 to 5 range: 3.2 becomes 4, 5.7 becomes 5, and 4.6 is
                // kept.
                score = score < 4 ? 4 : score;
                score = score > 5 ? 5 : score;
                value = score;
            }
            if (mRating2 != null) {
                mRating2.setRating(value);
            }
            if (mRatingNum2NText != null && com.vivo.advv.TextUtils.isEmpty(mRatingNum2NText.getText())) {//没绑定数据时使用
                // Float concatenation shows the clamped value with a decimal, so a score of 4
                // appears as "4.0".
                mRatingNum2NText.setText(value + "");
            }
            if (mDownloadNum2NText != null && com.vivo.advv.TextUtils.isEmpty(mDownloadNum2NText.getText())) {//没绑定数据时使用
                String downloadNum = normalAppInfo.getDownloadCount();
                if (!com.vivo.advv.TextUtils.isEmpty(downloadNum)) {
                    // A decoded suffix is added to the download count; an empty count leaves the
                    // view's text empty.
                    mDownloadNum2NText.setText(downloadNum + StringDecoder2.decode(new byte[]{}, 97));
                }
            }
            // Loads the bundled icon only when the template gave the image no source.
            if (mdownloadIcon2NImage != null && com.vivo.advv.TextUtils.isEmpty(mdownloadIcon2NImage.getSrc())) {//没绑定数据时使用
                Drawable drawable = AssetsTool.getDrawable(context, StringDecoder2.decode(new byte[]{}, 122));
                mdownloadIcon2NImage.setImageDrawable(drawable, true);
            }
        } else {
            if (mRating2 != null) {
                mRating2.setVisibility(2);
            }
            if (mRatingNum2NText != null) {
                mRatingNum2NText.setVisibility(2);
            }
            if (mRatingDivider2ViewBase != null) {
                mRatingDivider2ViewBase.setVisibility(2);
            }
            if (mDownloadNum2NText != null) {
                mDownloadNum2NText.setVisibility(2);
            }
            if (mdownloadIcon2NImage != null) {
                mdownloadIcon2NImage.setVisibility(2);
            }
        }
    }


    /**
     * pause and resume only forward to the web view and do nothing if attach found none.
     */
    public void pause() {
        if (mNWeb != null) {
            mNWeb.pause();
        }
    }

    public void resume() {
        if (mNWeb != null) {
            mNWeb.resume();
        }
    }

    /**
     * Takes a non-null itemData, since its report type is read right away, and then starts the
     * blur preload, whose result arrives later through blurBitmapGlobal.
     */
    public void setData(ADItemData itemData, String sourceAppend, BackUrlInfo backUrlInfo,int interfaceVersion,int renderType) {
        this.mAdItemData = itemData;
        mAdItemData = itemData;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        adReportType = mAdItemData.getAdReportType();
        this.interfaceVersion = interfaceVersion;
        this.renderType = renderType;
        preLoadFastBlur();
    }

    /**
     * setFrom, destroy and setMute forward to the web view only, so calling them before attach has
     * no effect.
     */
    public void setFrom(int from) {
        if (mNWeb != null) {
            mNWeb.setFrom(from);
        }
    }

    public void destroy() {
        if (mNWeb != null) {
            mNWeb.destroy();
        }
    }

    public void setMute(boolean mute) {
        if (mNWeb != null) {
            mNWeb.setMute(mute);
        }
    }

    /**
     * The flag is kept in this object even when no web view exists, but it reaches the page only
     * if attach already found one.
     */
    public void setInteract(boolean interact) {
        mIsInteract = interact;

        if (mNWeb != null) {
            mNWeb.setInteract(interact);
        }
    }

    public void setSmartH5(boolean smartH5) {
        mSmartH5 = smartH5;

        if (mNWeb != null) {
            mNWeb.setSmartH5(smartH5);
        }
    }
    /**
     * The callback is not stored here, so it must be set after attach or it is lost.
     */
    public void setRewardWebViewCallback(RewardWebViewCallback webViewCallback) {
        if (mNWeb != null) {
            mNWeb.setWebCallback(webViewCallback);
        }
    }
}
