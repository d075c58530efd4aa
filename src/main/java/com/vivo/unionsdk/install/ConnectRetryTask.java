/*
 * Runnable that asks PayContext to bind the plugin service and logs the version code together with
 * the outcome. When binding failed and the owner's retry count is still below three, it calls
 * triggerConnect again.
 */
package com.vivo.unionsdk.install;

import com.vivo.unionsdk.utils.Logger;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder2;

/**
 * 连接任务
 * 尝试绑定服务，失败时触发重试连接
 */
public class ConnectRetryTask implements Runnable {
    // 外部连接器实例
    public final PayContext owner;

    /**
     * 构造函数
     * @param owner 连接器实例
     */
    public ConnectRetryTask(PayContext owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 尝试绑定服务
        boolean success = PayContext.tryBindService(owner);
        
        String logMsg = StringDecoder2.decode(new byte[]{}, 92) + 
                PayContext.getVersionCode(owner) + 
                StringDecoder2.decode(new byte[]{}, 199) + 
                success;
        Logger.d(StringDecoder.decode(new byte[]{}, 92), logMsg);
        
        // 如果绑定失败且重试次数小于3，则重试
        if (!success && PayContext.getRetryCount(owner) < 3) {
            PayContext.triggerConnect(owner);
        }
    }
}
