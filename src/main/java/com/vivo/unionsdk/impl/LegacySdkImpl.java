package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;

import java.util.List;

/**
 * 通过游戏中心客户端完成各项功能
 */
public class LegacySdkImpl implements SdkApi {
    private final UnionSdkCore core = UnionSdkCore.getInstance();

    @Override
    public void showGameCenter(Activity activity) {
        core.openGameCenter(activity);
    }

    @Override
    public String getAppId() {
        return core.getAppKey();
    }

    @Override
    public void login(Activity activity, VivoAccountCallback callback) {
        core.startAccountLogin(activity, callback);
    }

    @Override
    public PluginDetail getAccountInfo(String authKey) {
        return PluginRegistry.getInstance().findByPackage(authKey);
    }

    @Override
    public void showFloatView() {
        core.refreshAssistView();
    }

    @Override
    public void hideFloatView() {
        UnionSdkCore.hideAssistViewOf(core, UnionSdkCore.getHostPackageOf(core), 0, null);
    }

    @Override
    public void requestCallback(Context callerContext, String gameId, String cpExt, VivoCallback callback) {
        core.loginWithCallback(callerContext, gameId, cpExt, callback);
    }

    @Override
    public void checkRealName(Activity activity, FillRealNameCallback callback) {
        core.startRealName(activity, callback);
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback callback) {
        core.startExit(activity, callback);
    }

    @Override
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        core.startPay(activity, payInfo, callback);
    }

    @Override
    public void payWithMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int waitMode) {
        core.startPayWithMode(activity, payInfo, payCallback, waitMode);
    }

    @Override
    public void signPay(Activity activity, SignPayInfo payInfo, SignPayResultCallback payCallback) {
        core.startSignPay(activity, payInfo, payCallback);
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        core.initSecretary(context, handler);
    }

    @Override
    public void getVibrateStatus(VibrateStatusCallback callback) {
        core.requestVibrateStatus(callback);
    }

    @Override
    public void openCommunity(VivoCommunityCallback callback) {
        core.openCommunity(callback);
    }

    @Override
    public void submitRoleInfo(VivoRoleInfo vivoRoleInfo) {
        core.submitRoleInfo(vivoRoleInfo);
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        core.startRealNameInfo(activity, callback);
    }

    @Override
    public void showJumpTip(VivoConstants.JumpType type) {
        core.jumpTo(type);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        core.startRecharge(activity, vivoRechargeInfo, vivoPayCallback);
    }

    @Override
    public void logPayUnsupported(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        core.launchRecharge(activity, payInfo, payCallback);
    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler handler) {
        core.initMissOrder(context, handler);
    }

    @Override
    public void handleMissOrder(String missOrderInfo) {
        core.startMissOrder(missOrderInfo);
    }

    @Override
    public void reportMissOrders(List<String> orders, boolean arise) {
        core.showNotifications(orders, arise);
    }

    @Override
    public void logEvent(Activity activity, String contentName, String contentId, String contentType, String value) {
        core.startSignPayWithParams(activity, contentName, contentId, contentType, value);
    }

    @Override
    public void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        core.initSdk(context, appId, debug, configInfo);
    }

    @Override
    public void onConfigChanged(int orientation) {
        core.handleCommandResult(orientation);
    }

    @Override
    public void startChannelTask(Activity activity) {
        core.postActivityTask(activity);
    }

    @Override
    public void onEvent(int event_id) {
        core.postFlowStep(event_id);
    }
}
