package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super(50101);
    }

    public void setParams(String channel, String clientInfo) {
        addParam("channel", channel);
        addParam("clientInfo", clientInfo);
    }
}
