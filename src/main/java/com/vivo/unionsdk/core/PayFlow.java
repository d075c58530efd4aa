/*
 * Decides, for login and payment requests, whether the caller may go ahead itself or must be sent
 * through a client activity jump or a command to the server, and later delivers the outcome of
 * that detour. checkLogin, checkPay and requestPay first clear earlier state. They then store a
 * pending mode (0 from checkLogin, 1 from checkPay, 2 from requestPay) with its activity, pay info
 * and callback. Each returns true when the caller should proceed, or false once a jump or command
 * has been started. The outcome returns through handleJumpResult, onPayOutcome or start, which
 * route to dispatchPayResult or dispatchPayFailure; both act on the stored mode and then call
 * resetState.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ReportHelper;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.install.PayContext;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;

import obfuscated.runtime.strings.decoder.tables.StringDecoder;
import obfuscated.runtime.strings.decoder.tables.StringDecoder3;

public class PayFlow {
    /**
     * Activity of the pending flow. It is null after resetState, and then dispatchPayResult and
     * handleJumpResult only log and return.
     */
    private Activity activity;
    private final Context appContext;
    // Set when the pending result has to be dispatched once the activity resumes.
    private boolean closeDeferred = false;
    /**
     * Stops checkLogin from starting a second redirect while one is outstanding. It is set there
     * and cleared by the mode 0 failure path or by resetFlags.
     */
    private boolean jumpPending = false;
    // Pending flow: 0, 1 or 2; -1 when nothing is pending.
    private int mode = -1;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Same re-entry guard for checkPay. It is cleared by the mode 1 failure path or by resetFlags.
     */
    private boolean payStarted = false;
    /**
     * Holds the payType given to requestPay so that mode 2 can hand it to launchPayWithMode;
     * otherwise -1.
     */
    private int resultCode = -1;

    public PayFlow(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Asks the server, keyed by the activity's package name, to run a jump command for the
     * activity; used on the version 600 and above branches of checkLogin and checkPay.
     */
    private void sendJumpCommand(Activity activity) {
        JumpCommand command = new JumpCommand(activity, '\u0019', null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }

    /**
     * Resumes the stored flow: mode 0 posts the activity task, and modes 1 and 2 launch payment
     * with the saved info and callback. Mode -1 does nothing except reset. With no activity it
     * returns before resetState, so the pending state is kept.
     */
    private void dispatchPayResult() {
        Logger.d(StringDecoder.decode(new byte[0], 79), StringDecoder.decode(new byte[0], 89) + this.mode);
        if (this.activity == null) {
            Logger.e(StringDecoder3.decode(new byte[0], 253), StringDecoder3.decode(new byte[0], 57));
            return;
        }
        switch (this.mode) {
            case 0:
                UnionSdkCore.getInstance().postActivityTask(this.activity);
                break;
            case 1:
                UnionSdkCore.getInstance().launchPay(this.activity, this.payInfo, this.payCallback);
                break;
            case 2:
                UnionSdkCore.getInstance().launchPayWithMode(this.activity, this.payInfo, this.payCallback, this.resultCode);
                break;
        }
        resetState();
    }

    /**
     * Reports failure for the stored mode with result code -1 or a login failure, and shows a
     * short toast on the application context, so no activity is needed. Only modes 0 and 1 clear
     * their own re-entry flag here; mode 2 has none.
     */
    private void dispatchPayFailure() {
        switch (this.mode) {
            case 0:
                UnionSdkCore.getInstance().onAccountLoginFailed(StringDecoder3.decode(new byte[0], 1));
                this.jumpPending = false;
                Toast.makeText(this.appContext, StringDecoder.decode(new byte[0], 114), 0).show();
                break;
            case 1:
                UnionSdkCore.getInstance().deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
                this.payStarted = false;
                Toast.makeText(this.appContext, StringDecoder3.decode(new byte[0], 22), 0).show();
                break;
            case 2:
                UnionSdkCore.getInstance().deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
                Toast.makeText(this.appContext, StringDecoder3.decode(new byte[0], 45), 0).show();
                break;
        }
        resetState();
    }

    /**
     * True only for a version code from 0 to 599 while BoolUtils.isEnabled() holds. For example,
     * 500 with the feature enabled gives true, while 700 or -1 gives false.
     */
    private boolean isCompatibleVersion() {
        int playCenterVersion = BoolUtils.getVersionCode(this.appContext, StringDecoder3.decode(new byte[0], 200));
        if (playCenterVersion < 0) {
            return false;
        }
        return playCenterVersion < 600 && BoolUtils.isEnabled();
    }

    /**
     * Clears the pending flow. The re-entry flags survive unless the second looked-up version code
     * is 0 or less, so a positive value there leaves checkLogin and checkPay returning true until
     * resetFlags runs.
     */
    private void resetState() {
        this.mode = -1;
        this.payInfo = null;
        this.payCallback = null;
        this.resultCode = -1;
        this.activity = null;
        int armsVersion = BoolUtils.getVersionCode(this.appContext, StringDecoder3.decode(new byte[0], 62));
        if (armsVersion <= 0) {
            resetFlags();
        }
    }

    /**
     * Like isCompatibleVersion but only for payType 0 and with a lower bound of 9. For example,
     * payType 0 with version 50 and the feature enabled gives true, while version 5 gives false.
     */
    private boolean checkPayVersion(int version) {
        int playCenterVersion = BoolUtils.getVersionCode(this.appContext, StringDecoder.decode(new byte[0], 235));
        if (playCenterVersion < 0) {
            return false;
        }
        return version == 0 && playCenterVersion < 600 && playCenterVersion >= 9 && BoolUtils.isEnabled();
    }

    public void resetFlags() {
        this.jumpPending = false;
        this.payStarted = false;
    }

    public boolean isVibrateSupported() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[0], 196))) {
            return true;
        }
        return false;
    }

    /**
     * Records the activity, and below version 4200 starts the client jump through handleJumpResult
     * with status 0 and returns false. No mode is set here, so a later dispatch acts on whatever
     * mode is left from earlier state.
     */
    public boolean canSignPay(Activity activity) {
        this.activity = activity;
        int vivoVerCode = BoolUtils.getVersionCode(activity, StringDecoder3.decode(new byte[0], 105));
        if (vivoVerCode < 4200) {
            handleJumpResult(0, true, null);
            return false;
        }
        return true;
    }

    public boolean isLightSupported() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoder3.decode(new byte[0], 41))) {
            return true;
        }
        return false;
    }

    /**
     * Delivers a result deferred by onPayOutcome, then clears the flag so the result is sent at
     * most once per deferral.
     */
    public void start() {
        Logger.d(StringDecoder.decode(new byte[0], 158), StringDecoder3.decode(new byte[0], 118) + this.mode + StringDecoder.decode(new byte[0], 3) + this.closeDeferred);
        if (this.closeDeferred) {
            dispatchPayResult();
        }
        this.closeDeferred = false;
    }

    /**
     * Status 0 or 101 on a live activity opens the client activity and returns without resetting,
     * so the pending mode waits for a later outcome. Any other case, or a finishing activity, ends
     * the flow now: success true goes to the failure path and false to the result path.
     */
    public void handleJumpResult(int status, boolean success, String errorMsg) {
        if (this.activity == null) {
            Logger.e(StringDecoder.decode(new byte[0], 48), StringDecoder3.decode(new byte[0], 68));
            return;
        }
        boolean isFinishing = this.activity.isFinishing();
        Logger.d(StringDecoder.decode(new byte[0], 14), StringDecoder3.decode(new byte[0], 14) + status + StringDecoder.decode(new byte[0], 123) + success + StringDecoder.decode(new byte[0], 239) + this.mode + StringDecoder.decode(new byte[0], 68) + isFinishing);
        if (!isFinishing && (status == 0 || status == 101)) {
            // Status 0 sends the current token and 101 sends errorMsg in its place.
            String tokenStr = status == 0 ? UnionSdkCore.getInstance().getToken() : errorMsg;
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put(StringDecoder3.decode(new byte[0], 60), String.valueOf(26));
            paramsMap.put(StringDecoder3.decode(new byte[0], 245), tokenStr);
            paramsMap.put(StringDecoder3.decode(new byte[0], 221), String.valueOf(success));
            JumpUtils.jumpToClientActivity(this.activity, ParamUtils.buildUrl(StringDecoder.decode(new byte[0], 248), paramsMap), this.appContext.getPackageName(), null);
            return;
        }
        if (success) {
            dispatchPayFailure();
        } else {
            dispatchPayResult();
        }
    }

    /**
     * When nothing was opened, the flow finishes at once, and the time is recorded only on the
     * non-error path. When something was opened, the result is deferred to start. If the account
     * data is a PayContext it is also dispatched now, and the later start call then sees mode -1
     * and only resets.
     */
    public void onPayOutcome(boolean opened, boolean isError, int resultCode) {
        Logger.d(StringDecoder3.decode(new byte[0], 78), StringDecoder3.decode(new byte[0], 143) + opened + StringDecoder3.decode(new byte[0], 46) + isError + StringDecoder3.decode(new byte[0], 146) + resultCode);
        if (!opened) {
            if (isError) {
                dispatchPayFailure();
            } else {
                dispatchPayResult();
            }
            if (!isError) {
                ReportHelper.getInstance(this.appContext).recordTime(System.currentTimeMillis());
            }
            return;
        }
        if (UnionSdkCore.getInstance().getAccountData() instanceof PayContext) {
            dispatchPayResult();
        }
        this.closeDeferred = true;
    }

    public boolean hasQueryAbility() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoder3.decode(new byte[0], 144))) {
            return true;
        }
        return false;
    }

    /**
     * Same as canSignPay with a threshold of 3370.
     */
    public boolean checkSecondNum(Activity activity) {
        this.activity = activity;
        int vivoVerCode = BoolUtils.getVersionCode(activity, StringDecoder.decode(new byte[0], 105));
        if (vivoVerCode < 3370) {
            handleJumpResult(0, true, null);
            return false;
        }
        return true;
    }

    /**
     * Returns true without storing any flow when a login redirect is already pending or
     * isCompatibleVersion holds. Otherwise it stores mode 0 before choosing a route, so the chosen
     * route can deliver to it.
     */
    public boolean checkLogin(Activity activity, int payType) {
        Logger.d(StringDecoder.decode(new byte[0], 135), StringDecoder3.decode(new byte[0], 193) + payType);
        resetState();
        this.closeDeferred = false;
        if (this.jumpPending || isCompatibleVersion()) {
            return true;
        }
        this.jumpPending = true;
        this.mode = 0;
        this.activity = activity;
        int playCenterVersion = BoolUtils.getVersionCode(this.appContext, StringDecoder.decode(new byte[0], 151));
        // The compat version stays -1 when the config is empty or not an integer. An empty flag
        // string parses to false, so forceJump is off unless configured.
        String compatStr = ConfigCache.getInstance().getString(StringDecoder.decode(new byte[0], 51), "");
        boolean forceJump = Boolean.parseBoolean(ConfigCache.getInstance().getString(StringDecoder3.decode(new byte[0], 17), ""));
        int compatVersion = -1;
        if (!TextUtils.isEmpty(compatStr)) {
            try {
                compatVersion = Integer.parseInt(compatStr);
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(new byte[0], 0), StringDecoder3.decode(new byte[0], 124), e);
            }
        }
        // Falls back to the client jump when the version is unknown, below 9 for payType 0, or
        // below 600 for payType 2. It also does so when the feature is disabled and the version is
        // below 600, or is below compatVersion while forceJump is set. For example, disabled,
        // version 700, compat 800 and forceJump true takes this branch.
        if (playCenterVersion < 0 || ((payType == 0 && playCenterVersion < 9) || ((payType == 2 && playCenterVersion < 600) || !((BoolUtils.isEnabled() || playCenterVersion >= 600) && (BoolUtils.isEnabled() || playCenterVersion >= compatVersion || !forceJump))))) {
            handleJumpResult(0, true, null);
            Logger.d(StringDecoder3.decode(new byte[0], 203), StringDecoder3.decode(new byte[0], 22));
        } else if (playCenterVersion < 600) {
            Logger.d(StringDecoder3.decode(new byte[0], 71), StringDecoder3.decode(new byte[0], 198));
            return true;
        } else if (playCenterVersion >= 600) {
            Logger.d(StringDecoder3.decode(new byte[0], 122), StringDecoder3.decode(new byte[0], 93));
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * Pay counterpart of checkLogin, using payStarted and checkPayVersion and storing mode 1 with
     * the pay info and callback.
     */
    public boolean checkPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        resetState();
        this.closeDeferred = false;
        if (this.payStarted || checkPayVersion(payType)) {
            return true;
        }
        this.payStarted = true;
        this.mode = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;
        int playCenterVersion = BoolUtils.getVersionCode(this.appContext, StringDecoder.decode(new byte[0], 171));
        String compatStr = ConfigCache.getInstance().getString(StringDecoder.decode(new byte[0], 222), "");
        boolean forceJump = Boolean.parseBoolean(ConfigCache.getInstance().getString(StringDecoder.decode(new byte[0], 56), ""));
        int compatVersion = -1;
        if (!TextUtils.isEmpty(compatStr)) {
            try {
                compatVersion = Integer.parseInt(compatStr);
            } catch (Exception e) {
                Logger.e(StringDecoder3.decode(new byte[0], 159), StringDecoder.decode(new byte[0], 106), e);
            }
        }
        // Orders with a CP order number or withhold payment need a newer client version.
        if (payInfo == null || ((TextUtils.isEmpty(payInfo.getCpOrderNo()) || playCenterVersion >= 1800) && (!payInfo.isWithHoldPay() || playCenterVersion >= 2110))) {
            if (playCenterVersion < 0 || ((payType == 0 && playCenterVersion < 9) || ((payType == 2 && playCenterVersion < 600) || !((BoolUtils.isEnabled() || playCenterVersion >= 600) && (BoolUtils.isEnabled() || playCenterVersion >= compatVersion || !forceJump))))) {
                handleJumpResult(0, true, null);
                Logger.d(StringDecoder3.decode(new byte[0], 39), StringDecoder3.decode(new byte[0], 172));
            } else if (playCenterVersion < 600) {
                Logger.d(StringDecoder.decode(new byte[0], 140), StringDecoder3.decode(new byte[0], 109));
                return true;
            } else if (playCenterVersion >= 600) {
                Logger.d(StringDecoder3.decode(new byte[0], 198), StringDecoder3.decode(new byte[0], 59));
                sendJumpCommand(activity);
            }
            return false;
        }
        handleJumpResult(0, true, null);
        return false;
    }

    /**
     * Unlike checkPay there is no re-entry guard, and nothing is stored when no jump is needed.
     * Any one rule below forces the jump. For example, version 1400 with useJump set does, while
     * version 1900 with the feature enabled and no CP order number does not.
     */
    public boolean requestPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType, int payMode, boolean useJump) {
        resetState();
        this.closeDeferred = false;
        int playCenterVersion = BoolUtils.getVersionCode(this.appContext, StringDecoder.decode(new byte[0], 182));
        Logger.d(StringDecoder.decode(new byte[0], 15), StringDecoder3.decode(new byte[0], 218) + playCenterVersion);
        boolean shouldJump = false;
        if (!(payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo()) || playCenterVersion >= 1800)) {
            shouldJump = true;
        }
        if (playCenterVersion < 21) {
            shouldJump = true;
        }
        if (playCenterVersion < 600 && !BoolUtils.isEnabled()) {
            shouldJump = true;
        }
        if (useJump && playCenterVersion < 1500) {
            shouldJump = true;
        }
        Activity currentActivity = UnionSdkCore.getInstance().getCurrentActivity();
        // Also proceeds directly when no current activity is available, since the jump needs one
        // to start from.
        if (!shouldJump || currentActivity == null) {
            Logger.i(StringDecoder3.decode(new byte[0], 61), StringDecoder.decode(new byte[0], 62) + shouldJump + StringDecoder.decode(new byte[0], 242) + currentActivity);
            return true;
        }
        this.mode = 2;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;
        this.resultCode = payType;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecoder.decode(new byte[0], 164), String.valueOf(26));
        String tokenStr = UnionSdkCore.getInstance().getToken();
        paramsMap.put(StringDecoder.decode(new byte[0], 45), tokenStr);
        String loginJson = String.valueOf(true);
        paramsMap.put(StringDecoder3.decode(new byte[0], 150), loginJson);
        // Starts from the SDK's current activity rather than the activity argument, which is kept
        // only for the later dispatch.
        JumpUtils.jumpToClientActivity(currentActivity, ParamUtils.buildUrl(StringDecoder.decode(new byte[0], 107), paramsMap), this.appContext.getPackageName(), null);
        return false;
    }

    /**
     * True when the looked-up version code is 5320 or higher.
     */
    public boolean isVersionSupported(Context context) {
        if (BoolUtils.getVersionCode(context, StringDecoder.decode(new byte[0], 243)) >= 5320) {
            return true;
        }
        return false;
    }
}
