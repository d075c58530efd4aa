package com.vivo.unionsdk.core;

public class MissOrderTask implements Runnable {
    public final UnionSdkCore core;

    public MissOrderTask(UnionSdkCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        if (UnionSdkCore.checkLoginOf(core)) {
            UnionSdkCore.getMissOrderHelper(core).queryOrder();
        }
    }
}
