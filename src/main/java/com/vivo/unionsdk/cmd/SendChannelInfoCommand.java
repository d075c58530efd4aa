package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super(50112);
    }

    public void setParams(String channel) {
        addParam("channel", channel);
    }
}
