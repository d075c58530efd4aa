/*
 * Implements SdkApi mostly by delegating to AccountManager, PayManager, JumpUtils and NetRequest,
 * while many entry points answer their callbacks at once with fixed values or do nothing. init
 * must run first: it stores the context, the main-thread Handler, the app id and the start time,
 * which other methods and the helper listeners and tasks read through the static getters. The
 * miss-order path needs setMissOrderHandler before handleMissOrder, which otherwise throws, and
 * before reportMissOrders, which otherwise returns quietly. Miss-order work is posted to the main
 * looper, and reports go through ReportHelper with decoded keys.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.ChannelExecutor;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.net.NetRequest;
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
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;
import java.util.List;

import protect.protect.protect.strings.strings.StringDecoder;
import protect.protect.protect.strings.strings.TextDecoder;

public class SdkImpl implements SdkApi {

    /**
     * Set by init and null before it, which makes setMissOrderHandler throw and the report calls
     * fail.
     */
    private Context context;
    private String appId;
    /**
     * Created only by setMissOrderHandler; a null value is how handleMissOrder and
     * reportMissOrders tell that no handler is set.
     */
    private MissOrderManager missOrderMonitor;
    /**
     * Bound to the main looper of the init context; postToMainThread drops runnables while this is
     * null.
     */
    private Handler mainHandler;
    /**
     * Epoch milliseconds taken in init; ExitClickListener subtracts it to get the session length.
     */
    private long startTime;

    @Override
    public void showGameCenter(Activity activity) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TextDecoder.decode(new byte[]{}, 207),
                StringDecoder.decode(new byte[]{}, 119));
        // The package name is read three times from the same activity: it goes under two keys and
        // is also passed as its own argument to jumpToGameCenter.
        String pack = activity.getPackageName();
        map.put(StringDecoder.decode(new byte[]{}, 97), pack);
        String pack2 = activity.getPackageName();
        map.put(TextDecoder.decode(new byte[]{}, 58), pack2);

        map.put(StringDecoder.decode(new byte[]{}, 81),
                StringDecoder.decode(new byte[]{}, 77));
        map.put(TextDecoder.decode(new byte[]{}, 174),
                TextDecoder.decode(new byte[]{}, 255));

        String pkgName2 = activity.getPackageName();
        JumpUtils.jumpToGameCenter(activity, StringDecoder.decode(new byte[]{}, 202), pkgName2, map);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void login(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public PluginDetail getAccountInfo(String authKey) {
        return AccountManager.getInstance().getLoginInfo();
    }

    @Override
    public void showFloatView() {
    }

    @Override
    public void hideFloatView() {
    }

    @Override
    public void requestCallback(Context callerContext, String gameId, String cpExt, VivoCallback callback) {

    }

    @Override
    public void checkRealName(Activity activity, final FillRealNameCallback callback) {
        // Answers with the fixed status 5 straight away, with no request or dialog; the same
        // number is sent as the log value.
        ReportHelper.sendLog(context, StringDecoder.decode(new byte[]{}, 228), "" + 5);
        callback.onRealNameStatus(5);
    }

    @Override
    public void showExitDialog(final Activity activity, final VivoExitCallback callback) {
        // Without an activity or a callback, no dialog is shown and the call does nothing.
        if (activity == null || callback == null) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(TextDecoder.decode(new byte[]{}, 229));
        // Both listeners get this instance and the callback, so the chosen button decides which of
        // them reacts.
        final AlertDialog alert = builder.setNegativeButton(StringDecoder.decode(new byte[]{}, 19), new ExitCancelListener(this, callback))
                .setPositiveButton(StringDecoder.decode(new byte[]{}, 142), new ExitClickListener(this, callback))
                .setCancelable(false).create();
        // Together with setCancelable(false), neither the back key nor a touch outside closes the
        // dialog, so the user must pick a button.
        alert.setCanceledOnTouchOutside(false);

        alert.show();
    }

    @Override
    public void pay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        PayManager.getInstance().startPay(activity, payInfo, callback);
    }

    @Override
    public void payWithMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int waitMode) {
        PayManager.getInstance().startPayWithMode(activity, payInfo, payCallback, waitMode);
    }

    @Override
    public void signPay(Activity activity, SignPayInfo payInfo, SignPayResultCallback payCallback) {
        Logger.log(TextDecoder.decode(new byte[]{}, 212),
                StringDecoder.decode(new byte[]{}, 79));
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        // A null handler is rejected; otherwise the handler is told at once that the secretary is
        // disabled, with code 4.
        if (handler == null) {
            throw new RuntimeException(TextDecoder.decode(new byte[]{}, 119));
        }
        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void getVibrateStatus(final VibrateStatusCallback callback) {
        // Answers synchronously with the fixed status 3; a null callback throws
        // NullPointerException.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void openCommunity(final VivoCommunityCallback callback) {
        // Always reports failure synchronously, with empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void submitRoleInfo(VivoRoleInfo vivoRoleInfo) {
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        PluginDetail detail = CookieUtils.toUserInfo(SdkConstants.COOKIE_NAME);
        // Login fields are added only when the stored cookie yields a PluginDetail; without one,
        // the request carries only what ParamUtils.fillParams adds.
        if (detail != null) {
            params.put(TextDecoder.decode(new byte[]{}, 38),
                    detail.getKey());
            params.put(StringDecoder.decode(new byte[]{}, 24),
                    detail.getVersionName());
        }
        ParamUtils.fillParams(activity, params);
        // The response is parsed by RealNameParser and delivered to RealNameCallback, both built
        // with this instance.
        NetRequest.send(TextDecoder.decode(new byte[]{}, 87), params, new RealNameCallback(this, callback),
                new RealNameParser(this));
    }

    @Override
    public void showJumpTip(VivoConstants.JumpType type) {
        // Uses the context stored by init, so it needs init to have run.
        Toast.makeText(context, StringDecoder.decode(new byte[]{}, 72), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        // Answers at once with result code -11 and null data, and no recharge flow starts.
        vivoPayCallback.onVivoPayResult(-11, null);
    }

    @Override
    public void logPayUnsupported(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        Logger.log(StringDecoder.decode(new byte[]{}, 158),
                StringDecoder.decode(new byte[]{}, 51));
    }

    // requires init() to have stored the context
    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler handler) {
        // Checks the context stored by init rather than the context argument, and builds the
        // MissOrderManager from that stored context.
        if (this.context == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 129));
        }
        missOrderMonitor = new MissOrderManager(this.context, handler);

        PayManager.getInstance().setTestMode(true);
    }

    @Override
    public void handleMissOrder(final String missOrderInfo) {
        // Throws when no handler was set, unlike reportMissOrders, which returns quietly.
        if (missOrderMonitor == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 9));
        }
        // The task runs later on the main looper, and the log below is sent without waiting for
        // it.
        postToMainThread(new MissOrderTask(this, missOrderInfo));

        ReportHelper.sendLog(context, StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 114));
    }

    @Override
    public void reportMissOrders(List<String> orders, boolean arise) {
        if(missOrderMonitor == null) {
            return;
        }
        postToMainThread(new OrderReportTask(this, orders));

        StringBuilder builder = new StringBuilder();
        // Places the decoded separator only between items: ["a","b","c"] gives a, sep, b, sep, c,
        // with two separators and none at the end.
        for (int i = 0; i < orders.size(); i++) {
            builder.append(orders.get(i));
            if (i < orders.size() - 1) {
                builder.append(TextDecoder.decode(new byte[]{}, 2));
            }
        }
        // An empty list, or one whose items are all empty strings, produces no log. arise chooses
        // which of two decoded values is sent.
        if (!TextUtils.isEmpty(builder.toString())) {
            ReportHelper.sendLog(context, TextDecoder.decode(new byte[]{}, 20),
                    arise ? StringDecoder.decode(new byte[]{}, 190) : TextDecoder.decode(new byte[]{}, 172), builder.toString());
        }
    }

    @Override
    public void logEvent(Activity activity, String contentName, String contentId, String contentType, String value) {
    }

    @Override
    public void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        AccountManager.getInstance().init(context, appId, debug, configInfo);
        this.context = context;
        // Uses the main looper of the given context, so posted miss-order tasks run on the main
        // thread whatever thread init is called from.
        mainHandler = new Handler(this.context.getMainLooper());

        this.appId = appId;
        // Recorded on each init call, so calling init again resets the session start that the exit
        // report measures from.
        startTime = System.currentTimeMillis();

        // report it
        HashMap<String, String> map = new HashMap<String, String>();
        // The same startTime value is reported, so this report and the exit report share one clock
        // reading.
        String sTime = String.valueOf(startTime);
        map.put(StringDecoder.decode(new byte[]{},
                250), sTime);
        map.put(StringDecoder.decode(new byte[]{}, 79),
                TextDecoder.decode(new byte[]{}, 168));
        map.put(StringDecoder.decode(new byte[]{}, 135),
                TextDecoder.decode(new byte[]{}, 116));
        ReportHelper.report(map, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void onConfigChanged(int orientation) {
    }

    @Override
    public void startChannelTask(Activity activity) {
        ChannelExecutor.execute(new ActivityTask(this, activity));
    }


    @Override
    public void onEvent(int event_id) {
    }

    private void postToMainThread(Runnable runnable) {
        // Before init the runnable is dropped without error; the miss-order callers normally reach
        // this only after init, because setMissOrderHandler throws without the init context.
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * These static accessors give the helper classes here read access to private state; a null
     * sdkImpl throws NullPointerException.
     */
    public static Context getContext(SdkImpl sdkImpl) {

        return sdkImpl.context;
    }

    public static String getAppId(SdkImpl sdkImpl) {

        return sdkImpl.appId;
    }

    public static MissOrderManager getMissOrderMonitor(SdkImpl sdkImpl) {

        return sdkImpl.missOrderMonitor;
    }

    public static long getStartTime(SdkImpl sdkImpl) {

        return sdkImpl.startTime;
    }
}
