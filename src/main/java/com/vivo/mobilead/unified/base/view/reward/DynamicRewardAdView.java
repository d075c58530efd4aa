/*
 * Plays a rewarded video ad inside a layout built from DynamicInfo, decides when the reward is
 * granted and when the close control appears, and moves to an end card or web page when playback
 * ends or the user leaves. setData reads thresholds from the ad config, prepares the end manager
 * and calls renderView, which finds named nodes in the virtual view tree, wires up the media area,
 * registers this view for tree events and starts the video. Player events in mMediaCallback drive
 * the reward flag mIsConfigVerify, the close flag mIsConfigClose and the countdown text. Clicks
 * arrive through process, the interaction callbacks and the close dialog, and all of them go
 * through JumpUtil.dealClick followed by click reporting. Any dialog pauses playback through
 * mIsDialog and resumes it on dismiss; release stops the player and the exposure poller, and
 * destroy also tears down the end manager and DynamicInfo.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.dynamic.util.DynamicStyleUtil;
import com.vivo.mobilead.unified.base.dynamic.view.MediaArea;
import com.vivo.mobilead.unified.base.dynamic.view.NAnim;
import com.vivo.mobilead.unified.base.dynamic.view.NInstall;
import com.vivo.mobilead.unified.base.dynamic.view.NRating;
import com.vivo.mobilead.unified.base.dynamic.view.NStateImage;
import com.vivo.mobilead.unified.base.view.CloseDialog;
import com.vivo.mobilead.unified.base.view.CloseVideoRetainDialog;
import com.vivo.mobilead.unified.base.view.CustomToast;
import com.vivo.mobilead.unified.base.view.dialog.VDialog;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;
import com.vivo.mobilead.unified.base.view.reward.web.RewardEndManager;
import com.vivo.mobilead.unified.base.view.reward.web.RewardWebViewCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdDownloadComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

/**
 * Handles the events of the virtual view tree (process) and is the interaction listener of the
 * NAnim node (onClick, onSlide, onShake), so every tap, slide or shake inside the layout ends up
 * here.
 */
public class DynamicRewardAdView extends IRewardAdView implements IEventProcessor, DynamicInteractionListener {

    public static final String TAG = null;

    private static final String VIDOE_COMPLETE_TOAST = null;

    public MediaArea mMediaArea;
    public long mDuration;
    public long mCurrentPos;
    public NStateImage mMuteStateImage;
    public BackUrlInfo mBackUrlInfo;
    public ViewBase mHomeLay;
    public int mRenderType;
    public String mSourceAppend;
    public ADItemData mAdItemData;
    public UnifiedVivoRewardVideoAdListener mRewardVideoAdListener;
    public MediaListener mMediaListener;
    private Context mContext;
    private DynamicInfo mDynamicInfo;
    private int mMaterialType;
    public String mAdReportType;
    public NInstall mAdBtn;
    public NAnim mNAnim;
    private boolean mSmartH5 = false;
    public boolean isQuiteVideo;
    public boolean mIsMute = false;
    public boolean mIsComplete;
    private boolean mIsEndingShown = false;
    private boolean mIsError;
    private boolean mIsNeedRePlay;
    private boolean mIsReportFirstFrame;
    private long mCurrentPosition;
    public int mClickResponse;
    private boolean mSmartH5LoadFinished = false;
    private boolean mSmartH5LoadError = false;
    public volatile boolean mIsConfigVerify = false; // 是否达到验证配置（无操作的达到奖励的逻辑）
    private boolean mIsConfigClose = false; // 是否达到关闭配置（无操作的视频关闭逻辑）
    public boolean mIsWebError = false;
    private boolean mHasWindowFocus;

    private boolean mIsInteract;
    public boolean mIsDialog;

    private NativeText mRewardCountDownNText;
    private CustomToast mCustomToast;
    private VDialog<ADItemData> mCloseDialog;
    private boolean mIsShowInteractive = false;
    /**
     * Percent of the video after which the close control appears. It is 80 until setData reads the
     * config. onProgress compares it with (pos + 1000) / duration, so with 80 and a 30000 ms video
     * the control appears once pos passes 23000 ms.
     */
    private int mClosePercent = 80;
    /**
     * Number of progress callbacks between two stuck checks in onProgress. The default is 5 and
     * setData replaces it from the config.
     */
    private int mCloseLoad = 5;

    private NativeLine mRewardCloseDividerNImage;
    private NativeText mRewardCloseNText;
    /**
     * Seconds of playback needed before the reward is verified. The default is 30 and setData
     * replaces it from the config. When the value is 0, onVideoStart grants the reward at once.
     */
    private int mRewardSecond = 30;// s
    /**
     * Counts onProgress calls so that the stuck check runs on every mCloseLoad-th call.
     */
    private int mProgressTime = 0;
    /**
     * Playback position, in ms, seen at the last stuck check. Each check compares the current
     * position against it.
     */
    private long mLastPostition = 0;
    /**
     * Seconds shown at the start of the reward countdown, equal to min(video seconds,
     * mRewardSecond). It is set by calculationCountDown and stays 0 if no media area exists when
     * the video is prepared.
     */
    private int mCountDown = 0;

    /**
     * Runs on the main looper. showSmartH5 uses it to reveal the end manager's close control after
     * a delay.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private boolean mIsShowPopWindowConfirm = true;

    /**
     * Delay in seconds before the smart H5 close control is forced visible. showSmartH5 multiplies
     * it by 1000, and 0 or less means the control is shown at once.
     */
    private long mH5CloseBtnDelayShowTime = 0;
    public RewardEndManager mRewardEndManager;
    public int mVideoPolicy = 0;

    /**
     * Gate for process: until onVideoPrepared sets it, tree events are consumed without any
     * action. onProgress also clears it during the last 500 ms of the video.
     */
    private boolean mEnableClick = false;
    /**
     * While false, mute events in process are consumed without toggling. release resets it to
     * true.
     */
    private boolean mEnableMuteClick = true;

    /**
     * Limits the third-party start-play event to one report for this view, even if onVideoStart
     * fires again.
     */
    private boolean mIsReport = false;
    /**
     * Raw screen coordinates of the last touch, recorded in dispatchTouchEvent. adEndCardClick
     * attaches them to its click analysis.
     */
    private int mRawX;
    private int mRawY;
    /**
     * Set by showSmartH5. It is true when the page was opened after playback ended and false when
     * it was opened mid-play. endClose uses it to choose between returning to the video and
     * closing.
     */
    private boolean mCompletion = false;

    /**
     * Read from the config in setData. When false, renderView turns off the media area's touch
     * intercept.
     */
    private boolean isTriggerClickAfterSlide = true;

    /**
     * Fallback that JumpUtil.dealClick receives. It returns true when it handled the jump itself:
     * first by showing the smart H5 page mid-play (from 1), then, for H5-style items, by opening
     * the landing page in a web view and setting mJumpH5. In the remaining cases it returns false
     * and opens nothing.
     */
    private JumpUtil.JumpListener mJumpListener = new JumpUtil.JumpListener() {
        @Override
        public boolean jumpWeb(ADItemData itemData, boolean isInstallDowbload) {
            if (mSmartH5) {
                showSmartH5(false, 1);
                return true;
            }
            if (itemData.isH5Style()) {
                mJumpH5 = true;
                openUrlInWebView(false, 1);
                return true;
            }
            NormalAppInfo appInfo = itemData.getNormalAppInfo();
            if (mSmartH5 && appInfo != null && appInfo.getJumpH5() == 1) {
                showSmartH5(false, 1);
                return true;
            }
            if (appInfo != null && appInfo.getJumpH5() == 1) {
                if (itemData.isH5Style() && !CommonHelper.isAppInstalled(mContext, appInfo.getAppPackage())) {
                    mJumpH5 = true;
                    openUrlInWebView(false, 1);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void globalJumpWeb(ADItemData itemData) {
            if (mSmartH5) {
                showSmartH5(false, 1);
            } else {
                openUrlInWebView(false, 1);
            }

        }

    };// 点击打开应用失败或执行异常打开落地页的回调接口
    /**
     * Set when the jump listener opens the landing page for an H5-style item.
     */
    private boolean mJumpH5;

    /**
     * Shared by the close dialog and the feedback dialog, so showing either one pauses playback
     * and dismissing it resumes playback.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            dialogShow();
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dialogHide();
        }
    };

    /**
     * Receives player events from the media area; loadVideo attaches it before prepare. Its
     * progress handler owns the stuck detection, the reward threshold, the countdown and the
     * close-percent logic.
     */
    public IMediaCallback mMediaCallback = new IMediaCallback() {
        // Re-enables clicks. onProgress posts it once, 500 ms after playback enters its final 500
        // ms; mRun keeps it from being posted again.
        public Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                enableClick();
            }
        };
        boolean mRun = false;

        @Override
        public void onVideoStart() {
            if (mMediaArea != null) {
                mMediaArea.hidePreview();
            }
            if (mMediaListener != null) {
                mMediaListener.onVideoStart();
                mMediaListener.onVideoPlay();
            }
            if (mRewardVideoAdListener != null) {
                mRewardVideoAdListener.onAdShow();
            }
            // With a threshold of 0 seconds, grants the reward at start instead of waiting for the
            // first progress tick, and swaps the countdown for the close control.
            if (!mIsConfigVerify && mRewardSecond == 0) {
                mIsConfigVerify = true;
                if (mRewardVideoAdListener != null) {
                    mRewardVideoAdListener.onRewardVerify();
                }
                showClose();
            }
            // The first-party start report runs on every start, while the third-party start event
            // below is guarded by mIsReport.
            ReportUtil.reportVideoStartPlay(mAdItemData, mSourceAppend, mAdReportType, ParserField.MediaSource.VIVO + "");
            if (!mIsReport) {
                mIsReport = true;
                ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.STARTPLAY, mSourceAppend);
            }
            showToast();
            // Starts a poller that reports exposure once the player position becomes positive.
            checkExposureTask();
        }

        @Override
        public void onVideoError(int errorType, int what, String msg) {
            // A playback error counts as having reached the close threshold. mIsError also makes
            // resume return early, and clicks plus the close control are enabled so the user can
            // still act or leave.
            mIsConfigClose = true;
            mIsError = true;
            enableClick();
            showClose();
            if (mMediaListener != null) {
                mMediaListener.onVideoError(new VivoAdError(com.vivo.mobilead.unified.base.config.Error.vivoVideoCodeConvert(errorType), msg));
            }
            if (mMediaArea != null) {
                // Saves the last position so that resume can re-prepare from the same point when a
                // replay is pending.
                mCurrentPosition = mMediaArea.getLastCurrentPosition();
            }
            // A replay is queued only when the network is down. netWorkReceiver or a regained
            // window focus then performs it.
            if (!NetUtils.isNetworkAvailable(getContext())) {
                mIsNeedRePlay = true;
            }
            ReportUtil.reportAdShowFailed(mAdItemData, 1, mSourceAppend, mAdReportType);
        }

        @Override
        public void netWorkReceiver(int state) {
            if (mMediaArea != null) {
                // State 0 is ignored. Any other state re-prepares right away if the window has
                // focus; otherwise the replay is deferred until onWindowFocusChanged.
                if (state == 0) {
                    return;
                }
                if (mHasWindowFocus) {
                    mMediaArea.prepare();
                } else {
                    mIsNeedRePlay = true;
                }
            }
        }

        @Override
        public void onVideoPrepared() {
            // The duration is known once the video is prepared, so the countdown start is computed
            // and shown with pos 0. For example, a 15 s video with a 30 s threshold shows 15.
            calculationCountDown();
            updateReward(mCountDown, 0);
            enableClick();
        }

        @Override
        public void onVideoPause() {
            if (mMediaListener != null) {
                mMediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mMediaListener != null) {
                mMediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoCompletion() {
            // Completion is handled by cancel, which grants the reward if it is still pending,
            // reports the play, releases the player and shows the end page.
            cancel();
        }

        @Override
        public void onProgress(long pos, long duration) {
            mCurrentPos = pos;
            mDuration = duration;
            // During the last 500 ms, clicks are disabled and mRunnable re-enables them 500 ms
            // later. mRun ensures the runnable is posted only once for this callback object.
            if (duration - pos <= 500) {
                unableClick();
                if (!mRun) {
                    mRun = true;
                    postDelayed(mRunnable, 500);
                }
            }
            mProgressTime++;

            // 进度长时间不变视为播放卡住
            if (mProgressTime % mCloseLoad == 0) {
                if (Math.abs(mLastPostition - pos) < 1000) {
                    release();
                    if (mMediaListener != null) {
                        mMediaListener.onVideoError(new VivoAdError(40221,
                                StringDecoder2.decode(new byte[]{}, 171)));
                    }
                    if (mMediaArea != null) {
                        mMediaArea.recordStuckTime();
                    }
                    showEnd(mAdItemData);
                    return;
                } else {
                    mLastPostition = pos;
                }
            }

            // 核定奖励逻辑，广告读秒达到时核定奖励
            if (!mIsConfigVerify && (pos / 1000) >= mRewardSecond) {
                // Integer division decides the threshold. With mRewardSecond 30, pos 30250 gives
                // 30 and verifies, while pos 29999 gives 29 and does not.
                mIsConfigVerify = true;
                if (mRewardVideoAdListener != null) {
                    mRewardVideoAdListener.onRewardVerify();
                }
                showClose();
            }

            // 更新奖励读秒
            if (!mIsConfigVerify) {
                // Shows the remaining seconds as mCountDown minus the elapsed whole seconds. For
                // example, a countdown of 15 at pos 4200 shows 11.
                updateReward(mCountDown, pos / 1000);
            }

            // 播放进度达到关闭按钮配置比例时显示关闭按钮
            if (!mIsConfigClose && (float) (pos + 1000) / duration > mClosePercent / 100.0f) {
                // If the reward is already granted, only the close control appears. Otherwise the
                // countdown, the divider and the close control are shown together, so the user can
                // close before earning the reward.
                mIsConfigClose = true;
                if (mIsConfigVerify) {
                    showClose();
                } else {
                    showRewardAndClose();
                }
            }

        }

        @Override
        public void onRenderedFirstFrame() {
            // 首帧耗时上报
            if (!mIsReportFirstFrame) {
                // Reported once. The value is the media area's start-to-first-frame time, or 0
                // once the media area has been removed.
                long l = 0;
                mIsReportFirstFrame = true;
                if (mMediaArea != null) {
                    l = mMediaArea.getStartPlayDuration();
                }
                ReportUtil.reportVideoFirstFrame(mAdItemData, mSourceAppend, mAdReportType, ParserField.MediaSource.VIVO + "", l, mVideoUrl);
            }
        }
    };

    private boolean mIsClicked;
    private String mButtonUrl;

    /**
     * Material type 45 marks interactive material, which changes how web callbacks are handled.
     * The default CloseDialog is replaced in setData according to the config.
     */
    public DynamicRewardAdView(Context context, DynamicInfo dynamicInfo, int materialType) {
        super(context);
        mContext = context;
        mDynamicInfo = dynamicInfo;
        mMaterialType = materialType;
        mIsInteract = mMaterialType == 45;
        mCustomToast = new CustomToast(context);
        mCloseDialog = new CloseDialog(context);
        mRewardEndManager = new RewardEndManager(context);
    }

    @Override
    public void initView() {

    }

    /**
     * The order of steps matters here. The close dialog is chosen and clicks are disabled before
     * the video starts. The config thresholds are read before renderView, because renderView reads
     * isTriggerClickAfterSlide and starts playback. The end manager receives its data before
     * renderView, because renderView attaches it and asks it to render tag, rating and button. The
     * web callback is set and the web content rendered last.
     */
    @Override
    public void setData(ADItemData adItemData, BackUrlInfo backUrlInfo,
                        String sourceAppend, int renderType, int closeDelay) {
        mAdItemData = adItemData;
        mBackUrlInfo = backUrlInfo;
        mSourceAppend = sourceAppend;
        mAdReportType = adItemData.getAdReportType();
        mRenderType = renderType;
        mSmartH5 = AdItemDataUtil.isSmartH5(adItemData);
        if (adItemData != null) {
            if (adItemData.getAdConfig() != null && mContext != null) {
                //设置激励广告弹窗样式
                int windowType = adItemData.getAdConfig().getClickRewardStyleType();
                // The retention dialog is used only when the click reward style type is 1 and the
                // content incentive type is not 1. For example, style 1 with content type 1 falls
                // back to the plain CloseDialog.
                boolean isCallBack = windowType == 1 ? true : false;
                int showContentIncentiveAdType = adItemData.getAdConfig().getShowContentIncentiveAdType();
                isCallBack = (showContentIncentiveAdType == 1 && isCallBack) ? false : isCallBack;
                if (isCallBack) {
                    mCloseDialog = new CloseVideoRetainDialog(mContext);
                } else {
                    mCloseDialog = new CloseDialog(mContext);
                }
            }
            if (mCloseDialog != null) {
                mCloseDialog.bindData(adItemData);
            }
        }

        unableClick();
        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            // Bit 3 of the activity control selects the quit behaviour that normalCloseClick
            // branches on.
            isQuiteVideo = CommonHelper.getBit(adConfig.getActivityControl(), 3) == 1;
            mClosePercent = adConfig.getPlayPercentCloseBtn();
            mCloseLoad = adConfig.getVideoLoadCloseBtn();
            // True only when the play-end interaction value is 2.
            mIsShowPopWindowConfirm = (adConfig.getPlayEndInteraction() == 2);
            mRewardSecond = adConfig.getIncentiveVideoGetRewardSec();
            mH5CloseBtnDelayShowTime = adConfig.getH5CloseBtnDelayShowTime();
            isTriggerClickAfterSlide = adConfig.isTriggerClickAfterSlide();
        }
        mRewardEndManager.setData(adItemData, sourceAppend, backUrlInfo, renderType, closeDelay);
        renderView(adItemData, null, mContext);
        mRewardEndManager.setSmartH5(mSmartH5);
        mRewardEndManager.setInteract(mIsInteract);
        mRewardEndManager.setRewardWebViewCallback(new RewardWebViewCallback() {
            // Reports the landing page at most once for this callback instance.
            private boolean mReportLandingPage = false;

            @Override
            public void onError() {
                mIsWebError = true;
                mSmartH5LoadError = true;
            }

            @Override
            public void onProgress() {

            }

            @Override
            public void onFinish(String url) {
                // For interactive material, a finished load only clears the web error. The smart
                // H5 load flag and the landing page report are skipped.
                if (mIsInteract) {
                    mIsWebError = false;
                    return;
                }
                mSmartH5LoadFinished = true;
                if (!mReportLandingPage) {
                    ReportUtil.reportLandingPage(mAdItemData, StringDecoder.decode(new byte[]{}, 175), sourceAppend, "");
                    mReportLandingPage = true;
                }
            }

            @Override
            public void onClick(int clickArea, boolean isH5, Constants.TriggerAction triggerAction) {
                // Web clicks are reported only for interactive material. They have no touch point,
                // so all coordinates are -999, with scene 6 and button area 1.
                if (mIsInteract) {
                    Analysis analysis = new Analysis();
                    analysis.setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                            .setAngle(0).setSpeed(0).setScene(6).setBtnClickArea(1).setTriggerAction(triggerAction);
                    reportClickEvent(analysis, false, "", -1);
                    if (mRewardVideoAdListener != null) {
                        mRewardVideoAdListener.onAdClick();
                    }
                }
            }
        });
        mRewardEndManager.renderWeb();
    }

    /**
     * Playback starts only when the item has a video with a non-empty URL and a media area exists.
     * mVideoUrl is kept for the first-frame report. The callback is set before prepare so that
     * every player event reaches mMediaCallback.
     */
    private void loadVideo(ADItemData playItemData) {
        Video video = playItemData.getVideo();
        mVideoUrl = "";
        if (video != null) {
            mVideoUrl = video.getVideoUrl();
            MediaArea mediaArea = mMediaArea;
            if (!TextUtils.isEmpty(mVideoUrl) && mediaArea != null) {
                mediaArea.setVideoWidth(video.getWidth());
                mediaArea.setVideoHeight(video.getHeight());
                mediaArea.setPuuid(playItemData.getPositionId());
                mediaArea.setReqId(playItemData.getRequestID());
                mediaArea.setMute(mIsMute);
                mediaArea.setMediaCallback(mMediaCallback);
                mediaArea.prepare();
                mediaArea.start();
            }
        }
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        mMediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        mRewardVideoAdListener = listener;
    }

    /**
     * Area codes: 501 closes the ad, 502 resumes playback, 503 claims the reward through the
     * ending button, 504 is the new close, and 505 downloads. The show and dismiss listeners pause
     * the video while the dialog is up and resume it afterwards.
     */
    public void showInterruptDialog() {

        mCloseDialog.setAreaClickListener(new DialogAreaClickListener() {
            @Override
            public void onAreaClickListener(int clickArea, CoordinateInfo coordinateInfo, Constants.TriggerAction triggerAction) {
                switch (clickArea) {
                    case 501: // 关闭视频
                        closeVideo();
                        break;
                    case 502: // 继续播放
                        resume();
                        break;
                    case 503: // 获取奖励
                        if (mAdItemData == null || coordinateInfo == null) {
                            return;
                        }
                        endingBtnClick(coordinateInfo.getX(), coordinateInfo.getY(), clickArea, mAdItemData, triggerAction);
                        break;
                    case 504: //new close
                        if (mAdItemData == null) {
                            return;
                        }
                        dialogNewCloseClick();
                        break;
                    case 505: //立即下载
                        if (mAdItemData == null) {
                            return;
                        }
                        endingClick(coordinateInfo.getX(), coordinateInfo.getY(), clickArea, mAdItemData, triggerAction);
                    default:

                        break;
                }
            }
        });
        mCloseDialog.setDismissListener(dismissListener);
        mCloseDialog.setShowListener(showListener);
        mCloseDialog.show();
    }

    /**
     * Type 503 goes through adClick with dfrom 1 and button area 1 and then grants the reward. Any
     * other type is an end card click with dfrom 2 and button area 2. In both cases the listener
     * receives onAdClick.
     */
    public void endingBtnClick(int x, int y, int type, ADItemData itemData, Constants.TriggerAction triggerAction) {
        boolean isAutoDownload = AdDownloadComplianceUtil.isEndingCardBtnAutoDownload(itemData);
        if (type == 503) {
            adClick(new Analysis().setX(x).setY(y).setScene(4).setDfrom(1).setBtnClickArea(1).setTriggerAction(triggerAction)
                    .setAutoDownload(isAutoDownload), false, type, mJumpListener);
            handReward();
        } else {
            adEndCardClick(new Analysis().setX(x).setY(y).setScene(4).setDfrom(2).setBtnClickArea(2).setTriggerAction(triggerAction).setAutoDownload(isAutoDownload));
        }
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClick();
        }
    }

    /**
     * Grants the reward only if it is still pending and switches to the close control. It returns
     * true only when a listener actually received onRewardVerify.
     */
    private boolean handReward() {
        boolean result = false;
        if (!mIsConfigVerify) {
            mIsConfigVerify = true;
            if (mRewardVideoAdListener != null) {
                mRewardVideoAdListener.onRewardVerify();
                result = true;
            }
            showClose();
        }
        return result;
    }

    private void enableClick() {
        mEnableClick = true;
    }

    private void unableClick() {
        mEnableClick = false;
    }

    /**
     * Uses the end-card auto-download rule instead of the button rule. Type 505 jumps through
     * adClick and grants the reward, while other types are plain end card clicks; both use dfrom 1
     * and button area 1.
     */
    public void endingClick(int x, int y, int type, ADItemData itemData, Constants.TriggerAction triggerAction) {
        boolean isAutoDownload = AdDownloadComplianceUtil.isEndingCardAutoDownload(itemData);
        if (type == 505) {
            adClick(new Analysis().setAutoDownload(isAutoDownload).setScene(4).setDfrom(1).setBtnClickArea(1).setX(x).setY(y).setTriggerAction(triggerAction),
                    false, type, mJumpListener);
            handReward();
        } else {
            adEndCardClick(new Analysis().setAutoDownload(isAutoDownload).setScene(4).setDfrom(1).setBtnClickArea(1).setX(x).setY(y).setTriggerAction(triggerAction));
        }
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClick();
        }
    }

    public void dialogNewCloseClick() {
        closeVideo();
    }

    /**
     * Does nothing unless the context is an Activity that is not finishing. The analysis is
     * completed with source, type, back URL and render type, and the jump is performed before the
     * click is reported. btnClick is true only for dfrom 2.
     */
    private void adClick(Analysis analysis, boolean isAutoPlay, int clickArea, JumpUtil.JumpListener jumpListener) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean btnClick = analysis.dfrom == 2;
            analysis.setSourceAppend(mSourceAppend).setAdType(mAdReportType)
                    .setBackUrlInfo(mBackUrlInfo).setInterfaceVersion(1)
                    .setRenderType(mRenderType).setBtnClick(btnClick);
            JumpUtil.dealClick(context, mAdItemData, analysis, jumpListener);
            reportClickEvent(analysis, isAutoPlay, "", clickArea);
        }
    }

    /**
     * Like adClick, but it uses the raw touch point from dispatchTouchEvent, zero speed and angle,
     * and no jump listener. It reports with click area -2.
     */
    private void adEndCardClick(Analysis analysis) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean btnClick = analysis.dfrom == 2;
            analysis.setSourceAppend(mSourceAppend).setAdType(mAdReportType)
                    .setBackUrlInfo(mBackUrlInfo).setInterfaceVersion(1)
                    .setRenderType(mRenderType).setRawX(mRawX)
                    .setRawY(mRawY).setSpeed(0).setAngle(0).setBtnClick(btnClick);
            JumpUtil.dealClick(context, mAdItemData, analysis);
            reportClickEvent(analysis, false, StringDecoder.decode(new byte[]{}, 163), -2);
        }
    }

    /**
     * Reports the third-party click first, with -999 for the unused coordinate pairs and the shake
     * data from the active button. It then fills a map for click areas 3, 4, 503 and 505 when the
     * first retention style applies. For example, area 4 with a trigger of 6 adds "6", area 503
     * with 15 adds "10", and area 503 with 8 adds nothing.
     */
    public void reportClickEvent(Analysis analysis, boolean isAutoPlay, String dynamicTrackParam, int clickArea) {
        ShakeData data = new ShakeData(mAdItemData.getActiveButton());
        data.setSensorAngle(analysis.angle);
        data.setSensorSpeed(analysis.speed);
        ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.CLICK,
                analysis.rawX, analysis.rawY, analysis.x, analysis.y,
                -999, -999,
                -999, -999, data,
                mSourceAppend, analysis.triggerAction);

        ADItemData itemData = mAdItemData;
        Map<String, String> maps = new HashMap<>();
        if ((clickArea == 3 || clickArea == 4
                || clickArea == 505 || clickArea == 503) && itemData != null) {
            AdConfig adConfig = itemData.getAdConfig();
            if (adConfig != null && adConfig.getClickRewardStyleType() == 1) {
                List<RetentionPopWinStyleConfig> list = adConfig.getClickRewardStyleList();
                if (list != null && list.size() > 0) {
                    RetentionPopWinStyleConfig config = list.get(0);
                    if (config != null) {
                        int playSeconds = config.getTriggeringBehavior();
                        if (505 != clickArea && 503 != clickArea) {
                            if (playSeconds > 0) {
                                maps.put(StringDecoder2.decode(new byte[]{}, 107), String.valueOf (playSeconds));
                            }
                        } else {
                            if (playSeconds >= 10) {
                                maps.put(StringDecoder.decode(new byte[]{}, 73),String.valueOf (10));
                            }
                        }
                    }
                }
            }
        }
        if (505 == clickArea) {
            maps.put(StringDecoder2.decode(new byte[]{}, 137), String.valueOf (0));
        } else if (503 == clickArea) {
            maps.put(StringDecoder.decode(new byte[]{}, 1),String.valueOf (1));
        }
        // mClickResponse holds the result of the latest JumpUtil.dealClick made through
        // dynamicAdClick.
        analysis.setClickResponse(mClickResponse).setSourceAppend(mSourceAppend)
                .setAdType(mAdReportType).setInterfaceVersion(1);

        ReportUtil.reportVideoAdClick(mAdItemData, -1, analysis, ParserField.MediaSource.VIVO + "", isAutoPlay, dynamicTrackParam, -999);
    }

    @Override
    public void pause() {
        if (mMediaArea != null) {
            mMediaArea.pause();
        }
        mRewardEndManager.pause();
    }

    /**
     * Returns early while a dialog is up or after a playback error. A pending replay releases the
     * player and re-prepares it from the saved position. After that, the video resumes if the end
     * page is not showing, and the end manager resumes otherwise.
     */
    @Override
    public void resume() {
        if (mIsDialog || mIsError) {
            return;
        }
        MediaArea mediaArea = mMediaArea;
        if (mIsNeedRePlay && mediaArea != null) {
            mIsNeedRePlay = false;
            mediaArea.release();
            mediaArea.prepare(mCurrentPosition);
        }
        if (!mRewardEndManager.isEndShown()) {
            if (mediaArea != null) {
                mediaArea.resume();
            }
        } else {
            mRewardEndManager.resume();
        }
    }

    /**
     * When focus returns, a replay deferred by netWorkReceiver is completed. Unlike resume, it
     * prepares without a saved position.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        mHasWindowFocus = hasWindowFocus;
        if (hasWindowFocus) {
            MediaArea mediaArea = mMediaArea;
            if (mIsNeedRePlay && mediaArea != null) {
                mediaArea.prepare();
                mIsNeedRePlay = false;
            }
        }
    }

    /**
     * The maximum angle, speed and slide distance come from the animation node and are sent with
     * the ad-over report. They are 0 when the layout has no animation node.
     */
    @Override
    public void destroy() {
        double angle = 0, speed = 0, slide = 0;
        if (mNAnim != null) {
            angle = mNAnim.getMaxAngle();
            speed = mNAnim.getMaxSpeed();
            slide = mNAnim.getMaxSlideDistance();
        }
        ReportUtil.reportAdOver(mAdItemData, mSourceAppend, angle, speed, slide);
        release();
        mRewardEndManager.destroy();
        if (mDynamicInfo != null) {
            mDynamicInfo.destroy();
        }
    }

    /**
     * Negative inputs are ignored. Otherwise the countdown text is made visible and set to time -
     * pos between two fixed strings.
     */
    public void updateReward(long time, long pos) {
        if (time < 0 || pos < 0) {
            return;
        }
        if (mRewardCountDownNText != null) {
            if (mRewardCountDownNText.getVisibility() != 1) {
                mRewardCountDownNText.setVisibility(1);
            }
            mRewardCountDownNText.setText(StringDecoder2.decode(new byte[]{}, 116) + (time - pos) + StringDecoder2.decode(new byte[]{}, 52));
        }
    }

    /**
     * Computes min(video seconds, mRewardSecond). For example, a 15000 ms video with a 30 s
     * threshold gives 15, and a 60000 ms video gives 30.
     */
    private void calculationCountDown() {
        MediaArea mediaArea = mMediaArea;
        if (mediaArea != null) {
            int videoTime = mediaArea.getDuration() / 1000;
            mCountDown = Math.min(videoTime, mRewardSecond);
        }
    }

    public void showToast() {
        CustomToast customToast = mCustomToast;
        if (customToast == null) {
            return;
        }
        customToast.showToast(StringDecoder2.decode(new byte[]{}, 17));
    }

    private void closeVideo() {
        closeVideo(false);
    }

    /**
     * Notifies onAdClose first. A user close (end false) reports codes 1 and 7. An end close
     * reports -1 and 16, plus a status that depends on whether playback completed without error.
     * It then releases the player and finishes the hosting Activity.
     */
    public void closeVideo(boolean end) {
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClose();
        }
        MediaArea mediaArea = mMediaArea;
        int position = 0;
        if (mediaArea == null) {
            position = 0;
        } else {
            position = mediaArea.getCurrentPosition();
        }
        if (!end) {
            ReportUtil.reportAdClosed(mAdItemData, mSourceAppend, mAdReportType, 1, position, 7);
        } else {
            String playEndStatus = StringDecoder2.decode(new byte[]{}, 166);
            if (mIsComplete && !mIsError) { // 播放达到播放完成状态
                playEndStatus = StringDecoder2.decode(new byte[]{}, 17);
            }
            ReportUtil.reportAdClosed(mAdItemData, mSourceAppend, mAdReportType, -1, position, 16, playEndStatus, -1, null);
        }
        release();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void cancelToast() {
        if (mCustomToast != null) {
            mCustomToast.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        showBackPressedToast();
    }

    public void showBackPressedToast() {
        // No toast appears once the ending is shown. Otherwise the text depends on whether a close
        // control is visible.
        if (!mIsEndingShown && getContext() != null) {
            String toast = StringDecoder2.decode(new byte[]{}, 58);
            if (isCloseShown()) {
                toast = StringDecoder2.decode(new byte[]{}, 41);
            }
            showToast(toast);
        }
    }

    /**
     * A close control counts as visible if the video layer's close text is visible (1) or the end
     * manager reports its own close control as shown.
     */
    private boolean isCloseShown() {
        if (mRewardCloseNText != null
                && mRewardCloseNText.getVisibility() == 1) {
            return true;
        }
        if (mRewardEndManager.isCloseShown()) {
            return true;
        }
        return false;
    }

    public void showToast(String msg) {
        if (mCustomToast != null) {
            mCustomToast.showToast(msg);
        }
    }

    /**
     * showCloseBtn true means the page opens after playback (from 2); false means a mid-play jump
     * (from 1), which pauses the video. With a positive delay, the close control starts hidden
     * unless the page errored without finishing, and it is forced visible after the delay; for
     * example, 3 s gives 3000 ms. Exceptions are logged and swallowed.
     */
    private void showSmartH5(boolean showCloseBtn, int from) {
        try {
            mCompletion = showCloseBtn;
            if (!showCloseBtn) {
                if (mMediaArea != null) {
                    mMediaArea.pause();
                }
            }
            if (mNAnim != null) {
                mNAnim.pauseAnimation();
            }
            if (mRewardEndManager != null) {
                if (mH5CloseBtnDelayShowTime > 0) {
                    if (mSmartH5LoadFinished || !mSmartH5LoadError) {
                        mRewardEndManager.hideClose();
                    } else {
                        mRewardEndManager.showClose();
                    }
                    hideHome();
                    mRewardEndManager.showWeb();
                    mRewardEndManager.setFrom(from);
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRewardEndManager.showClose();
                        }
                    }, mH5CloseBtnDelayShowTime * 1000);

                } else {
                    hideHome();
                    mRewardEndManager.showWeb();
                    mRewardEndManager.setFrom(from);
                    mRewardEndManager.showClose();
                }
            }
        } catch (Exception e) {
            VADLog.w(StringDecoder.decode(new byte[]{}, 154),
                    StringDecoder2.decode(new byte[]{}, 12) + e.getMessage());
        }
    }

    /**
     * Polls every 100 ms from time 0 on a single-thread scheduler. It reads the position from the
     * media area, or from mCurrentPos once the area is gone. The first positive position reports
     * exposure and shuts the scheduler down, and release also shuts it down.
     */
    private void checkExposureTask() {
        mExecutorService = new ScheduledThreadPoolExecutor(1);
        mExecutorService.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int currentPosition = (int) mCurrentPos;
                MediaArea mediaArea = mMediaArea;
                if (mediaArea != null) {
                    currentPosition = mediaArea.getCurrentPosition();
                }
                if (currentPosition > 0) {
                    reportShowEvent();
                    mExecutorService.shutdown();
                }
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends the first-party dynamic show report with the animation button URL, the third-party
     * show event and the store broadcast.
     */
    private void reportShowEvent() {
        ReportUtil.dynamicReportAdShow(mAdItemData, mSourceAppend, mAdReportType, ParserField.MediaSource.VIVO + "", 1, mButtonUrl);
        ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.SHOW, mSourceAppend);
        AppStoreBroadcast.send();
    }

    public void hideHome() {
        if (mHomeLay != null) {
            // Visibility 2 hides and 1 shows, the same values used for every virtual node in this
            // class.
            mHomeLay.setVisibility(2);
        }
    }

    public void showHome() {
        if (mHomeLay != null) {
            mHomeLay.setVisibility(1);
        }
    }

    /**
     * Grants the reward if it is still pending and notifies completion. It reports the play using
     * the media area's position and duration when available, and the last progress values
     * otherwise. PLAYEND is sent only on the first completion; the method then releases the player
     * and shows the end page.
     */
    public void cancel() {
        if (!mIsConfigVerify) {
            mIsConfigVerify = true;
            if (mRewardVideoAdListener != null) {
                mRewardVideoAdListener.onRewardVerify();
            }
            showClose();
        }
        if (mMediaListener != null) {
            mMediaListener.onVideoCompletion();
        }
        MediaArea mediaArea = mMediaArea;
        int position = (int) mCurrentPos;
        if (mediaArea != null) {
            position = mediaArea.getCurrentPosition();
        }
        int duration = (int) mDuration;
        if (mediaArea != null) {
            duration = mediaArea.getDuration();
        }
        ReportUtil.reportVideoPlay(mAdItemData, position, duration, 1, mSourceAppend, mAdReportType);
        if (!mIsComplete) {
            mIsComplete = true;
            ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.PLAYEND, mSourceAppend);
        }
        release();
        showEnd(mAdItemData);
    }

    /**
     * Resets the mute gate, cancels the toast, releases the player and stops the exposure poller.
     * Exceptions from the shutdown are ignored.
     */
    public void release() {
        mEnableMuteClick = true;
        cancelToast();
        if (mMediaArea != null) {
            mMediaArea.release();
        }
        try {
            if (mExecutorService != null) {
                mExecutorService.shutdown();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Releases the animation and sets mIsEndingShown, which stops the back-press toasts. When
     * render HTML is empty, the order is smart H5 page, then the landing page followed by closing
     * for H5-style items, then the native end card with a landing report. When render HTML is
     * present, the landing page opens and the ad closes. In every branch the video view is removed
     * first.
     */
    private void showEnd(ADItemData itemData) {
        if (mNAnim != null) {
            mNAnim.release();
        }
        mIsEndingShown = true;
        boolean isH5Ending = TextUtils.isEmpty(itemData.getRenderHtml());
        if (isH5Ending) {
            removeVideoView();
            if (mSmartH5) {
                showSmartH5(true, 2);
            } else if (itemData.isH5Style()) {
                openUrlInWebView(true, 2);
                closeVideo(true);
            } else { //显示结束页
                hideHome();
                mRewardEndManager.showEndCard();
                ReportUtil.reportLandingPage(itemData, StringDecoder2.decode(new byte[]{}, 48), mSourceAppend, "");
            }
        } else {
            removeVideoView();
            CommonHelper.openUrlInWebView(getContext(), itemData, false, false, mBackUrlInfo,
                    mSourceAppend, -1, 1, mRenderType, false, "", -1, false);
            closeVideo();
        }
    }

    /**
     * playStatus is true only for a mid-play open after an error or a completion. The end status
     * uses the completed marker when playback completed without error. The position comes from the
     * media area, or from the last progress value once the area is removed.
     */
    private void openUrlInWebView(boolean isCompletion, int from) {
        String playEndStatus = StringDecoder.decode(new byte[]{}, 70);
        boolean playStatus = !isCompletion && (mIsError || mIsComplete); // 非播放完成
        if (mIsComplete && !mIsError) { // 播放达到播放完成状态
            playEndStatus = StringDecoder.decode(new byte[]{}, 153);
        }
        MediaArea mediaArea = mMediaArea;
        int position = (int) mCurrentPos;
        if (mediaArea != null) {
            position = mediaArea.getCurrentPosition();
        }
        CommonHelper.openUrlInWebView(mContext, mAdItemData, false, false, mBackUrlInfo,
                mSourceAppend, -1, 1, mRenderType, playStatus, playEndStatus, position, isCompletion, from);
    }

    public void closeClick() {
        normalCloseClick();
    }

    /**
     * A smart H5 page that was opened mid-play returns to the video: the animation and playback
     * resume, the home layer reappears and the end manager hides. Any other case releases the
     * animation, closes as an end close and reports the removal. Exceptions are logged.
     */
    public void endClose() {
        try {
            if (!mCompletion && mSmartH5) {
                if (mNAnim != null) {
                    mNAnim.resumeAnimation();
                }
                if (mMediaArea != null) {
                    mMediaArea.resume();
                }
                showHome();
                mRewardEndManager.hide();
            } else {
                if (mNAnim != null) {
                    mNAnim.release();
                }
                closeVideo(true);
                ReportUtil.reportVideoRemove(mAdItemData, mSourceAppend);
            }
        } catch (Exception ex) {
            VADLog.w(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 145) + ex.getMessage());
        }
    }

    /**
     * Afterwards mMediaArea is null. Every later caller checks for null, and position reads fall
     * back to mCurrentPos.
     */
    public void removeVideoView() {
        if (mMediaArea != null) {
            mMediaArea.release();
            mMediaArea.setVisibility(2);
            mMediaArea = null;
        }
    }

    /**
     * setData passes null params, so mVideoPolicy is 0 and mSourceAppend stays unchanged. Nodes
     * are looked up by name in the root virtual view. Registration, adding the view and loading
     * the video happen only when DynamicInfo has a VafContext.
     */
    private void renderView(ADItemData downloadItemData, AdParams params, Context context) {
        if (params != null) {
            mSourceAppend = params.getSourceAppend();
        }
        mVideoPolicy = params == null ? 0 : params.getVideoPolicy();
        View view = mDynamicInfo.getDynamicView();
        if (view instanceof IContainer) {
            ViewBase videoBase = ((IContainer) view).getVirtualView();
            if (videoBase != null) {
                mHomeLay = videoBase.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 229));
                if (mHomeLay != null) {
                    mHomeLay.setVisibility(1);
                }
                // The end manager is attached before the render helpers run, because each helper
                // also pushes data into it.
                mRewardEndManager.attach(this, videoBase);
                // 视频开始===============
                ViewBase mediaVB = videoBase.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 214));
                if (mediaVB instanceof MediaArea) {
                    // The media node loops, has stuck detection switched on and starts unmuted
                    // because mIsMute defaults to false. loadVideo sets its size and ids again
                    // before playback.
                    mMediaArea = (MediaArea) mediaVB;
                    mMediaArea.setEnableStuckSwitch(true);
                    Video tadVideo = downloadItemData.getVideo();
                    if (tadVideo != null) {
                        mMediaArea.setVideoWidth(tadVideo.getWidth());
                        mMediaArea.setVideoHeight(tadVideo.getHeight());
                    }
                    mMediaArea.setPuuid(downloadItemData.getPositionId());
                    mMediaArea.setReqId(downloadItemData.getRequestID());
                    if (!isTriggerClickAfterSlide) {
                        mMediaArea.setOnTouchListenerIntercept(false);
                    }
                    mMediaArea.setNeedLooper(true);
                    mMediaArea.setMute(mIsMute); // 默认不静音
                }
                // The mute icon is used only for material mode 4 and is hidden otherwise. If
                // either template source is empty, both fall back to bundled asset names. Bitmaps
                // replace the sources only when both load, and state 1 means muted.
                boolean isImageMatrial = AdDataUtil.getNativeMaterialMode(downloadItemData) == 4;
                mediaVB = videoBase.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 27));
                if (mediaVB instanceof NStateImage) {
                    mMuteStateImage = (NStateImage) mediaVB;
                    if (isImageMatrial) {
                        String muteUrl = mMuteStateImage.getState1Src();
                        String unMuteUrl = mMuteStateImage.getState2Src();
                        if (com.vivo.advv.TextUtils.isEmpty(muteUrl) || com.vivo.advv.TextUtils.isEmpty(unMuteUrl)) {
                            muteUrl = StringDecoder.decode(new byte[]{}, 228);
                            unMuteUrl = StringDecoder2.decode(new byte[]{}, 16);
                        }
                        Bitmap muteBitmap = AssetsTool.getBitmap(context, muteUrl);
                        Bitmap unMuteBitmap = AssetsTool.getBitmap(context, unMuteUrl);
                        if (muteBitmap != null && unMuteBitmap != null) {
                            mMuteStateImage.setStateBitmaps(new Bitmap[]{muteBitmap, unMuteBitmap});
                        }
                        if (mIsMute) {
                            mMuteStateImage.showState1Src();
                        } else {
                            mMuteStateImage.showState2Src();
                        }
                    } else {
                        mediaVB.setVisibility(2);
                    }
                }

                // 视频结束===============

                // 标签logo和不喜欢
                renderTagAndDislike(videoBase, downloadItemData, context);
                // 跳过广告，两个倒计时文字
                renderRewardCloseAndCount(videoBase);
                // 渲染五要素
                renderFiveElement(videoBase, downloadItemData);
                // 评分和下载量等
                renderRatingAndDownloadNum(videoBase, downloadItemData, context);
                mRewardEndManager.renderRatingAndDownloadNum(context);
                mediaVB = videoBase.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 192));
                if (mediaVB instanceof NInstall) {
                    mAdBtn = (NInstall) mediaVB;
                    // The install button takes its label from the ad item, and the end manager
                    // then renders its own button.
                    mAdBtn.setText(downloadItemData);
                }
                mRewardEndManager.renderAdBtn();

                mediaVB = videoBase.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 212));
                if (mediaVB instanceof NAnim) {
                    // The animation node supplies the button URL used in show and click reports
                    // and sends its interactions to this view. A second node is passed to it as
                    // the animation target.
                    mNAnim = (NAnim) mediaVB;
                    mButtonUrl = mNAnim.getUrl();
                    mNAnim.setInteractionListener(this);
                    mediaVB = videoBase.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 83));
                    mNAnim.setAnimationRes(mAdItemData, mediaVB);
                }
            }
            if (mDynamicInfo != null) {
                VafContext vafContext = mDynamicInfo.getVafContext();
                if (vafContext != null) {
                    // Event type 0 is registered so that taps in the tree reach process. The view
                    // is added before the video starts.
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    loadVideo(downloadItemData);
                }
            }

        }
    }

    /**
     * Finds the tag text, the logo and the indicator under the tag layer. When the ad logo bitmap
     * is missing and ad text exists, the text is cut to 4 characters if Utils.checkCnString
     * accepts it and to 8 otherwise, then prefixed to the tag; for example, "ABCDEFGHIJ" failing
     * the check becomes "ABCDEFGH". The same tag goes to the end manager.
     */
    private void renderTagAndDislike(ViewBase rootVB, ADItemData tadItem, Context context) {
        ViewBase tagLayerVB = null;
        tagLayerVB = rootVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 164));
        if (tagLayerVB != null) {
            ViewBase textVB = tagLayerVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 186));
            if (textVB instanceof NativeText) {
                mTagTextNText = (NativeText) textVB;
            }
            ViewBase logoVB = tagLayerVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 2));
            if (logoVB instanceof NativeImage) {
                mTagImage = (NativeImage) logoVB;
            }

        }
        String logoText = tadItem.getAdText();
        String tagText = tadItem.getTag();
        if (tagText == null) {
            tagText = "";
        }
        Bitmap tadLogoBitmap = MaterialHelper.from().getBitmap(tadItem.getAdLogo());
        if (tadLogoBitmap == null && !TextUtils.isEmpty(logoText)) {
            if (Utils.checkCnString(logoText)) {
                if (logoText.length() > 4) {
                    logoText = logoText.substring(0, 4);
                }
            } else {
                if (logoText.length() > 8) {
                    logoText = logoText.substring(0, 8);
                }
            }
            tagText = logoText + tagText;
        }
        renderTag(tagText, tadLogoBitmap);
        ViewBase indicatorVB = null;
        if (tagLayerVB != null) {
            indicatorVB = tagLayerVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 218));
        }
        if (indicatorVB instanceof NativeImage) {
            mIndicatorNImage = (NativeImage) indicatorVB;
            if (com.vivo.advv.TextUtils.isEmpty(mIndicatorNImage.getSrc())) {
                // The indicator falls back to a bundled drawable only when the template gave it no
                // source.
                mIndicatorNImage.setImageDrawable(AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 244)), true);
            }
        }
        mRewardEndManager.renderTag(tagText, tadLogoBitmap);

    }

    /**
     * Shows the logo bitmap when there is one and hides the logo image otherwise. The tag text is
     * set only when it is non-empty, so a template default survives an empty tag.
     */
    public void renderTag(String tagText, Bitmap logoBitmap) {
        if (logoBitmap != null) {
            ImageBase tagImage = mTagImage;
            if (tagImage != null) {
                tagImage.setBitmap(logoBitmap);
            }
        } else {
            if (mTagImage != null) {
                mTagImage.setVisibility(2);
            }
        }
        if (mTagTextNText != null && !TextUtils.isEmpty(tagText)) {
            mTagTextNText.setText(tagText);
        }
    }

    /**
     * When FiveElementCheckUtil says not to show, all six nodes are hidden. Otherwise each text
     * node is filled from the app info only if the template left it empty, with the size given as
     * getSize() divided by 1024 plus a unit string.
     */
    private void renderFiveElement(ViewBase rootVB, ADItemData playItemData) {
        ViewBase mediaVB = rootVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 214));
        ViewBase versionVB = rootVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 125));
        ViewBase sizeVB = rootVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 220));
        ViewBase permissionVB = rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 20));
        ViewBase privacyUrlVB = rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 91));
        ViewBase functionVB = rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 2));
        if (!FiveElementCheckUtil.shouldShowElement(playItemData)) {
            if (mediaVB != null) {
                mediaVB.setVisibility(2);
            }
            if (versionVB != null) {
                versionVB.setVisibility(2);
            }
            if (sizeVB != null) {
                sizeVB.setVisibility(2);
            }
            if (permissionVB != null) {
                permissionVB.setVisibility(2);
            }
            if (privacyUrlVB != null) {
                privacyUrlVB.setVisibility(2);
            }
            if (functionVB != null) {
                functionVB.setVisibility(2);
            }
            return;
        }
        NormalAppInfo appInfo = playItemData.getNormalAppInfo();
        if (mediaVB instanceof NativeText) {
            NativeText tadMediaName = (NativeText) mediaVB;
            if (com.vivo.advv.TextUtils.isEmpty(tadMediaName.getText())) {
                tadMediaName.setText(appInfo.getName());
            }
        }
        if (versionVB instanceof NativeText) {
            NativeText tadMediaVersion = (NativeText) versionVB;
            if (com.vivo.advv.TextUtils.isEmpty(tadMediaVersion.getText())) {
                tadMediaVersion.setText(StringDecoder.decode(new byte[]{}, 217) + appInfo.getVersionName());
            }
        }
        if (sizeVB instanceof NativeText) {
            NativeText tadMediaSize = (NativeText) sizeVB;
            if (com.vivo.advv.TextUtils.isEmpty(tadMediaSize.getText())) {
                tadMediaSize.setText(appInfo.getSize() / 1024 + StringDecoder.decode(new byte[]{}, 92));
            }
        }
        if (permissionVB instanceof NativeText) {
            NativeText permissionName = (NativeText) permissionVB;
            if (com.vivo.advv.TextUtils.isEmpty(permissionName.getText())) {
                permissionName.setText(StringDecoder2.decode(new byte[]{}, 227));
            }
        }
        if (privacyUrlVB instanceof NativeText) {
            NativeText privacyUrlName = (NativeText) privacyUrlVB;
            if (com.vivo.advv.TextUtils.isEmpty(privacyUrlName.getText())) {
                privacyUrlName.setText(StringDecoder2.decode(new byte[]{}, 93));
            }
        }
        if (functionVB instanceof NativeText) {
            NativeText functionName = (NativeText) functionVB;
            if (com.vivo.advv.TextUtils.isEmpty(functionName.getText())) {
                functionName.setText(appInfo.getDeveloper());
            }
        }
    }

    /**
     * The close text, divider and countdown all start hidden (2). updateReward, showClose and
     * showRewardAndClose reveal them later. The close text gets a default label when the template
     * has none.
     */
    private void renderRewardCloseAndCount(ViewBase rootVB) {
        ViewBase rewardCloseVB = rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 229));
        if (rewardCloseVB instanceof NativeText) {
            mRewardCloseNText = (NativeText) rewardCloseVB;
            mRewardCloseNText.setVisibility(2);
            if (com.vivo.advv.TextUtils.isEmpty(mRewardCloseNText.getText())) {
                mRewardCloseNText.setText(StringDecoder2.decode(new byte[]{}, 141));
            }
        }
        ViewBase closeDividerVB = rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 148));
        if (closeDividerVB instanceof NativeLine) {
            mRewardCloseDividerNImage = (NativeLine) closeDividerVB;
            mRewardCloseDividerNImage.setVisibility(2);
        }
        ViewBase rewardCountVB = rootVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 15));
        if (rewardCountVB instanceof NativeText) {
            mRewardCountDownNText = (NativeText) rewardCountVB;
            mRewardCountDownNText.setVisibility(2);
        }
    }

    /**
     * In quit mode, a verified reward closes at once; before that, the video pauses and the
     * interrupt dialog opens. In the other mode, a verified reward or a close before any threshold
     * goes straight to the end page. If the close threshold was reached or playback failed without
     * a reward, the dialog opens instead.
     */
    private void normalCloseClick() {
        if (isQuiteVideo) {
            if (mIsConfigVerify) {
                closeVideo();
            } else {
                MediaArea mediaArea = mMediaArea;
                if (mediaArea != null) {
                    mediaArea.pause();
                }
                showInterruptDialog();
            }
        } else {
            if (mIsConfigVerify) {
                release();
                showEnd(mAdItemData);
            } else if (mIsConfigClose || mIsError) { // 达到广告的关闭时间配置 或 是广告播放出错启动中间页
                MediaArea mediaArea = mMediaArea;
                if (mediaArea != null) {
                    mediaArea.pause();
                }
                // 显示中间页
                showInterruptDialog();
            } else {
                release();
                showEnd(mAdItemData);
            }
        }

    }

    /**
     * Shows the close text. The divider appears only when the countdown is visible too, since it
     * separates the two.
     */
    public void showJustClose() {
        if (mRewardCloseNText != null) {
            mRewardCloseNText.setVisibility(1);
        }
        if (mRewardCountDownNText != null && mRewardCountDownNText.getVisibility() == 1) {
            if (mRewardCloseDividerNImage != null && mRewardCloseDividerNImage.getVisibility() != 1) {
                mRewardCloseDividerNImage.setVisibility(1);
            }
        }
    }

    public void showClose() {
        // Hides the countdown and the divider and shows the close text. The visibility checks skip
        // redundant sets.
        if (mRewardCountDownNText != null && mRewardCountDownNText.getVisibility() != 2) {
            mRewardCountDownNText.setVisibility(2);
        }
        if (mRewardCloseDividerNImage != null && mRewardCloseDividerNImage.getVisibility() != 2) {
            mRewardCloseDividerNImage.setVisibility(2);
        }
        if (mRewardCloseNText != null && mRewardCloseNText.getVisibility() != 1) {
            mRewardCloseNText.setVisibility(1);
        }
    }

    /**
     * Shows the countdown, the divider and the close text together. It is used when the close
     * threshold is reached before the reward.
     */
    public void showRewardAndClose() {
        if (mRewardCountDownNText != null && mRewardCountDownNText.getVisibility() != 1) {
            mRewardCountDownNText.setVisibility(1);
        }
        if (mRewardCloseDividerNImage != null && mRewardCloseDividerNImage.getVisibility() != 1) {
            mRewardCloseDividerNImage.setVisibility(1);
        }
        if (mRewardCloseNText != null && mRewardCloseNText.getVisibility() != 1) {
            mRewardCloseNText.setVisibility(1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first. The raw point is then stored for adEndCardClick.
        boolean flag = super.dispatchTouchEvent(ev);
        mRawX = (int) ev.getRawX();
        mRawY = (int) ev.getRawY();
        return flag;
    }

    /**
     * If there is no app info, the five rating and download nodes are hidden. Otherwise the score
     * is clamped to the range 4 to 5 (3.2 becomes 4, 4.6 stays, 5.5 becomes 5). Empty score and
     * download texts are filled in, and the download icon falls back to a bundled drawable when it
     * has no source.
     */
    private void renderRatingAndDownloadNum(ViewBase rootVB, ADItemData playItemData, Context context) {
        NormalAppInfo appInfo = playItemData.getNormalAppInfo();
        ViewBase ratingVB = rootVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 186));
        ViewBase scoreTextVB = rootVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 253));
        ViewBase dividublevb = rootVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 172));
        ViewBase downloadtextVB = rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 155));
        ViewBase downloadimageVB = rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 171));
        if (appInfo == null) {
            if (ratingVB != null) {
                ratingVB.setVisibility(2);
            }
            if (scoreTextVB != null) {
                scoreTextVB.setVisibility(2);
            }
            if (dividublevb != null) {
                dividublevb.setVisibility(2);
            }
            if (downloadtextVB != null) {
                downloadtextVB.setVisibility(2);
            }
            if (downloadimageVB != null) {
                downloadimageVB.setVisibility(2);
            }
            return;
        }

        float rating = 4;// default score
        if (appInfo != null) {
            rating = appInfo.getScore();
            rating = rating < 4 ? 4 : rating;
            rating = rating > 5 ? 5 : rating;
        }

        if (ratingVB instanceof NRating) {
            NRating rate = (NRating) ratingVB;
            rate.setRating(rating);
        }

        if (scoreTextVB instanceof NativeText) {
            NativeText scoreText = (NativeText) scoreTextVB;
            if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                // The float is printed directly, so a clamped score of 4 shows as "4.0".
                scoreText.setText(rating + "");
            }
        }

        if (downloadtextVB instanceof NativeText) {
            NativeText downloadName = (NativeText) downloadtextVB;
            if (com.vivo.advv.TextUtils.isEmpty(downloadName.getText())) {
                String text = appInfo.getDownloadCount();
                if (!com.vivo.advv.TextUtils.isEmpty(text)) {
                    downloadName.setText(text + StringDecoder2.decode(new byte[]{}, 87));
                }
            }
        }

        if (downloadimageVB instanceof NativeImage) {
            NativeImage downloadicon = (NativeImage) downloadimageVB;
            boolean ok = com.vivo.advv.TextUtils.isEmpty(downloadicon.getSrc());
            if (ok) {
                downloadicon.setImageDrawable(AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 131)), true);
            }
        }
    }

    /**
     * Toggles the mute state and applies it to the player. Unlike the mute event in process, it
     * does not switch the icon.
     */
    public void rewardMuteClick() {
        mIsMute = !mIsMute;
        if (mMediaArea != null) {
            mMediaArea.setMute(mIsMute);
        }
    }

    /**
     * Returns false for incomplete events, and consumes everything while clicks are disabled. The
     * click action reads a field from the action parameter JSON and jumps through dynamicAdClick.
     * Any other non-empty action is reported as a dynamic click. A second chain then handles
     * feedback, play, pause, mute, privacy, permission, close and end close; the method ends by
     * returning true.
     */
    @Override
    public boolean process(EventData data) {
        if (data == null || data.mVB == null || data.mContainer == null) {
            return false;
        }
        if (!mEnableClick) {
            return true;
        }
        String evtData = data.mVB.getAction();
        int rawX = data.rawX, rawY = data.rawY, x = data.x, y = data.y;
        VOpenLog.d(StringDecoder2.decode(new byte[]{}, 40),
                StringDecoder2.decode(new byte[]{}, 159) + evtData + StringDecoder2.decode(new byte[]{}, 2) + data.mView.getVisibility() + StringDecoder2.decode(new byte[]{}, 171) + data.mVB.decideFinalVisibility());
        String outputData = "";

        if (StringDecoder.decode(new byte[]{}, 182)
                .equals(evtData)) { // 点击事件
            boolean isAutoDL = data.mVB.isAutoDL();
            if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                String actionParam = data.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                    try {
                        JSONObject json = new JSONObject(actionParam);
                        outputData = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{43, 112, 98, 47, 110, 80, 101, 50, 120, 75, 72, 65, 10}, 153), json);
                    } catch (Exception ex) {
                        VADLog.w(StringDecoder2.decode(new byte[]{}, 237), ex.getMessage() + "");
                    }
                }
            }
            dynamicAdClick(null, new Analysis().setAutoDownload(isAutoDL).setRawX(rawX)
                    .setRawY(rawY).setX(x).setY(y).setTriggerAction(Constants.TriggerAction.CLICK), outputData, mButtonUrl, mJumpListener);
        } else if (!com.vivo.advv.TextUtils.isEmpty(evtData)) {
            if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                try {
                    JSONObject json = new JSONObject(data.mVB.getActionParam());
                    outputData = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 27), json);
                } catch (Exception ex) {
                    VADLog.w(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 139) + ex.getMessage());
                }
            }
            Analysis analysis = new Analysis().setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                    .setClickResponse(mClickResponse).setSourceAppend(mSourceAppend).setAdType(mAdReportType).setInterfaceVersion(1).setTriggerAction(Constants.TriggerAction.CLICK);
            ReportUtil.reportDynamicVideoAdClick(mAdItemData, analysis, outputData, ParserField.MediaSource.VIVO + "", "", -1, mButtonUrl);
        }
        if (StringDecoder.decode(new byte[]{}, 22).equals(evtData)) {
            // Feedback opens only when the indicator is visible. A list position of 1 means
            // center, 2 bottom and 3 top; any other value keeps center. The margin is a float read
            // from the same JSON.
            if (mIndicatorNImage != null && mIndicatorNImage.getVisibility() == 1) {
                int position = Gravity.CENTER;
                float margin = 0f;
                if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                    try {
                        JSONObject json = new JSONObject(data.mVB.getActionParam());
                        int deviceFeedbackListPosition = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 44), json);
                        if (deviceFeedbackListPosition == 1) {
                            position = Gravity.CENTER;
                        } else if (deviceFeedbackListPosition == 2) {
                            position = Gravity.BOTTOM;
                        } else if (deviceFeedbackListPosition == 3) {
                            position = Gravity.TOP;
                        }
                        margin = JsonParserUtil.getFloat(StringDecoder2.decode(new byte[]{}, 25), json);
                    } catch (Exception ex) {
                        VADLog.w(StringDecoder2.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 163) + ex.getMessage());
                    }
                }
                new FeedBackDialog.Builder(mContext).setAdItemData(mAdItemData).setSourceAppend(mSourceAppend)
                        .setShowListener(showListener).setDismissListener(dismissListener).showFeedback(position, margin);
            }
            return true;
        } else if (StringDecoder2.decode(new byte[]{}, 89).equals(evtData)) { // 播放
            ViewBase containerVB = data.mContainer.getVirtualView();
            if (containerVB != null) {
                ViewBase mediaVB = containerVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 161));
                if (mediaVB instanceof MediaArea) {
                    ((MediaArea) mediaVB).start();
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, 39)
                .equals(evtData)) { // 暂停
            ViewBase containerVB = data.mContainer.getVirtualView();
            if (containerVB != null) {
                ViewBase mediaVB = containerVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 121));
                if (mediaVB instanceof MediaArea) {
                    ((MediaArea) mediaVB).pause();
                }
            }
        }

        if (StringDecoder.decode(new byte[]{}, 251).equals(evtData)) { // 静音
            if (!mEnableMuteClick) {
                return true;
            }
            ViewBase containerVB = data.mContainer.getVirtualView();
            if (containerVB != null) {
                ViewBase mediaVB = containerVB.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 190));
                if (mediaVB instanceof MediaArea) {
                    // The icon's state 1 means muted, matching how renderView sets the initial
                    // state.
                    mIsMute = !mIsMute;
                    ((MediaArea) mediaVB).setMute(mIsMute);

                    mediaVB = containerVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 63));
                    if (mediaVB instanceof NStateImage) {
                        NStateImage mIsMuteImage = (NStateImage) mediaVB;
                        if (mIsMute) {
                            mIsMuteImage.showState1Src();
                        } else {
                            mIsMuteImage.showState2Src();
                        }
                    }
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, 6).equals(evtData)) { // 隐私页
            ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
            showPrivacyDialog(1);
        } else if (StringDecoder.decode(new byte[]{}, 240).equals(evtData)) { // 权限
            ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
            showPrivacyDialog(0);
        } else if (StringDecoder.decode(new byte[]{}, 9).equals(evtData)) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 122), StringDecoder2.decode(new byte[]{}, 187));
            closeClick();
        } else if (StringDecoder.decode(new byte[]{}, 240).equals(evtData)) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 100));
            endClose();
        }

        return true;
    }

    /**
     * A new dialog is built on every call and shown only if it is not already showing. Type 1 is
     * the privacy page and 0 the permission list, as chosen in process.
     */
    private void showPrivacyDialog(int dialogType) {
        if (mAdItemData == null) {
            return;
        }
        mDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        if (mDialog != null && onDialogListener != null) {
            mDialog.setDialogListener(onDialogListener);
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show(dialogType);
        }
    }

    /**
     * Clears mIsDialog before calling resume, because resume returns early while the flag is set.
     */
    public void dialogHide() {
        mIsDialog = false;
        resume();
    }

    /**
     * Sets the flag first, so any resume arriving while the dialog is up is ignored.
     */
    public void dialogShow() {
        mIsDialog = true;
        pause();
    }

    private PrivacyPermissionDialog mDialog;
    private PrivacyPermissionDialog.OnDialogListener onDialogListener = new PrivacyPermissionDialog.OnDialogListener() {
        @Override
        public void onShow() {
            dialogShow();
        }

        @Override
        public void dismiss() {
            dialogHide();
        }
    };

    private NativeImage mIndicatorNImage;
    private NativeImage mTagImage;
    private NativeText mTagTextNText;
    private String mVideoUrl;
    private ScheduledExecutorService mExecutorService;
    /**
     * A tap on the animation node becomes a CLICK-triggered ad click, using the node's data as the
     * track parameter.
     */
    @Override
    public void onClick(ViewBase base, boolean isFeedBack, String data, int rawX, int rawY, int x, int y) {
        Analysis analysis = new Analysis();
        analysis.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setTriggerAction(Constants.TriggerAction.CLICK);
        dynamicAdClick(null, analysis, data, mButtonUrl, mJumpListener);
    }

    /**
     * Sends the third-party click (-999 for the unused coordinate pairs) and then the first-party
     * dynamic click. The analysis carries the click response from the latest jump.
     */
    public void dynamicReportClickEvent(ShakeData data, Analysis analysis, String dynamicTrackParam,
                                        String downloadCond, int from, String url) {
        ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.CLICK,
                analysis.rawX, analysis.rawY, analysis.x, analysis.y,
                -999, -999,
                -999, -999, data,
                mSourceAppend, analysis.triggerAction);

        analysis.setSourceAppend(mSourceAppend).setClickResponse(mClickResponse).setAdType(mAdReportType).setInterfaceVersion(1);

        ReportUtil.reportDynamicVideoAdClick(mAdItemData, analysis, dynamicTrackParam, ParserField.MediaSource.VIVO + "", downloadCond, from, url);
    }

    /**
     * onAdClick is sent before the Activity check, so the listener is notified even when no jump
     * happens. Scene and dfrom are -1 for all dynamic clicks. The jump result is stored in
     * mClickResponse before reporting so that the report carries it.
     */
    private void dynamicAdClick(ShakeData shakeData, Analysis analysis, String dynamicTrackParam, String url, JumpUtil.JumpListener jumpListener) {
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            analysis.setScene(-1)
                    .setDfrom(-1)
                    .setSourceAppend(mSourceAppend)
                    .setAdType(mAdReportType)
                    .setBackUrlInfo(mBackUrlInfo)
                    .setInterfaceVersion(1)
                    .setRenderType(mRenderType)
                    .setBtnClick(false);
            mClickResponse = JumpUtil.dealClick(context, mAdItemData, analysis, jumpListener);
            dynamicReportClickEvent(shakeData, analysis, dynamicTrackParam, "", -1, url);
        }
    }

    /**
     * Reports the slide with its touch coordinates and trigger action SHAKE.
     */
    @Override
    public void onSlide(ViewBase base, boolean isFeedBack, String data, int duration, double distance, int rawX, int rawY, int x, int y) {
        Analysis analysis = new Analysis();
        analysis.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setTriggerAction(Constants.TriggerAction.SHAKE);
        dynamicAdClick(null, analysis, data, mButtonUrl, mJumpListener);
    }

    /**
     * A shake has no touch point, so all coordinates are -999. The click area name from
     * DynamicStyleUtil becomes the track parameter, and the shake data goes on to the third-party
     * report.
     */
    @Override
    public void onShake(ViewBase base, ShakeData data, boolean isFeedBack) {
        String selectControl = DynamicStyleUtil.getClickArea(base);
        Analysis analysis = new Analysis();
        analysis.setRawX(-999)
                .setRawY(-999)
                .setX(-999)
                .setY(-999)
                .setTriggerAction(Constants.TriggerAction.SHAKE);
        dynamicAdClick(data, analysis, selectControl, mButtonUrl, mJumpListener);
    }
}
