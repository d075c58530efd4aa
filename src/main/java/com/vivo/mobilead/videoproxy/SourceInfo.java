package com.vivo.mobilead.videoproxy;

public class SourceInfo {
    public final String url;
    public final long length;
    public final String mime;
    public final long time;

    public SourceInfo(String url, long length, String mime, long time) {
        this.url = url;
        this.length = length;
        this.mime = mime;
        this.time = time;
    }
}
