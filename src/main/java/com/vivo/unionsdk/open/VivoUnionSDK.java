package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.core.ReportSwitch;
import com.vivo.unionsdk.core.SdkInitManager;

import java.util.List;

public class VivoUnionSDK {
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        SdkInitManager.getInstance().startSdk(context, appId, debug, configInfo);
    }

    public static void onPrivacyAgreed(Context context) {
        ReportSwitch.getInstance().reportStartup(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        SdkInitManager.getInstance().getChannel().login(activity, callback);
    }

    public static void login(Activity activity) {
        SdkInitManager.getInstance().getChannel().startChannelTask(activity);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkInitManager.getInstance().getChannel().pay(activity, payInfo, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        SdkInitManager.getInstance().getChannel().showExitDialog(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        SdkInitManager.getInstance().getChannel().queryRealNameInfo(activity, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        SdkInitManager.getInstance().getChannel().setMissOrderHandler(context, handler);
    }

    public static void queryMissOrderResult(String token) {
        SdkInitManager.getInstance().getChannel().handleMissOrder(token);
    }

    public static void reportOrderComplete(List<String> transNos, boolean arise) {
        SdkInitManager.getInstance().getChannel().reportMissOrders(transNos, arise);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        SdkInitManager.getInstance().getChannel().submitRoleInfo(roleInfo);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        ChannelInfoLoader.getInstance().addCallback(callback);
    }
}
