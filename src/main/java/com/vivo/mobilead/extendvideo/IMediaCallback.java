package com.vivo.mobilead.extendvideo;

public interface IMediaCallback {
    void onVideoStart();

    void onVideoCompletion();

    void onVideoError(int errorType, int what, String msg);

    void onProgress(long position, long duration);
}
