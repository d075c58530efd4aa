/*
 * Drives screen rotation from the orientation sensor and from a manual toggle. A listener maps
 * sensor angles to portrait, landscape or reverse landscape. It requests that orientation on the
 * weakly held activity, reports it through OrientationCallback and records it in state.
 * toggleOrientation switches between portrait and landscape and sets landscapeLocked. While that
 * lock is set, sensor readings only clear it once the device physically matches, and they never
 * rotate. The listener runs only after setAutoRotateEnabled(true), and release stops it and drops
 * the activity.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import protect.text.text.decode.decode.StringDecoder2;

public class OrientationManager {

    private OrientationCallback callback;
    private WeakReference<Activity> activityRef;
    private OrientationEventListener listener;
    private boolean autoRotateEnabled;
    /**
     * Set by every manual toggle; while true, sensor events never request an orientation.
     */
    private boolean landscapeLocked;
    /**
     * Set when a landscape-range reading clears the toggle lock and reset by toggling to
     * landscape; it lets an upright reading clear a later lock.
     */
    private boolean portraitLocked;
    /**
     * Set when an upright reading clears the toggle lock and reset by toggling to portrait; it
     * lets a landscape or reverse landscape reading clear a later lock.
     */
    private boolean pendingRotation;

    /**
     * 0 is portrait, 1 landscape and 2 reverse landscape, as both the listener and the toggle
     * assign it; it starts at 0.
     */
    private int state;
    private int lastState;

    public OrientationManager(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // The listener is built on the application context rather than the activity, and it is not
        // enabled here.
        initListener(activity.getApplicationContext());
    }

    private void initListener(final Context context) {
        if (listener == null) {
            listener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Readings are ignored unless this system setting is 1. A missing setting
                    // counts as 0, and the setting is read again on every event.
                    boolean settingOn = Settings.System.getInt(context.getContentResolver(),
                            StringDecoder2.decode(new byte[]{}, 80), 0) == 1;
                    if (!settingOn) {
                        return;
                    }
                    // Device held upright
                    if ((orientation >= 0 && orientation <= 30) || (orientation >= 330)) {
                        if (landscapeLocked) {
                            // Example: after toggling to landscape (state 1, portraitLocked
                            // false), an upright reading keeps the lock. After toggling to
                            // portrait (state 0), it clears the lock and sets pendingRotation
                            // without rotating.
                            if (state <= 0 || portraitLocked) {
                                pendingRotation = true;
                                landscapeLocked = false;
                                state = 0;
                            }
                            return;
                        }
                        // Rotates only when not already portrait. The callback runs first, but
                        // state and the lock change only if the activity is still alive.
                        if (state > 0) {
                            lastState = 1;
                            if (callback != null) {
                                callback.onPortrait();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                Activity activity = activityRef.get();
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                state = 0;
                                landscapeLocked = false;
                            }
                        }
                    // Device turned onto its side for landscape
                    } else if (orientation >= 240 && orientation <= 300) {
                        if (landscapeLocked) {
                            // Example: after toggling to landscape (state 1), turning the device
                            // into 240 to 300 degrees clears the lock, so the next upright reading
                            // rotates normally.
                            if (state == 1 || pendingRotation) {
                                portraitLocked = true;
                                landscapeLocked = false;
                                state = 1;
                            }
                            return;
                        }
                        if (state != 1) {
                            lastState = 0;
                            if (callback != null) {
                                callback.onLandscape();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                Activity activity = activityRef.get();
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                state = 1;
                                landscapeLocked = false;
                            }
                        }
                    // Device turned onto the other side for reverse landscape
                    } else if (orientation > 60 && orientation < 120) {
                        if (landscapeLocked) {
                            // Unlocks when the state is already reverse landscape, or after an
                            // upright unlock set pendingRotation; state becomes 2 without an
                            // orientation request.
                            if (state == 2 || pendingRotation) {
                                portraitLocked = true;
                                landscapeLocked = false;
                                state = 2;
                            }
                            return;
                        }
                        if (state != 2) {
                            lastState = 0;
                            if (callback != null) {
                                callback.onReverseLandscape();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                Activity activity = activityRef.get();
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                state = 2;
                                landscapeLocked = false;
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Afterwards toggleOrientation only logs, and listener events skip the activity because
     * activityRef is null.
     */
    public void release() {
        if (listener != null) {
            listener.disable();
            activityRef = null;
        }
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    /**
     * This is the only place the listener is enabled or disabled; it relies on the constructor
     * having created the listener.
     */
    public void setAutoRotateEnabled(boolean enabled) {
        autoRotateEnabled = enabled;
        if (autoRotateEnabled) {
            listener.enable();
        } else {
            listener.disable();
        }
    }


    /**
     * From state 0 it requests landscape; from state 1 or 2 it requests portrait, so reverse
     * landscape toggles to portrait. Unlike the sensor path, the callback here runs after the
     * request.
     */
    public void toggleOrientation() {
        if (activityRef == null) {
            Logger.logMessage(StringDecoder2.decode(new byte[]{}, 217));
            return;
        }
        landscapeLocked = true;
        if (state == 0) {
            if (activityRef != null && activityRef.get() != null) {

                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (callback != null) {
                    callback.onLandscape();
                }
                state = 1;
                portraitLocked = false;
            }
        } else {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (callback != null) {
                    callback.onPortrait();
                }
                state = 0;
                pendingRotation = false;
            }
        }
    }

    public interface OrientationCallback {

        void onReverseLandscape();

        void onPortrait();

        void onLandscape();
    }
}
