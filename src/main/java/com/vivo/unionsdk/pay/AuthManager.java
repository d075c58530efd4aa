/*
 * Singleton that runs one verification of the host app and routes plugin commands. verify stores
 * the callback, activity and client id, gathers the SDK version and the plugin id and path, and,
 * only when isSupported (SdkManager reports overseas), starts a plugin service connection. If a
 * connector was started, onConnectResult sends the SdkRequest; if none was made, verify sends it
 * itself. onVerifyOk and onVerifyFailed notify the callback, report, then clear per-call state.
 * sendCommand and checkApkAbility2 use the bound service on the supported path and CommandClient
 * otherwise.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.SdkRequest;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connection.BaseConnector;
import com.vivo.unionsdk.connection.PluginServiceConnector;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import guard.strings.runtime.codec.impl.StringDecoder;
import guard.strings.runtime.codec.impl.StringDecoder2;

public class AuthManager implements BaseConnector.ConnectListener {
    private Activity activity;
    private String clientId;
    private PluginServiceConnector connection;
    private AuthenticCallback authCallback;
    /**
     * Guards verify: while true, further verify calls return at once without touching the
     * callback. Set by verify and by the static setVerifying.
     */
    private boolean verifying = false;
    private String sdkVersion;
    private String pluginVersion;
    private String pluginPath;
    private Handler handler = new Handler();
    /**
     * Holds three entries rewritten by fillParams on each verify; getParams hands out this same
     * map, not a copy.
     */
    private HashMap params = new HashMap();

    private AuthManager() {
    }

    /**
     * Must run after sdkVersion and loadPluginInfo are set in verify; entries can be null when no
     * plugin info was found.
     */
    private void fillParams() {
        params.put(StringDecoder2.decode(new byte[]{}, 69), sdkVersion);
        params.put(StringDecoder2.decode(new byte[]{}, 129), pluginVersion);
        params.put(StringDecoder2.decode(new byte[]{}, 16), pluginPath);
    }

    /**
     * Only reached on the supported path; with no bound service the command is dropped without any
     * log, and a RemoteException is logged, not rethrown.
     */
    private void sendCommandInternal(String packageName, BaseCommand command) {
        try {
            if (this.getService() != null) {
                this.getService().doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4741);
            }
        } catch (RemoteException e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 250), e);
        }

    }

    /**
     * False covers three cases: no bound service, a RemoteException, or the service answering
     * false.
     */
    private boolean checkApkInternal(String ability) {
        if (this.getService() != null) {
            try {
                return this.getService().checkApkAbility(ability, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * When the strategy has no info, pluginVersion and pluginPath keep the values from an earlier
     * verify, because reset does not clear them.
     */
    private void loadPluginInfo(String packageName) {
        PluginInfo info = SdkManager.getInstance().getStrategy().getPluginInfo(packageName);
        if (info != null) {
            this.pluginVersion = info.getId();
            this.pluginPath = info.getPath();
        }

    }

    /**
     * Clears only activity, connection and callback plus the UnionManager pay and recharge
     * listeners; clientId, versions and params survive. Callers report before calling this, since
     * the report needs activity.
     */
    private void reset() {
        this.activity = null;
        this.connection = null;
        this.authCallback = null;
        UnionManager.getInstance().clearRechargeListener();
        UnionManager.getInstance().clearPayListener();
    }

    /**
     * Null when no connector exists or it has not bound yet, so each caller checks before use.
     */
    private ExecuteServiceAIDL getService() {
        return this.connection != null && this.connection.getService() != null ? this.connection.getService() : null;
    }

    public static AuthManager getInstance() {
        return AuthManager.Holder.instance;
    }

    /**
     * On the supported path, builds the connector with the installed version code of a fixed
     * package and starts it; otherwise nulls connection, which verify reads as "send directly".
     */
    private void initConnection(Context context) {
        if (this.isSupported()) {
            String serverFullName = StringDecoder2.decode(new byte[]{}, 118);
            String serverSaveFileName = StringDecoder.decode(new byte[]{}, 121);
            int localVersion = AppInfoUtils.getInstalledVersionCode(context, serverFullName);
            this.connection = new PluginServiceConnector(context, serverSaveFileName, -1, localVersion, this);
            this.connection.startConnect();
            CommandClient.getInstance().init(context);
        } else {
            this.connection = null;
        }

    }

    /**
     * Static setter that returns the value it stored, so it can sit inside an expression.
     */
    public static boolean setVerifying(AuthManager manager, boolean value) {
        manager.verifying = value;
        return value;
    }

    public void onVerifyOk() {
        Logger.info(StringDecoder.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 74));
        if (this.authCallback != null) {
            this.authCallback.verifyOk();
        }

        ReportHelper.reportValues(this.activity, StringDecoder.decode(new byte[]{}, 110), new String[0]);
        this.reset();
    }

    public void onVerifyFailed(int code) {
        String message = StringDecoder.decode(new byte[]{}, 8) + code;
        Logger.info(StringDecoder2.decode(new byte[]{}, 245), message);
        if (this.authCallback != null) {
            this.authCallback.verifyFailed(code);
        }

        ReportHelper.reportValues(this.activity, StringDecoder2.decode(new byte[]{}, 60), new String[]{String.valueOf(code)});
        this.reset();
    }

    public boolean isSupported() {
        return SdkManager.getInstance().isOverseas();
    }

    public Map getParams() {
        return this.params;
    }

    /**
     * A non-zero result drops the connection, so getService returns null and later commands or
     * ability checks fail quietly. The request is still executed in both cases, using the fields
     * verify stored.
     */
    @Override
    public void onConnectResult(int result) {
        if (result != 0) {
            this.connection = null;
        }

        SdkRequest.create(authCallback, activity, clientId, sdkVersion, pluginVersion, pluginPath).execute();
    }

    /**
     * Fields are stored before initConnection because this object is the connector's listener and
     * onConnectResult reads them. Example: a second call while verifying is still true returns
     * without calling the new callback.
     */
    public void verify(AuthenticCallback callback, Activity hostActivity, String appClientId) {
        if (!this.verifying) {
            String message = StringDecoder2.decode(new byte[]{}, 84) + hostActivity.getPackageName();
            Logger.info(StringDecoder.decode(new byte[]{}, 233), message);
            // The timeout task runs 1000 ms later on the looper of the thread that created this
            // manager, since the Handler was built without one.
            this.handler.postDelayed(new VerifyTimeoutTask(this), 1000L);
            this.verifying = true;
            this.authCallback = callback;
            this.activity = hostActivity;
            this.clientId = appClientId;
            this.sdkVersion = SdkManager.getInstance().getStrategy().getSdkVersion();
            this.loadPluginInfo(hostActivity.getPackageName());
            this.fillParams();
            ReportHelper.reportValues(this.activity, StringDecoder2.decode(new byte[]{}, 195), new String[0]);
            this.initConnection(hostActivity);
            // Without a plugin service connection the request goes out directly.
            if (this.connection == null) {
                SdkRequest.create(callback, hostActivity, appClientId, this.sdkVersion, this.pluginVersion, this.pluginPath).execute();
            }

        }
    }

    /**
     * isSupported picks the route: plugin service when true, CommandClient's server path when
     * false.
     */
    public void sendCommand(String packageName, BaseCommand command) {
        if (this.isSupported()) {
            this.sendCommandInternal(packageName, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }

    }

    public boolean checkApkAbility2(String ability) {
        return this.isSupported() ? this.checkApkInternal(ability) : CommandClient.getInstance().checkApkAbility(ability);
    }

    /**
     * The argument is ignored; Holder uses this to build the single instance.
     */
    public AuthManager(VerifyTimeoutTask task) {
        this();
    }

    /**
     * The instance is created when Holder is first loaded, on the first getInstance call.
     */
    public static class Holder {
        public static AuthManager instance = new AuthManager(null);
    }
}
