package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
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

import strings.resources.codec.text.decoder.StringDecoder;
import strings.resources.codec.text.decoder.StringDecoder2;

/**
 * 视频插屏页：全屏播放广告视频，回调取自按请求 id 登记的监听
 */
public class InterstitialVideoActivity extends Activity {
    private ADItemData adItemData;
    private String reqId;
    private UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable data = getIntent().getSerializableExtra(StringDecoder.decode(new byte[]{}, 42));
        reqId = getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 102));
        listener = RewardVideoCallbackManager.from().getInterstitialCallBack(reqId);
        mediaListener = RewardVideoCallbackManager.from().getMediaListener(reqId);
        if (!(data instanceof ADItemData) || ((ADItemData) data).getVideo() == null) {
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
                analysis.setClickResponse(JumpUtil.dealClick(InterstitialVideoActivity.this, adItemData, analysis));
                ReportUtil.reportAdClick(adItemData, analysis);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        TextView close = new TextView(this);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        close.setGravity(Gravity.CENTER);
        int size = DensityUtils.dip2px(this, 36);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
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
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(Error.ClientVideoErrorCode.PLAY_ERROR,
                            Error.ClientVideoErrorMsg.PLAY_ERROR));
                }
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(adItemData.getVideo().getVideoUrl()));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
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
        if (adItemData != null && listener != null) {
            listener.onAdClose();
        }
        RewardVideoCallbackManager.from().remove(reqId);
    }
}
