package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.LoadResult;

public class ChannelData extends LoadResult {
    private String channel;
    private boolean success;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
