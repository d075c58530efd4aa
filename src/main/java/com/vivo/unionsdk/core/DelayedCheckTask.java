/*
 * Logs the attempt number, then starts the core's login helper.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.text.decode.cipher.StringDecoder3;

/**
 * 功能描述：
 * 1：延迟执行的检查任务
 * 2：逻辑：记录带序号的日志后，执行检查登录状态
 */
public class DelayedCheckTask implements Runnable {
    /**
     * Used only in the log line, to tell repeated scheduled checks apart.
     */
    public final int attempt;
    public final UnionSdkCore manager;
    public DelayedCheckTask (UnionSdkCore manager, int attempt) {
        this.manager =manager;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        Logger.d(StringDecoder3.timer(new byte[]{},68),StringDecoder3.timer(new byte[]{},240) + attempt);
        // Each run starts the helper again.
        UnionSdkCore.getLoginHelper(this.manager).start();
    }
}
