/*
 * Wraps the interstitial ad flow on top of BaseAdWrap: loading, material checks, showing the ad in
 * a dialog or in a separate activity, and reporting exposure, clicks, closes and video progress.
 * Each load records its thread strategy in loadType. Image loads report readiness from
 * onMaterialSuccess, while video materials report readiness directly from materialLoad once a
 * video URL exists. showAd picks a video or image dialog, and both go to a private showAd that
 * wires dismiss, show and feedback listeners to the shared dialog field. Clicks pass through the
 * widget click listener, which reports the click and dismisses the dialog, and a dismissal through
 * the installed listener runs onAdClose. Playback state kept in fields feeds a single third-party
 * report when playback runs past the video's attribution length without a click.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.interstitial.BaseInterstitialDialog;
import com.vivo.ad.interstitial.InterstitialDialog;
import com.vivo.ad.interstitial.SimpleAdInfo;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

import java.util.List;
import java.util.Map;

import strings.resources.codec.text.decoder.StringDecoder;
import strings.resources.codec.text.decoder.StringDecoder2;

/**
 * Holds a single dialog and a single SimpleAdInfo, both overwritten by each new show or material
 * success.
 */
public abstract class BaseInterstitialAdWrap extends BaseAdWrap {
    private static final String TAG = "BaseInterstitialAdWrap";

    private static final int MAX_TITLE_LENGTH = 8;
    private static final int MAX_DESC_LENGTH = 15;
    /**
     * The _N pair is what showImageAdDialog applies: titles go to getFitString with 5 and
     * descriptions with 8.
     */
    private static final int MAX_TITLE_LENGTH_N = 5;
    private static final int MAX_DESC_LENGTH_N = 8;

    /**
     * Thread strategy of the latest load; -1 means none has started. onMaterialSuccess acts only
     * when it is 1, so a strategy 2 load gets no success handling there.
     */
    public int loadType = -1;

    private SimpleAdInfo simpleAdInfo;
    private BaseInterstitialDialog interstitialDialog;

    public Activity activity;
    public UnifiedVivoInterstitialAdListener interstitialListener;
    public MediaListener mediaListener;

    /**
     * Close reason sent with the close report; starts at 6 and is set to 14 just before a click
     * dismisses the dialog.
     */
    private int closeType = 6;

    public BaseInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
    }

    public void setInterstitialAdListener(UnifiedVivoInterstitialAdListener listener) {
        this.interstitialListener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public int getAdType() {
        return 4;
    }

    @Override
    public String getReportAdType() {
        return StringDecoder2.decode(new byte[]{}, 136);
    }

    @Override
    public void loadAd(int threadStrategy) {
        loadAdReal(threadStrategy, null);
    }

    @Override
    public void loadAd() {
        // Both public loadAd overloads end in loadAdReal with no extras; the no-argument form uses
        // strategy 1.
        loadAd(1);
    }

    public void loadAdReal(int threadStrategy, Map<String, String> extras) {
        // Stored first so onMaterialSuccess can later tell which strategy started the load. The
        // second argument maps strategy 2 to 42 and any other value to 41, so loadVideoAd gives
        // super.loadAd(2, 42, -1, true, null).
        loadType = threadStrategy;
        super.loadAd(threadStrategy, threadStrategy == 2 ? 42 : 41, -1, true, extras);
    }

    public void loadVideoAd() {
        loadAd(2);
    }

    @Override
    public boolean materialLoad(long timeout) {
        // Video materials skip the superclass material load. An empty video URL fails the load
        // with 40219 through onFailed and returns false. Otherwise readiness is signalled at once
        // and true is returned.
        if (isVideoMaterial(adItemData)) {
            if (TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
                onFailed(new AdError(40219, StringDecoder2.decode(new byte[]{}, 252), adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority()));
                return false;
            } else {
                notifySuccess();
                thirdReport();

                downloadActiveView();
                ViewUtils.fetchMaterial(adItemData);
                return true;
            }
        } else {
            // Non-video material prefetch starts first, then the superclass decides the result.
            ViewUtils.fetchMaterial(adItemData);
            return super.materialLoad(timeout);
        }
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData data) {
        // Only strategy 1 runs the superclass success step, builds simpleAdInfo and calls
        // notifySuccess; for strategy 2 or an unset -1 nothing happens here.
        if (loadType == 1) {
            super.onMaterialSuccess(data);
            initInfo();
            notifySuccess();
        }
    }

    private void initInfo() {
        // Built fresh on each call from the current adItemData. showImageAdDialog reads it without
        // creating it, so it depends on this having run first.
        simpleAdInfo = new SimpleAdInfo();
        simpleAdInfo.setAppAd(adItemData.isAppAd());
        simpleAdInfo.setRpkAd(adItemData.isRpkAd());
        simpleAdInfo.setAppointmentAd(adItemData.isAppointmentAd());
        simpleAdInfo.setAdStyle(adItemData.getAdStyle());

        simpleAdInfo.setAdTag(adItemData.getTag());
        simpleAdInfo.setAdLogo(adItemData.getAdLogo());
        simpleAdInfo.setAdText(adItemData.getAdText());

        Deeplink normalDeeplink = adItemData.getNormalDeeplink();
        Deeplink rpkDeeplink = adItemData.getRpkDeeplink();

        // A deeplink flag is true only when the deeplink exists and its status equals 1; any other
        // status or a null link gives false.
        simpleAdInfo.setDeeplink(normalDeeplink != null && 1 == normalDeeplink.getStatus());
        simpleAdInfo.setRpkDeeplink(rpkDeeplink != null && 1 == rpkDeeplink.getStatus());
        simpleAdInfo.setMaterialType(adItemData.getMaterialType());
        // Feedback counts as available only for a non-null, non-empty feedback list.
        simpleAdInfo.setHasFeedback(adItemData.getFeedbacks() != null && adItemData.getFeedbacks().size() > 0);
    }

    public void notifyFailed(@NonNull AdError error) {
        // Informs the listener only, copying the error code and message into the SDK error object.
        // Unlike onFailed, it skips the superclass failure handling.
        if (interstitialListener != null) {
            interstitialListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    public void notifySuccess() {
        // Ready time is recorded before the callbacks, so it is set even when no listener is
        // registered. A media listener also gets onVideoCached for image ads.
        setAdReadyTime(System.currentTimeMillis());
        if (interstitialListener != null) {
            interstitialListener.onAdReady();
        }

        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public void callbackBidPriceError() {
        // Uses code 402136, the same code that showAd and showVideoAd use when the bid price fails
        // their check.
        if (interstitialListener != null) {
            interstitialListener.onAdFailed(new VivoAdError(402136,
                    StringDecoder.decode(new byte[]{}, 78)));
        }
    }

    public void showAd() {
        if (adItemData == null) {
            VOpenLog.d(TAG, StringDecoder2.decode(new byte[]{}, 167));
            return;
        }
        if (interstitialDialog != null && interstitialDialog.isShowing()) {
            //已经展示广告
            VOpenLog.d(TAG, StringDecoder2.decode(new byte[]{}, 67));
            return;
        }

        if (adItemData.getBidMode() == 2) {
            //竞价广告，不符合展示
            if (biddingPrice <= 0 || biddingPrice > adItemData.getPrice()) {
                ErrorHelper.interstitialError(interstitialListener, new VivoAdError(402136, StringDecoder2.decode(new byte[]{}, 161)));
                return;
            }
        }
        // Any ad with a Video object goes to the video dialog; all others use the image dialog.
        if (isVideoMaterial(adItemData)) {
            showVideoAdDialog();
        } else {
            showImageAdDialog();
        }
    }


    private void showImageAdDialog() {
        // AdMaterial is required because the title, summary and image URLs come from it.
        if (adItemData == null || adItemData.getAdMaterial() == null) {
            VOpenLog.e(TAG, StringDecoder2.decode(new byte[]{}, 209));
            return;
        }
        Dialog dialog = interstitialDialog;
        // A new dialog is built only when none is showing; otherwise the else branch just logs.
        if (dialog == null || !dialog.isShowing()) {
            AdMaterial adMaterial = adItemData.getAdMaterial();
            String urlForLoad;
            // Icon-only ads use their icon as the main picture. Others use the first image URL, or
            // an empty string when the list is null or empty.
            if (adItemData.isNoImage()) {
                // 获取icon地址
                urlForLoad = AdItemDataUtil.getIconUrl(adItemData);
            } else {
                List<String> imgs = adMaterial.getImageUrls();
                urlForLoad = imgs != null && !imgs.isEmpty() ? imgs.get(0) : "";
            }

            // URLs ending with the suffix from the decoded constant skip the bitmap lookup, which
            // leaves showBitmap null, yet they still go on to build the dialog.
            boolean matchesSuffix = !TextUtils.isEmpty(urlForLoad) && urlForLoad.endsWith(StringDecoder2.decode(new byte[]{}, 84));

            Bitmap showBitmap = null;
            if (!matchesSuffix) {
                showBitmap = (MaterialHelper.from().getBitmap(urlForLoad));
            }

            // Failure is reported only when the bitmap lookup ran and returned null. It reaches
            // the listener through notifyFailed, and no dialog is built.
            if (showBitmap == null && !matchesSuffix) {
                // 图片 bitmap 没有获取成功直接回调失败
                notifyFailed(new AdError(40219,
                        StringDecoder2.decode(new byte[]{}, 45), adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority()));
            } else {
                // 获取app icon
                String appIconUrl = AdItemDataUtil.getIconUrl(adItemData);
                boolean iconMatchesSuffix = !TextUtils.isEmpty(appIconUrl) && appIconUrl.endsWith(StringDecoder2.decode(new byte[]{}, 167));
                // The icon bitmap is looked up only for ads with a main image and an icon URL
                // without the suffix. For icon-only ads, the main lookup already produced it.
                if (!iconMatchesSuffix) {
                    if (!adItemData.isNoImage()) {
                        simpleAdInfo.setAppIconBitmap(MaterialHelper.from().getBitmap(appIconUrl));
                    }
                }
                // The icon URL is stored in every case, even when no icon bitmap was set.
                simpleAdInfo.setAppIconUrl(appIconUrl);

                //判断是否要显示大图还是只显示icon
                if (adItemData.isNoImage()) {
                    // For icon-only ads, showBitmap is the icon and replaces any icon bitmap set
                    // above; otherwise it becomes the large ad image.
                    simpleAdInfo.setAppIconBitmap(showBitmap);
                } else {
                    simpleAdInfo.setAdBitmap(showBitmap);
                }


                NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
                simpleAdInfo.setAppTitle(getFitString(adMaterial.getTitle(), MAX_TITLE_LENGTH_N));
                simpleAdInfo.setAppDesc(getFitString(adMaterial.getSummary(), MAX_DESC_LENGTH_N));


                // API level 30 (R) and above get InterstitialDialog, and older versions get
                // UnifiedInterstitialDialog. Both receive the same arguments, including the shared
                // click listener and media callback.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    showAd(new InterstitialDialog(activity, adItemData, normalAppInfo,
                            simpleAdInfo, adParams.getSourceAppend(),
                            onADWidgetClickListener, iMediaCallback, 1));
                } else {
                    showAd(new UnifiedInterstitialDialog(activity, adItemData, normalAppInfo,
                            simpleAdInfo, adParams.getSourceAppend(),
                            onADWidgetClickListener, iMediaCallback, 1));
                }

            }
        } else {
            VOpenLog.e(TAG, StringDecoder2.decode(new byte[]{}, 209));
        }
    }


    private void showVideoAdDialog() {
        // Unlike the image path, a missing Video object only logs, and an empty URL fails through
        // notifyFailed.
        Video video = adItemData.getVideo();
        if (video == null) {
            VOpenLog.d(TAG, StringDecoder.decode(new byte[]{}, 181));
            return;
        }

        String urlForLoad = video.getVideoUrl();
        if (TextUtils.isEmpty(urlForLoad)) {
            notifyFailed(new AdError(40219,
                    StringDecoder.decode(new byte[]{}, 190), adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority()));
        } else {
            // A strategy 2 load skips initInfo in onMaterialSuccess, so simpleAdInfo is rebuilt
            // here before the dialog receives it.
            initInfo();
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
            UnifiedInterstitialVideoDialog unifiedInterstitialVideoDialog =
                    new UnifiedInterstitialVideoDialog(activity, adItemData, normalAppInfo,
                            simpleAdInfo, adParams.getSourceAppend(), onADWidgetClickListener,
                            iMediaCallback, 1);
            // The dialog is shown and its listeners are wired before play starts, so exposure and
            // close handling exist when playback begins.
            showAd(unifiedInterstitialVideoDialog);
            unifiedInterstitialVideoDialog.play(adParams.getSourceAppend(), getReportAdType());
        }
    }


    /**
     * Keeps playback state for reportVideoMonitor: the start time in milliseconds and the latest
     * progress position.
     */
    private IMediaCallbackImpl iMediaCallback = new IMediaCallbackImpl() {
        @Override
        public void onVideoStart() {
            mVideoStartTime = System.currentTimeMillis();
        }

        @Override
        public void onVideoCompletion() {
            // Completion and error each run the monitor check with their own message; the check
            // reports at most once.
            reportVideoMonitor(StringDecoder2.decode(new byte[]{}, 200));
        }

        @Override
        public void onVideoError(int errorCode, int what, String msg) {
            reportVideoMonitor(StringDecoder2.decode(new byte[]{}, 209));
        }

        @Override
        public void onProgress(long progress, long duration) {
            super.onProgress(progress, duration);
            // Stored as an int that reportVideoMonitor treats as milliseconds.
            mCurrentPosition = (int) progress;
        }
    };


    /**
     * Shows the ad in InterstitialVideoActivity instead of a dialog, after the same bid-price
     * check as showAd.
     */
    public void showVideoAd(Activity activity) {
        if (adItemData == null) {
            return;
        }
        if (adItemData.getBidMode() == 2) {
            //竞价广告，不符合展示
            if (biddingPrice <= 0 || biddingPrice > adItemData.getPrice()) {
                ErrorHelper.interstitialError(interstitialListener, new VivoAdError(402136, StringDecoder2.decode(new byte[]{}, 137)));
                return;
            }
        }
        // Listeners are kept in RewardVideoCallbackManager under reqId because the Intent below
        // carries only data; the activity receives the same reqId as an extra.
        RewardVideoCallbackManager.from().putInterstitialCallBack(reqId, interstitialListener);
        RewardVideoCallbackManager.from().putMediaListener(reqId, mediaListener);

        Intent intent = new Intent(activity, InterstitialVideoActivity.class);

        // Extras carry the ad data, source append, report ad type, back-URL info, the caller's
        // process name and reqId.
        intent.putExtra(StringDecoder.decode(new byte[]{}, 42), adItemData);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 189),
                adParams.getSourceAppend());
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 32),
                getReportAdType());
        intent.putExtra(StringDecoder.decode(new byte[]{}, 215),
                adParams.getBackUrlInfo());
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 239), Utils.getProcessName(activity));
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 102), reqId);

        // Starts from the activity passed in, which may differ from the one given to the
        // constructor.
        activity.startActivity(intent);
    }

    //显示广告需要传入具体的 InterstitialDialog
    private void showAd(BaseInterstitialDialog adDialog) {
        // Stored before show so that the feedback listeners and showAd's isShowing guard see this
        // dialog.
        interstitialDialog = adDialog;
        // Every dismissal, including one after a click, runs onAdClose until destroy removes this
        // listener.
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onAdClose();
            }
        });
        adDialog.setOnShowListener(new BaseInterstitialDialog.OnShowInterstitialListener() {
            @Override
            public void onShow(DialogInterface dialog, int dw, int dh, int clickX, int clickY) {
                // Exposure is reported with the dialog size and coordinates supplied by the show
                // callback.
                onAdExposure(adItemData, dw, dh, clickX, clickY);
            }
        });
        adDialog.setFeedbackOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Forwards feedback dialog visibility to the interstitial dialog: true on show,
                // false on dismiss.
                if (interstitialDialog != null) {
                    interstitialDialog.notifyFeedBackDialogShow(true);
                }
            }
        });
        adDialog.setFeedbackOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (interstitialDialog != null) {
                    interstitialDialog.notifyFeedBackDialogShow(false);
                }
            }
        });
        // The style is set only when the ad carries a config.
        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            adDialog.setInterstitialStyle(adConfig.getInterstitialStyle());
        }
        // If the activity is null or finishing, the dialog is stored but never shown. No exposure
        // fires, and a later showAd can build a new one.
        if (activity != null && !activity.isFinishing()) {
            adDialog.show();
        }
    }

    private void onAdExposure(ADItemData dataBean, int dw, int dh, int clickX, int clickY) {
        // The first four coordinate arguments are passed as -999, and the dialog size and position
        // fill the rest.
        ReportUtil.reportAdThirdPartyEvent(dataBean, Constants.AdEventType.SHOW,
                -999, -999,
                -999, -999, dw, dh, clickX, clickY, adParams.getSourceAppend(), null);
        ReportUtil.reportAdShow(dataBean, dw, dh, clickX, clickY, getReportAdType(), adParams.getSourceAppend(), 1);

        if (interstitialListener != null) {
            interstitialListener.onAdShow();
        }
        AppStoreBroadcast.send();
    }

    private void onAdClick(@NonNull ADItemData dataBean, View view, Analysis analysis,
                           boolean isFiveElement) {
        // The app-store callback is registered on each click, before the jump is made.
        PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
        // btnClick is true only when btnClickArea equals 1; automatic download is turned off for
        // these clicks.
        analysis.setAutoDownload(false)
                .setBtnClick(analysis.btnClickArea == 1)
                .setSourceAppend(adParams.getSourceAppend())
                .setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo())
                .setInterfaceVersion(1)
                .setRenderType(renderType);
        // The jump result becomes the click response recorded in the click report.
        int type = JumpUtil.dealClick(activity, dataBean, analysis);
        // Shake data comes from the active button plus the sensor angle and speed captured in
        // analysis.
        ShakeData shakeData = new ShakeData(adItemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle);
        shakeData.setSensorSpeed(analysis.speed);
        analysis.setClickResponse(type);
        ReportUtil.reportAdClick(dataBean, analysis, shakeData, isFiveElement);

        if (dataBean.getADMarkInfo() != null) {
            // The third-party click is reported at most once per ADMarkInfo, tracked by its report
            // flag. Only that first report sets isClicked, which blocks the video monitor report.
            if (!dataBean.getADMarkInfo().isReportClick()) {//未上报
                isClicked = true;
                ReportUtil.reportAdThirdPartyEvent(dataBean, Constants.AdEventType.CLICK,
                        analysis.rawX, analysis.rawY,
                        analysis.x, analysis.y, shakeData,
                        -999, -999, -999, -999,
                        adParams.getSourceAppend(), analysis.triggerAction);
                dataBean.getADMarkInfo().setReportClick(true);
            }
        }

        if (interstitialListener != null) {
            interstitialListener.onAdClick();

        }
    }

    /**
     * Video monitor state: position in milliseconds, whether a third-party click went out, whether
     * the monitor already reported, and playback start time.
     */
    private int mCurrentPosition;
    private boolean isClicked;
    private boolean isReportVideoMonitor;
    private long mVideoStartTime;

    private void reportVideoMonitor(String msg) {
        // Duration in seconds is the position divided by 1000, plus one: 4500 ms gives 4 + 1 = 5.
        // With an attribution of 4 that counts as a timeout, and an attribution of 0 never does.
        int duration = mCurrentPosition / 1000 + 1;
        boolean timeOut = false;
        if (adItemData.getVideo() != null) {
            int vta = adItemData.getVideo().getVideoAttribution();
            if (duration > vta && vta != 0) {
                timeOut = true;
            }
        }

        // Reports once per wrapper, only after a timeout and only if no third-party click was
        // sent. The event carries the duration, start time, current time and the caller's message.
        if (!isClicked && timeOut && !isReportVideoMonitor) {
            isReportVideoMonitor = true;
            ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, adParams.getSourceAppend(), 2, String.valueOf(duration), String.valueOf(mVideoStartTime), String.valueOf(System.currentTimeMillis()), msg, null);
        }
    }

    private OnADWidgetItemClickListener onADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            // Clicks without analysis data are dropped.
            if (analysis == null) {
                return;
            }
            VADLog.d(TAG, StringDecoder.decode(new byte[]{}, 141) + analysis.x
                    + StringDecoder.decode(new byte[]{}, 33) + analysis.y
                    + StringDecoder.decode(new byte[]{}, 166) + analysis.rawX
                    + StringDecoder2.decode(new byte[]{}, 102) + analysis.rawY);
            // A click rejected by either compliance check is ignored and leaves the dialog open.
            if (AdClickComplianceUtil.isAreaClickView(analysis, adItemData)) {
                return;
            }
            if (AdClickComplianceUtil.isInterceptClickView(view, adItemData)) {
                return;
            }
            // Counts as a five-element click only when the view is that layout and the ad should
            // show the elements.
            boolean isFiveElement = (view instanceof FiveElementLinearLayoutView)
                    && FiveElementCheckUtil.shouldShowElement(adItemData);
            onAdClick(adItemData, view, analysis, isFiveElement);
            // closeType 14 is set before dismiss so that onAdClose, run by the dismiss listener,
            // reports it. Dismissals before any such click report the default 6.
            if (interstitialDialog != null && interstitialDialog.isShowing()) {
                closeType = 14;
                interstitialDialog.dismiss();
            }
        }
    };

    @Override
    public void destroy() {
        // Listeners are cleared before dismiss, so destroying does not run onAdClose, send a close
        // report or call the listener.
        if (interstitialDialog != null) {
            interstitialDialog.setFeedbackOnDismissListener(null);
            interstitialDialog.setFeedbackOnShowListener(null);
            interstitialDialog.setOnDismissListener(null);
            interstitialDialog.dismiss();
        }
        // Runs even when no dialog exists.
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    private void onAdClose() {
        // The video monitor check runs on every close, so a timeout reached before closing is
        // still reported.
        reportVideoMonitor(StringDecoder2.decode(new byte[]{}, 12));
        // Only image ads send the close report; video ads only notify the listener.
        if (!isVideoMaterial(adItemData)) {
            ReportUtil.reportAdClosed(adItemData, -1, -1, closeType, getReportAdType(), adParams.getSourceAppend());
        }
        if (interstitialListener != null) {
            interstitialListener.onAdClose();
        }
    }

    private boolean isVideoMaterial(ADItemData adItemData) {
        // An ad counts as video whenever it has a Video object, whatever its URL.
        return adItemData != null && adItemData.getVideo() != null;
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        // Superclass handling runs first, then the listener is notified.
        super.onFailed(error);
        notifyFailed(error);
    }

    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            // Uses the adItemData and activity current when the notice arrives.
            PartAppStoreNofityHandler.handlerJump(data, adItemData, activity);
        }
    };

    private String getFitString(String text, int barrier) {
        return SubString.getSubString(text, barrier);
    }
}
