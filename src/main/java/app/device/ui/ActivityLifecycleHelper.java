/*
 * Mirrors an activity's callbacks into a LifecycleRegistry, so observers of getLifecycle() follow
 * the host activity. It also forwards the create, resume, pause, result and new-intent events to
 * ActivityEventDispatcher. On resume and on each new intent, handleDeeplink gathers the intent's
 * extras and URI query parameters into one string map and passes it to GameSdk. showAdOnFocus
 * decides whether to show an ad from a GameSdk flag and the window focus.
 */
package app.device.ui;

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

import app.core.core.common.common.StringDecoder;
import app.core.core.common.common.StringDecryptor;
import app.device.common.core.AdManager;
import app.device.core.common.log.Logger2;
import app.device.core.core.common.ActivityEventDispatcher;
import app.device.core.core.common.SdkStatus;
import app.device.core.core.ui.ActivityTracker;

/**
 * Forwards activity callbacks to a LifecycleRegistry and collects deeplink parameters
 * from the launching intent.
 */
public class ActivityLifecycleHelper {

  /**
   * The host must call the on* methods in real lifecycle order, because each one moves this
   * registry to the matching state.
   */
  public LifecycleRegistry lifecycleRegistry;

  /**
   * The provider is the owner reported to lifecycle observers, and the registry is built once for
   * the helper's lifetime.
   */
  public ActivityLifecycleHelper(LifecycleOwner provider) {
    lifecycleRegistry = new LifecycleRegistry(provider);
  }

  public void onActivityResult(final Activity activity, int requestCode, int resultCode,
      final Intent data) {
    ActivityEventDispatcher.onActivityResult(activity,requestCode, resultCode,data);
  }

  public void onNewIntent(final Activity activity, Intent intent) {
    ActivityEventDispatcher.onNewIntent(activity,intent);
    Logger2.log(StringDecryptor.decode(new byte[]{}, 122), StringDecryptor.decode(new byte[]{}, 70) + intent);
    handleDeeplink(intent);
  }

  public void onPause(final Activity activity) {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    ActivityEventDispatcher.onPause(activity);
  }

  public void onBackground() {
  }

  public void onStart() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    Logger2.log(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 205) );
  }

  public void onResume(final Activity activity) {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    ActivityEventDispatcher.onResume(activity);
    Logger2.log(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 126));
    // This runs on every resume, so the same launch intent's parameters are gathered and passed on
    // again each time the activity returns to the front.
    handleDeeplink(activity.getIntent());
  }

  public androidx.lifecycle.Lifecycle getLifecycle() {
    return this.lifecycleRegistry;
  }

  public void onStop() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
  }

  public void onDestroy() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
  }

  public void onCreate(final Bundle savedInstanceState, final Activity activity) {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    ActivityEventDispatcher.onCreate(activity);
    SdkStatus.updateStatus(4);

    ActivityTracker.getInstance().onActivityCreated(activity);
  }

  public final void handleDeeplink(final Intent intent) {
    if (intent == null) {
      return;
    }

    ComponentName componentName = intent.getComponent();
    // Only intents whose component class name contains the tracker's target name as a substring
    // are parsed, and an intent with no component is ignored.
    if (componentName == null ||
        !componentName.getClassName().contains(ActivityTracker.getInstance().getTargetClassName())) {
      return;
    }

    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return;
    }

    // parse bundle
    HashMap<String, String> map = new HashMap<>();
    Set<String> keys = bundle.keySet();
    for (String key : keys) {
      Logger2.log(StringDecryptor.decode(new byte[]{}, 252), StringDecryptor.decode(new byte[]{}, 83) + key
          + StringDecoder.decode(new byte[]{}, 108) + bundle.get(key));
      Object value = bundle.get(key);
      if (value == null) {
        // ignore null value
        continue;
      }
      // Each known type is read with its typed getter and turned into a string, so the map holds
      // only non-null keys with string values.
      if (value instanceof String) {
        map.put(key, bundle.getString(key));
        continue;
      }
      if (value instanceof Long) {
        map.put(key, String.valueOf(bundle.getLong(key)));
        continue;
      }
      if (value instanceof Integer) {
        map.put(key, String.valueOf(bundle.getInt(key)));
        continue;
      }
      if (value instanceof Boolean) {
        map.put(key, String.valueOf(bundle.getBoolean(key)));
        continue;
      }
      // other types are stored as their string form
      map.put(key, String.valueOf(bundle.get(key)));
    }

    // Query parameters are added after the extras, so they win on a shared key: an extra id=5 and
    // a URI with ?id=7 leave id mapped to "7". For a repeated parameter, getQueryParameter returns
    // only its first value.
    Uri uri = intent.getData();
    if (uri != null) {
      Set<String> params = uri.getQueryParameterNames();
      for (String param : params) {
        String value = uri.getQueryParameter(param);
        map.put(param, value);
        Logger2.log(StringDecryptor.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 250)
            + param + StringDecoder.decode(new byte[]{}, 67) + value);
      }
    }

    // If the intent yields no usable extras or query parameters, no call is made.
    if (map.size() > 0) {
      GameSdk.getInstance().setDeeplinkParams(map);
    }
  }

  public void showAdOnFocus(boolean hasFocus) {
    int hideAdFlag = GameSdk.getInstance().getHideAdFlag();
    // A hide flag of exactly 1 blocks ads. With any other value, gaining focus shows an ad and
    // losing focus does nothing.
    if (hideAdFlag == 1) {
      return;
    }
    if (hasFocus) {
      AdManager.getInstance().showAd();
    }
  }
}
