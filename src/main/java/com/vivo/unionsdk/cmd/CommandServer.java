package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.vivo.sdkplugin.callback.AccountResultCallback;
import com.vivo.sdkplugin.callback.ExitResultCallback;
import com.vivo.sdkplugin.callback.MissOrderCallback;
import com.vivo.sdkplugin.callback.OrderActionCallback;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.OrderResultCallback;
import com.vivo.sdkplugin.callback.RealNameInfoCallback;
import com.vivo.sdkplugin.callback.ReportCallback;
import com.vivo.unionsdk.utils.Logger;

public class CommandServer {
    private static final String TAG = "CommandServer";
    private static CommandServer instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Class<? extends Callback>> callbacks = new SparseArray<>();

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
        register(new ReportCallback());
        register(new PayCallback());
        register(new AccountResultCallback());
        register(new ExitResultCallback());
        register(new RealNameInfoCallback());
        register(new OrderResultCallback());
        register(new MissOrderCallback());
        register(new OrderActionCallback());
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    private void register(Callback callback) {
        callbacks.put(callback.getCallbackKey(), callback.getClass());
    }

    // Only this application's own type is known here; other packages have none.
    public int getAppType(String packageName) {
        return -1;
    }

    public void dispatch(final int callbackKey, final String jsonArg) {
        final Class<? extends Callback> type = callbacks.get(callbackKey);
        if (type == null) {
            Logger.w(TAG, "no callback for " + callbackKey);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Callback callback = type.newInstance();
                    callback.setParams(jsonArg);
                    callback.doExec(context, true);
                } catch (Exception e) {
                    Logger.e(TAG, "callback " + callbackKey + " failed", e);
                }
            }
        });
    }
}
