package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AccountLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AccountManager manager;

    public AccountLifecycleCallbacks(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AccountManager.setActivity(manager, activity);
        AccountManager.getStatusMap(manager).put(activity.getClass().getCanonicalName(), true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AccountManager.getStatusMap(manager).put(activity.getClass().getCanonicalName(), false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AccountManager.getStatusMap(manager).remove(activity.getClass().getCanonicalName());
        if (AccountManager.getActivity(manager) == activity) {
            AccountManager.setActivity(manager, null);
        }
        if (AccountManager.getCallbacks(manager) != null) {
            AccountManager.getCallbacks(manager).remove(activity.getClass().getCanonicalName());
        }
    }
}
