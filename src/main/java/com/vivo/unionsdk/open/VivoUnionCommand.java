package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super(50119);
    }

    public void setCommandParams(String key, String params) {
        addParam("key", key);
        addParam("params", params);
    }
}
