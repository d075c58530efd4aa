package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super(50104);
    }

    public void setCommandParams(String loginInfo, boolean restored) {
        addParam("loginInfo", loginInfo);
        addParam("restored", String.valueOf(restored));
    }
}
