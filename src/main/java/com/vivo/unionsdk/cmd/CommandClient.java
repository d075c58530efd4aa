package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.install.Installer;
import com.vivo.unionsdk.install.PayContext;
import com.vivo.unionsdk.utils.Logger;

public class CommandClient {
    private static final String TAG = "CommandClient";
    private static final CommandClient instance = new CommandClient();
    private Context context;
    private Installer invoker;

    private CommandClient() {
    }

    public static CommandClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(Installer installer) {
        this.invoker = installer;
    }

    private ExecuteServiceAIDL getService() {
        return invoker instanceof PayContext ? ((PayContext) invoker).getService() : null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        if (!(invoker instanceof PayContext)) {
            Logger.w(TAG, "no host connection, dropped " + command);
            return;
        }
        ExecuteServiceAIDL service = getService();
        if (service == null) {
            ((PayContext) invoker).sendCommand(command);
            return;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4741);
        } catch (RemoteException e) {
            Logger.e(TAG, "send failed " + command, e);
            ((PayContext) invoker).sendCommand(command);
        }
    }

    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = getService();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            Logger.e(TAG, "ability check failed", e);
            return false;
        }
    }
}
