package com.vivo.mobilead.unified.reward;

/**
 * 激励视频的播放状态：同一时间只播一个，记录上次成功请求的时间
 */
public class RequestLimit {
    private static final RequestLimit INSTANCE = new RequestLimit();

    private volatile boolean playing;
    private volatile long lastRequestTime;

    public static RequestLimit from() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }
}
