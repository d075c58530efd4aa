package com.vivo.mobilead.unified.interstitial;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.vivo.ad.interstitial.BaseInterstitialDialog;
import com.vivo.ad.interstitial.SimpleAdInfo;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/**
 * 视频插屏弹窗：弹窗素材区播放广告视频，反馈弹窗打开时暂停
 */
public class UnifiedInterstitialVideoDialog extends BaseInterstitialDialog {
    private final VideoView videoView;

    public UnifiedInterstitialVideoDialog(Context context, ADItemData adItemData, NormalAppInfo normalAppInfo,
                                          SimpleAdInfo simpleAdInfo, String sourceAppend,
                                          OnADWidgetItemClickListener widgetClickListener,
                                          IMediaCallbackImpl mediaCallback, int orientation) {
        super(context, adItemData, normalAppInfo, simpleAdInfo, sourceAppend, widgetClickListener, mediaCallback,
                orientation);
        videoView = new VideoView(context);
        mediaLayout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void play(final String sourceAppend, final String reportAdType) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mediaCallback != null) {
                    mediaCallback.onVideoStart();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaCallback != null) {
                    mediaCallback.onProgress(videoView.getDuration(), videoView.getDuration());
                    mediaCallback.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaCallback != null) {
                    mediaCallback.onProgress(videoView.getCurrentPosition(), videoView.getDuration());
                    mediaCallback.onVideoError(what, extra, reportAdType);
                }
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(adItemData.getVideo().getVideoUrl()));
        videoView.start();
    }

    @Override
    protected void onFeedbackShowing(boolean showing) {
        if (showing) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    @Override
    public void dismiss() {
        videoView.stopPlayback();
        super.dismiss();
    }
}
