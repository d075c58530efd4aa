/*
 * Routes analytics events to ReportCache: the two shorter event overloads build a parameter map
 * and pass it to the map overload, which forwards the name and map to the ReportCache singleton.
 * init only returns true, and the lifecycle and payment callbacks do nothing.
 */
package com.taldenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import app.analytics.AnalyticsSdk;
import app.stats.cache.report.ReportCache;

public class EventTracker extends AnalyticsSdk {
    @Override
    public boolean init(Context context) {

        return true;
    }

    @Override
    public void onCreate(Activity act) {

    }

    @Override
    public void event(Context context, String s) {
        // An empty value means the event is sent with no parameter entry.
        this.event(context, s, "");
    }

    @Override
    public void event(Context context, String s, String s1) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // Example: event(ctx, "level", "3") sends the map {level=3}, while event(ctx, "start")
            // sends an empty map.
            if (!TextUtils.isEmpty(s1)) {
                map.put(s, s1);
            }
            this.event(context, s, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String s, HashMap<String, String> hashMap) {
        ReportCache.getInstance().sendEvent(s, hashMap);
    }

    @Override
    public void onResume(Activity act) {

    }

    @Override
    public void onPause(Activity act) {

    }

    @Override
    public void pay(double v, double v1, int i) {

    }

    @Override
    public void pay(double v, String s, int i, double v1, int i1) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
