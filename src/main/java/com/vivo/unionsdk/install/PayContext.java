package com.vivo.unionsdk.install;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.Logger;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder2;

/**
 * 插件服务连接器
 * 负责与插件服务建立连接并进行通信
 */
public class PayContext extends Installer {
    // AIDL服务接口
    private ExecuteServiceAIDL service;
    // 服务连接接口
    private ServiceConnection serviceConnection = new PluginServiceConnection(this);
    // 客户端回调接口
    private IClient client = new ClientImpl(this);
    // 账户回调接口
    private IAccountCallBack accountCallBack = new AccountCallBackImpl(this);
    // 支付和充值回调接口
    private IPayAndRechargeCallBack payCallBack = new PayCallbackHandler(this);
    // 单笔支付回调接口
    private ISinglePayCallBack singlePayCallBack = new SinglePayCallbackHandler(this);
    // Activity是否已启动
    private boolean activityStarted = false;
    // 重试次数
    private int retryCount;
    private Handler handler;
    // 版本号
    private int versionCode = 0;
    // 是否需要重新连接
    private boolean needReconnect = false;
    // 待发送的命令
    private BaseCommand pendingCommand = null;
    
    /**
     * 构造函数
     * @param context 上下文
     * @param pluginId 插件ID
     * @param pluginType 插件类型
     * @param versionCode 版本号
     * @param listener 连接监听器
     */
    public PayContext(Context context, String pluginId, int pluginType, int versionCode, ResultCallback listener) {
        super(context, pluginId, pluginType, listener);
        this.versionCode = versionCode;
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * 检查版本号是否小于600
     * @return 是否小于600
     */
    public boolean isVersionBelow600() {
        return this.versionCode < 600;
    }

    /**
     * 检查版本号是否小于5300
     * @return 是否小于5300
     */
    public boolean isVersionBelow5300() {
        return this.versionCode < 5300;
    }

    /**
     * 检查版本号是否小于620
     * @return 是否小于620
     */
    public boolean isVersionBelow620() {
        return this.versionCode < 620;
    }

    @Override
    public void start() {
        Logger.setLevel(Logger.LogLevel.INFO);
        
        if (!BoolUtils.isEnabled()) {
            launchPluginActivity();
        }
        
        // 延迟100ms后开始尝试连接
        handler.postDelayed(new ConnectRetryTask(this), 100L);
    }

    /**
     * 尝试绑定插件服务
     * @return 是否绑定成功
     */
    private boolean bindPluginService() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 84));
        intent.setPackage(StringDecoder2.decode(new byte[]{}, 25));
        intent.setComponent(new ComponentName(StringDecoder2.decode(new byte[]{}, 122), StringDecoder2.decode(new byte[]{}, 217)));
        boolean isConnected = context.bindService(intent, serviceConnection, 1);
        return isConnected;
    }
    
    /**
     * 启动插件Activity
     */
    private void launchPluginActivity() {
        try {
            Intent activityIntent = new Intent();
            activityIntent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 127), 
                    StringDecoder2.decode(new byte[]{}, 208)));
            activityIntent.addFlags(268435456);
            context.startActivity(activityIntent);
            activityStarted = true;
            
        } catch (Exception e) {
            Logger.w(StringDecoder2.decode(new byte[]{}, 98), 
                    StringDecoder.decode(new byte[]{}, 128));
        }
    }

    /**
     * 尝试连接服务
     * 如果失败会自动重试，最多3次
     */
    private void connectWithRetry() {
        if (!activityStarted) {
            launchPluginActivity();
        }
        
        retryCount++;
        boolean success = bindPluginService();
        
        if (success) {
            activityStarted = false;
            retryCount = 0;
            
        } else {
            if (retryCount < 3) {
                connectWithRetry();
                
            } else {
                activityStarted = false;
                retryCount = 0;
                if (listener != null) {
                    listener.onResult(3);
                }
            }
        }
    }

    @Override
    public void stop() {
        if (service != null) {
            context.unbindService(serviceConnection);
            service = null;
        }
    }

    public void registerClient(int authType) {
        try {
            this.authType = authType;
            service.registerClient(client, context.getPackageName(), pluginType, this.authType, 4741);
            
        } catch (Exception e) {
            String errorMsg = StringDecoder.decode(new byte[]{}, 210) + e;
            Logger.w(StringDecoder2.decode(new byte[]{}, 121), 
                    errorMsg);
        }
    }

    public void sendCommand(BaseCommand command) {
        Logger.d(StringDecoder.decode(new byte[]{}, 16), 
                StringDecoder2.decode(new byte[]{}, 159) + command);
        this.pendingCommand = command;
        
        // 尝试连接
        connectWithRetry();
    }
    
    // Getters and setters
    
    public int getVersionCode() {
        return versionCode;
    }
    
    public ExecuteServiceAIDL getService() {
        return service;
    }

    public static IAccountCallBack getAccountCallBack(PayContext connector) {
        return connector.accountCallBack;
    }

    public static int getVersionCode(PayContext connector) {
        return connector.versionCode;
    }

    public static int getRetryCount(PayContext connector) {
        return connector.retryCount;
    }

    public static void triggerConnect(PayContext connector) {
        connector.connectWithRetry();
    }

    public static IPayAndRechargeCallBack getPayCallBack(PayContext connector) {
        return connector.payCallBack;
    }

    public static ISinglePayCallBack getSinglePayCallBack(PayContext connector) {
        return connector.singlePayCallBack;
    }

    public static ExecuteServiceAIDL getService(PayContext connector) {
        return connector.service;
    }

    public static IClient getClient(PayContext connector) {
        return connector.client;
    }

    public static boolean isActivityStarted(PayContext connector) {
        return connector.activityStarted;
    }

    public static boolean isNeedReconnect(PayContext connector) {
        return connector.needReconnect;
    }

    public static BaseCommand getPendingCommand(PayContext connector) {
        return connector.pendingCommand;
    }

    public static Handler getHandler(PayContext connector) {
        return connector.handler;
    }

    public static ExecuteServiceAIDL setService(PayContext connector, ExecuteServiceAIDL service) {
        connector.service = service;
        return service;
    }

    public static boolean tryBindService(PayContext connector) {
        return connector.bindPluginService();
    }

    public static boolean setNeedReconnect(PayContext connector, boolean needReconnect) {
        connector.needReconnect = needReconnect;
        return needReconnect;
    }
}
