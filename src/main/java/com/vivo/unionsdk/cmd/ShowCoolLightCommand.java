package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        super(50118);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
