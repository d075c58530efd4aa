package com.vivo.unionsdk.core;

import com.vivo.unionsdk.utils.Logger;

import guard.runtime.strings.codec.impl.StringDecoder;
import guard.runtime.strings.codec.impl.StringDecoder2;

public class RetryTask implements Runnable {
    public final UnionSdkCore manager;

    public RetryTask(UnionSdkCore unionSdkCore) {
        this.manager = unionSdkCore;
    }

    @Override
    public void run() {
        Logger.debug(StringDecoder.instance(new byte[]{}, 199), StringDecoder2.instance(new byte[]{}, 22));
        UnionSdkCore.hideAssistViewOf(this.manager, UnionSdkCore.getHostPackageOf(this.manager), 0L, StringDecoder2.instance(new byte[]{}, 26));
    }
}
