package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.HashMap;

public class PluginCommand extends BaseCommand {
    public PluginCommand() {
        super(50120);
    }

    public void setParams(HashMap<String, String> params) {
        addParams(params);
    }
}
