/*
 * Drives a rewarded video ad built from a template view tree. bindAd reads the ad item and its
 * config, finds named widgets in the template, connects the video player and starts playback. The
 * player callbacks in playerListener update a countdown, grant the reward once playback passes
 * rewardSeconds, stop playback that has stalled, and mark when the thresholdPercent share of the
 * duration is passed. process() routes template events such as clicks, mute, skip and info
 * dialogs. When playback completes, stalls or is skipped, handleAdFailed moves to the end phase:
 * an end page, the in-template end card, a landing page, or finishing the Activity. Many private
 * flags link these paths, so bindAd must run before any playback or event handling, because it
 * sets adModel and attaches every listener.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdMetrics;
import com.vivo.ad.model.AdStyleItem;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.view.AdActionDialog;
import com.vivo.ad.widget.dialog.AppInfoDialogBuilder;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.env.config.SdkEnv;
import com.vivo.mobilead.image.ImageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.MonitorConstants;
import com.vivo.mobilead.model.TemplateBundle;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errors.ErrorCodes;
import com.vivo.mobilead.unified.base.template.TemplateAdView;
import com.vivo.mobilead.unified.base.template.action.ActionParams;
import com.vivo.mobilead.unified.base.template.widget.AdInfoView;
import com.vivo.mobilead.unified.base.nativeimage.DualStateImage;
import com.vivo.mobilead.unified.base.template.widget.InteractiveView;
import com.vivo.mobilead.unified.base.template.widget.RatingView;
import com.vivo.mobilead.unified.base.template.widget.VideoView;
import com.vivo.mobilead.unified.base.view.DefaultEndDialog;
import com.vivo.mobilead.unified.base.view.StyledEndDialog;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.dialog.EndDialog;
import com.vivo.mobilead.unified.base.view.dialog.listener.ActionListener;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickPoint;
import com.vivo.mobilead.unified.base.view.blur.AdCardBinder;
import com.vivo.mobilead.unified.base.view.reward.card.CardEventListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AppInfoUtils;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.ClickHandler;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.DownloadUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MaterialUtils;
import com.vivo.mobilead.util.MonitorReporter;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoPlayListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import strings.codec.core.text.decoder.StringDecoder;
import strings.codec.core.text.decoder.StringDecoder2;

public class RewardVideoView extends RewardBaseView implements IEventProcessor, TemplateAdView {
    private Context context;
    public AdItem2 adModel;
    public String adId;
    public String sourceAppend;
    public int adType;
    public BackUrlInfo backUrlInfo;
    private Handler mainHandler;
    public MediaListener mediaListener;
    private int sceneType;

    public UnifiedVivoRewardVideoAdListener rewardListener;
    private TemplateBundle adWrapper;

    /**
     * True only when the constructor receives scene type 45. isSkipAllowed returns this flag, and
     * it decides how the end-card callbacks registered in bindAd behave.
     */
    private boolean fullScreen;
    public VideoView videoView;

    /**
     * End dialog shown by showActionDialog. The constructor's default is replaced in bindAd
     * according to the style and layout mode of the ad config.
     */
    private EndDialog<AdItem2> adViewContainer;
    /**
     * Set in bindAd when digit 3 of the config switches is 1. When true, closing before the reward
     * pauses playback and opens the end dialog, and closing after the reward finishes the ad.
     */
    public boolean closeAfterReward;
    /**
     * Guards the single VIDEO_COMPLETE monitor report. It also decides the reason strings chosen
     * in closeAd and reportSkip.
     */
    public boolean playCompleted;
    public boolean clickedEndCard;
    /**
     * Whole seconds shown by the countdown, computed in updateCountdown once the video is
     * prepared.
     */
    private int countdownSeconds;

    public ViewBase endCardView;
    private NativeText tipText;
    private NativeText countdownText;
    private NativeLine divider;
    private String videoUrl;
    private NativeText titleText;
    private NativeImage iconImage;
    public AdInfoView adInfoView;
    /**
     * Counts onProgress callbacks. Every reportInterval-th callback runs the stall check against
     * lastProgress.
     */
    private int tickCount;

    /**
     * Delay in seconds before closeWithReason shows the end-card action text. Zero or less shows
     * it at once.
     */
    private long endCardDelay;
    /**
     * While false, process() consumes every template event and does nothing with it. It turns on
     * when the video is prepared or fails, and turns off briefly near the end of playback.
     */
    private boolean touchEnabled;
    private boolean directAd;
    private String clickId;
    public boolean muted;
    /**
     * Set by handleAdFailed. Once true, updateCloseButton shows no more tips.
     */
    private boolean videoEnded;
    private boolean processEvents;
    private boolean closing;
    private boolean showSkip;
    /**
     * Last position and total reported by onProgress. These are used instead of the player once
     * releaseVideoView has cleared videoView.
     */
    public long currentPosition;
    public long duration;

    /**
     * Playback position recorded at the previous stall check in onProgress. It starts at 0.
     */
    private long lastProgress;
    private NativeImage actionImage;
    /**
     * True while a dialog opened with showListener or dialogListener is on screen. resume() does
     * nothing during that time.
     */
    public boolean dialogShowing;
    private boolean reported;
    private boolean startReported;
    /**
     * How many onProgress callbacks pass between stall checks. The default is 5, and bindAd
     * replaces it with the config value.
     */
    private int reportInterval;
    private boolean pendingEnd;
    private boolean showAfterEnd;
    /**
     * Set when playback must restart later: either the player changed state while the window
     * lacked focus, or the video failed with no network. A regained focus or resume() consumes the
     * flag.
     */
    private boolean rewardTriggered;
    /**
     * Player position saved in onVideoError. resume() seeks back to it before playback restarts.
     */
    private long positionMs;
    /**
     * Percentage of the duration after which onProgress sets durationReached. The default is 80,
     * and bindAd replaces it with the config value.
     */
    private int thresholdPercent;
    /**
     * Set on video error. It blocks resume() and changes which branch onCloseAction, closeAd and
     * reportSkip take.
     */
    private boolean finishing;
    /**
     * Set once playback passes thresholdPercent of the duration, or on error. After that, the
     * non-reward close path pauses and shows the end dialog instead of ending playback.
     */
    private boolean durationReached;
    private boolean adShown;
    public DualStateImage bannerView;
    private boolean windowFocused;
    /**
     * Raw screen coordinates of the latest touch seen by dispatchTouchEvent, sent with reportClick
     * and reportClickDetailed.
     */
    private int lastTouchX;
    private int lastTouchY;
    private AdActionDialog actionDialog;
    /**
     * Executor from the most recent startTicker call. stopPlayback shuts down whichever one this
     * field holds.
     */
    private ScheduledExecutorService scheduler;
    public AdCardBinder endCardHolder;
    /**
     * Result of the latest ClickHandler.handleClick call in reportAdClick. It is passed into every
     * later click report, including those from reportDetailedEvent.
     */
    public int jumpResult;

    /**
     * Seconds of playback needed for the reward. A value of 0 grants the reward as soon as
     * onVideoStart fires.
     */
    private int rewardSeconds;
    /**
     * Once true, the reward is never granted again. It is volatile because player callbacks,
     * dialog actions and click handlers all read and write it.
     */
    public volatile boolean rewarded;

    private TipView tipView;

    public InteractiveView interactiveView;

    // ------------------------------------------------------------
    // 构造 & 基础
    // ------------------------------------------------------------
    public RewardVideoView(Context context, TemplateBundle adWrapper, int sceneType) {
        super(context);
        this.directAd = false;
        this.muted = false;
        this.videoEnded = false;
        this.pendingEnd = false;
        this.showAfterEnd = false;
        this.rewarded = false;
        this.durationReached = false;
        this.clickedEndCard = false;
        // These defaults apply only until bindAd copies the ad config values over them.
        this.thresholdPercent = 80;
        this.reportInterval = 5;
        this.rewardSeconds = 30;
        this.tickCount = 0;
        this.lastProgress = 0L;
        this.countdownSeconds = 0;
        // Handler on the main looper, used by closeWithReason to post the delayed action text.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.endCardDelay = 0L;
        this.touchEnabled = false;
        this.processEvents = true;
        this.startReported = false;
        this.closing = false;
        this.showSkip = true;

        this.context = context;
        this.adWrapper = adWrapper;
        this.sceneType = sceneType;
        this.fullScreen = (sceneType == 45);

        this.tipView = new TipView(context);

        // The default end dialog and the end-card binder are created here so that later calls
        // never see them as null. bindAd may swap the dialog for a styled one.
        this.adViewContainer = new DefaultEndDialog(context);
        this.endCardHolder = new AdCardBinder(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is dispatched first and the raw coordinates are stored afterwards. The stored
        // values are the last touch, which the click reports send as the screen position.
        boolean result = super.dispatchTouchEvent(ev);
        this.lastTouchX = (int) ev.getRawX();
        this.lastTouchY = (int) ev.getRawY();
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The focus flag is read by onPlayStateChanged, which starts playback only while the
        // window has focus.
        this.windowFocused = hasFocus;
        if (hasFocus) {
            VideoView video = this.videoView;
            // Playback that was deferred while the window lacked focus, or after an offline error,
            // restarts here when focus returns. The flag is then cleared so the restart happens
            // once.
            if (this.rewardTriggered && video != null) {
                video.start();
                this.rewardTriggered = false;
            }
        }
    }

    @Override
    public boolean process(EventData data) {
        // A null event, or one without both a view and a container, is refused by returning false.
        // Once touch is enabled, each remaining event is handled and returns true.
        if (data != null) {
            if (data.mVB == null || data.mContainer == null) {
                return false;
            }

            // Until the video is prepared, events are swallowed by returning true, so early taps
            // have no effect.
            if (!touchEnabled) {
                return true;
            }
            String action = data.mVB.getAction();
            int rawX = data.rawX;
            int rawY = data.rawY;
            int x = data.x;
            int y = data.y;

            String msg = StringDecoder2.decode(new byte[]{}, 124) + action
                    + StringDecoder2.decode(new byte[]{}, 15) + data.mView.getVisibility()
                    + StringDecoder.decode(new byte[]{}, 57) + data.mVB.decideFinalVisibility();
            VOpenLog.d(StringDecoder.decode(new byte[]{}, 30), msg);

            // The first action constant is a real ad click. One field of the view's JSON action
            // param is read and forwarded. A missing param or a JSON error falls back to an empty
            // string.
            if (StringDecoder.decode(new byte[]{}, 227).equals(action)) {
                String skipParams;
                boolean autoDL = data.mVB.isAutoDL();
                if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                    String actionParam = data.mVB.getActionParam();
                    // A second emptiness check with the template library's TextUtils guards the
                    // JSONObject constructor.
                    if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                        try {
                            JSONObject reObj = new JSONObject(actionParam);
                            skipParams = JsonParserUtil.getString(
                                    StringDecoder.decode(new byte[]{77, 33, 72, 43, 64, 1, 115, 22, 119}, 46), reObj);
                        } catch (Exception e) {
                            String msg2 = "" + e.getMessage();
                            LogUtil.e(StringDecoder2.decode(new byte[]{}, 5), msg2);
                            skipParams = "";
                        }
                    } else {
                        skipParams = "";
                    }
                } else {
                    skipParams = "";
                }

                // Goes through reportAdClick, which notifies the listener, runs ClickHandler with
                // actionCallback and sends the monitor and click reports.
                reportAdClick(autoDL, null, rawX, rawY, x, y, skipParams, clickId, actionCallback,
                        MonitorConstants.ClickSource.CLICK);
            } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                boolean autoDL = data.mVB.isAutoDL();
                String skipParams;
                if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                    try {
                        JSONObject reObj = new JSONObject(data.mVB.getActionParam());
                        skipParams = JsonParserUtil.getString(
                                StringDecoder.decode(new byte[]{107, 7, 110, 13, 102, 39, 85, 48, 81}, 8), reObj);
                    } catch (Exception e) {
                        String msg1 = StringDecoder2.decode(new byte[]{}, 209) + e.getMessage();
                        LogUtil.e(StringDecoder.decode(new byte[]{}, 160), msg1);
                        skipParams = "";
                    }
                } else {
                    skipParams = "";
                }

                AdReporter.reportClick(adModel, skipParams, rawX, rawY, x, y, jumpResult, sourceAppend, adId,
                        "" + SdkEnv.mode, 1, "", autoDL, -1, clickId);
            }

            // App info dialog. It opens only while the end-card action image is in the shown state
            // (1). The action returns true whether or not the dialog opens.
            if (StringDecoder.decode(new byte[]{}, 161).equals(action)) {
                ViewBase image = actionImage;
                if (image != null && image.getVisibility() == 1) {
                    // 位置参数：2 为底部，3 为顶部，其余居中
                    int gravity = 17;
                    float ratio;
                    if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                        try {
                            JSONObject reObj = new JSONObject(data.mVB.getActionParam());
                            int position = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 250), reObj);
                            if (position == 2) {
                                gravity = 80;
                            } else if (position == 3) {
                                gravity = 48;
                            }
                            // A ratio is read from the same JSON. On a parse error or a missing
                            // param it stays 0 and the gravity stays center.
                            ratio = JsonParserUtil.getFloat(StringDecoder2.decode(new byte[]{}, 180), reObj);
                        } catch (Exception e) {
                            String msg1 = StringDecoder.decode(new byte[]{}, 139) + e.getMessage();
                            LogUtil.e(StringDecoder.decode(new byte[]{}, 255), msg1);
                            ratio = 0.0F;
                        }
                    } else {
                        ratio = 0.0F;
                    }
                    // The show and dismiss listeners pause and resume playback through
                    // onDialogShow and onDialogDismiss.
                    new AppInfoDialogBuilder(context).setAd(adModel).setSourceAppend(sourceAppend)
                            .setOnShowListener(showListener).setOnDismissListener(dismissListener)
                            .show(gravity, ratio);
                    return true;
                }
                return true;
            }

            // Load and pause actions look up the named video widget in the container's own virtual
            // tree and act on it only if it really is a VideoView.
            if (StringDecoder2.decode(new byte[]{}, 85).equals(action)) {
                final ViewBase finalVB = data.mContainer.getVirtualView();
                if (finalVB != null) {
                    ViewBase iv = finalVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 222));
                    if (iv instanceof VideoView) {
                        ((VideoView) iv).load();
                    }
                }
            } else if (StringDecoder.decode(new byte[]{}, 37).equals(action)) {
                final ViewBase finalVB = data.mContainer.getVirtualView();
                if (finalVB != null) {
                    ViewBase iv = finalVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 111));
                    if (iv instanceof VideoView) {
                        ((VideoView) iv).pause();
                    }
                }
            }

            if (StringDecoder2.decode(new byte[]{}, 206).equals(action)) {
                // The mute toggle is ignored unless processEvents is set. The constructor and
                // stopPlayback set it.
                if (!processEvents) {
                    return true;
                }

                final ViewBase finalVB = data.mContainer.getVirtualView();
                if (finalVB != null) {
                    ViewBase iv = finalVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 12));
                    if (iv instanceof VideoView) {
                        ((VideoView) iv).setMute(this.muted = !this.muted);
                        ViewBase stateView = finalVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 117));
                        if (stateView instanceof DualStateImage) {
                            final DualStateImage image = (DualStateImage) stateView;
                            if (this.muted) {
                                image.showFirstState();
                            } else {
                                image.showSecondState();
                            }
                        }
                    }
                }
            } else if (StringDecoder2.decode(new byte[]{}, 175).equals(action)) {
                // Both info actions are reported the same way. They differ only in the type passed
                // to openDialog: 1 or 0.
                AdReporter.reportInfoClick(adModel, sourceAppend);
                openDialog(1);
            } else if (StringDecoder.decode(new byte[]{}, 90).equals(action)) {
                AdReporter.reportInfoClick(adModel, sourceAppend);
                openDialog(0);
            } else if (StringDecoder.decode(new byte[]{}, 61).equals(action)) {
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 135));
                // Skip follows onCloseAction, which depends on closeAfterReward, rewarded,
                // durationReached and finishing.
                onSkipClick();
            } else if (StringDecoder2.decode(new byte[]{}, 3).equals(action)) {
                VOpenLog.w(StringDecoder2.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 224));
                // Replay goes to onReplayClick. For a direct ad that is not closing, it resumes
                // playback. Otherwise it closes the ad.
                onReplayClick();
            }

            return true;
        } else {
            return false;
        }
    }


    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void destroy() {
        // The sensor readings default to 0 when no interactive widget was bound. They are reported
        // with the destroy event before anything is released.
        double x = 0.0D, y = 0.0D, radius = 0.0D;
        InteractiveView interactiveView = this.interactiveView;
        if (interactiveView != null) {
            x = interactiveView.getSensorX();
            y = interactiveView.getSensorY();
            radius = interactiveView.getSensorZ();
        }

        AdReporter.reportDestroy(this.adModel, this.sourceAppend, x, y, radius);
        // Playback, the end-card media and the template bundle are released in that order after
        // the destroy report.
        this.stopPlayback();
        this.endCardHolder.destroyMedia();
        if (this.adWrapper != null) {
            this.adWrapper.destroy();
        }
    }

    private void disableTouch() {
        this.touchEnabled = false;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onBackPressed() {
        // Back presses do not close the ad. They only show a tip, chosen by whether the end card
        // or reward tip is visible.
        this.updateCloseButton();
    }

    @Override
    public void pause() {
        VideoView video = this.videoView;
        if (video != null) {
            video.pause();
        }
        // The end-card media is paused as well, so nothing keeps playing while a dialog is up or
        // the host is paused.
        this.endCardHolder.pauseMedia();
    }

    @Override
    public void resume() {
        // Skipped while a dialog is open or after a video error, which sets finishing.
        if (!this.dialogShowing && !this.finishing) {
            VideoView video = this.videoView;
            // Playback deferred earlier is restarted from the position saved by onVideoError. The
            // flag is cleared first so the seek happens once.
            if (this.rewardTriggered && video != null) {
                this.rewardTriggered = false;
                video.stop();
                video.seekTo(this.positionMs);
            }

            // Whichever layer is in front resumes: the main video, or the end-card media once the
            // binder reports its content visible.
            if (!this.endCardHolder.isContentVisible()) {
                if (video != null) {
                    video.resume();
                }
            } else {
                this.endCardHolder.resumeMedia();
            }
        }
    }

    // ------------------------------------------------------------
    // 展示/隐藏 & UI
    // ------------------------------------------------------------
    public void showEndCard() {
        if (endCardView != null) {
            // 1 is the shown visibility value in this view framework, and 2, used by hideEndCard,
            // is the hidden one.
            endCardView.setVisibility(1);
        }
    }

    public void hideEndCard() {
        if (endCardView != null) {
            endCardView.setVisibility(2);
        }
    }

    /**
     * Switches from the video to the end-card media. The state argument is stored in closing and
     * blocks the replay path of onReplayClick. When it is false, the main video is paused rather
     * than left running.
     */
    private void closeWithReason(boolean state, int type) {
        try {
            this.closing = state;
            if (!state) {
                VideoView video = this.videoView;
                if (video != null) {
                    video.pause();
                }
            }

            if (this.interactiveView != null) {
                this.interactiveView.hide();
            }

            AdCardBinder holder = this.endCardHolder;
            if (holder != null) {
                // With a delay, the action text starts visible only if the card reported ready
                // (showAfterEnd) and no card-shown event marked pendingEnd. It always appears
                // after the delay. For example, an endCardDelay of 3 posts the runnable 3000 ms
                // later.
                if (this.endCardDelay > 0L) {
                    if (!this.pendingEnd && this.showAfterEnd) {
                        holder.showActionText();
                    } else {
                        holder.hideActionText();
                    }

                    this.hideEndCard();
                    this.endCardHolder.showMediaView();
                    this.endCardHolder.setMediaState(type);
                    this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endCardHolder.showActionText();
                        }
                    }, this.endCardDelay * 1000L);
                } else {
                    this.hideEndCard();
                    this.endCardHolder.showMediaView();
                    this.endCardHolder.setMediaState(type);
                    this.endCardHolder.showActionText();
                }
            }
        } catch (Exception e) {
            String msg = StringDecoder.decode(new byte[]{}, 177) + e.getMessage();
            LogUtil.e(StringDecoder2.decode(new byte[]{}, 219), msg);
        }

    }

    public void updateCloseButton() {
        // After the end phase starts, back presses show nothing.
        if (!videoEnded) {
            final Context context = getContext();
            if (context != null) {
                boolean isEndCardVisible = isEndCardVisible();

                if (isEndCardVisible) {
                    showTipText(StringDecoder2.decode(new byte[]{}, 221));
                } else {
                    showTipText(StringDecoder.decode(new byte[]{}, 109));
                }
            }
        }
    }

    private boolean isEndCardVisible() {
        // The card counts as visible when the reward tip text is shown or the end-card binder's
        // action text is visible.
        if (this.tipText != null && this.tipText.getVisibility() == 1) {
            return true;
        } else {
            return this.endCardHolder.isActionTextVisible();
        }
    }

    /**
     * Reward view state: hides the countdown and its divider and shows the tip text. Each
     * visibility changes only if it differs, so repeated calls from onProgress cost little.
     */
    public void showRewardState() {
        if (this.countdownText != null && this.countdownText.getVisibility() != 2) {
            this.countdownText.setVisibility(2);
        }

        if (this.divider != null && this.divider.getVisibility() != 2) {
            this.divider.setVisibility(2);
        }

        if (this.tipText != null && this.tipText.getVisibility() != 1) {
            this.tipText.setVisibility(1);
        }

    }

    /**
     * Shown once the duration threshold passes before the reward: the countdown, divider and tip
     * text are all visible together.
     */
    public void showEndCardViews() {
        if (this.countdownText != null && this.countdownText.getVisibility() != 1) {
            this.countdownText.setVisibility(1);
        }

        if (this.divider != null && this.divider.getVisibility() != 1) {
            this.divider.setVisibility(1);
        }

        if (this.tipText != null && this.tipText.getVisibility() != 1) {
            this.tipText.setVisibility(1);
        }

    }


    // 播放开始后轮询，直到拿到有效进度再上报曝光
    private void startTicker() {
        // Every call creates a new single-thread executor that polls every 100 ms on its own
        // thread. The first tick with a positive position sends the exposure and SHOW reports
        // through reportEnd and shuts this executor down, so each started playback sends the
        // exposure once.
        this.scheduler = new ScheduledThreadPoolExecutor(1);
        this.scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                VideoView video = videoView;
                // After releaseVideoView has cleared videoView, the position cached by onProgress
                // is used instead.
                int end = video == null ? (int) currentPosition : video.getCurrentPosition();
                if (end > 0) {
                    reportEnd(RewardVideoView.this);
                    getScheduler(RewardVideoView.this).shutdown();
                }

            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    // ------------------------------------------------------------
    // 事件分发
    // ------------------------------------------------------------
    private void onCloseAction() {
        // Close and skip decision. With closeAfterReward, a rewarded user leaves through
        // closeAd(false), and an unrewarded user gets the end dialog over paused video. Without
        // it, a rewarded user goes straight to the end phase.
        if (this.closeAfterReward) {
            if (this.rewarded) {
                this.finishReward();
            } else {
                VideoView video = this.videoView;
                if (video != null) {
                    video.pause();
                }

                this.showActionDialog();
            }
        } else {
            if (this.rewarded) {
                this.stopPlayback();
                this.handleAdFailed(this.adModel);
                return;
            }

            // Past the threshold or after an error, the user is offered the end dialog. Otherwise
            // playback stops and the end phase starts at once.
            if (this.durationReached || this.finishing) {
                VideoView video = this.videoView;
                if (video != null) {
                    video.pause();
                }

                this.showActionDialog();
                return;
            }

            this.stopPlayback();
            this.handleAdFailed(this.adModel);
        }
    }

    public void onSkipClick() {
        this.onCloseAction();
    }

    public void onReplayClick() {
        try {
            // Only a direct ad that is not already closing replays in place. It restarts the
            // interactive widget, resumes the video and brings back the end card and its action
            // text. Every other case closes with finished set to true and reports a close click.
            if (!this.closing && this.directAd) {
                if (this.interactiveView != null) {
                    this.interactiveView.restart();
                }

                if (this.videoView != null) {
                    this.videoView.resume();
                }

                this.showEndCard();
                this.endCardHolder.restoreActionText();
            } else {
                if (this.interactiveView != null) {
                    this.interactiveView.stop();
                }

                this.closeAd(true);
                AdReporter.reportCloseClick(this.adModel, this.sourceAppend);
            }
        } catch (Exception e) {
            String msg = StringDecoder2.decode(new byte[]{}, 41) + e.getMessage();
            LogUtil.e(StringDecoder.decode(new byte[]{}, 68), msg);
        }

    }

    private void finishReward() {
        // False selects the plain close report with type 7 in closeAd.
        this.closeAd(false);
    }

    private void reportAction() {
        // Exposure report plus SHOW monitor. startTicker calls this once the player reports a
        // positive position.
        AdReporter.reportExposure(this.adModel, this.sourceAppend, this.adId, "" + SdkEnv.mode, 1, this.clickId);
        MonitorReporter.report(this.adModel, MonitorConstants.MonitorType.SHOW, this.sourceAppend);
    }

    private void enableTouch() {
        this.touchEnabled = true;
    }

    /**
     * Grants the reward once. It returns true only when this call granted it and a listener was
     * notified. A second call, or a call with no listener, returns false and changes nothing else.
     */
    private boolean verifyReward() {
        boolean wasRewarded = this.rewarded;
        boolean notified = false;
        if (!wasRewarded) {
            this.rewarded = true;
            UnifiedVivoRewardVideoAdListener listener = this.rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
                notified = true;
            }
            this.showRewardState();
        }
        return notified;
    }

    public void onPlayComplete() {
        // Completion always leaves the ad rewarded, even if the rewardSeconds mark was never
        // reached in onProgress.
        if (!this.rewarded) {
            this.rewarded = true;
            UnifiedVivoRewardVideoAdListener listener = this.rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
            }
            this.showRewardState();
        }

        MediaListener listener = this.mediaListener;
        if (listener != null) {
            listener.onVideoCompletion();
        }

        VideoView video = this.videoView;
        // Position and total come from the cached onProgress values if the video view has been
        // released.
        int position = video == null ? (int) this.currentPosition : video.getCurrentPosition();
        int total = video == null ? (int) this.duration : video.getDuration();
        AdReporter.reportVideoComplete(this.adModel, position, total, 1, this.sourceAppend, this.adId);
        // The completion report goes out on every completion, but the monitor report is limited to
        // the first.
        if (!this.playCompleted) {
            this.playCompleted = true;
            MonitorReporter.report(this.adModel, MonitorConstants.MonitorType.VIDEO_COMPLETE, this.sourceAppend);
        }

        // Completion ends playback and enters the end phase: an end page, the end card, a landing
        // page or a close.
        this.stopPlayback();
        this.handleAdFailed(this.adModel);
    }

    // ------------------------------------------------------------
    // 关闭 & 跳转
    // ------------------------------------------------------------
    public void closeAd(boolean finished) {
        // The listener hears onAdClose before the close report, and the Activity finishes last.
        if (this.rewardListener != null) {
            this.rewardListener.onAdClose();
        }

        int end = 0;
        VideoView video = this.videoView;
        if (video != null) {
            end = video.getCurrentPosition();
        }

        // Close without the finished flag is reported with type 7. Close with it is reported with
        // type 16 and a reason that depends on whether playback completed without an error.
        if (!finished) {
            AdReporter.reportClose(this.adModel, this.sourceAppend, this.adId, 1, end, 7);
        } else {
            String reason = StringDecoder2.decode(new byte[]{}, 173);
            String closeReason = this.playCompleted && !this.finishing
                    ? StringDecoder.decode(new byte[]{}, 15) : reason;
            AdReporter.reportCloseWithReason(this.adModel, this.sourceAppend, this.adId, -1, end, 16, closeReason, -1, null);
        }

        this.stopPlayback();
        // Only an Activity host is finished. Any other context is left alone.
        Context ctx = this.getContext();
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }

    }

    public void onReplayAction() {
        // Dialog action 504 lands here and closes the ad, the same way finishReward does.
        this.finishReward();
    }

    // ------------------------------------------------------------
    // 资源/销毁
    // ------------------------------------------------------------
    public void stopPlayback() {
        // Stops the video but keeps the videoView reference, unlike releaseVideoView. Scheduler
        // shutdown errors are ignored so the stop always finishes.
        this.processEvents = true;
        this.hideTip();
        if (this.videoView != null) {
            this.videoView.stop();
        }

        try {
            if (this.scheduler != null) {
                this.scheduler.shutdown();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Stops and hides the video, then clears the reference. From then on, methods that need a
     * position use the cached currentPosition and duration.
     */
    public void releaseVideoView() {
        if (this.videoView != null) {
            VideoView view = this.videoView;
            view.stop();
            view.setVisibility(2);
            this.videoView = null;
        }

    }

    // ------------------------------------------------------------
    // 视图绑定
    // ------------------------------------------------------------
    private void bindViews(ViewBase virtualView) {
        // The tip text, divider and countdown start hidden. The reward and threshold logic in
        // onProgress shows them later. The tip gets a default text only if the template left it
        // empty.
        ViewBase vb = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 254));
        if (vb instanceof NativeText) {
            vb.setVisibility(2);
            this.tipText = (NativeText) vb;
            if (com.vivo.advv.TextUtils.isEmpty(this.tipText.getText())) {
                this.tipText.setText(StringDecoder.decode(new byte[]{}, 32));
            }
        }

        vb = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 128));
        if (vb instanceof NativeLine) {
            vb.setVisibility(2);
            this.divider = (NativeLine) vb;
        }

        vb = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 4));
        if (vb instanceof NativeText) {
            vb.setVisibility(2);
            this.countdownText = (NativeText) vb;
        }

    }

    private void bindTextViews(ViewBase virtualView, AdItem2 ad) {
        ViewBase nameView = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 57));
        ViewBase versionView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 76));
        ViewBase sizeView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 63));
        ViewBase firstLabelView = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 194));
        ViewBase secondLabelView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 118));
        ViewBase developerView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 139));
        // When the ad should not show app info, all six app-info widgets are hidden. Otherwise
        // only empty text widgets are filled, so template-provided text wins.
        if (!AppInfoUtils.shouldShowAppInfo(ad)) {
            if (nameView != null) {
                nameView.setVisibility(2);
            }

            if (versionView != null) {
                versionView.setVisibility(2);
            }

            if (sizeView != null) {
                sizeView.setVisibility(2);
            }

            if (firstLabelView != null) {
                firstLabelView.setVisibility(2);
            }

            if (secondLabelView != null) {
                secondLabelView.setVisibility(2);
            }

            if (developerView != null) {
                developerView.setVisibility(2);
            }
        } else {
            AdMaterial material = ad.getAdMaterial();
            if (nameView instanceof NativeText) {
                NativeText nameText = (NativeText) nameView;
                if (com.vivo.advv.TextUtils.isEmpty(nameText.getText())) {
                    nameText.setText(material.getAppName());
                }
            }

            if (versionView instanceof NativeText) {
                NativeText versionText = (NativeText) versionView;
                if (com.vivo.advv.TextUtils.isEmpty(versionText.getText())) {
                    versionText.setText(StringDecoder.decode(new byte[]{}, 42) + material.getVersionName());
                }
            }

            if (sizeView instanceof NativeText) {
                NativeText sizeText = (NativeText) sizeView;
                if (com.vivo.advv.TextUtils.isEmpty(sizeText.getText())) {
                    // The size is divided by 1024 with integer division before a unit suffix is
                    // added. For example, 2048000 becomes 2000.
                    sizeText.setText(material.getSize() / 1024L + StringDecoder.decode(new byte[]{}, 245));
                }
            }

            if (firstLabelView instanceof NativeText) {
                NativeText labelText = (NativeText) firstLabelView;
                if (com.vivo.advv.TextUtils.isEmpty(labelText.getText())) {
                    labelText.setText(StringDecoder2.decode(new byte[]{}, 248));
                }
            }

            if (secondLabelView instanceof NativeText) {
                NativeText labelText = (NativeText) secondLabelView;
                if (com.vivo.advv.TextUtils.isEmpty(labelText.getText())) {
                    labelText.setText(StringDecoder2.decode(new byte[]{}, 100));
                }
            }

            if (developerView instanceof NativeText) {
                NativeText developerText = (NativeText) developerView;
                if (com.vivo.advv.TextUtils.isEmpty(developerText.getText())) {
                    developerText.setText(material.getDeveloper());
                }
            }
        }

    }

    // ------------------------------------------------------------
    // 点击
    // ------------------------------------------------------------
    public void onClickAction(int x, int y, int scene, AdItem2 ad, MonitorConstants.ClickSource event) {
        // Dialog action 503 is handled as a reward-granting click. It runs ClickHandler with
        // actionCallback under scene 1 and click type 503, then calls verifyReward. Any other
        // scene is a plain click under scene 2. The listener hears onAdClick in both cases.
        boolean dl = DownloadUtils.isClickAutoDownload(ad);
        if (scene == 503) {
            this.reportClickWithCallback(dl, 4, 1, x, y, this.actionCallback, scene, event);
            this.verifyReward();
        } else {
            this.reportClick(dl, 4, 2, x, y, event);
        }

        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }

    }

    public void onEndCardClick(int x, int y, int scene, AdItem2 ad, MonitorConstants.ClickSource event) {
        // Same as onClickAction, but for end-card clicks, with its own auto-download rule and
        // click type 505. The non-reward path uses scene 1.
        boolean dl = DownloadUtils.isEndCardAutoDownload(ad);
        if (scene == 505) {
            this.reportClickWithCallback(dl, 4, 1, x, y, this.actionCallback, scene, event);
            this.verifyReward();
        } else {
            this.reportClick(dl, 4, 1, x, y, event);
        }

        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }

    }

    @Override
    public void onTemplateClick(ViewBase view, boolean dl, String actionParam, int rawX, int rawY, int x, int y) {
        // Template click and slide events share reportAdClick. Only the click source differs.
        this.reportAdClick(dl, null, rawX, rawY, x, y, actionParam, this.clickId, this.actionCallback,
                MonitorConstants.ClickSource.CLICK);
    }

    @Override
    public void onTemplateSlide(ViewBase view, boolean dl, String actionParam, int slideType, double slideDistance,
            int rawX, int rawY, int x, int y) {
        this.reportAdClick(dl, null, rawX, rawY, x, y, actionParam, this.clickId, this.actionCallback,
                MonitorConstants.ClickSource.SLIDE);
    }

    @Override
    public void onTemplateInteract(ViewBase view, AdMetrics metrics, boolean dl) {
        // Interaction events have no touch point, so fixed negative coordinates and the
        // interaction metrics are sent, with the action param taken from the view.
        this.reportAdClick(dl, metrics, -999, -999, -99, -999, ActionParams.getActionParam(view), this.clickId,
                this.actionCallback, MonitorConstants.ClickSource.INTERACT);
    }

    /**
     * Called by ClickHandler around jumps. Before a non-end-card jump, a direct ad switches to the
     * end-card media and a jump ad opens its landing page through closeDelayed. For end-card
     * jumps, the same happens only when the material jump type is 1, and for jump ads only when
     * the target package is not installed. It returns true for each of those cases and false
     * otherwise.
     */
    private ClickHandler.ClickCallback actionCallback = new ClickHandler.ClickCallback() {
        @Override
        public boolean onBeforeJump(AdItem2 adItem2, boolean isEndCard) {
            if (!isEndCard) {
                if (isDirectAd(RewardVideoView.this)) {
                    closeWithReason(RewardVideoView.this, false, 1);
                    return true;
                }
                if (adItem2.isJumpAd()) {
                    // adShown is set only on the landing-page paths.
                    adShown = true;
                    closeDelayed(RewardVideoView.this, false, 1);
                    return true;
                }
            }

            AdMaterial mat = adItem2.getAdMaterial();

            if (isEndCard && isDirectAd(RewardVideoView.this) && mat != null && mat.getJumpType() == 1) {
                closeWithReason(RewardVideoView.this, false, 1);
                return true;
            }

            if (isEndCard && mat != null && mat.getJumpType() == 1 &&
                    adItem2.isJumpAd() &&
                    !PackageUtils.isAppInstalled(getHostContext(RewardVideoView.this), mat.getPackageName())) {
                adShown = true;
                closeDelayed(RewardVideoView.this, false, 1);
                return true;
            }
            return false;
        }

        @Override
        public void onJumpFinished(AdItem2 adItem2) {
            // After a jump, a direct ad shows the end-card media and any other ad opens the
            // landing page through reportSkip.
            if (isDirectAd(RewardVideoView.this)) {
                closeWithReason(RewardVideoView.this, false, 1);
            } else {
                closeDelayed(RewardVideoView.this, false, 1);
            }
        }
    };
    /**
     * Dialogs that share these listeners pause playback on show and resume it on dismiss.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShow();
        }
    };
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismiss();
        }
    };

    public void hideTip() {
        TipView tv = this.tipView;
        if (tv != null) {
            tv.dismiss();
        }

    }

    public void showTip() {
        TipView tv = this.tipView;
        if (tv == null) {
            return;
        }
        // Shows a fixed tip when playback starts. showTipText shows caller-chosen text in the same
        // TipView.
        tv.show(StringDecoder2.decode(new byte[]{}, 89));

    }

    public void showTipText(String text) {
        if (this.tipView != null) {
            this.tipView.show(text);
        }

    }

    public void showCountdown(long total, long elapsed) {
        // Negative values are ignored. The text shows the remaining seconds. For example, total 15
        // and elapsed 4 show 11 between the prefix and suffix.
        if (total >= 0L && elapsed >= 0L) {
            NativeText text = this.countdownText;
            if (text != null) {
                if (text.getVisibility() != 1) {
                    this.countdownText.setVisibility(1);
                }
                this.countdownText.setText(StringDecoder.decode(new byte[]{}, 56) + (total - elapsed)
                        + StringDecoder.decode(new byte[]{}, 193));
            }
        }
    }


    public void onDialogDismiss() {
        // The flag is cleared before resume(), because resume() returns early while it is set.
        dialogShowing = false;
        this.resume();
    }

    public void onDialogShow() {
        dialogShowing = true;
        this.pause();
    }

    private void reportClick(boolean dl, int util, int scene, int x, int y, MonitorConstants.ClickSource event) {
        // Only an Activity host that is not finishing handles the click. For any other context the
        // click is dropped without reports. Scene 2 is passed to ClickHandler as the action-type
        // flag.
        Context ctx = this.getContext();
        if (ctx instanceof Activity) {
            if (((Activity) ctx).isFinishing()) {
                return;
            }

            boolean actionType = scene == 2;
            ClickHandler.handleClickNoCallback(ctx, this.adModel, dl, actionType, util, scene, this.sourceAppend,
                    this.adId, this.backUrlInfo, 1, this.adType);
            // The last raw touch point and the caller's coordinates are reported, with zero
            // offsets and click type -2.
            reportDetailedEvent(this.lastTouchX, this.lastTouchY, x, y, 0.0D, 0.0D, util, scene, false,
                    StringDecoder.decode(new byte[]{}, 215), dl, -2, event);
        }

    }


    /**
     * Like reportClick, but it uses ClickHandler.handleClick with a callback, so actionCallback
     * can switch views around the jump, and it forwards the caller's offsets and click type.
     */
    private void reportClickDetailed(boolean dl, int util, int scene, int x, int y, double val1, double val2,
            boolean fallback, int clickType, ClickHandler.ClickCallback callback, MonitorConstants.ClickSource event) {
        Context ctx = this.getContext();
        if (ctx instanceof Activity) {
            if (((Activity) ctx).isFinishing()) {
                return;
            }

            boolean actionType = scene == 2;
            ClickHandler.handleClick(ctx, this.adModel, dl, actionType, util, scene, this.sourceAppend, this.adId,
                    this.backUrlInfo, 1, this.adType, callback);
            reportDetailedEvent(this.lastTouchX, this.lastTouchY, x, y, val1, val2, util, scene, fallback, "", dl,
                    clickType, event);
        }

    }

    private void reportClickWithCallback(boolean dl, int util, int scene, int x, int y,
            ClickHandler.ClickCallback callback, int clickType, MonitorConstants.ClickSource event) {
        this.reportClickDetailed(dl, util, scene, x, y, 0.0D, 0.0D, false, clickType, callback, event);
    }

    private void reportAdClick(boolean dl, AdMetrics metrics, int x, int y, int w, int h, String srcParam,
            String clickId, ClickHandler.ClickCallback callback, MonitorConstants.ClickSource event) {
        // The listener is told about the click before the finishing check, so it hears clicks that
        // the host then drops.
        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }

        Context ctx = getContext();
        if (ctx instanceof Activity) {
            if (((Activity) ctx).isFinishing()) {
                return;
            }

            // The handleClick result is stored in jumpResult before reportEvent reads it, so the
            // click report carries this click's result.
            jumpResult = ClickHandler.handleClick(ctx, this.adModel, dl, false, -1, -1, this.sourceAppend, this.adId,
                    this.backUrlInfo, 1, this.adType, callback);
            reportEvent(metrics, x, y, w, h, srcParam, "", dl, -1, clickId, event);
        }

    }

    public void reportEvent(AdMetrics metrics, int x, int y, int w, int h, String srcParam1, String srcParam2,
            boolean dl, int clickType, String clickId, MonitorConstants.ClickSource event) {
        // Each click goes to both the monitor reporter with the given coordinates and metrics and
        // the click report with the stored jumpResult.
        MonitorReporter.reportClick(this.adModel, MonitorConstants.MonitorType.CLICK, x, y, w, h, -999, -999, -999,
                -999, metrics, this.sourceAppend, event);
        AdReporter.reportClick(this.adModel, srcParam1, x, y, w, h, jumpResult, this.sourceAppend, this.adId,
                "" + SdkEnv.mode, 1, srcParam2, dl, clickType, clickId);
    }

    public void reportDetailedEvent(int x, int y, int w, int h, double val1, double val2, int util, int scene,
            boolean fallback, String str, boolean dl, int clickType, MonitorConstants.ClickSource event) {
        // Builds metrics from the ad token with the given offsets, so the monitor report carries
        // them alongside the touch coordinates.
        AdMetrics metrics = new AdMetrics(this.adModel.getAdToken());
        metrics.setOffsetX(val1);
        metrics.setOffsetY(val2);
        MonitorReporter.reportClick(this.adModel, MonitorConstants.MonitorType.CLICK, x, y, w, h, -999, -999, -999,
                -999, metrics, this.sourceAppend, event);
        AdItem2 ad = this.adModel;
        Map<String, String> map = new HashMap<>();
        // Extra values are chosen only for click types 3, 4, 503 and 505 on style-1 ads with at
        // least one style item. Types 503 and 505 use a fixed 10 once the first item's count
        // reaches 10, and the other types use the count itself when it is positive.
        if ((clickType == 3 || clickType == 4 || clickType == 505 || clickType == 503) && ad != null
                && ad.getAdConfig() != null && ad.getAdConfig().getStyle() == 1) {
            List<AdStyleItem> items = ad.getAdConfig().getStyleItems();
            if (items != null && items.size() > 0) {
                AdStyleItem first = items.get(0);
                if (first != null) {
                    int count = first.getCount();
                    if (clickType != 505 && clickType != 503) {
                        if (count > 0) {
                            String value = String.valueOf(count);
                            map.put(StringDecoder2.decode(new byte[]{}, 50), value);
                        }
                    } else if (count >= 10) {
                        String value = String.valueOf(10);
                        map.put(StringDecoder.decode(new byte[]{}, 62), value);
                    }
                }
            }
        }

        if (clickType == 505) {
            String value = String.valueOf(0);
            map.put(StringDecoder.decode(new byte[]{}, 77), value);
        } else if (clickType == 503) {
            String value = String.valueOf(1);
            map.put(StringDecoder2.decode(new byte[]{}, 123), value);
        }

        // The detail report takes util and scene from the caller, together with the stored
        // jumpResult.
        AdReporter.reportClickDetail(this.adModel, -1, util, scene, x, y, w, h, jumpResult, this.sourceAppend,
                this.adId, "" + SdkEnv.mode, 1, fallback, str, -999, dl);
    }

    /**
     * Static accessors used by the anonymous listeners to read and write private state. Each
     * setter returns the value it assigned.
     */
    public static boolean isDirectAd(RewardVideoView view) {
        return view.directAd;
    }

    public static long getLastProgress(RewardVideoView view) {
        return view.lastProgress;
    }

    public static long setPositionMs(RewardVideoView view, long millis) {
        view.positionMs = millis;
        return millis;
    }

    public static void closeWithReason(RewardVideoView view, boolean state, int type) {
        view.closeWithReason(state, type);
    }

    public static long setLastProgress(RewardVideoView view, long progress) {
        view.lastProgress = progress;
        return progress;
    }

    public static boolean setDurationReached(RewardVideoView view, boolean reached) {
        return view.durationReached = reached;
    }

    public static boolean setFinishing(RewardVideoView view, boolean finishing) {
        return view.finishing = finishing;
    }

    public static boolean setRewardTriggered(RewardVideoView view, boolean triggered) {
        return view.rewardTriggered = triggered;
    }

    public static boolean setAdShown(RewardVideoView view, boolean shown) {
        return view.adShown = shown;
    }

    public static int setTickCount(RewardVideoView view, int count) {
        view.tickCount = count;
        return count;
    }

    public static boolean setReported(RewardVideoView view, boolean reported) {
        return view.reported = reported;
    }

    public static boolean setPendingEnd(RewardVideoView view, boolean pendingEnd) {
        return view.pendingEnd = pendingEnd;
    }

    public static boolean setStartReported(RewardVideoView view, boolean reported) {
        return view.startReported = reported;
    }

    public static void markTouchEnabled(RewardVideoView view) {
        view.enableTouch();
    }

    public static boolean setShowAfterEnd(RewardVideoView view, boolean show) {
        return view.showAfterEnd = show;
    }


    public static int getTickCount(RewardVideoView view) {
        return view.tickCount;
    }

    public static int getTickInterval(RewardVideoView view) {
        return view.reportInterval;
    }

    public static int getCountdownSeconds(RewardVideoView view) {
        return view.countdownSeconds;
    }

    public void showActionDialog() {
        this.adViewContainer.setActionListener(new ActionListener() {
            @Override
            public void onAction(int actionType, ClickPoint location, MonitorConstants.ClickSource event) {
                RewardVideoView view = RewardVideoView.this;
                AdItem2 ad = view.adModel;
                switch (actionType) {
                    case 501:
                        refreshEndCard(view);
                        break;

                    case 502:
                        view.resume();
                        break;

                    case 503:
                        if (ad != null && location != null) {
                            view.onClickAction(location.getX(), location.getY(), actionType, RewardVideoView.this.adModel, event);
                        }
                        break;

                    case 504:
                        if (ad != null) {
                            view.onReplayAction();
                        }
                        break;

                    case 505:
                        if (ad != null) {
                            view.onEndCardClick(location.getX(), location.getY(), actionType, ad, event);
                        }
                        break;

                    default:
                        break;
                }


            }
        });
        this.adViewContainer.setOnDismissListener(this.dismissListener);
        this.adViewContainer.setOnShowListener(this.showListener);
        this.adViewContainer.show();
    }

    /**
     * Despite the name, this closes the ad through finishReward. Dialog action 501 uses it.
     */
    public static void refreshEndCard(RewardVideoView view) {
        view.finishReward();
    }

    /**
     * Enters the end phase through handleAdFailed. The stall check in onProgress calls it.
     */
    public static void bindAdModel(RewardVideoView view, AdItem2 ad) {
        view.handleAdFailed(ad);
    }

    public static boolean isReported(RewardVideoView view) {
        return view.reported;
    }

    public static boolean isStartReported(RewardVideoView view) {
        return view.startReported;
    }

    public static void reportEnd(RewardVideoView view) {
        view.reportAction();
    }

    public static ScheduledExecutorService getScheduler(RewardVideoView view) {
        return view.scheduler;
    }

    /**
     * Returns fullScreen, which is true only for scene type 45.
     */
    public static boolean isSkipAllowed(RewardVideoView view) {
        return view.fullScreen;
    }

    public static String getVideoUrl(RewardVideoView view) {
        return view.videoUrl;
    }

    public static boolean isWindowFocused(RewardVideoView view) {
        return view.windowFocused;
    }

    public static int getThresholdPercent(RewardVideoView view) {
        return view.thresholdPercent;
    }

    public static int getRewardSeconds(RewardVideoView view) {
        return view.rewardSeconds;
    }

    public static boolean isDurationReached(RewardVideoView view) {
        return view.durationReached;
    }

    public static void startTickerStatic(RewardVideoView view) {
        view.startTicker();
    }

    public static void updateCountdownStatic(RewardVideoView view) {
        view.updateCountdown();
    }

    public static void disableTouchStatic(RewardVideoView view) {
        view.disableTouch();
    }

    public static Context getHostContext(RewardVideoView view) {
        return view.context;
    }

    /**
     * Does not delay anything. It opens the landing page through reportSkip straight away.
     */
    public static void closeDelayed(RewardVideoView view, boolean state, int type) {
        view.reportSkip(state, type);
    }

    private void updateCountdown() {
        VideoView video = this.videoView;
        if (video != null) {
            // The countdown covers the shorter of the video length and the reward time. For
            // example, a 15000 ms video with rewardSeconds 30 gives 15, and a 60000 ms video gives
            // 30.
            this.countdownSeconds = Math.min(video.getDuration() / 1000, this.rewardSeconds);
        }

    }

    @Override
    public void bindAd(AdItem2 adModel, BackUrlInfo backUrlInfo, String sourceAppend, int adType, int scene) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        this.adId = adModel.getAdId();
        this.adType = adType;
        // The direct-ad flag decides the replay path and the branches in actionCallback and
        // handleAdFailed.
        this.directAd = AdTypeUtils.isDirectAd(adModel);
        if (adModel != null) {
            if (adModel.getAdConfig() != null && this.context != null) {
                // A style-1 config with a layout mode other than 1 gets the styled end dialog.
                // Every other config, and the case with no config or no context, keeps or
                // recreates the default one.
                if (adModel.getAdConfig().getStyle() == 1 && adModel.getAdConfig().getLayoutMode() != 1) {
                    this.adViewContainer = new StyledEndDialog(this.context);
                } else {
                    this.adViewContainer = new DefaultEndDialog(this.context);
                }
            }

            if (this.adViewContainer != null) {
                this.adViewContainer.bindAd(adModel);
            }
        }

        // Touch stays off until the player reports prepared or an error.
        this.disableTouch();
        AdConfig config = adModel.getAdConfig();
        if (config != null) {
            // Config values replace the constructor defaults. The reward, threshold and
            // stall-check logic in playerListener reads them.
            this.closeAfterReward = (PackageUtils.getDigit(config.getSwitches(), 3) == 1);
            this.thresholdPercent = config.getSkipPercent();
            this.reportInterval = config.getCheckInterval();
            config.getCloseDelay();
            this.rewardSeconds = config.getRewardSeconds();
            this.endCardDelay = config.getEndCardDelay();
            this.showSkip = config.isSkipShown();
        }

        // 绑定广告卡片页的数据。
        endCardHolder.bindAd(adModel, sourceAppend, backUrlInfo, adType, scene);

        // The end-card binder is bound before the template is wired, because bindVirtualView
        // attaches the binder to the tree and calls its update methods.
        bindVirtualView(adModel, null, context);

        endCardHolder.setDirectAd(this.directAd);
        endCardHolder.setFullScreen(this.fullScreen);
        endCardHolder.setCardEventListener(new CardEventListener() {
            private boolean reportedClick = false;

            @Override
            public void onCardShown(String text) {
                // When the scene is not 45, showing the card sets pendingEnd, which keeps the
                // action text hidden at first in closeWithReason. The event is reported once per
                // listener instance.
                if (isSkipAllowed(RewardVideoView.this)) {
                    clickedEndCard = false;
                } else {
                    setPendingEnd(RewardVideoView.this, true);
                    if (!this.reportedClick) {
                        AdReporter.reportEvent(RewardVideoView.this.adModel, StringDecoder2.decode(new byte[]{}, 53),
                                sourceAppend, "");
                        this.reportedClick = true;
                    }
                }
            }

            @Override
            public void onCardReady() {
                // A ready card lets closeWithReason show the action text immediately when no
                // pendingEnd was set.
                clickedEndCard = true;
                setShowAfterEnd(RewardVideoView.this, true);
            }

            @Override
            public void onCardClick(int internal, boolean autoDl, MonitorConstants.ClickSource event) {
                // Card clicks are reported and passed to the listener only in scene 45. The
                // binder's internal code is not used here.
                if (isSkipAllowed(RewardVideoView.this)) {
                    reportDetailedEvent(-999, -999, -999, -999, 0.0D, 0.0D, 6, 1, false, "", autoDl, -1, event);
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                }

            }

            @Override
            public void onCardClose() {
            }
        });
        this.endCardHolder.showBackground();
    }

    private void bindVirtualView(AdItem2 adModel, AdParams params, Context context) {
        if (params != null) {
            this.sourceAppend = params.getSourceAppend();
        }

        if (params != null) {
            params.getVideoPolicy();
        }

        // Only a container view yields a virtual tree to bind. If the view is not a container,
        // nothing is registered or added and playback never starts.
        View view = this.adWrapper.getView();
        if (view instanceof IContainer) {
            ViewBase virtualView = ((IContainer) view).getVirtualView();
            if (virtualView != null) {
                // 设置端卡
                ViewBase vb = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 113));
                this.endCardView = vb;
                if (vb != null) {
                    // The in-template end card starts shown, and the binder is attached before
                    // other widgets are looked up.
                    vb.setVisibility(1);
                }
                //bind对应数据
                this.endCardHolder.attach(this, virtualView);

                vb = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 212));
                if (vb instanceof VideoView) {
                    VideoView view1 = (VideoView) vb;
                    this.videoView = view1;
                    // The video view is set up with the current mute state. Its progress display
                    // is hidden when the config asks to hide skip.
                    view1.setAutoPlay(true);
                    AdVideo video = adModel.getVideo();
                    if (video != null) {
                        view1.setCoverUrl(video.getCoverUrl());
                        view1.setVideoId(video.getVideoId());
                    }

                    view1.setMaterialId(adModel.getMaterialId());
                    view1.setRenderParams(adModel.getRenderParams());
                    if (!showSkip) {
                        view1.setProgressVisible(false);
                    }
                    view1.setClickEnabled(true);
                    view1.setMute(muted);
                }

                // The mute toggle image is used only for material type 4 and hidden otherwise. If
                // either of its two images is missing, both fall back to fixed asset names. The
                // bitmaps are set only when both load.
                final boolean dual = MaterialUtils.getMaterialType(adModel) == 4;
                vb = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 24));
                if (vb instanceof DualStateImage) {
                    final DualStateImage image = (DualStateImage) vb;
                    this.bannerView = image;
                    if (dual) {
                        String first = image.getFirstImage();
                        String second = this.bannerView.getSecondImage();
                        if (com.vivo.advv.TextUtils.isEmpty(first) || com.vivo.advv.TextUtils
                                .isEmpty(second)) {
                            first = StringDecoder.decode(new byte[]{}, 58);
                            second = StringDecoder.decode(new byte[]{}, 3);
                        }

                        Bitmap bmStateFirst = AssetUtils.getBitmap(context, first);
                        Bitmap bmStateSecond = AssetUtils.getBitmap(context, second);
                        if (bmStateFirst != null && bmStateSecond != null) {
                            this.bannerView.setBitmaps(new Bitmap[]{bmStateFirst, bmStateSecond});
                        }

                        if (this.muted) {
                            this.bannerView.showFirstState();
                        } else {
                            this.bannerView.showSecondState();
                        }
                    } else {
                        vb.setVisibility(2);
                    }
                }


                // These bind the remaining widgets: the end-card title, icon and action image, the
                // tips and countdown, the app info and the rating, followed by the binder's own
                // rating, info and view updates.
                this.bindEndCard(virtualView, adModel, context);
                this.bindViews(virtualView);
                this.bindTextViews(virtualView, adModel);
                this.bindRatingViews(virtualView, adModel, context);
                this.endCardHolder.bindRatingAndInfo(context);
                vb = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 150));
                if (vb instanceof AdInfoView) {
                    AdInfoView info = (AdInfoView) vb;
                    this.adInfoView = info;
                    info.bindAd(adModel);
                }

                this.endCardHolder.updateViews();
                vb = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 229));
                if (vb instanceof InteractiveView) {
                    this.interactiveView = (InteractiveView) vb;
                    // The interactive widget supplies the click id used by every later click
                    // report. This view receives its callbacks.
                    clickId = interactiveView.getClickId();
                    interactiveView.setListener(this);
                    ViewBase materialMask = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 1));
                    interactiveView.bindAd(this.adModel, materialMask);
                }
            }

            TemplateBundle wrapper = this.adWrapper;
            if (wrapper != null) {
                VafContext vafContext = wrapper.getVafContext();
                if (vafContext != null) {
                    // This view registers for event type 0 so that process() receives template
                    // events. Playback starts only after that and after the container is added.
                    vafContext.getEventManager().register(0, this);
                    this.addView(view);
                    this.bindInteraction(adModel);
                }
            }
        }
    }

    private void bindInteraction(AdItem2 adModel) {
        AdVideo detail = adModel.getVideo();
        // videoUrl is reset to empty, so onRenderStart reports an empty URL when the ad has no
        // video.
        this.videoUrl = "";
        if (detail != null) {
            String url = this.videoUrl = detail.getVideoUrl();
            VideoView video = this.videoView;
            // Playback starts only with a non-empty URL and a bound video view. The player
            // listener is attached before start and load, so no early callbacks are lost.
            if (!TextUtils.isEmpty(url) && video != null) {
                video.setCoverUrl(detail.getCoverUrl());
                video.setVideoId(detail.getVideoId());
                video.setMaterialId(adModel.getMaterialId());
                video.setRenderParams(adModel.getRenderParams());
                video.setMute(this.muted);
                video.setPlayListener(this.playerListener);
                video.start();
                video.load();
            }
        }

    }


    private void openDialog(int type) {
        if (this.adModel != null) {
            // Each call builds a new dialog, so the isShowing check applies only to that new
            // instance.
            this.actionDialog = new AdActionDialog(this.getContext(), this.adModel, this.sourceAppend);
            AdActionDialog dialogView = this.actionDialog;
            if (this.dialogListener != null) {
                dialogView.setVisibilityListener(this.dialogListener);
            }

            if (this.actionDialog != null && !this.actionDialog.isShowing()) {
                this.actionDialog.showWithType(type);
            }

        }
    }

    private void handleAdFailed(AdItem2 ad) {
        // End phase. The interactive widget stops and videoEnded is set. With no end page URL, a
        // direct ad switches to the end-card media, a jump ad opens its landing page and closes,
        // and any other ad hides the template card and shows the binder's end page. With a URL,
        // the end page opens and the ad closes.
        InteractiveView interactive = this.interactiveView;
        if (interactive != null) {
            interactive.stop();
        }
        this.videoEnded = true;
        if (TextUtils.isEmpty(ad.getEndPageUrl())) {
            this.releaseVideoView();
            if (this.directAd) {
                this.closeWithReason(true, 2);
            } else if (ad.isJumpAd()) {
                this.reportSkip(true, 2);
                this.closeAd(true);
            } else {
                ViewBase card = this.endCardView;
                if (card != null) {
                    card.setVisibility(2);
                }
                this.endCardHolder.showEndPage();
                String source = this.sourceAppend;
                AdReporter.reportEvent(ad, StringDecoder.decode(new byte[]{}, 176), source, "");
            }
        } else {
            this.releaseVideoView();
            PackageUtils.openEndPage(getContext(), ad, false, false, this.backUrlInfo, this.sourceAppend, -1, 1,
                    this.adType, false, "", -1, false);
            this.finishReward();
        }
    }

    private void reportSkip(boolean state, int type) {
        String reason = StringDecoder.decode(new byte[]{}, 245);
        // The last-state flag is true only for a non-closing call after an error or a completion.
        // The reason string depends on whether playback completed without an error.
        boolean last = !state && (this.finishing || this.playCompleted);
        String skipReason = this.playCompleted && !this.finishing
                ? StringDecoder.decode(new byte[]{}, 225) : reason;

        VideoView video = this.videoView;
        // The position comes from the player, or from the cached progress once the video view has
        // been released.
        int end = video == null ? (int) this.currentPosition : video.getCurrentPosition();
        PackageUtils.openLandingPage(this.context, this.adModel, false, false, this.backUrlInfo, this.sourceAppend, -1,
                1, this.adType, last, skipReason, end, state, type);
    }

    private void bindEndCard(ViewBase view, AdItem2 ad, Context context) {
        // The title and icon widgets are looked up inside the end-card subtree, not the whole
        // template.
        ViewBase card = view.findViewBaseByName(StringDecoder.decode(new byte[]{}, 4));
        if (card != null) {
            ViewBase titleView = card.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 80));
            if (titleView instanceof NativeText) {
                this.titleText = (NativeText) titleView;
            }

            ViewBase iconView = card.findViewBaseByName(StringDecoder.decode(new byte[]{}, 64));
            if (iconView instanceof NativeImage) {
                this.iconImage = (NativeImage) iconView;
            }
        }

        String title = ad.getTitle();
        String desp = ad.getDescription();
        if (desp == null) {
            desp = "";
        }

        Bitmap icon = ImageCache.getInstance().getBitmap(ad.getIconUrl());

        // 没有图标时把截断后的标题拼到描述前
        if (icon == null && !TextUtils.isEmpty(title)) {
            if (DeviceUtils2.hasWideChars(title)) {
                if (title.length() > 4) {
                    title = title.substring(0, 4);
                }
            } else if (title.length() > 8) {
                title = title.substring(0, 8);
            }

            desp = title + desp;
        }

        // The title widget and the binder both receive the combined description text, not the bare
        // title.
        this.setTitleAndIcon(desp, icon);
        ViewBase actionView = null;
        if (card != null) {
            actionView = card.findViewBaseByName(StringDecoder.decode(new byte[]{}, 203));
        }

        if (actionView instanceof NativeImage) {
            NativeImage image = (NativeImage) actionView;
            this.actionImage = image;
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(AssetUtils.getDrawable(context, StringDecoder2.decode(new byte[]{}, 191)), true);
            }
        }

        this.endCardHolder.bindImageAndTitle(desp, icon);

    }

    public void setTitleAndIcon(String title, Bitmap icon) {
        // A missing icon hides the icon widget. Title text is set only when non-empty, so the
        // template text otherwise stays.
        if (icon != null) {
            if (this.iconImage != null) {
                this.iconImage.setBitmap(icon);
            }
        } else if (this.iconImage != null) {
            this.iconImage.setVisibility(2);
        }

        if (this.titleText != null && !TextUtils.isEmpty(title)) {
            this.titleText.setText(title);
        }

    }

    private void bindRatingViews(ViewBase v, AdItem2 adModel, Context context) {
        AdMaterial material = adModel.getAdMaterial();
        ViewBase vbRatingIcon = v.findViewBaseByName(StringDecoder.decode(new byte[]{}, 71));
        ViewBase vbRatingValue = v.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 154));
        ViewBase vbExtra = v.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 209));
        ViewBase vbSourceName = v.findViewBaseByName(StringDecoder.decode(new byte[]{}, 175));
        ViewBase vbAdIcon = v.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 177));
        if (material != null) {
            // The rating is clamped to the range 4.0 to 5.0. For example, 3.2 shows as 4.0 and 4.6
            // stays 4.6. The text field gets this value only when the template left it empty.
            float rating = 5.0F;
            if (material != null) {
                rating = material.getRating();
                if (rating < 4.0F) {
                    rating = 4.0F;
                }

                if (rating > 5.0F) {
                    rating = 5.0F;
                }
            }

            if (vbRatingIcon instanceof RatingView) {
                ((RatingView) vbRatingIcon).setRating(rating);
            }

            NativeText ratingText;
            if (vbRatingValue instanceof NativeText) {
                ratingText = (NativeText) vbRatingValue;
                if (com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                    ratingText.setText("" + rating);
                }
            }

            if (vbSourceName instanceof NativeText) {
                ratingText = (NativeText) vbSourceName;
                if (com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                    String sourceName = material.getSourceName();
                    if (!com.vivo.advv.TextUtils.isEmpty(sourceName)) {
                        // The source name gets a suffix only when it is non-empty, and only into
                        // an empty text widget.
                        ratingText.setText(sourceName + StringDecoder2.decode(new byte[]{}, 188));
                    }
                }
            }
            //设置adicon
            if (vbAdIcon instanceof NativeImage) {
                NativeImage image = (NativeImage) vbAdIcon;
                if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(AssetUtils.getDrawable(context, StringDecoder.decode(new byte[]{}, 232)), true);
                }
            }
        } else {
            // 没有应用信息，隐藏所有相关组件
            if (vbRatingIcon != null) {
                // Without material, all five rating-area widgets are hidden. The extra widget is
                // only ever hidden, never filled.
                vbRatingIcon.setVisibility(2);
            }

            if (vbRatingValue != null) {
                vbRatingValue.setVisibility(2);
            }

            if (vbExtra != null) {
                vbExtra.setVisibility(2);
            }

            if (vbSourceName != null) {
                vbSourceName.setVisibility(2);
            }

            if (vbAdIcon != null) {
                vbAdIcon.setVisibility(2);
            }
        }

    }


    public VideoPlayListener playerListener = new VideoPlayListener() {
        public boolean endReached = false;
        // Re-enables touch 500 ms after the end-of-video block that onProgress applies.
        public Runnable enableTouchRunnable = new Runnable() {
            @Override
            public void run() {
                markTouchEnabled(RewardVideoView.this);
            }
        };

        @Override
        public void onVideoError(int code, int extra, String message) {
            RewardVideoView view = RewardVideoView.this;
            // A video error counts as past the threshold and finishing. Touch is enabled and the
            // reward state is shown, so the user can close, but rewarded itself is not set here.
            setDurationReached(view, true);
            setFinishing(view, true);
            markTouchEnabled(view);
            view.showRewardState();
            MediaListener listener = view.mediaListener;
            if (listener != null) {
                listener.onVideoError(new VivoAdError(ErrorCodes.toVideoErrorCode(code), message));
            }
            VideoView video = view.videoView;
            if (video != null) {
                setPositionMs(view, video.getLastPosition());
            }
            // With no network, the flag defers a restart until the window regains focus, and that
            // restart uses the saved position.
            if (!NetworkUtils.isConnected(view.getContext())) {
                setRewardTriggered(view, true);
            }
            AdReporter.reportVideoError(view.adModel, 1, view.sourceAppend, view.adId);
        }

        @Override
        public void onVideoPrepared() {
            RewardVideoView view = RewardVideoView.this;
            // The countdown is computed from the prepared duration and shown in full before the
            // first progress callback. Touch becomes active at the same time.
            updateCountdownStatic(view);
            view.showCountdown(getCountdownSeconds(view), 0L);
            markTouchEnabled(view);
        }

        @Override
        public void onVideoCompletion() {
            onPlayComplete();
        }

        @Override
        public void onVideoPause() {
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            RewardVideoView view = RewardVideoView.this;
            VideoView video = view.videoView;
            if (video != null) {
                video.notifyStarted();
            }
            MediaListener listener = view.mediaListener;
            if (listener != null) {
                listener.onVideoStart();
                view.mediaListener.onVideoPlay();
            }
            UnifiedVivoRewardVideoAdListener rewardVideoAdListener = view.rewardListener;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdShow();
            }
            // With rewardSeconds set to 0, the reward is granted as soon as playback starts.
            if (!view.rewarded && getRewardSeconds(view) == 0) {
                view.rewarded = true;
                UnifiedVivoRewardVideoAdListener verifyListener = view.rewardListener;
                if (verifyListener != null) {
                    verifyListener.onRewardVerify();
                }
                view.showRewardState();
            }
            // The start report goes out on every start, but the VIDEO_START monitor report is sent
            // once. The ticker then waits for a positive position before the exposure report.
            AdReporter.reportVideoStart(view.adModel, view.sourceAppend, view.adId, "" + SdkEnv.mode);
            if (!isStartReported(view)) {
                setStartReported(view, true);
                MonitorReporter.report(view.adModel, MonitorConstants.MonitorType.VIDEO_START, view.sourceAppend);
            }
            view.showTip();
            startTickerStatic(view);
        }

        @Override
        public void onPlayStateChanged(int state) {
            RewardVideoView view = RewardVideoView.this;
            VideoView video = view.videoView;
            // Any non-zero state starts playback if the window has focus. Otherwise the start is
            // deferred until focus returns.
            if (video != null && state != 0) {
                if (isWindowFocused(view)) {
                    video.start();
                } else {
                    setRewardTriggered(view, true);
                }
            }
        }

        @Override
        public void onProgress(long position, long total) {
            RewardVideoView view = RewardVideoView.this;
            view.currentPosition = position;
            view.duration = total;
            // 临近结束时暂时屏蔽点击，500ms 后恢复
            if (total - position <= 500L) {
                disableTouchStatic(view);
                if (!endReached) {
                    endReached = true;
                    view.postDelayed(enableTouchRunnable, 500L);
                }
            }
            setTickCount(view, getTickCount(view) + 1);
            // 每隔若干次进度回调检查一次播放是否卡住
            if (getTickCount(view) % getTickInterval(view) == 0) {
                if (Math.abs(getLastProgress(view) - position) < 1000L) {
                    view.stopPlayback();
                    MediaListener listener = view.mediaListener;
                    if (listener != null) {
                        listener.onVideoError(new VivoAdError(40221, StringDecoder.decode(new byte[]{}, 166)));
                    }
                    VideoView video = view.videoView;
                    if (video != null) {
                        video.showError();
                    }
                    bindAdModel(view, view.adModel);
                    return;
                }
                setLastProgress(view, position);
            }
            // Integer seconds are compared. With rewardSeconds 30, position 30500 gives 30 and
            // grants the reward, while 29999 gives 29 and does not.
            if (!view.rewarded && position / 1000L >= getRewardSeconds(view)) {
                view.rewarded = true;
                UnifiedVivoRewardVideoAdListener listener = view.rewardListener;
                if (listener != null) {
                    listener.onRewardVerify();
                }
                view.showRewardState();
            }
            if (!view.rewarded) {
                view.showCountdown(getCountdownSeconds(view), position / 1000L);
            }
            // Float division. With total 20000 and threshold 80, position 15100 gives 16100 /
            // 20000 = 0.805, which passes. A total of 0 gives infinity, which also passes.
            if (!isDurationReached(view) && (float) (position + 1000L) / total > getThresholdPercent(view) / 100.0F) {
                setDurationReached(view, true);
                if (view.rewarded) {
                    view.showRewardState();
                } else {
                    view.showEndCardViews();
                }
            }
        }

        @Override
        public void onRenderStart() {
            RewardVideoView view = RewardVideoView.this;
            // The prepared report, with load time and video URL, is sent only for the first
            // render.
            if (!isReported(view)) {
                setReported(view, true);
                VideoView video = view.videoView;
                long loadTime = video == null ? 0L : video.getLoadTime();
                AdReporter.reportVideoPrepared(view.adModel, view.sourceAppend, view.adId, "" + SdkEnv.mode, loadTime,
                        getVideoUrl(view));
            }
        }
    };

    /**
     * The info dialog from openDialog pauses and resumes playback through the same methods as the
     * other dialogs.
     */
    private AdActionDialog.VisibilityListener dialogListener = new AdActionDialog.VisibilityListener() {
        @Override
        public void dismiss() {
            onDialogDismiss();
        }

        @Override
        public void onShow() {
            onDialogShow();
        }
    };

}
