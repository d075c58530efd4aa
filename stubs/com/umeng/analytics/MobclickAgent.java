// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (the served AAR
// com.umeng.umsdk:common does not load under Robolectric: its classes fail the bytecode verifier).
// It keeps every call it was given (and those of the other Umeng stand-ins), so that the host can read and print them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        LEGACY_MANUAL
    }

    private static final List<String> calls = new ArrayList<>();

    public static void keep(String call) {
        synchronized (calls) {
            calls.add(call);
        }
    }

    /** Returns the calls made since the last call and forgets them. */
    public static List<String> takeCalls() {
        synchronized (calls) {
            List<String> copy = new ArrayList<>(calls);
            calls.clear();
            return copy;
        }
    }

    public static void onEvent(Context context, String eventId) {
        keep("MobclickAgent.onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        keep("MobclickAgent.onEventObject " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        keep("MobclickAgent.onEventValue " + eventId + " " + map + " " + value);
    }

    public static void onPageStart(String page) {
        keep("MobclickAgent.onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        keep("MobclickAgent.onPageEnd " + page);
    }

    public static void onResume(Context context) {
        keep("MobclickAgent.onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        keep("MobclickAgent.onPause " + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        keep("MobclickAgent.onKillProcess");
    }

    public static void onProfileSignIn(String uid) {
        keep("MobclickAgent.onProfileSignIn " + uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        keep("MobclickAgent.onProfileSignIn " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        keep("MobclickAgent.onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        keep("MobclickAgent.setFirstLaunchEvent " + events);
    }

    public static void setPageCollectionMode(PageMode mode) {
        keep("MobclickAgent.setPageCollectionMode " + mode);
    }
}
