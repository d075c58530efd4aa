/*
 * Logs a fixed message and has the manager send a hide-assist command for its host package with a
 * 0 ms delay and a fixed string argument.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.utils.Logger;

import guard.runtime.strings.codec.impl.StringDecoder;
import guard.runtime.strings.codec.impl.StringDecoder2;

public class ScheduleTask implements Runnable {
    public final UnionManager manager;

    public ScheduleTask(UnionManager unionManager) {
        this.manager = unionManager;
    }

    @Override
    public void run() {
        Logger.debug(StringDecoder.instance(new byte[]{}, 199), StringDecoder2.instance(new byte[]{}, 22));
        UnionManager.sendHideAssistCommand(this.manager, UnionManager.getHostPackageOf(this.manager), 0L, StringDecoder2.instance(new byte[]{}, 26));
    }
}
