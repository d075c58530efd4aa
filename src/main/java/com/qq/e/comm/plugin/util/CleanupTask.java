/*
 * Runnable that logs the current thread's name and then calls IdHelper.cleanup.
 */
package com.qq.e.comm.plugin.util;

import strings.encoded.runtime.decoder.impl.StringDecoder;

public final class CleanupTask implements Runnable {

    @Override
    public void run() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 200), new Object[]{Thread.currentThread().getName()});
        IdHelper.cleanup();
    }
}
