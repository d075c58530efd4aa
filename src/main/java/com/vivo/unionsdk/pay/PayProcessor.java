/*
 * Coordinates one payment request at a time and sends it to an upgrade screen, to a jump command,
 * or straight to UnionManager. startPendingPay, startOrderPay and tryFastPay each clear earlier
 * state first. They then record payState (0, 1 or 2) with the activity, pay info, callback and pay
 * type, and compare version codes against fixed thresholds and a cached control level. When a
 * client screen is launched, its outcome returns through handleUpgradeRequest or handlePayResult.
 * Those either replay the stored request through startPayment or fail it through notifyPayFailed,
 * and both routes end in resetState. The payRequesting and payInProgress flags make a repeat call
 * of the same kind return true at once until resetPayFlags clears them.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.TimeRecorder;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.connection.PluginServiceConnector;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import stringguard.runtime.core.codec.text.StringDecoder;
import stringguard.runtime.core.codec.text.StringDecoder2;

public class PayProcessor {

    private final Context appContext;

    /**
     * Activity used to replay or fail the stored request. It is set by the start and check methods
     * and nulled by resetState, so callbacks that arrive after a reset find it null.
     */
    private Activity activity;

    /**
     * Which stored request startPayment and notifyPayFailed act on: 0 from startPendingPay, 1 from
     * startOrderPay, 2 from tryFastPay, and -1 when nothing is stored.
     */
    private int payState = -1;

    private VivoPayInfo payInfo;

    private VivoPayCallback payCallback;

    /**
     * Guard for startOrderPay. It stays true after a successful hand-off and is cleared by
     * notifyPayFailed case 1, by resetPayFlags, or by resetState when the version code is zero or
     * less.
     */
    private boolean payInProgress = false;

    /**
     * Pay type kept only for the fast pay replay (payState 2). The other paths leave it at -1.
     */
    private int payType = -1;

    /**
     * Set when handlePayResult sees a bind result, so that a later resumePendingPay replays the
     * request. Every start method clears it.
     */
    private boolean pendingCallback = false;

    /**
     * Guard for startPendingPay, with the same clearing rules as payInProgress but cleared by
     * notifyPayFailed case 0.
     */
    private boolean payRequesting = false;

    public PayProcessor(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Sends command 25 to the server, keyed by the activity's package name. It is used when the
     * version code is 600 or higher.
     */
    private void sendJumpCommand(Activity activity) {
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    /**
     * Replays the stored request according to payState, then clears it. If no activity is stored,
     * it only logs and leaves state untouched. A payState of -1 matches no case, so only the reset
     * runs.
     */
    private void startPayment() {
        String message = StringDecoder2.decode(new byte[] {}, 105) + payState;
        Logger.d(StringDecoder2.decode(new byte[] {}, 186), message);

        if (activity == null) {
            String tag = StringDecoder.decode(new byte[] {}, 176);
            Logger.e(tag, StringDecoder2.decode(new byte[] {}, 27));
            return;
        }
        switch (payState) {
            case 0:
                UnionManager.getInstance().continueRequest(activity);
                break;

            case 1:

                UnionManager.getInstance().pay(activity, payInfo, payCallback);
                break;

            case 2:

                UnionManager.getInstance().payWithType(activity, payInfo, payCallback, payType);
                break;
        }
        resetState();
    }

    /**
     * Reports failure for the stored request, shows a short toast and resets. Case 0 clears
     * payRequesting and case 1 clears payInProgress; case 2 clears neither flag.
     */
    private void notifyPayFailed() {
        switch (payState) {
            case 0:
                UnionManager.getInstance().notifyRequestFailed(StringDecoder2.decode(new byte[] {}, 62));
                payRequesting = false;
                Toast.makeText(
                        appContext, StringDecoder2.decode(new byte[] {}, 235), Toast.LENGTH_SHORT)
                        .show();
                break;

            case 1:

                UnionManager.getInstance()
                        .notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, StringDecoder.decode(new byte[] {}, 166),
                        Toast.LENGTH_SHORT).show();
                break;

            case 2:

                UnionManager.getInstance()
                        .notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(
                        appContext, StringDecoder2.decode(new byte[] {}, 227), Toast.LENGTH_SHORT)
                        .show();
                break;
        }
        resetState();
    }

    /**
     * Early exit check for startPendingPay. It is true only for a version code from 0 to 599 on a
     * compatible device; a negative code gives false, so the version gate later sends it to an
     * upgrade.
     */
    private boolean checkPayLimit() {
        int versionCode = AppInfoUtils.getVersionCode(appContext,
                StringDecoder.decode(new byte[] {}, 209));
        if (versionCode < 0) {
            return false;
        }

        return versionCode < 600 && AppInfoUtils.isCompatibleDevice();
    }

    /**
     * Drops the stored request. The guard flags survive unless the version code is zero or less,
     * in which case they are cleared too.
     */
    private void resetState() {
        payState = -1;
        payInfo = null;
        payCallback = null;
        payType = -1;
        activity = null;
        if (AppInfoUtils.getVersionCode(appContext, StringDecoder.decode(new byte[] {}, 216)) <= 0) {
            resetPayFlags();
        }
    }

    /**
     * Like checkPayLimit, but limited to payType 0 and a version code from 9 to 599. For example,
     * payType 0 with code 300 on a compatible device returns true.
     */
    private boolean isPayBlocked(int payType) {
        int versionCode = AppInfoUtils.getVersionCode(appContext,
                StringDecoder2.decode(new byte[] {}, 142));
        if (versionCode < 0) {
            return false;
        }

        return payType == 0 && versionCode < 600 && versionCode >= 9 && AppInfoUtils.isCompatibleDevice();
    }

    public void resetPayFlags() {
        payRequesting = false;
        payInProgress = false;
    }

    /**
     * Returns true exactly when CommandClient reports the ability named by the decoded string.
     */
    public boolean supportsPayAbility() {
        if (CommandClient.getInstance()
                .checkApkAbility(StringDecoder2.decode(new byte[] {}, 154))) {
            return true;
        }
        return false;
    }

    /**
     * Stores the activity first, because handleUpgradeRequest needs it. A code below 4200, for
     * example 4100, starts a forced upgrade and returns false.
     */
    public boolean checkPayVersion(Activity activity) {
        this.activity = activity;

        int versionCode = AppInfoUtils.getVersionCode(activity,
                StringDecoder2.decode(new byte[] {}, 250));

        if (versionCode < 4200) {
            handleUpgradeRequest(0, true, null);
            return false;
        }
        return true;
    }

    public boolean supportsRechargeAbility() {
        if (CommandClient.getInstance()
                .checkApkAbility(StringDecoder.decode(new byte[] {}, 194))) {
            return true;
        }
        return false;
    }

    /**
     * Replays the request only if handlePayResult marked a bind result. The flag is cleared either
     * way, so a second call does nothing.
     */
    public void resumePendingPay() {
        String message = StringDecoder.decode(new byte[] {}, 140)
                + payState + StringDecoder.decode(new byte[] {}, 30)
                + pendingCallback;
        Logger.d(StringDecoder2.decode(new byte[] {}, 55), message);
        if (pendingCallback) {
            startPayment();
        }
        pendingCallback = false;
    }

    /**
     * Result codes 0 and 101 open the client screen, unless the activity is finishing. Any other
     * result fails the request when the upgrade is forced, or replays it when it is not.
     */
    public void handleUpgradeRequest(int resultCode, boolean forceUpgrade, String appId) {
        Activity currentActivity = activity;
        if (currentActivity == null) {
            Logger.e(StringDecoder2.decode(new byte[] {}, 200),
                    StringDecoder2.decode(new byte[] {}, 13));
            return;
        }
        boolean finishing = currentActivity.isFinishing();
        String message = StringDecoder.decode(new byte[] {}, 178) + resultCode
                + StringDecoder.decode(new byte[] {}, 62) + forceUpgrade
                + StringDecoder.decode(new byte[] {}, 114) + payState
                + StringDecoder.decode(new byte[] {}, 230) + finishing;
        Logger.d(StringDecoder2.decode(new byte[] {}, 94), message);
        if (!finishing && (resultCode == 0 || resultCode == 101)) {
            // Open the client activity to handle the upgrade
            String targetAppId = resultCode == 0 ? UnionManager.getInstance().getAppId() : appId;
            HashMap<String, String> map = new HashMap<String, String>();
            String commandID = String.valueOf(26);
            map.put(StringDecoder.decode(new byte[] {}, 213), commandID);
            map.put(StringDecoder2.decode(new byte[] {}, 214), targetAppId);
            String forceStr = String.valueOf(forceUpgrade);
            map.put(StringDecoder.decode(new byte[] {}, 194), forceStr);
            String url = UrlUtils.buildUrl(StringDecoder.decode(new byte[] {}, 198), map);
            JumpUtils.jumpToClientActivity(activity, url, appContext.getPackageName(), null);
        } else if (forceUpgrade) {
            notifyPayFailed();
        } else {
            startPayment();
        }
    }

    /**
     * A result that is not a bind either fails the request (cancel) or replays it and records the
     * current time. A bind result sets pendingCallback; with a plugin connector it also replays
     * now, which resets state, so a later resumePendingPay finds no activity and only logs.
     */
    public void handlePayResult(boolean isBind, boolean isCancel, int errorCode) {
        String message = StringDecoder2.decode(new byte[] {}, 43) + isBind
                + StringDecoder2.decode(new byte[] {}, 74) + isCancel
                + StringDecoder.decode(new byte[] {}, 187) + errorCode;
        Logger.d(StringDecoder2.decode(new byte[] {}, 201), message);
        if (!isBind) {
            if (isCancel) {
                notifyPayFailed();
            } else {
                startPayment();
            }
            if (!isCancel) {
                TimeRecorder.getInstance(appContext).saveTime(System.currentTimeMillis());
            }
        } else {
            if (UnionManager.getInstance().getServiceConnector() instanceof PluginServiceConnector) {
                startPayment();
            }
            pendingCallback = true;
        }
    }

    /**
     * Same pattern as supportsPayAbility, for another decoded ability name.
     */
    public boolean supportsCashierAbility() {
        if (CommandClient.getInstance()
                .checkApkAbility(StringDecoder.decode(new byte[] {}, 122))) {
            return true;
        }
        return false;
    }

    /**
     * Same flow as checkPayVersion, with a threshold of 3370.
     */
    public boolean checkPayModuleVersion(Activity activity) {
        this.activity = activity;

        int versionCode = AppInfoUtils.getVersionCode(activity,
                StringDecoder2.decode(new byte[] {}, 72));

        if (versionCode < 3370) {
            handleUpgradeRequest(0, true, null);
            return false;
        }
        return true;
    }

    public boolean startPendingPay(Activity activity, int payType) {
        String message = StringDecoder.decode(new byte[] {}, 56) + payType;
        Logger.d(StringDecoder.decode(new byte[] {}, 33), message);

        // Clears any request left from an earlier call before the guard is checked, so the early
        // return at the next check still leaves state cleared.
        resetState();
        pendingCallback = false;

        if (payRequesting || checkPayLimit()) {
            return true;
        }
        payRequesting = true;
        payState = 0;
        this.activity = activity;
        int payModuleCode = AppInfoUtils.getVersionCode(appContext,
                StringDecoder2.decode(new byte[] {}, 171));

        // The level stays -1 when the cached value is empty or not an integer. Every version code
        // of 0 or more is at least -1, so the control level then never blocks.
        int payControlLevel = -1;
        String controlLevel = ConfigCache.getInstance()
                .getString(StringDecoder2.decode(new byte[] {}, 112), "");
        String spareSwitch = ConfigCache.getInstance()
                .getString(StringDecoder.decode(new byte[] {}, 166), "");
        boolean swithEnable = Boolean.parseBoolean(spareSwitch);
        if (!TextUtils.isEmpty(controlLevel)) {
            try {
                payControlLevel = Integer.parseInt(controlLevel);
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(new byte[] {}, 90),
                        StringDecoder.decode(new byte[] {}, 250), e);
            }
        }
        // The request passes only if all of these hold: the code is 0 or more; payType 0 needs 9
        // or more; payType 2 needs 600 or more; the device is compatible or the code is 600 or
        // more; and an incompatible device is not below the control level while the switch is on.
        // Example: code 700, incompatible device, level 800, switch true fails and upgrades; with
        // no level set it passes and sends the jump command.
        if (payModuleCode >= 0 && !(payType == 0 && payModuleCode < 9) && !(payType == 2
                && payModuleCode < 600) && (AppInfoUtils.isCompatibleDevice() || payModuleCode >= 600)
                && !(!AppInfoUtils.isCompatibleDevice() && payModuleCode < payControlLevel
                && swithEnable)) {
            // On a pass below 600, it returns true and keeps payRequesting and payState 0 set.
            if (payModuleCode < 600) {
                Logger.d(StringDecoder.decode(new byte[] {}, 121),
                        StringDecoder2.decode(new byte[] {}, 17));
                return true;
            }
            if (payModuleCode >= 600) {
                Logger.d(StringDecoder.decode(new byte[] {}, 182),
                        StringDecoder.decode(new byte[] {}, 247));
                sendJumpCommand(activity);
            }
        } else {
            handleUpgradeRequest(0, true, null);
            Logger.d(StringDecoder.decode(new byte[] {}, 9),
                    StringDecoder2.decode(new byte[] {}, 59));
        }
        return false;
    }

    /**
     * Order pay version of startPendingPay. It uses payInProgress and isPayBlocked as the guard,
     * and stores the pay info and callback for a later replay or failure report.
     */
    public boolean startOrderPay(Activity activity, VivoPayInfo payInfo,
            VivoPayCallback payCallback, int payType) {
        resetState();
        pendingCallback = false;

        if (payInProgress || isPayBlocked(payType)) {
            return true;
        }
        payInProgress = true;
        payState = 1;

        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;

        int payModuleVersion = AppInfoUtils.getVersionCode(appContext,
                StringDecoder.decode(new byte[] {}, 135));

        int payControlLevel = -1;
        String controlLevel = ConfigCache.getInstance()
                .getString(StringDecoder.decode(new byte[] {}, 141), "");
        String spareSwitch = ConfigCache.getInstance()
                .getString(StringDecoder2.decode(new byte[] {}, 83), "");
        boolean swithEnable = Boolean.parseBoolean(spareSwitch);
        if (!TextUtils.isEmpty(controlLevel)) {
            try {
                payControlLevel = Integer.parseInt(controlLevel);
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(new byte[] {}, 80),
                        StringDecoder.decode(new byte[] {}, 150), e);
            }
        }
        // Parsed as (order number present and code below 1800) or (withhold pay and code below
        // 2110). For example, a withhold payment at code 2000 is forced to upgrade before the
        // general gate runs.
        if ((payInfo != null && (!TextUtils.isEmpty(payInfo.getCpOrderNo())
                && payModuleVersion < 1800 || payInfo.isWithHoldPay()
                && payModuleVersion < 2110))) {
            handleUpgradeRequest(0, true, null);
        } else if (payModuleVersion >= 0 && !(payType == 0 && payModuleVersion < 9) && !(payType
                == 2 && payModuleVersion < 600) && (AppInfoUtils.isCompatibleDevice()
                || payModuleVersion >= 600) && !(!AppInfoUtils.isCompatibleDevice()
                && payModuleVersion < payControlLevel && swithEnable)) {
            // Example: payType 1, code 500, compatible device, no order number. This reaches here
            // and returns true, with payInProgress true and payState 1 stored.
            if (payModuleVersion < 600) {
                Logger.d(StringDecoder.decode(new byte[] {}, 158),
                        StringDecoder2.decode(new byte[] {}, 33));
                return true;
            }
            if (payModuleVersion >= 600) {
                Logger.d(StringDecoder.decode(new byte[] {}, 59),
                        StringDecoder2.decode(new byte[] {}, 185));
                sendJumpCommand(activity);
            }
        } else {
            handleUpgradeRequest(0, true, null);
            Logger.d(StringDecoder.decode(new byte[] {}, 5), StringDecoder2.decode(new byte[] {}, 30));
        }
        return false;
    }

    /**
     * Returns true and stores nothing unless an old enough version code calls for the fast client
     * and a login activity exists. Any one condition is enough, for example code 20, or code 1200
     * with isVolatile. The guard flags are never touched.
     */
    public boolean tryFastPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback,
            int payType, int payChannel, boolean isVolatile) {
        resetState();
        pendingCallback = false;

        int versionCode = AppInfoUtils.getVersionCode(appContext,
                StringDecoder.decode(new byte[] {}, 198));
        String message = StringDecoder.decode(new byte[] {}, 233) + versionCode;
        Logger.d(StringDecoder2.decode(new byte[] {}, 48), message);

        boolean fastPayDecideFlag = false;
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800) {
            fastPayDecideFlag = true;
        }
        if (versionCode < 21) {
            fastPayDecideFlag = true;
        }
        if (versionCode < 600 && !AppInfoUtils.isCompatibleDevice()) {
            fastPayDecideFlag = true;
        }
        if (isVolatile && versionCode < 1500) {
            fastPayDecideFlag = true;
        }

        Activity loginActivity = UnionManager.getInstance().getLoginActivity();
        if (!fastPayDecideFlag || loginActivity == null) {
            message = StringDecoder2.decode(new byte[] {}, 107)
                    + fastPayDecideFlag + StringDecoder.decode(new byte[] {}, 5)
                    + loginActivity;
            Logger.i(StringDecoder.decode(new byte[] {}, 29), message);
            return true;
        }

        // Launch fast client
        payState = 2;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;
        this.payType = payType;
        HashMap<String, String> map = new HashMap<String, String>();
        String commandID = String.valueOf(26);
        map.put(StringDecoder2.decode(new byte[] {}, 116), commandID);
        String appId = UnionManager.getInstance().getAppId();
        map.put(StringDecoder.decode(new byte[] {}, 20), appId);
        String fastPatStr = String.valueOf(true);
        map.put(StringDecoder.decode(new byte[] {}, 19), fastPatStr);
        JumpUtils.jumpToClientActivity(loginActivity,
                UrlUtils.buildUrl(StringDecoder.decode(new byte[] {}, 71), map),
                appContext.getPackageName(), null);
        return false;
    }

    /**
     * True for a version code of 5320 or higher. The version is read with the given context, not
     * appContext.
     */
    public boolean isPayModuleNewEnough(Context context) {
        return AppInfoUtils.getVersionCode(context,
                StringDecoder2.decode(new byte[] {}, 220)) >= 5320;
    }

}
