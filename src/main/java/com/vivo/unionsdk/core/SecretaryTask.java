package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoConstants;

public class SecretaryTask implements Runnable {
    public final UnionSdkCore core;

    public SecretaryTask(UnionSdkCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        if (UnionSdkCore.checkLoginOf(core)) {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.SECRETARY);
            CommandClient.getInstance().sendCommandToServer(UnionSdkCore.getContext(core).getPackageName(), command);
        }
    }
}
