package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;

import java.util.Map;

/**
 * 在宿主 Activity 中显示的 SDK 页面
 */
public class BaseUiView {
    public final Activity activity;
    public final Map params;

    public BaseUiView(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
        if (getOrientation() == 1) {
            forcePortrait();
        }
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public int getOrientation() {
        return 0;
    }

    public void forcePortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }

    public void close() {
        finish();
    }
}
