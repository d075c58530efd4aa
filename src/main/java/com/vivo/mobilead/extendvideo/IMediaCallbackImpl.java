package com.vivo.mobilead.extendvideo;

public class IMediaCallbackImpl implements IMediaCallback {
    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoCompletion() {
    }

    @Override
    public void onVideoError(int errorType, int what, String msg) {
    }

    @Override
    public void onProgress(long position, long duration) {
    }
}
