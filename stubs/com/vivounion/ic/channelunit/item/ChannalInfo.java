package com.vivounion.ic.channelunit.item;

/**
 * Stand-in for the channel-reader library's result (com.vivounion.ic, not served): the channel read from the APK,
 * or the exception that stopped the read.
 */
public class ChannalInfo {
    public Exception mException;
    private final String channel;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && channel != null && channel.length() > 0;
    }

    public String getChannel() {
        return channel;
    }
}
