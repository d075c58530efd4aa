package app.sdk.common.runtime.task;

public class DownloadData {
    public int type;
    public int status;
    public int visibility;
    public String fileName;
    public String url;
    public int progress;
}
