/*
 * Runnable that asks the server for real-name info, but only when checkLoginOf on the shared core
 * returns true. The callback is saved before the version check, so on the send path it stays in
 * the core for the later reply. A version code strictly between 0 and 640 makes the task report
 * failure and clear the callback. Otherwise the query is sent. For example, 639 fails, while 640
 * and 0 both send.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.BoolUtils;

import stringguard.runtime.text.decode.cipher.StringDecoder3;

/**
 * 功能描述：
 * 1：实名查询任务（原子级步骤）
 * 2：逻辑：1 检查登录状态 2 保存回调 3 读取版本号：在 (0, 640) 内则通知失败，否则发送查询命令到server端
 */
public class RealNameQueryTask implements Runnable {

    public final UnionSdkCore manager;
    public final VivoRealNameInfoCallback callback;
    public final Activity activity;
    public RealNameQueryTask(UnionSdkCore manager, VivoRealNameInfoCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A failed check does nothing and never invokes the callback.
        if ( UnionSdkCore.checkLoginOf(this.manager) ) {
            // 1. 保存 callback对象
            UnionSdkCore.setRealNameInfoCallback(this.manager,this.callback);
            // 2. 读取版本号
            int serverCode = BoolUtils.getVersionCode(this.activity, StringDecoder3.timer(new byte[]{},72));
            // The bounds differ from CommandSendTask, which answers immediately at 0 and at 640.
            // Here both values send the query. The null check covers a null callback passed in.
            if (serverCode > 0 && serverCode < 640) {
                // 3. 获取callback
                if (UnionSdkCore.getRealNameInfoCallback(this.manager) != null) {
                    // 4. 通知【失败】
                    UnionSdkCore.getRealNameInfoCallback(this.manager).onGetRealNameInfoFailed();
                    // 5. 去掉callback
                    UnionSdkCore.setRealNameInfoCallback(this.manager,null);
                }
            }else {
                // 3. 创建查询实名的命令
                GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                // 4. 通过命令客户端发送这个命令到服务
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            }
        }
    }
}
