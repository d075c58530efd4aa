/*
 * Tracks, for each task, the latest lifecycle state of each activity in that task, keyed by the
 * activity's hashCode in an insertion-ordered map. Each lifecycle callback overwrites the
 * activity's state code. Destruction removes the entry, unless the activity is being destroyed for
 * a configuration change; then it is marked 6 so that the next creation in that task can drop it.
 * Creation also looks at the task's last-inserted entry and records the new activity's hash when
 * that entry is in state 5. One shared instance comes from getInstance.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder2;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance
     * to another thread.
     */
    private static volatile ActivityLifecycleTracker instance;

    // task id -> (activity hash -> state: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed for a configuration change)
    public SparseArray<LinkedHashMap<Integer, Integer>> activityStates = new SparseArray<>();

    /**
     * Holds the hash of an activity that was created while the last-inserted entry of its task was
     * in state 5, not the hash of the stopped activity itself; 0 means none, and it is reset when
     * that activity is destroyed.
     */
    private int stoppedActivityHash;

    private ActivityLifecycleTracker() {

    }
    /**
     * Creates and stores an empty map the first time a task id is seen, so callers never get null.
     */
    private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> hashMap = activityStates.get(activity.getTaskId());
        if (hashMap == null) {
            hashMap = new LinkedHashMap<>();
            activityStates.put(activity.getTaskId(), hashMap);
        }
        return hashMap;
    }

    /**
     * Replacing the state of an existing key keeps that key's original place in the LinkedHashMap,
     * so the order reflects first insertion, not the latest update.
     */
    private void recordState(Activity activity, int state) {
        getTaskStates(activity).put(activity.hashCode(), state);
    }

    private void logEvent(Activity activity, String type) {
    }



    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the whole map and returns the entry inserted earliest among none after it, that is,
     * the last one; null for an empty task. For example, with A created, then B created, then A
     * resumed, the result is still B's entry.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Map.Entry<Integer, Integer> lastEntry = null;
        for (Map.Entry<Integer, Integer> state : getTaskStates(activity).entrySet()) {
            lastEntry = state;
        }
        return lastEntry;
    }

    public int getStoppedActivityHash() {
        return stoppedActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry<Integer, Integer> lastEntry = getLastState(activity);
        if (lastEntry != null) {
            // A stale entry left by a configuration-change destroy is removed here, so the
            // recreated instance's new hash replaces it. This only happens when that entry is the
            // last one in the task.
            if (lastEntry.getValue() == 6) {
                getTaskStates(activity).remove(lastEntry.getKey());
            } else if (lastEntry.getValue() == 5) {
                stoppedActivityHash = activity.hashCode();
            }
        }
        logEvent(activity, StringDecoder2.instance(new byte[] {},109));
        recordState(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, StringDecoder.instance(new byte[] {},224));
        recordState(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, StringDecoder2.instance(new byte[] {},181));
        recordState(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, StringDecoder.instance(new byte[] {},49));
        recordState(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, StringDecoder2.instance(new byte[] {},119));
        recordState(activity, 5);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        //Do Nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            // A real destroy drops the entry entirely, so the map only holds activities that are
            // still alive or are waiting to be recreated.
            getTaskStates(activity).remove(activity.hashCode());
        }
        // Clears the marker only if this is the very activity it points to.
        if (activity.hashCode() == stoppedActivityHash) {
            stoppedActivityHash = 0;
        }

        logEvent(activity, StringDecoder2.instance(new byte[] {},42));
    }
}
