package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.plugin.PluginDetail;
import org.json.JSONObject;

public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super(50103);
    }

    public void setCommandPrams(PluginDetail account) {
        addParams(account.buildParams());
    }

    public void addParentParam(PluginDetail parent) {
        addParam("parent", new JSONObject(parent.buildParams()).toString());
    }
}
