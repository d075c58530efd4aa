package app.channel.model;

public class ChannelInfo {
    public long[] vibrationPattern;
    public int importance;

    public int lockscreenVisibility;

}
