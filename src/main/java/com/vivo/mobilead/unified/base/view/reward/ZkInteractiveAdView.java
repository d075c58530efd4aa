/*
 * Hosts a full-screen interactive reward ad. setData loads a ZkViewSDK full view from the file
 * path that MaterialHelper maps the interact URL to, then lays a RewardCommonView over it for
 * close, mute, reward countdown, feedback and the retain dialog. After the interactive view
 * reports a successful load, a main-thread handler ticks once a second, advancing the elapsed
 * seconds that decide when the reward is verified and when the close controls appear; pause,
 * resume and the dialog callbacks stop and restart that tick. Clicks arrive through the ZK action
 * callback, the download widget or the retain dialog, and each builds an Analysis, resolves the
 * jump through JumpUtil and reports the click. Exposure is reported once, on a pre-draw while the
 * view is shown, and closing notifies the listener, finishes the hosting Activity and reports the
 * close.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.InteractiveClickListener;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.interactive.InteractiveDownloadView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.strings.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.codec.StringDecoder2;

public class ZkInteractiveAdView extends IRewardAdView {

    private static final String TAG = null;
    /**
     * Main-looper handler that drives the one-second tick. stop() sets it to null, and every later
     * null check then skips posting, so neither resume() nor onLoadSuccess can restart the tick.
     */
    private Handler handler;
    /**
     * View returned by ZkViewSDK.loadFullView. It stays null when no load was attempted or none
     * was returned, and it is passed as-is to the SDK's pause, resume, mute and release calls.
     */
    private View mActiveView;

    /**
     * True while the RewardCommonView dialog is up. resume() checks it so the tick and the
     * interactive view stay paused until dialogHide clears it.
     */
    private boolean isDialog;
    private ADItemData adItemData;
    private int renderType;

    //激励视频奖励 view
    private RewardCommonView rewardCommonView;
    //互动广告交互
    private InteractiveDownloadView ivDownload;
    // 关闭按钮延迟出现【单位秒】
    private int interactiveCloseLoad;
    // 激励视频奖励触发时间【单位秒】
    private int incentiveVideoGetRewardSec;
    //互动广告播放时间
    private int interactiveProgressTime;
    //是否配置校验
    private boolean isConfigVerify;

    private String sourceAppend;
    private int interfaceVersion;
    private MediaListener mediaListener;
    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    private BackUrlInfo backUrlInfo;
    /**
     * Guards onAdShow and the show reports so they fire once for this view instance.
     */
    private boolean isExposure;
    /**
     * Set when the interactive view fails to load, so the close button exits at once instead of
     * opening the retain dialog.
     */
    private boolean isError;
    /**
     * Starts false and is flipped on each mute click before being passed to the SDK.
     */
    private boolean isMute;

    private long start;

    /**
     * One tick of the countdown. With incentiveVideoGetRewardSec 5 and interactiveCloseLoad 3,
     * ticks 1 and 2 only update the countdown, and tick 3 also calls showJustClose. Tick 5
     * verifies the reward, shows close and calls stop(), so the handler is null and no further
     * tick is posted. If the retain dialog already granted the reward, the else-if branch shows
     * close on every tick and the chain keeps running.
     */
    private SafeRunnable runnable = new SafeRunnable() {

        @Override
        public void safelyRun() {
            // Never reset in this class, so pausing and resuming continue the count rather than
            // restarting it.
            interactiveProgressTime++;

            // The isConfigVerify check makes onRewardVerify fire once. When both durations are 0
            // (no ad config), the first tick already satisfies it.
            if ((interactiveProgressTime >= incentiveVideoGetRewardSec) && !isConfigVerify) {
                isConfigVerify = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                rewardCommonView.showClose();

                stop();
            } else if (isConfigVerify) {
                rewardCommonView.showClose();
            } else {
                rewardCommonView.updateReward(incentiveVideoGetRewardSec, interactiveProgressTime);
            }

            //“关闭广告”按钮
            if (interactiveProgressTime >= interactiveCloseLoad) {
                rewardCommonView.showJustClose();
            }

            // Re-posts itself; once stop() has nulled the handler the chain ends here.
            if (handler != null) {
                handler.postDelayed(runnable, 1000L);
            }
        }
    };

    /**
     * Of the SDK events, only doAdClick, onLoadSuccess and onLoadFailed do anything; the rest are
     * ignored.
     */
    private final ZkViewSDK.ActionCallBack mActionCallBack = new ZkViewSDK.ActionCallBack() {
        @Override
        public void preLoadInfo(Map map, Map map1) {

        }

        @Override
        public void doOtherAction(Map map, String s, ZkViewSDK.Event event, int i, Map map1) {

        }

        @Override
        public void doAction(Map map, String s, ZkViewSDK.Event event, String s1, int i, Map map1) {

        }

        @Override
        public void doAdClick(Map map, String s, ZkViewSDK.Event event, int i, String s1, int i1, Map map1) {
            // Any exception in the click flow is swallowed so it does not reach the SDK callback;
            // onAdClick is then skipped.
            try {
                // Registers appStoreNotifyCallback for this ad before the jump, so app-store
                // notifications it triggers come back to handlerJump with the hosting Activity.
                PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);

                Analysis analysis = new Analysis()
                        .setSourceAppend(ZkInteractiveAdView.this.sourceAppend)
                        .setAdType(adItemData.getAdReportType())
                        .setBackUrlInfo(backUrlInfo)
                        .setInterfaceVersion(interfaceVersion)
                        .setRenderType(renderType)
                        .setBtnClick(false);
                // dealClick performs the jump and returns a response code that is stored for the
                // report. The click is then tagged as a non-button click, scene 6, area 1, with
                // all four coordinates fixed at -999 rather than read from the callback arguments.
                int clickResponse = JumpUtil.dealClick(getContext(), adItemData, analysis);
                analysis.setClickResponse(clickResponse)
                        .setScene(6)
                        .setBtnClickArea(1)
                        .setRawX(-999)
                        .setRawY(-999)
                        .setX(-999)
                        .setY(-999)
                        .setTriggerAction(Constants.TriggerAction.CLICK);
                reportClickEvent(analysis);

                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick();
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        @Override
        public void onVideoStart(Map map, String s, int i, int i1, Map map1) {

        }

        @Override
        public void onVideoProgress(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoPause(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onLoadSuccess(Map map, String s, int i, Map map1) {
            // Shows the countdown at zero elapsed and starts the tick. Pending callbacks are
            // cleared first so only one chain runs; two chains would advance
            // interactiveProgressTime twice a second.
            rewardCommonView.updateReward(incentiveVideoGetRewardSec, 0);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(runnable, 1000L);
            }
            // Render report with success flag 1 and error code 0.
            ReportUtil.reportZkRender(adItemData, StringDecoder.decode(new byte[]{}, 105), adItemData.getToken(), StringDecoder2.decode(new byte[]{}, 247), 1, 0);
        }

        @Override
        public void onLoadFailed(Map map, String s, Map map1) {
            // isError lets playCloseClick close directly. showJustClose gives the user a way out,
            // because the tick that would reveal close never starts on this path.
            isError = true;
            rewardCommonView.showJustClose();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402135, StringDecoder2.decode(new byte[]{}, 4)));
            }
            // Same render report as on success, but with flag 0 and the error code passed to the
            // media listener.
            ReportUtil.reportZkRender(adItemData, StringDecoder2.decode(new byte[]{}, 141), adItemData.getToken(), StringDecoder2.decode(new byte[]{}, 247), 0, 402135);
        }
    };

    /**
     * Handed to RewardCommonView in setData; it routes the overlay's buttons and dialog events
     * back into this view.
     */
    private InteractiveClickListener interactiveClickListener = new InteractiveClickListener() {

        @Override
        public void playCloseClick() {
            // Closes at once when loading failed or the reward is already granted. Otherwise the
            // interrupt dialog is shown, so leaving early goes through the retain flow.
            if (isError) {
                close(0);
            } else {
                if (isConfigVerify) {
                    close(0);
                } else {
                    rewardCommonView.showInterruptDialog();
                }
            }
        }

        @Override
        public void dialogShow() {
            // The flag is set before pause() and cleared before resume(), because resume() returns
            // early while it is true.
            isDialog = true;
            pause();
        }

        @Override
        public void dialogHide() {
            isDialog = false;
            resume();
        }

        @Override
        public void muteClick() {
            isMute = !isMute;
            // The SDK receives the new state directly, so the first click passes true.
            ZkViewSDK.getInstance().setVideoMute(mActiveView, isMute);
        }

        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void interuptCloseClick() {
            // Closes with code 0, giving the same close report as the plain close button.
            ZkInteractiveAdView.this.close(0);
        }

        @Override
        public void interuptResumeClick() {
            // Still has no effect while isDialog is true.
            resume();
        }

        @Override
        public void feedbackClick() {

        }

        @Override
        public void bannerFiveClick(Analysis analysis) {

        }
    };

    /**
     * Callers here pass 0 or 504. Code 504 comes only from the retain dialog and selects the other
     * argument set for the close report; the Activity is finished only when the view's context is
     * an Activity.
     */
    private void close(int code) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        if (code == 504) {
            ReportUtil.reportAdClosed(adItemData, sourceAppend, adItemData.getAdReportType(), 1, 0, 7);
        } else {
            ReportUtil.reportAdClosed(adItemData, sourceAppend, adItemData.getAdReportType(), 5, 0, 6);
        }
    }

    /**
     * Returns true every time so the pending draw always proceeds. isShown() defers the report
     * until the view and its ancestors are visible, and isExposure limits it to once.
     */
    private ViewTreeObserver.OnPreDrawListener OnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!isExposure && isShown()) {
                isExposure = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdShow();
                }
                // The icon status from RewardCommonView goes into the show report, so this relies
                // on setData having built that view before the first draw.
                ReportUtil.reportAdShow(adItemData, rewardCommonView.getIconStatus(), sourceAppend, adItemData.getAdReportType(), ParserField.MediaSource.VIVO + "", interfaceVersion, -999);
                ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, sourceAppend);
                //应用分发相关回调
                AppStoreBroadcast.send();
            }
            return true;
        }
    };

    /**
     * Download-widget click: same register, jump and report flow as the ZK click, but tagged as a
     * button click, scene 5, area 2, with auto-download off. Coordinates come from the Analysis
     * the widget supplies.
     */
    private final OnADWidgetItemClickListener onADWidgetItemClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
            analysis.setAutoDownload(false)
                    .setBtnClick(true)
                    .setSourceAppend(sourceAppend)
                    .setAdType(adItemData.getAdReportType())
                    .setBackUrlInfo(backUrlInfo)
                    .setInterfaceVersion(interfaceVersion)
                    .setBtnClickArea(2)
                    .setScene(5)
                    .setRenderType(renderType);
            int clickResponse = JumpUtil.dealClick(getContext(), adItemData, analysis);
            analysis.setClickResponse(clickResponse);
            reportClickEvent(analysis);
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }
        }
    };

    private AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData appStoreNotifyData) {
            // handlerJump needs an Activity, so notifications are dropped when the view sits in
            // any other context.
            Context activityContext = getContext();
            if (activityContext instanceof Activity) {
                PartAppStoreNofityHandler.handlerJump(appStoreNotifyData, adItemData, (Activity) activityContext);
            }
        }
    };

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    public ZkInteractiveAdView(Context context) {
        this(context, null);
    }

    public ZkInteractiveAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so initView runs and the handler exists for each way of
     * creating the view.
     */
    public ZkInteractiveAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void initView() {
        // Bound to the main looper so ticks and the UI updates they trigger run on the main thread
        // whatever thread builds the view.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setData(final ADItemData adItemData, BackUrlInfo backUrlInfo, String sourceAppend, int renderType, int interfaceVersion) {
        // Fields are stored before the null check. A null ad returns before any child view is
        // built, leaving rewardCommonView null, which onBackPressed guards against.
        this.adItemData = adItemData;
        this.sourceAppend = sourceAppend;
        this.interfaceVersion = interfaceVersion;
        this.backUrlInfo = backUrlInfo;
        this.renderType = renderType;

        if (adItemData == null) {
            return;
        }

        // The ZK view is loaded only for a non-empty interact URL. Otherwise nothing is added and
        // no error is sent, and the countdown never starts because onLoadSuccess never fires.
        if (adItemData.getInteractInfo() != null && !TextUtils.isEmpty(adItemData.getInteractInfo().getInteractUrl())) {
            start = System.currentTimeMillis();
            // loadFullView takes an Activity. Any other context leaves mActiveView null, which is
            // reported below as error 402129.
            if (context instanceof Activity) {
                mActiveView = ZkViewSDK.getInstance().loadFullView((Activity) context,
                        context.getApplicationContext(),
                        MaterialHelper.from().getZkFilePath(adItemData.getInteractInfo().getInteractUrl()),true, null, 0, null, mActionCallBack);
            }

            if (null != mActiveView) {
                addView(mActiveView);
            } else {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(402129, StringDecoder2.decode(new byte[]{}, 92)));
                }
            }
        }

        // Without an ad config both durations stay 0, so close is shown right away below and the
        // first tick grants the reward.
        if (adItemData.getAdConfig() != null) {
            AdConfig adConfig = adItemData.getAdConfig();
            interactiveCloseLoad = adConfig.getShowCloseBtnCountDownSec();
            incentiveVideoGetRewardSec = adConfig.getIncentiveVideoGetRewardSec();
            // The flag passed to showDownload is true when CommonHelper.getBit returns 1 for bit 2
            // of the activity control value.
            if (1 == CommonHelper.getBit(adConfig.getActivityControl(), 2)) {
                showDownload(adItemData, true, onADWidgetItemClickListener);
            } else {
                showDownload(adItemData, false, onADWidgetItemClickListener);

            }
        }

        // Added after the interactive view, so it is drawn above it, and MATCH_PARENT in both
        // directions makes it cover the whole area.
        rewardCommonView = new RewardCommonView(context);
        rewardCommonView.addClose(context);
        rewardCommonView.addMute(context, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rewardCommonView, layoutParams);
        rewardCommonView.setData(adItemData, interactiveClickListener);
        rewardCommonView.addFeedbackAndAdTag(this.sourceAppend);
        rewardCommonView.showToast(StringDecoder2.decode(new byte[]{}, 245));
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            rewardCommonView.createFiveElement(sourceAppend);
        }
        // 关闭按钮无需延迟时直接展示
        if (interactiveCloseLoad == 0) {
            // Makes close visible without waiting for a tick.
            rewardCommonView.showClose();
        }

        // Both listener setters return without effect when rewardCommonView is null, so they must
        // run after it is created.
        setInteractiveRetainClickListener();

        setRetainReportShowListener();
    }

    /**
     * Overwrites source, ad type and interface version on the given Analysis. It then sends an
     * internal click report with the overlay's icon status and a third-party click event with the
     * Analysis coordinates, using -999 for the remaining four positions.
     */
    private void reportClickEvent(Analysis analysis) {
        analysis.setSourceAppend(sourceAppend)
                .setAdType(adItemData.getAdReportType())
                .setInterfaceVersion(interfaceVersion);
        ReportUtil.reportVideoAdClick(adItemData, rewardCommonView.getIconStatus(), analysis, ParserField.MediaSource.VIVO + "");
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY, analysis.x, analysis.y,
                -999, -999, -999, -999, sourceAppend, analysis.triggerAction);
    }

    @Override
    public void pause() {
        // Stops both the interactive view and the tick. interactiveProgressTime is kept, so a
        // later resume continues the count.
        ZkViewSDK.getInstance().pause(mActiveView);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void resume() {
        if (isDialog) {
            return;
        }

        ZkViewSDK.getInstance().resume(mActiveView);
        if (handler != null) {
            // Clearing before posting keeps one chain even when resume() is called repeatedly or
            // right after onLoadSuccess.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(runnable, 1000L);
        }
    }

    /**
     * Called once the reward is granted. Nulling the handler ends the tick for good for this view.
     */
    private void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void destroy() {
        // Unhooks the exposure listener, releases the ZK view and passes the ad to
        // PartAppStoreNofityHandler.part2Global.
        getViewTreeObserver().removeOnPreDrawListener(OnPreDrawListener);
        ZkViewSDK.getInstance().release(mActiveView);
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the ad here; it only shows a toast whose text depends on whether close
        // is shown. The guard covers a setData that returned early or was never called.
        if (getContext() == null || rewardCommonView == null) {
            return;
        }

        String hint;
        if (rewardCommonView.isCloseShown()) {
            hint = StringDecoder2.decode(new byte[]{}, 116);
        } else {
            hint = StringDecoder.decode(new byte[]{}, 217);
        }

        rewardCommonView.showToast(hint);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The exposure listener is added on attach and removed on detach and in destroy().
        getViewTreeObserver().addOnPreDrawListener(OnPreDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(OnPreDrawListener);
    }

    private void setInteractiveRetainClickListener() {
        if (rewardCommonView != null) {
            rewardCommonView.setInteractiveRetainClickListener(new InteractiveRetainClickListener() {
                @Override
                public void onClick(Analysis analysis, int closeType) {
                    // Types 503 and 505 are both ad clicks from the retain dialog: 503 is reported
                    // as a button click and 505 is not. Type 504 closes, and any other type is
                    // ignored.
                    switch (closeType) {
                        case 503:
                        case 505:
                            PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
                            HashMap<String, String> extras = new HashMap<>();
                            // Both click types report the same "10" entry plus one type-specific
                            // flag.
                            extras.put(StringDecoder.decode(new byte[]{}, 131), "10");
                            if (closeType == 505) {
                                extras.put(StringDecoder2.decode(new byte[]{}, 225), "0");
                                analysis.setBtnClick(false);
                            } else {
                                extras.put(StringDecoder.decode(new byte[]{}, 19), "1");
                                analysis.setBtnClick(true);
                            }
                            analysis.setSourceAppend(sourceAppend)
                                    .setAdType(adItemData.getAdReportType())
                                    .setBackUrlInfo(backUrlInfo)
                                    .setInterfaceVersion(interfaceVersion)
                                    .setRenderType(renderType);
                            // Unlike the other click paths, this jump passes an extra null
                            // argument.
                            int clickResponse = JumpUtil.dealClick(getContext(), adItemData, analysis, null);

                            // A click in the retain dialog grants the reward at once, even before
                            // the countdown ends. The tick is not stopped; later ticks take the
                            // already-verified branch.
                            if (!isConfigVerify) {
                                isConfigVerify = true;
                                if (rewardVideoAdListener != null) {
                                    rewardVideoAdListener.onRewardVerify();
                                }
                                rewardCommonView.showClose();
                            }

                            // The raw coordinates are reported as 0 here instead of being taken
                            // from the Analysis.
                            ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, 0, 0, analysis.x, analysis.y,
                                    -999, -999, -999, -999, sourceAppend, analysis.triggerAction);

                            // Worked cases: web or rpk ads give 3. An installed appointment
                            // package gives 2, otherwise 4. For other apps, installed with a
                            // deeplink of status 1 gives 3, installed without gives 2, and not
                            // installed gives 1. With no app info the value stays -1.
                            int clickState = -1;
                            if (adItemData.isWebAd() || adItemData.isRpkAd()) {
                                clickState = 3;
                            } else {
                                NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
                                if (normalAppInfo != null) {
                                    if (adItemData.isAppointmentAd()) {
                                        if (CommonHelper.isAppInstalled(getContext(), normalAppInfo.getAppointmentPackage())) {
                                            clickState = 2;
                                        } else {
                                            clickState = 4;
                                        }
                                    } else {
                                        if (CommonHelper.isAppInstalled(getContext(), normalAppInfo.getAppPackage())) {
                                            Deeplink deeplink = adItemData.getNormalDeeplink();
                                            if (deeplink != null && 1 == deeplink.getStatus()) {
                                                clickState = 3;
                                            } else {
                                                clickState = 2;
                                            }
                                        } else {
                                            clickState = 1;
                                        }
                                    }
                                }
                            }

                            analysis.setSpeed(0)
                                    .setAngle(0)
                                    .setBtnClickArea(1)
                                    .setClickResponse(clickResponse)
                                    .setScene(4);
                            // The computed clickState replaces the icon status that
                            // reportClickEvent would send, and the extras map goes along with it.
                            ReportUtil.reportVideoAdClick(adItemData, clickState, analysis, ParserField.MediaSource.VIVO + "", false, "", -999, extras);
                            break;

                        case 504:
                            // Uses the 504 variant of the close report.
                            close(504);
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * 设置挽留弹窗展示时上报
     */
    private void setRetainReportShowListener() {
        // Reports the retain popup each time its dialog is shown. It is skipped without an ad
        // config because the style type is read from that config.
        if (rewardCommonView != null) {
            rewardCommonView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adItemData == null || adItemData.getAdConfig() == null) {
                        return;
                    }
                    ReportUtil.reportRewardBannerOrRetainPopupShow(
                            1,
                            adItemData.getAdConfig().getClickRewardStyleType(),
                            adItemData,
                            sourceAppend,
                            adItemData.getAdReportType(),
                            ParserField.MediaSource.VIVO + "",
                            1);
                }
            });
        }
    }

}
