package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.plugin.PluginDetail;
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

public interface SdkApi {
    void showGameCenter(Activity activity);

    String getAppId();

    void login(Activity activity, VivoAccountCallback callback);

    PluginDetail getAccountInfo(String authKey);

    void showFloatView();

    void hideFloatView();

    void requestCallback(Context callerContext, String gameId, String cpExt, VivoCallback callback);

    void checkRealName(Activity activity, FillRealNameCallback callback);

    void showExitDialog(Activity activity, VivoExitCallback callback);

    void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int waitMode);

    void signPay(Activity activity, SignPayInfo payInfo, SignPayResultCallback payCallback);

    void setSecretaryHandler(Context context, SecretaryHandler handler);

    void getVibrateStatus(VibrateStatusCallback callback);

    void openCommunity(VivoCommunityCallback callback);

    void submitRoleInfo(VivoRoleInfo vivoRoleInfo);

    void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void showJumpTip(VivoConstants.JumpType type);

    void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback);

    void logPayUnsupported(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback);

    void setMissOrderHandler(Context context, MissOrderEventHandler handler);

    void handleMissOrder(String missOrderInfo);

    void reportMissOrders(List<String> orders, boolean arise);

    void logEvent(Activity activity, String contentName, String contentId, String contentType, String value);

    void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo);

    void onConfigChanged(int orientation);

    void startChannelTask(Activity activity);

    void onEvent(int event_id);
}
