// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (the engine is not rebuilt here).
// It keeps every message the Java side sends to the engine, so that the host can read and print them.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    private static final List<String[]> sentMessages = new ArrayList<>();

    private final Activity activity;

    public UnityPlayer(Activity activity) {
        this.activity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new String[]{gameObject, method, message});
        }
    }

    /** Returns the messages sent since the last call and forgets them. */
    public static List<String[]> takeMessages() {
        synchronized (sentMessages) {
            List<String[]> copy = new ArrayList<>(sentMessages);
            sentMessages.clear();
            return copy;
        }
    }

    public void destroy() {
        activity.finish();
    }
}
