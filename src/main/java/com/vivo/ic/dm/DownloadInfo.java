package com.vivo.ic.dm;

public class DownloadInfo {
    private final long id;
    private final String url;
    private final String fileName;
    private final String hint;
    private long lastMod;

    public DownloadInfo(long id, String url, String fileName, String hint) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.hint = hint;
        this.lastMod = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHint() {
        return hint;
    }

    public long getLastMod() {
        return lastMod;
    }
}
