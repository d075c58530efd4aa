/*
 * Runs a single authentication request at a time and routes commands either to a bound remote
 * service or to CommandClient. startAuth stores the caller, activity and appId, schedules a
 * timeout task, loads plugin details into params and logs a report, then binds the remote service.
 * Without a remote link it launches AuthRequest at once. With a link, the launch waits for
 * onResult, which PayContext calls back because this manager is passed to it. onVerifySuccess and
 * onVerifyFailed deliver the outcome to the callback, log it, and release per-request state.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.AuthRequest;
import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.install.Installer;
import com.vivo.unionsdk.install.PayContext;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.internal.codec.decode.StringDecoder;
import stringguard.runtime.internal.codec.decode.StringDecoder2;

public class AuthManager implements Installer.ResultCallback {

    private String appId;
    private AuthenticCallback callback;
    private Activity activity;
    /**
     * Set true by startAuth and checked there to drop overlapping requests; in this class only
     * setAuthenticating can set it back to false.
     */
    private boolean authenticating = false;
    private Handler handler = new Handler();
    private PayContext serviceLink; // 远程通道
    private String pluginVersion;
    private String pluginPath;
    private String sdkVersion;
    /**
     * Refilled by buildParams on each startAuth; the same three keys are overwritten, so it holds
     * the latest request's values, and getParams hands out this same instance.
     */
    private HashMap params = new HashMap();

    private void buildParams() {
        params.put(StringDecoder2.decode(new byte[] {}, 167), sdkVersion);
        params.put(StringDecoder.decode(new byte[] {}, 58), pluginVersion);
        params.put(StringDecoder.decode(new byte[] {}, 27), pluginPath);
    }

    /**
     * Forwards the command only when a service is bound; otherwise it is dropped silently, and a
     * RemoteException is logged rather than thrown.
     */
    private void sendRemoteCommand(String target, BaseCommand command) {
        try {
            if (this.getRemoteService() != null) {
                this.getRemoteService().doCommand(command.getCommandKey(), command.getJsonArg(), target, 4741);
            }
        } catch (RemoteException e) {
            Logger.e(StringDecoder2.decode(new byte[] {}, 8), StringDecoder.decode(new byte[] {}, 76), e);
        }

    }

    /**
     * Returns false both when no service is bound and when the remote call throws, so a caller
     * cannot tell either case from a negative answer.
     */
    private boolean checkRemoteApk(String ability) {
        if (this.getRemoteService() != null) {
            try {
                return this.getRemoteService().checkApkAbility(ability, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * If the channel has no entry for the package, pluginVersion and pluginPath keep whatever an
     * earlier startAuth left in this singleton.
     */
    private void loadPluginInfo(String packageName) {
        PluginDetail pluginDetail = SdkInitManager.getInstance().getChannel().getAccountInfo(packageName);
        if (pluginDetail != null) {
            pluginVersion = pluginDetail.getKey();
            pluginPath = pluginDetail.getAuthToken();
        }
    }

    /**
     * appId and the version fields are not cleared here; the next startAuth overwrites them.
     */
    private void release() {
        activity = null;
        serviceLink = null;
        callback = null;
        UnionSdkCore.getInstance().clearStatusListener();
        UnionSdkCore.getInstance().clearPayListener();
    }

    private AuthManager() {

    }

    private ExecuteServiceAIDL getRemoteService() {
        // Null until the link exists and reports a service, which turns every remote helper into a
        // no-op before binding completes.
        return (serviceLink == null || serviceLink.getService() == null) ? null : serviceLink.getService();
    }

    public static AuthManager getInstance() {
        return AuthManagerHolder.instance;
    }

    private void bindRemoteService(Context context) {
        // When isAvailable is false, serviceLink is set to null, and startAuth reads that as the
        // signal to launch AuthRequest directly.
        if (isAvailable()) {
            int remotingMode = BoolUtils.getVersionCode(context, StringDecoder2.decode(new byte[] {}, 226));
            serviceLink = new PayContext(context, StringDecoder2.decode(new byte[] {}, 4), -1, remotingMode, this);
            serviceLink.start();
            CommandClient.getInstance().init(context);
        } else {
            serviceLink = null;
        }
    }

    public void onVerifySuccess() {
        Logger.i(StringDecoder.decode(new byte[] {}, 253), StringDecoder.decode(new byte[] {}, 203));
        if (callback != null) {
            callback.verifyOk();
        }
        // The log is sent before release, because release nulls the activity passed here.
        ReportHelper.sendLog(activity, StringDecoder.decode(new byte[] {}, 77),
                new String[] {StringDecoder.decode(new byte[] {}, 213)});
        release();
    }

    public void onVerifyFailed(int error) {
        Logger.i(StringDecoder.decode(new byte[] {}, 124), StringDecoder2.decode(new byte[] {}, 240) + error);
        if (callback != null) {
            callback.verifyFailed(error);
        }
        ReportHelper.sendLog(activity, StringDecoder2.decode(new byte[] {}, 210),
                new String[] {String.valueOf(error)});
        release();
    }

    public boolean isAvailable() {
        return SdkInitManager.getInstance().isNewSdk();
    }

    /**
     * Static setter that also returns the stored value, so it can be used inside an expression.
     */
    public static boolean setAuthenticating(AuthManager manager, boolean value) {
        manager.authenticating = value;
        return value;
    }

    public Map getParams() {
        return this.params;
    }

    @Override
    public void onResult(int result) {
        // A nonzero result discards the link so the remote helpers see no service; in either case
        // the auth request is launched with the fields stored by startAuth.
        if(result != 0) {
            this.serviceLink = null;
        }
        AuthRequest.newLauncher(this.callback, this.activity, this.appId, this.sdkVersion, this.pluginVersion, this.pluginPath).start();
    }

    public void startAuth(AuthenticCallback callback, Activity activity, String appId) {
        // A second call during a request returns here without replacing the callback or the
        // activity.
        if (authenticating) {
            return;
        }
        Logger.i(StringDecoder.decode(new byte[] {}, 218), StringDecoder.decode(new byte[] {}, 74) + activity.getPackageName());
        // The timeout task runs on a Handler bound to the looper of the thread that first called
        // getInstance.
        handler.postDelayed(new AuthTimeoutTask(this), 1000);
        authenticating = true;
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;

        // init plugin info
        sdkVersion = SdkInitManager.getInstance().getChannel().getAppId();
        loadPluginInfo(this.activity.getPackageName());
        // Must follow loadPluginInfo and the sdkVersion assignment, because it copies those three
        // fields into params.
        buildParams();
        ReportHelper.sendLog(this.activity, StringDecoder.decode(new byte[] {}, 105), new String[0]);

        // auth
        bindRemoteService(activity);
        // A live link defers the launch to onResult, so the request is never started twice.
        if (serviceLink == null) {
            AuthRequest.newLauncher(callback, activity, appId, sdkVersion, pluginVersion, pluginPath).start();
        }
    }

    public void sendCommand(String target, BaseCommand command) {
        if (this.isAvailable()) {
            this.sendRemoteCommand(target, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(target, command);
        }

    }

    public boolean checkApkAbility2(String ability) {
        return this.isAvailable() ? this.checkRemoteApk(ability) : CommandClient.getInstance().checkApkAbility(ability);
    }

    /**
     * The instance is created when the holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class AuthManagerHolder {

        public static AuthManager instance = new AuthManager();
    }
}
