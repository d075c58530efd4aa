/*
 * Temporarily pins an activity to the orientation it is showing, then puts back what it had
 * requested. adjustOrientation acts only when the requested orientation lets the screen turn
 * freely. It reads the current configuration and display rotation, requests the matching fixed
 * orientation and records the old request in savedOrientations. restoreOrientation replays every
 * recorded request and empties the map, so adjust must come before restore. The Safely variants
 * log an IllegalStateException instead of throwing it.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import protect.text.text.decode.decode.StringDecoder;
import protect.text.text.decode.decode.StringDecoder2;

public class OrientationLocker {

    /**
     * Weak keys let a finished activity drop out without a restore call. A second adjust on an
     * already pinned activity finds a fixed orientation outside the set, so the first saved value
     * stays.
     */
    private Map<Activity, Integer> savedOrientations = new WeakHashMap<Activity, Integer>(1);
    private static final Set<Integer> supportedOrientations;

    static {
        // Only these free-rotating requests get pinned. FULL_USER joins the set from API 18, where
        // that constant exists.
        supportedOrientations =
                Build.VERSION.SDK_INT >= 18 ? Collections.unmodifiableSet(new HashSet<Integer>(Arrays.asList(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                        ActivityInfo.SCREEN_ORIENTATION_USER,
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                        ActivityInfo.SCREEN_ORIENTATION_FULL_USER)))
                        : Collections.unmodifiableSet(new HashSet<Integer>(Arrays.asList(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                        ActivityInfo.SCREEN_ORIENTATION_USER,
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR
                )));
    }


    /**
     * The reverse orientation constants exist from API 9, so older devices fall back to plain
     * landscape or portrait.
     */
    private boolean isSdkAbove8() {
        return Build.VERSION.SDK_INT > 8;
    }

    public void adjustOrientationSafely(Activity activity) {
        try {
            adjustOrientation(activity);
        } catch (IllegalStateException e) {
            Logger.logException(StringDecoder2.decode(new byte[]{}, 215), e);
        }
    }

    public void restoreOrientationSafely() {
        try {
            restoreOrientation();
        } catch (IllegalStateException e) {
            Logger.logException(StringDecoder2.decode(new byte[]{}, 16), e);
        }
    }

    // Pins the activity to its current orientation and remembers the requested one for restoring later
    public void adjustOrientation(Activity activity) {
        final int orientation = activity.getRequestedOrientation();
        if (supportedOrientations.contains(orientation)) {
            final int actualOrientation = activity.getResources().getConfiguration().orientation;
            final int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            Logger.log(StringDecoder.decode(new byte[]{}, 65)
                            + (actualOrientation == Configuration.ORIENTATION_LANDSCAPE
                            ? StringDecoder2.decode(new byte[]{}, 190)
                            : StringDecoder.decode(new byte[]{}, 84))
                            + StringDecoder.decode(new byte[]{}, 9) + displayRotation,
                    new Object[] {});
            // Example: a landscape configuration with rotation 3 (270 degrees) on API 9 or later
            // requests REVERSE_LANDSCAPE, while rotation 1 requests LANDSCAPE.
            if (actualOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isSdkAbove8() && (displayRotation == 2 || displayRotation == 3)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                // In portrait, rotation 1 or 2 selects REVERSE_PORTRAIT and rotation 0 or 3 keeps
                // PORTRAIT.
                if (isSdkAbove8() && (displayRotation == 2 || displayRotation == 1)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            // The value stored is the request from before the lock, which is what restore must
            // reapply.
            savedOrientations.put(activity, orientation);
        }
    }

    public void restoreOrientation() {
        if (savedOrientations == null) {
            Logger.logMessage(StringDecoder2.decode(new byte[]{}, 193));
            return;
        }
        // More than one pinned activity is only logged; every one is still restored.
        if (savedOrientations.size() > 1) {
            Logger.logMessage(StringDecoder2.decode(new byte[]{}, 85));
        }
        Set<Activity> activities = savedOrientations.keySet();
        for (Activity activity : activities) {
            if (activity != null) {
                // Each activity gets back the orientation it requested before adjustOrientation
                // pinned it.
                activity.setRequestedOrientation(savedOrientations.get(activity));
            }
        }
        // Clearing makes a second restore a no-op and lets the next adjust cycle start empty.
        savedOrientations.clear();
    }

}
