/*
 * Runnable that logs and then hides the assist view for the core's host package with no delay.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.text.decode.cipher.StringDecoder;

/**
 * 功能描述：
 * 1：记录日志后，立即（延迟 0 毫秒）处理宿主对应的悬浮视图
 */
public class StartupTask implements Runnable {
    public final UnionSdkCore manager;
    public StartupTask(UnionSdkCore manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger.d(StringDecoder.client(new byte[]{},104),StringDecoder.client(new byte[]{},134));
        // The delay of 0 asks for immediate handling instead of scheduling it later.
        UnionSdkCore.hideAssistViewOf(this.manager, UnionSdkCore.getHostPackageOf(this.manager), 0, StringDecoder.client(new byte[]{},18));
    }
}
