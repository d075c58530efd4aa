package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super(50115);
    }

    public void setCommandParams(long delay, String from) {
        addParam("delay", String.valueOf(delay));
        addParam("from", from);
    }
}
