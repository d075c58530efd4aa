/*
 * Receives bind callbacks for the plugin service and keeps the resulting AIDL interface on the
 * shared PayContext. On connect it registers this package's callbacks, choosing an API by version
 * code. After a disconnect has set the reconnect flag, it replays state to the server: a reconnect
 * command, a login-restore command and any pending command. Otherwise it reports result 0 to the
 * listener. Disconnect clears the service and sets the flag.
 */
package com.vivo.unionsdk.install;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.utils.Logger;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder2;

/**
 * 插件服务连接处理器
 * 处理与插件服务的连接和断开连接事件
 */
public class PluginServiceConnection implements ServiceConnection {
    // 外部连接器实例
    public final PayContext owner;

    /**
     * 构造函数
     * @param owner 连接器实例
     */
    public PluginServiceConnection(PayContext owner) {
        this.owner = owner;
    }

    /**
     * 服务连接成功回调
     * @param name 组件名称
     * @param binder 服务绑定接口
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // 将IBinder转换为服务接口
        PayContext.setService(owner, ExecuteServiceAIDL.Stub.asInterface(binder));
        
        // The interface is stored before registration, so getService below returns the binder just
        // received, and it stays stored even if registration fails.
        try {
            // 根据版本号注册不同的回调
            if (PayContext.getVersionCode(owner) < 600) {
                // 旧版本注册方式
                PayContext.getService(owner).registerCallBack(
                        owner.context.getPackageName(), 
                        PayContext.getAccountCallBack(owner), 
                        PayContext.getPayCallBack(owner), 
                        owner.context.getResources().getConfiguration().orientation, 
                        PayContext.getSinglePayCallBack(owner));
            } else {
                // 新版本注册方式
                PayContext.getService(owner).registerClient(
                        PayContext.getClient(owner), 
                        owner.context.getPackageName(), 
                        owner.pluginType, 
                        owner.authType, 
                        4741);
                PayContext.getService(owner).registerProcessDeath(
                        new Binder(), 
                        owner.context.getPackageName());
            }
        } catch (RemoteException e) {
            // 注册失败，记录日志并尝试重新连接
            String logMsg = StringDecoder2.decode(new byte[]{}, 83) + 
                    PayContext.isActivityStarted(owner) + 
                    StringDecoder.decode(new byte[]{}, 213) + 
                    PayContext.getRetryCount(owner);
            Logger.w(StringDecoder2.decode(new byte[]{}, 116), logMsg);
            
            // The early return skips the listener call and leaves needReconnect unchanged, so the
            // next successful connect still replays state.
            PayContext.triggerConnect(owner);
            e.printStackTrace();
            return;
        }
        
        // 记录连接状态
        String statusMsg = StringDecoder2.decode(new byte[]{}, 239) + 
                PayContext.isNeedReconnect(owner);
        Logger.d(StringDecoder.decode(new byte[]{}, 160), statusMsg);
        
        // 处理重连逻辑
        if (!PayContext.isNeedReconnect(owner)) {
            // 不需要重连，直接通知监听器
            owner.listener.onResult(0);
        } else {
            // 需要重连，执行重连逻辑
            CommandClient.getInstance().sendCommandToServer(
                    owner.context.getPackageName(), 
                    new ClientReconnectRemoteCommand());
            
            // The restore command is sent only when the registry has an entry for this package;
            // without one the pending command is still sent.
            PluginDetail pluginInfo = PluginRegistry.getInstance().findByPackage(owner.context.getPackageName());
            if (pluginInfo != null) {
                // 恢复登录状态
                String pluginMsg = StringDecoder.decode(new byte[]{}, 183) + 
                        pluginInfo.getOpenId();
                Logger.i(StringDecoder.decode(new byte[]{}, 198), pluginMsg);
                
                RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
                restoreCommand.setCommandPrams(pluginInfo);
                
                // 处理父插件
                if (pluginInfo.hasParent()) {
                    // A parent key with no registry entry is tolerated, and the restore command
                    // then goes out without parent data.
                    PluginDetail parentPlugin = PluginRegistry.getInstance().findByKey(pluginInfo.getParentKey());
                    if (parentPlugin != null) {
                        String parentMsg = StringDecoder2.decode(new byte[]{}, 40) + 
                                parentPlugin.getOpenId();
                        Logger.i(StringDecoder.decode(new byte[]{}, 150), parentMsg);
                        restoreCommand.addParentParam(parentPlugin);
                    }
                }
                
                CommandClient.getInstance().sendCommandToServer(owner.context.getPackageName(), restoreCommand);
            }
            
            // 发送挂起的命令
            if (PayContext.getPendingCommand(owner) != null) {
                // getPendingCommand is read twice, so the command sent is whatever the second call
                // returns, and it is not cleared here.
                CommandClient.getInstance().sendCommandToServer(
                        owner.context.getPackageName(), 
                        PayContext.getPendingCommand(owner));
            }
        }
        
        // 重置重连标志
        PayContext.setNeedReconnect(owner, false);
    }

    /**
     * 服务断开连接回调
     * @param name 组件名称
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // 记录断开连接日志
        String logMsg = StringDecoder2.decode(new byte[]{}, 155) + name;
        Logger.d(StringDecoder.decode(new byte[]{}, 214), logMsg);
        
        // 清理服务引用
        PayContext.setService(owner, null);
        // With the flag set, the next onServiceConnected resends reconnect, login-restore and
        // pending commands instead of calling the listener.
        PayContext.setNeedReconnect(owner, true);
        
        UnionSdkCore.getInstance().retryPendingOrders();
    }
}
