package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super(50107);
    }

    public void setParams(VivoConstants.JumpType type) {
        addParam("jumpType", type.name());
    }
}
