/*
 * Runs one payment flow at a time through a shared singleton. startPay or startPayWithMode clears
 * the previous order, stores the callback and pay info, merges the pay info's parameters with
 * session credentials, device info and fixed entries into a URL, and opens that URL in the client
 * through AccountManager. onPayResult stores a result, resumePayment reopens the saved URL and
 * counts one pending return, and handlePayResult either uses up that count or delivers the stored
 * result (or a default with code -1), reports it and resets. The session that supplies credentials
 * is set by restoreSession or setPluginInfo, survives reset and is cleared only by release.
 */
package com.vivo.unionsdk.pay;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder3;

/**
 * Coordinates a pay session: builds the order request from a {@link com.vivo.unionsdk.open.VivoPayInfo},
 * opens it in the client, and delivers the result to the registered {@link VivoPayCallback}.
 */
public class PayManager {
    /**
     * Created lazily by getInstance; every caller shares this one object and its pay state.
     */
    private static PayManager instance;

    /**
     * Receives the final result; each start call sets it and reset does not clear it, so it keeps
     * the last caller's callback.
     */
    private VivoPayCallback callback;
    /**
     * Pay info of the current order; it is null before a start call and after reset, and then
     * onPayResult and resumePayment do nothing.
     */
    private com.vivo.unionsdk.open.VivoPayInfo payInfo;
    /**
     * Login credentials added to order parameters; reset keeps them, so a session set once serves
     * later orders.
     */
    private SessionInfo sessionInfo;
    /**
     * Result stored by onPayResult; if it is still null when handlePayResult runs, a result with
     * code -1 is built from payInfo.
     */
    private OrderResultInfo resultInfo;
    /**
     * Number of pending returns from reopened pay pages; each resumePayment adds one, and each
     * handlePayResult that finds it positive removes one instead of delivering.
     */
    private int resumeCount;
    /**
     * URL built by the last start call, which resumePayment reuses.
     */
    private java.lang.String orderData;
    /**
     * Set once a start call has built and opened the order; reset clears it, so it is false again
     * after the result is delivered.
     */
    private boolean orderSubmitted;
    /**
     * Selects which of two constant values the start methods put under the test-mode key; reset
     * does not clear it.
     */
    private boolean testMode;

    /**
     * Clears only per-order state; callback, sessionInfo and testMode keep their values.
     */
    private void reset() {
        resumeCount = 0;
        orderData = null;
        payInfo = null;
        orderSubmitted = false;
        resultInfo = null;
    }

    /**
     * Adds the session's open id, uid and token under fixed keys, putting each value as returned
     * even when it is null; with a null map or no session the parameters stay unchanged.
     */
    private void fillSessionParams(java.util.Map params) {
        if (params == null || sessionInfo == null) {
            return;
        }
        java.lang.String openid = sessionInfo.getOpenId();
        params.put(StringDecoder3.decode(new byte[]{}, 172), openid);
        java.lang.String uid = sessionInfo.getUid();
        params.put(StringDecoder3.decode(new byte[]{}, 70), uid);
        java.lang.String token = sessionInfo.getToken();
        params.put(StringDecoder.decode(new byte[]{}, 145), token);
    }

    /**
     * Sends a start event with an empty argument array; the start methods pass the application
     * context.
     */
    private void reportPayStarted(android.content.Context context) {
        java.lang.String[] emptyArray = new java.lang.String[0];
        com.vivo.unionsdk.report.ReportHelper.sendLog(context, StringDecoder.decode(new byte[]{}, 201), emptyArray);
    }

    /**
     * Sends a three-element log made of a fixed label, the result code as text and the given
     * transaction number; for example, code -1 becomes "-1".
     */
    private void reportPayResult(android.content.Context context, int code, java.lang.String data2) {
        java.lang.String[] result = new java.lang.String[3];
        result[0] = StringDecoder.decode(new byte[]{}, 238);
        result[1] = java.lang.String.valueOf(code);
        result[2] = data2;
        com.vivo.unionsdk.report.ReportHelper.sendLog(context, StringDecoder3.decode(new byte[]{}, 234), result);
    }

    /**
     * Synchronized so that two concurrent first calls cannot create two instances.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Ends the whole session: it clears per-order state and also drops the credentials, so later
     * orders carry no session parameters until restoreSession or setPluginInfo runs.
     */
    public void release() {
        reset();
        sessionInfo = null;
    }

    /**
     * True from a start call until the next reset.
     */
    public boolean isOrderSubmitted() {
        return orderSubmitted;
    }

    /**
     * Called when the user comes back from the pay page; a start call must have set payInfo and
     * callback first. For example, after one resumePayment the count is 1: the first call lowers
     * it to 0 and returns, and the second call delivers the result.
     */
    public void handlePayResult(android.content.Context context) {
        // Each re-opened pay page consumes one return before the result is delivered.
        if (resumeCount > 0) {
            --resumeCount;
            return;
        }
        // No result came through onPayResult, so the order's own transaction number, order number
        // and amount are reported with code -1.
        if (resultInfo == null) {
            com.vivo.unionsdk.open.OrderResultInfo.Builder builder = new com.vivo.unionsdk.open.OrderResultInfo.Builder();
            java.lang.String transNo = payInfo.getTransNo();
            com.vivo.unionsdk.open.OrderResultInfo.Builder builder2 = builder.transNo(transNo);
            java.lang.String cpOrder = payInfo.getCpOrderNo();
            com.vivo.unionsdk.open.OrderResultInfo.Builder builder3 = builder2.cpOrderNumber(cpOrder);
            java.lang.String price = payInfo.getOrderAmount();
            com.vivo.unionsdk.open.OrderResultInfo.Builder builder4 = builder3.productPrice(price);
            com.vivo.unionsdk.open.OrderResultInfo.Builder builder5 = builder4.resultCode(-1);
            resultInfo = builder5.build();
        }
        int resultCode = resultInfo.getResultCode();
        // The callback runs before reporting and logging; if it throws, the reset below is
        // skipped.
        callback.onVivoPayResult(resultCode, resultInfo);
        java.lang.String transNo2 = payInfo.getTransNo();
        // Reports the transaction number from payInfo, which can differ from the one onPayResult
        // stored in resultInfo.
        reportPayResult(context, resultCode, transNo2);
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        java.lang.StringBuilder sb2 = sb.append(StringDecoder3.decode(new byte[]{}, 33));
        java.lang.StringBuilder sb3 = sb2.append(resultCode);
        java.lang.StringBuilder sb4 = sb3.append(StringDecoder3.decode(new byte[]{}, 51));
        java.lang.String transNoVal = resultInfo.getTransNo();
        java.lang.StringBuilder sb5 = sb4.append(transNoVal);
        java.lang.String logMsg = sb5.toString();
        com.vivo.unionsdk.utils.Logger.log(StringDecoder.decode(new byte[]{}, 49), logMsg);
        // Clearing state here ends the order, so a later handlePayResult with no new start call
        // finds payInfo null.
        reset();
    }

    /**
     * Stores the result from the pay client without delivering it; delivery waits for
     * handlePayResult. The call is ignored when no order is in progress.
     */
    public void onPayResult(int rc, java.lang.String msg, java.lang.String data) {
        if (payInfo == null || callback == null) {
            return;
        }
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        java.lang.StringBuilder sb2 = sb.append(StringDecoder3.decode(new byte[]{}, 9));
        java.lang.StringBuilder sb3 = sb2.append(rc);
        java.lang.StringBuilder sb4 = sb3.append(StringDecoder.decode(new byte[]{}, 140));
        java.lang.StringBuilder sb5 = sb4.append(msg);
        java.lang.StringBuilder sb6 = sb5.append(StringDecoder.decode(new byte[]{}, 145));
        java.lang.StringBuilder sb7 = sb6.append(data);
        java.lang.String logInfo = sb7.toString();
        com.vivo.unionsdk.utils.Logger.log(StringDecoder3.decode(new byte[]{}, 143), logInfo);
        // data becomes the transaction number and msg the order number, while the amount comes
        // from the current payInfo.
        com.vivo.unionsdk.open.OrderResultInfo.Builder builder = new com.vivo.unionsdk.open.OrderResultInfo.Builder();
        com.vivo.unionsdk.open.OrderResultInfo.Builder builder2 = builder.transNo(data);
        com.vivo.unionsdk.open.OrderResultInfo.Builder builder3 = builder2.cpOrderNumber(msg);
        java.lang.String price = payInfo.getOrderAmount();
        com.vivo.unionsdk.open.OrderResultInfo.Builder builder4 = builder3.productPrice(price);
        com.vivo.unionsdk.open.OrderResultInfo.Builder builder5 = builder4.resultCode(rc);
        resultInfo = builder5.build();
    }

    /**
     * Reopens the last order URL; it does nothing if no start call has built a URL or the order
     * has been reset.
     */
    public void resumePayment(android.app.Activity activity) {
        if (android.text.TextUtils.isEmpty(orderData)) {
            return;
        }
        if (payInfo == null) {
            return;
        }
        // The return is counted before the client opens, so handlePayResult uses up that return
        // instead of delivering the result too early.
        resumeCount++;
        AccountManager accountMgr = AccountManager.getInstance();
        accountMgr.openUrlInClient(activity, orderData, 1);
    }

    /**
     * Starts a new order and drops any unfinished one. Parameters begin as the pay info's own map,
     * so each later put under an existing key replaces its value.
     */
    public void startPay(android.app.Activity activity, com.vivo.unionsdk.open.VivoPayInfo payInfo, VivoPayCallback callback) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        com.vivo.unionsdk.report.ReportHelper.reportPay(activity, payInfo);
        java.util.Map params = payInfo.toMapParams();
        java.lang.String presetKey = StringDecoder.decode(new byte[]{}, 225);
        java.lang.String presetValue = StringDecoder.decode(new byte[]{}, 169);
        params.put(presetKey, presetValue);
        java.lang.String amount = payInfo.getOrderAmount();
        java.lang.String amountKey = StringDecoder3.decode(new byte[]{}, 207);
        params.put(amountKey, amount);
        java.lang.String desc = payInfo.getProductDesc();
        java.lang.String descKey = StringDecoder.decode(new byte[]{}, 65);
        params.put(descKey, desc);
        java.lang.String defaultKey = StringDecoder.decode(new byte[]{}, 65);
        java.lang.String defaultValue = StringDecoder3.decode(new byte[]{}, 105);
        params.put(defaultKey, defaultValue);
        java.lang.String txNo = payInfo.getTransNo();
        boolean noTransNo = android.text.TextUtils.isEmpty(txNo);
        java.lang.String transKey;
        java.lang.String transValue;
        // The key/value pair added here depends on whether the order already has a transaction
        // number; a null number and an empty one are treated alike.
        if (noTransNo) {
            transKey = StringDecoder3.decode(new byte[]{}, 30);
            transValue = StringDecoder3.decode(new byte[]{}, 64);
        } else {
            transKey = StringDecoder3.decode(new byte[]{}, 212);
            transValue = StringDecoder.decode(new byte[]{}, 76);
        }
        params.put(transKey, transValue);
        // Credentials are added only if a session was set earlier.
        fillSessionParams(params);
        java.lang.String openVer = com.vivo.unionsdk.utils.BoolUtils.getDeviceInfo(activity);
        java.lang.String openVerKey = StringDecoder.decode(new byte[]{}, 104);
        params.put(openVerKey, openVer);
        java.lang.String constantKey = StringDecoder3.decode(new byte[]{}, 251);
        java.lang.String constantValue = StringDecoder3.decode(new byte[]{}, 59);
        params.put(constantKey, constantValue);
        java.lang.String testModeKey = StringDecoder3.decode(new byte[]{}, 176);
        java.lang.String testModeValue = testMode ? StringDecoder.decode(new byte[]{}, 133) : StringDecoder.decode(new byte[]{}, 61);
        params.put(testModeKey, testModeValue);
        java.util.Map extras = payInfo.getExtraMap();
        // The extra entry is copied only when the pay info's extra map holds the checked key.
        if (extras != null) {
            java.lang.String extraCheckKey = StringDecoder3.decode(new byte[]{}, 42);
            boolean hasExtraKey = extras.containsKey(extraCheckKey);
            if (hasExtraKey) {
                java.lang.String extraReadKey = StringDecoder3.decode(new byte[]{}, 197);
                java.lang.Object extraValue = extras.get(extraReadKey);
                java.lang.String extraTargetKey = StringDecoder.decode(new byte[]{}, 128);
                params.put(extraTargetKey, extraValue);
            }
        }
        java.lang.String paramName = StringDecoder.decode(new byte[]{}, 130);
        java.lang.String url = com.vivo.unionsdk.utils.ParamUtils.buildUrl(paramName, params);
        // Saved so that resumePayment can reopen the same order.
        orderData = url;
        orderSubmitted = true;
        AccountManager accountMgr2 = AccountManager.getInstance();
        // The client is opened before the start event is reported.
        accountMgr2.openUrlInClient(activity, orderData, 1);
        android.content.Context appCtx = activity.getApplicationContext();
        reportPayStarted(appCtx);
    }

    /**
     * Follows the same flow as startPay, but adds the given mode as a parameter and copies no
     * entry from the extra map.
     */
    public void startPayWithMode(android.app.Activity activity, com.vivo.unionsdk.open.VivoPayInfo payInfo, VivoPayCallback callback, int mode) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        com.vivo.unionsdk.report.ReportHelper.reportPay(activity, payInfo);
        java.util.Map params = payInfo.toMapParams();
        java.lang.String presetKey = StringDecoder.decode(new byte[]{}, 157);
        java.lang.String presetValue = StringDecoder.decode(new byte[]{}, 214);
        params.put(presetKey, presetValue);
        // The mode is sent as a decimal string; for example, mode 2 becomes "2".
        java.lang.String modeStrVal = java.lang.String.valueOf(mode);
        java.lang.String modeKeyStr = StringDecoder3.decode(new byte[]{}, 69);
        params.put(modeKeyStr, modeStrVal);
        java.lang.String amount = payInfo.getOrderAmount();
        java.lang.String amountKey = StringDecoder.decode(new byte[]{}, 139);
        params.put(amountKey, amount);
        java.lang.String desc = payInfo.getProductDesc();
        java.lang.String descKey = StringDecoder3.decode(new byte[]{}, 104);
        params.put(descKey, desc);
        java.lang.String defaultKey = StringDecoder.decode(new byte[]{}, 171);
        java.lang.String defaultValue = StringDecoder.decode(new byte[]{}, 235);
        params.put(defaultKey, defaultValue);
        java.lang.String txNo = payInfo.getTransNo();
        boolean noTransNo = android.text.TextUtils.isEmpty(txNo);
        java.lang.String transKey;
        java.lang.String transValue;
        if (noTransNo) {
            transKey = StringDecoder.decode(new byte[]{}, 100);
            transValue = StringDecoder.decode(new byte[]{}, 37);
        } else {
            transKey = StringDecoder3.decode(new byte[]{}, 211);
            transValue = StringDecoder3.decode(new byte[]{}, 157);
        }
        params.put(transKey, transValue);
        fillSessionParams(params);
        java.lang.String openVer = com.vivo.unionsdk.utils.BoolUtils.getDeviceInfo(activity);
        java.lang.String openVerKey = StringDecoder3.decode(new byte[]{}, 33);
        params.put(openVerKey, openVer);
        java.lang.String constantKey = StringDecoder.decode(new byte[]{}, 100);
        java.lang.String constantValue = StringDecoder.decode(new byte[]{}, 99);
        params.put(constantKey, constantValue);
        java.lang.String testModeKey = StringDecoder.decode(new byte[]{}, 14);
        java.lang.String testModeValue = testMode ? StringDecoder.decode(new byte[]{}, 185) : StringDecoder3.decode(new byte[]{}, 119);
        params.put(testModeKey, testModeValue);
        java.lang.String paramName = StringDecoder.decode(new byte[]{}, 182);
        java.lang.String url = com.vivo.unionsdk.utils.ParamUtils.buildUrl(paramName, params);
        orderData = url;
        orderSubmitted = true;
        AccountManager accountMgr2 = AccountManager.getInstance();
        accountMgr2.openUrlInClient(activity, orderData, 1);
        android.content.Context appCtx = activity.getApplicationContext();
        reportPayStarted(appCtx);
    }

    /**
     * Applies to the next start call, which reads the flag while building parameters.
     */
    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Replaces the session with the one parsed from the serialized data and stores whatever the
     * parser returns; if that is null, fillSessionParams adds nothing.
     */
    public void restoreSession(java.lang.String serializedData) {
        SessionInfo info = com.vivo.unionsdk.cookie.CookieUtils.toAccountInfo(serializedData);
        sessionInfo = info;
    }

    /**
     * Builds a session from the plugin's credentials and passes the plugin to AccountManager as
     * login info; a null plugin changes nothing.
     */
    public void setPluginInfo(PluginDetail plugin) {
        if (plugin == null) {
            return;
        }
        java.lang.String openid = plugin.getOpenId();
        SessionInfo info = new SessionInfo(openid, plugin.getOpenId(), plugin.getToken());
        sessionInfo = info;
        AccountManager accountMgr = AccountManager.getInstance();
        accountMgr.setLoginInfo(plugin);
    }
}
