package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

import java.io.Serializable;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

/**
 * 激励视频页：播放广告视频，播放到奖励秒数或播完时核定奖励，之后才能关闭
 */
public class RewardVideoActivity extends Activity {
    public static final int REWARD_SECOND = 30;

    private ADItemData adItemData;
    private String reqId;
    private UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private VideoView videoView;
    private TextView closeView;
    private boolean rewardVerified;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            onProgress(videoView.getCurrentPosition());
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable data = getIntent().getSerializableExtra(StringDecoder.decode(new byte[]{}, 9));
        reqId = getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 125));
        listener = RewardVideoCallbackManager.from().getRewardVideoCallBack(reqId);
        mediaListener = RewardVideoCallbackManager.from().getMediaListener(reqId);
        if (!(data instanceof ADItemData) || ((ADItemData) data).getVideo() == null) {
            RequestLimit.from().setPlaying(false);
            if (listener != null) {
                listener.onAdFailed(new VivoAdError(Error.ClientAdErrorCode.NO_MATERIAL, Error.ClientAdErrorMsg.NO_MATERIAL));
            }
            finish();
            return;
        }
        adItemData = (ADItemData) data;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analysis analysis = new Analysis().setNative(v).setAdType(String.valueOf(adItemData.getAdType()));
                analysis.setClickResponse(JumpUtil.dealClick(RewardVideoActivity.this, adItemData, analysis));
                ReportUtil.reportAdClick(adItemData, analysis);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        closeView = new TextView(this);
        closeView.setText("\u00d7");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        closeView.setGravity(Gravity.CENTER);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int size = DensityUtils.dip2px(this, 36);
        root.addView(closeView, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        setContentView(root);
        play();
    }

    private void play() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, "");
                if (listener != null) {
                    listener.onAdShow();
                }
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
                handler.post(progressTask);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                verifyReward();
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(Error.ClientVideoErrorCode.PLAY_ERROR,
                            Error.ClientVideoErrorMsg.PLAY_ERROR));
                }
                closeView.setVisibility(View.VISIBLE);
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(adItemData.getVideo().getVideoUrl()));
        videoView.start();
    }

    /**
     * 播放进度达到奖励秒数时核定奖励
     */
    public void onProgress(long position) {
        if (position / 1000 >= REWARD_SECOND) {
            verifyReward();
        }
    }

    private void verifyReward() {
        if (rewardVerified) {
            return;
        }
        rewardVerified = true;
        if (listener != null) {
            listener.onRewardVerify();
        }
        closeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (closeView != null && closeView.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            handler.removeCallbacks(progressTask);
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && adItemData != null) {
            videoView.start();
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(progressTask);
        if (adItemData != null) {
            RequestLimit.from().setPlaying(false);
            if (listener != null) {
                listener.onAdClose();
            }
        }
        RewardVideoCallbackManager.from().remove(reqId);
    }
}
