/*
 * Mirrors host activity callbacks into a LifecycleRegistry and into ActivityHelper, and turns
 * intent extras and URI query parameters into a deep-link parameter map. Each public callback is
 * meant to be invoked from the matching Activity callback so that the registry's state follows the
 * activity. onResume and onNewIntent both end in handleDeeplink, which flattens the intent data
 * into strings and hands the result to the ActionSheetDialog singleton. applyAdVisibility reads a
 * flag from that same singleton to decide whether AdManager shows an ad.
 */
package app.deeplink.lifecycle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import sdk.common.support.text.strings.AlternateStringDecoder;
import sdk.common.support.text.strings.StringDecoder;
import sdk.core.internal.platform.activity.ActivityHelper;
import sdk.core.internal.platform.activity.ActivityState;
import sdk.core.internal.platform.config.SdkContext;
import app.asset.loader.LogHelper;
import sdk.game.manager.ActionSheetDialog;

public class ActivityLifecycleDelegate {
    public LifecycleRegistry lifecycleRegistry;

    /**
     * The registry belongs to the given owner, and getLifecycle exposes it so that observers
     * receive exactly the events this class dispatches.
     */
    public ActivityLifecycleDelegate(LifecycleOwner mOnBackPressedDispatcherOwner) {
        lifecycleRegistry = new LifecycleRegistry(mOnBackPressedDispatcherOwner);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityHelper.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * The registry receives ON_CREATE before the helper, the activity state and SdkContext are
     * told about the new activity.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityHelper.onCreate(activity);
        ActivityState.update(4);
        SdkContext.getInstance().handleActivity(activity);
    }

    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 139), AlternateStringDecoder.decode(new byte[]{}, 138));
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityHelper.onResume(activity);

        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 255));
        // This reads the activity's current intent, so a deep link that is still attached to it is
        // parsed again on every resume.
        handleDeeplink(activity.getIntent());
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ActivityHelper.onNewIntent(activity, intent);
        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 250) + intent);
        handleDeeplink(intent);
    }

    public void onBackPressed() {
        // Nothing to do.
    }

    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityHelper.onPause(activity);
    }

    /**
     * Returns with no effect on a null intent, on a missing component or one whose class name
     * lacks the SDK package name, or when there are no extras. A URI that arrives without extras
     * is therefore ignored.
     */
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName componentName = intent.getComponent();
        if (componentName == null
                || !componentName.getClassName()
                        .contains(SdkContext.getInstance().getPackageName())) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // Every non-null extra becomes a string. For example, id=42 (Integer) and promo="x" give
        // {"id"="42","promo"="x"}. Null-valued keys are skipped.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            LogHelper.logDebug(
                    StringDecoder.decode(new byte[]{}, 239),
                    StringDecoder.decode(new byte[]{}, 218) + key + AlternateStringDecoder.decode(new byte[]{}, 225) + bundle.get(key));

            Object value = bundle.get(key);
            if (value == null) {
                continue;
            }

            if (value instanceof String) {
                paramsMap.put(key, bundle.getString(key));
            } else if (value instanceof Long) {
                paramsMap.put(key, String.valueOf(bundle.getLong(key)));
            } else if (value instanceof Integer) {
                paramsMap.put(key, String.valueOf(bundle.getInt(key)));
            } else if (value instanceof Boolean) {
                paramsMap.put(key, String.valueOf(bundle.getBoolean(key)));
            } else {
                // Any other data type
                paramsMap.put(key, String.valueOf(bundle.get(key)));
            }
        }

        // Query parameters are added after the extras, so they win on key clashes. For example, an
        // extra ref="a" together with ?ref=b leaves ref="b". A repeated query key keeps only its
        // first value.
        Uri uri = intent.getData();
        if (uri != null) {
            Set<String> queryParams = uri.getQueryParameterNames();
            for (String key : queryParams) {
                String value = uri.getQueryParameter(key);
                paramsMap.put(key, value);
                LogHelper.logDebug(
                        StringDecoder.decode(new byte[]{}, 33),
                        StringDecoder.decode(new byte[]{}, 220)
                                + key
                                + StringDecoder.decode(new byte[]{}, 229)
                                + value);
            }
        }

        // An empty map is not passed on, so any parameters that were set earlier stay in place.
        if (paramsMap.size() > 0) {
            ActionSheetDialog.getInstance().setDeeplinkParams(paramsMap);
        }
    }

    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Asks AdManager to show an ad only while audio ads are playing and the hide flag is anything
     * other than 1. If the argument is false, nothing happens.
     */
    public void applyAdVisibility(boolean isAudioAdsPlaying) {
        int hideAdVisibility = ActionSheetDialog.getInstance().getHideAdFlag();
        if (isAudioAdsPlaying && hideAdVisibility != 1) {
            sdk.core.ads.manager.AdManager
                    .getInstance()
                    .showAd();
        }
    }
}
