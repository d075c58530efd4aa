package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(50106);
        addParams(params);
        addParam("jumpType", String.valueOf(jumpType));
        addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
    }
}
