package com.vivo.unionsdk.core;

import com.vivo.unionsdk.open.VivoCommunityCallback;

public class CommunityTask implements Runnable {
    public final UnionSdkCore core;
    public final VivoCommunityCallback callback;

    public CommunityTask(UnionSdkCore core, VivoCommunityCallback callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void run() {
        UnionSdkCore.setCommunityCallback(core, callback);
        if (!UnionSdkCore.checkLoginOf(core)) {
            core.onCommunityResult(false, "", "");
        }
    }
}
