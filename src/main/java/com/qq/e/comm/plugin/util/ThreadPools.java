/*
 * Holds three process-wide executors, each built once when the class loads. The cached pool grows
 * threads on demand, the single-thread executor runs tasks one at a time in submission order, and
 * the single-thread scheduler handles delayed or periodic work. Each factory gives its threads a
 * fixed name so they can be told apart.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import stringguard.runtime.core.codec.decode.StringDecoder;
import stringguard.runtime.core.codec.decode.StringDecoder2;

public class ThreadPools {


    private static final ExecutorService cachedThreadPool = Executors
            .newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, StringDecoder.instance(new byte[]{}, 113));
                }
            });
    /**
     * Public alias of the private field, so both names refer to the same pool.
     */
    public static final ExecutorService cachedPool = cachedThreadPool;

    /**
     * With one worker, tasks submitted here never run at the same time as each other.
     */
    public static final ExecutorService singleThreadExecutor = Executors
            .newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, StringDecoder2.instance(new byte[]{}, 46));
                }
            });

    private static final ScheduledExecutorService scheduledThreadPool = Executors
            .newSingleThreadScheduledExecutor(new ThreadFactory() {

                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, StringDecoder.instance(new byte[]{}, 2));
                }
            });
    /**
     * With one scheduler thread, a long-running task delays every task scheduled after it.
     */
    public final static ScheduledExecutorService scheduledPool = scheduledThreadPool;

}
