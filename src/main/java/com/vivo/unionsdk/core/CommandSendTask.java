/*
 * Runnable that sends a keyed command to the server through CommandClient, but only when
 * checkLoginOf on the shared core returns true; otherwise it does nothing and the callback is
 * never invoked. A version code is read through BoolUtils. At 640 or below the callback is
 * answered at once with the key and an empty third argument. Above 640 the callback is stored in
 * getVivoCallbacks under the key before the command is sent, so a later reply can find it.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.BoolUtils;

import stringguard.runtime.text.decode.cipher.StringDecoder;
import stringguard.runtime.text.decode.cipher.StringDecoder3;

/**
 * 功能描述：
 * 1：发送命令到服务任务（原子级步骤）
 * 2：逻辑：1 检查登录状态
 *         2 读取版本号，不大于 640 时直接通过回调返回结果
 *         3 否则将回调callback存入容器
 *         4 创建VivoUnionCommand命令并发送给server端
 */
public class CommandSendTask implements Runnable{

    public final UnionSdkCore manager;
    public final Context context;
    /**
     * Invoked directly on the low-version path, otherwise only stored here.
     */
    public final VivoCallback callback;
    /**
     * Used both as the command key and as the lookup key for the stored callback.
     */
    public final String key;
    public final String params;
    public CommandSendTask(UnionSdkCore manager, Context context, VivoCallback callback, String key, String params) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.key = key;
        this.params = params;
    }

    /**
     * The test is at most 640, so 640 is answered immediately and only 641 and above send the
     * command.
     */
    @Override
    public void run() {
        // 1. 检查是否已经登录
        if ( UnionSdkCore.checkLoginOf(this.manager) ) {
            //2. 检查版本是否够新
            if ( BoolUtils.getVersionCode(this.context, StringDecoder.client(new byte[]{},212)) <= 640) {
                //3. 直接通知【回调】
                this.callback.onCallbackResult(this.key, StringDecoder3.timer(new byte[]{},207), "");
                // 4. 结束
                return;
            }
            // 5. 把回调保存起来
            UnionSdkCore.getVivoCallbacks(this.manager).put(this.key,this.callback);
            // 6. 创建命令
            VivoUnionCommand command = new VivoUnionCommand();
            // 7. 设置命令参数
            command.setCommandParams(this.key,this.params);
            // 8. 发送命令到服务端
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }
    }
}
