package com.vivo.unionsdk.core;

import com.vivo.unionsdk.open.VibrateStatusCallback;

/**
 * 客户端不支持振动时答复 3
 */
public class VibrateTask implements Runnable {
    public final UnionSdkCore core;
    public final VibrateStatusCallback callback;

    public VibrateTask(UnionSdkCore core, VibrateStatusCallback callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void run() {
        UnionSdkCore.setVibrateCallback(core, callback);
        if (!UnionSdkCore.checkLoginOf(core) || !UnionSdkCore.getOrderManager(core).isVibrateSupported()) {
            core.onVibrateStatus(3);
        }
    }
}
