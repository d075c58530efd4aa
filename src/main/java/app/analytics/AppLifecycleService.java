/*
 * Relays the host's lifecycle callbacks to the ApplicationAgent singleton: each LifecycleCallbacks
 * hook passes its arguments unchanged to the matching agent method. The class holds no state, so
 * any order rules come from the agent and from whoever calls these hooks.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.common.lib.service.lifecycle.LifecycleCallbacks;

@ServiceImpl
public class AppLifecycleService implements LifecycleCallbacks {

    @Override
    public void initAppCore() {
        // Calls only getInstance; no other agent method runs here.
        ApplicationAgent.getInstance();
    }

    @Override
    public void onApplicationAttach(Application app, Context base) {
        ApplicationAgent.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void initSdk(Context context) {
        // The context argument is not passed on, since the agent's init takes no arguments.
        ApplicationAgent.getInstance().init();
    }

    @Override
    public void onApplicationCreate(Application app) {
        ApplicationAgent.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityCreate(final Activity act) {
        ApplicationAgent.getInstance().activityOnCreate(act);
    }

    @Override
    public void onActivityDestroy(final Activity act) {
        ApplicationAgent.getInstance().activityOnDestroy(act);
    }

    @Override
    public void onActivityPause(final Activity act) {
        ApplicationAgent.getInstance().activityOnPause(act);
    }

    @Override
    public void onActivityResume(final Activity act) {
        ApplicationAgent.getInstance().activityOnResume(act);
    }

}
