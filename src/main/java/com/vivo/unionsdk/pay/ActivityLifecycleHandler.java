/*
 * Keeps the UnionManager's view of the foreground activity in step with the app's activity
 * lifecycle, through the manager's static accessors. Every callback except onActivityResumed calls
 * verifyLoginState with false; resume is the only place that passes true and sets the current
 * activity, and only for classes ActivityFilter accepts. Pause, stop and destroy hand the activity
 * to removeActivity, and destroy also drops it from the account listeners and callbacks and
 * schedules DestroyedActivityTask 200 ms later on the main handler.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.utils.Logger;

import strings.protect.runtime.codec.impl.StringCodec;
import strings.protect.runtime.codec.impl.StringDecoder;

public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public final UnionManager manager;

    public ActivityLifecycleHandler(UnionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        UnionManager.verifyLoginState(this.manager, false);
        UnionManager.getAccountListeners(this.manager).add(activity);
        // The jump manager runs only when the app type value is 0 or 1 and the jump manager
        // reports itself available.
        if ((UnionManager.getAppType3(this.manager) == 0 || UnionManager.getAppType3(this.manager) == 1) && UnionManager.getJumpManager(this.manager).isAvailable()) {
            UnionManager.getJumpManager(this.manager).run();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        UnionManager.verifyLoginState(this.manager, false);
        // The current activity is cleared only when it is this same instance, so destroying a
        // background activity leaves the foreground one in place.
        if (UnionManager.getCurrentActivity(this.manager) == activity) {
            UnionManager.setCurrentActivity(this.manager, null);
        }
        UnionManager.removeActivity(this.manager, activity, 0, StringCodec.instance(new byte[0], 175));
        if (UnionManager.getAccountCallbacks(this.manager) != null) {
            // Account callbacks are keyed by canonical class name, which is null for anonymous and
            // local classes.
            UnionManager.getAccountCallbacks(this.manager).remove(activity.getClass().getCanonicalName());
        }
        UnionManager.getAccountListeners(this.manager).remove(activity);
        UnionManager.getMainHandler(this.manager).postDelayed(new DestroyedActivityTask(this), 200);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        UnionManager.verifyLoginState(this.manager, false);
        // Pausing passes 200 where stop and destroy pass 0.
        UnionManager.removeActivity(this.manager, activity, 200, StringCodec.instance(new byte[0], 20));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StringBuilder stringBuilder = new StringBuilder(StringDecoder.timer(new byte[0], 167));
        stringBuilder.append(activity.getClass().getCanonicalName());
        Logger.log(StringDecoder.timer(new byte[0], 75), stringBuilder.toString());
        if (ActivityFilter.accepts(activity.getClass().getCanonicalName())) {
            UnionManager.setCurrentActivity(this.manager, activity);
            UnionManager.verifyLoginState(this.manager, true);
            UnionManager.addActivity(this.manager, activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        UnionManager.verifyLoginState(this.manager, false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        UnionManager.verifyLoginState(this.manager, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        UnionManager.verifyLoginState(this.manager, false);
        UnionManager.removeActivity(this.manager, activity, 0, StringDecoder.timer(new byte[0], 102));
    }
}
