package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;

public class JumpUtils {
    private static final String TAG = "JumpUtils";

    private static void startActivity(Activity activity, Intent intent) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "no activity for " + intent);
        }
    }

    private static Intent viewIntent(String url, String packageName, HashMap params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ParamUtils.buildUrl(url, params)));
        intent.setPackage(packageName);
        return intent;
    }

    public static void jumpTo(Activity activity, int jumpType, String packageName, HashMap params) {
        Intent intent = new Intent().setPackage(packageName).putExtra("jumpType", jumpType);
        if (params != null) {
            intent.putExtra("params", params);
        }
        startActivity(activity, intent);
    }

    public static void jumpTo(Activity activity, String url, String packageName, HashMap params) {
        startActivity(activity, viewIntent(url, packageName, params));
    }

    public static void jumpToClientActivity(Activity activity, String url, String packageName, HashMap params) {
        jumpTo(activity, url, packageName, params);
    }

    public static void jumpToGameCenter(Activity activity, String url, String packageName, HashMap params) {
        startActivity(activity, viewIntent(url, null, params).putExtra("fromPackage", packageName));
    }
}
