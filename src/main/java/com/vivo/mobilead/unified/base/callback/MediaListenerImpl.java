/*
 * Wraps a settable MediaListener and relays each video lifecycle callback to it, so a player can
 * hold this object before the real listener is set or after it is cleared. Each relay checks for a
 * null delegate. It also catches any Exception the delegate throws and logs its message, so the
 * exception never reaches the caller.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder3;

public class MediaListenerImpl implements MediaListener {

    /**
     * This field is public and can also be set through setMediaListener. A new value takes effect
     * on the next callback, and null turns every relay into a no-op.
     */
    public MediaListener mediaListener;
    private static final String TAG = null;

    @Override
    public void onVideoStart() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        } catch (Exception e) {
            // Appending "" turns a null exception message into the text "null", so the log call
            // never receives null.
            VOpenLog.d(StringDecoder3.decode(new byte[]{}, 93), e.getMessage() + "");
        }
    }

    @Override
    public void onVideoError(VivoAdError error) {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoError(error);
            }
        } catch (Exception e) {
            VOpenLog.d(StringDecoder.decode(new byte[]{}, 179), e.getMessage() + "");
        }
    }

    @Override
    public void onVideoPause() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        } catch (Exception e) {
            VOpenLog.d(StringDecoder.decode(new byte[]{}, 147), e.getMessage() + "");
        }
    }

    @Override
    public void onVideoCached() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        } catch (Exception e) {
            VOpenLog.d(StringDecoder3.decode(new byte[]{}, 32), e.getMessage() + "");
        }
    }

    @Override
    public void onVideoPlay() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        } catch (Exception e) {
            VOpenLog.d(StringDecoder3.decode(new byte[]{}, 66), e.getMessage() + "");
        }
    }

    @Override
    public void onVideoCompletion() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        } catch (Exception e) {
            VOpenLog.d(StringDecoder.decode(new byte[]{}, 27), e.getMessage() + "");
        }
    }

    /**
     * Progress updates are not passed to the delegate; total and current are ignored here.
     */
    public void onProgress(long total, long current) {

    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
